// Stand-in for AppLovin MAX (not served by any registry here).
// An empty banner container; loadAd fetches and shows nothing.
package com.applovin.mediation.ads;

import android.app.Activity;
import android.widget.FrameLayout;

public class MaxAdView extends FrameLayout {
    public MaxAdView(String adUnitId, Activity activity) {
        super(activity);
    }

    public void loadAd() {
    }
}
