// Stand-in for AppLovin MAX (not served by any registry here).
// Loads nothing: becomes ready locally and "shows" by reporting displayed, then hidden.
package com.applovin.mediation.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;

public class MaxInterstitialAd {
    private final String adUnitId;
    private final MaxAd ad;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private MaxAdListener listener;
    private boolean ready;

    public MaxInterstitialAd(String adUnitId, Activity activity) {
        this.adUnitId = adUnitId;
        ad = () -> adUnitId;
    }

    public void setListener(MaxAdListener listener) {
        this.listener = listener;
    }

    /**
     * Fetches nothing, unlike the real SDK: a non-empty ad unit id becomes ready and reports
     * loaded on the main thread.
     */
    public void loadAd() {
        if (adUnitId != null && !adUnitId.isEmpty()) {
            handler.post(() -> {
                ready = true;
                if (listener != null) {
                    listener.onAdLoaded(ad);
                }
            });
        } else {
            handler.post(() -> {
                if (listener != null) {
                    listener.onAdLoadFailed(adUnitId, error(-1, "No ad unit id"));
                }
            });
        }
    }

    public boolean isReady() {
        return ready;
    }

    /**
     * Shows nothing: displayed is reported at once and hidden on the next main-looper turn,
     * without waiting for a user.
     */
    public void showAd() {
        if (!ready) {
            if (listener != null) {
                listener.onAdDisplayFailed(ad, error(-23, "Ad not ready"));
            }
            return;
        }
        ready = false;
        if (listener != null) {
            listener.onAdDisplayed(ad);
        }
        handler.post(() -> {
            if (listener != null) {
                listener.onAdHidden(ad);
            }
        });
    }

    private static MaxError error(int code, String message) {
        return new MaxError() {
            @Override
            public int getCode() {
                return code;
            }

            @Override
            public String getMessage() {
                return message;
            }
        };
    }
}
