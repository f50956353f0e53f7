// Stand-in for Google Mobile Ads (not served by any registry here).
// Loads no creative: hands back a local ad object whenever an ad unit id is given.
package com.google.android.gms.ads.interstitial;

import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenAd;

public class InterstitialAd extends FullScreenAd {
    public static void load(Context context, String adUnitId, AdRequest request,
            InterstitialAdLoadCallback callback) {
        // The request is ignored here.
        deliver(adUnitId, callback, new InterstitialAd());
    }
}
