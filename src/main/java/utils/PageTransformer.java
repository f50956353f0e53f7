package utils;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

/** Shrinks and fades the pages as they move off the centre of the preview pager. */
public class PageTransformer implements ViewPager.PageTransformer {

    @Override
    public void transformPage(View page, float position) {
        // Position 0 is the centred page. From one page away on, the page stays at 85% size and
        // half opacity. At 0.4 it is 94% size and 80% opacity.
        float offset = Math.min(Math.abs(position), 1f);
        page.setScaleX(1f - 0.15f * offset);
        page.setScaleY(1f - 0.15f * offset);
        page.setAlpha(1f - 0.5f * offset);
    }
}
