// Stand-in-only base class for the Google Mobile Ads stand-ins (not served by any registry here).
// Shows nothing: reports shown at once, then a dismissal as if the user closed the ad.
package com.google.android.gms.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public abstract class FullScreenAd {
    private FullScreenContentCallback callback;

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        this.callback = callback;
    }

    /**
     * With no callback set, nothing is reported; the real ad still shows.
     */
    public void show(Activity activity) {
        FullScreenContentCallback cb = callback;
        if (cb == null) {
            return;
        }
        if (activity == null) {
            cb.onAdFailedToShowFullScreenContent(
                    new AdError(0, "No activity", "com.google.android.gms.ads"));
            return;
        }
        cb.onAdShowedFullScreenContent();
        new Handler(Looper.getMainLooper()).post(cb::onAdDismissedFullScreenContent);
    }

    protected static <T> void deliver(String adUnitId, AdLoadCallback<T> callback, T ad) {
        Handler handler = new Handler(Looper.getMainLooper());
        if (adUnitId != null && !adUnitId.isEmpty()) {
            handler.post(() -> callback.onAdLoaded(ad));
        } else {
            handler.post(() -> callback.onAdFailedToLoad(
                    new LoadAdError(3, "No ad unit id", "com.google.android.gms.ads")));
        }
    }
}
