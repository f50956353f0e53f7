// Stand-in for SlidingRootNav (not served by any registry here).
// Adds the menu over the content and toggles its visibility instead of sliding the content.
package com.yarolegovich.slidingrootnav;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class SlidingRootNavBuilder {
    private final Activity activity;
    private boolean opened;
    private int layoutRes;

    public SlidingRootNavBuilder(Activity activity) {
        this.activity = activity;
    }

    public SlidingRootNavBuilder withMenuOpened(boolean opened) {
        this.opened = opened;
        return this;
    }

    public SlidingRootNavBuilder withContentClickableWhenMenuOpened(boolean clickable) {
        return this;
    }

    public SlidingRootNavBuilder withSavedState(Bundle state) {
        return this;
    }

    public SlidingRootNavBuilder withMenuLayout(int layoutRes) {
        this.layoutRes = layoutRes;
        return this;
    }

    /**
     * Overlays the menu and toggles its visibility rather than sliding the content aside like the
     * real library; animation, saved state and content clickability are ignored.
     */
    public SlidingRootNav inject() {
        ViewGroup content = activity.findViewById(android.R.id.content);
        View menu = LayoutInflater.from(activity).inflate(layoutRes, content, false);
        content.addView(menu, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        menu.setVisibility(opened ? View.VISIBLE : View.GONE);
        return new SlidingRootNav() {
            @Override
            public void openMenu(boolean animated) {
                menu.setVisibility(View.VISIBLE);
            }

            @Override
            public void closeMenu() {
                menu.setVisibility(View.GONE);
            }

            @Override
            public boolean isMenuOpened() {
                return menu.getVisibility() == View.VISIBLE;
            }
        };
    }
}
