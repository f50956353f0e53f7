/*
 * Shows banner and interstitial ads from one of two networks, chosen by the static
 * useAlternateNetwork flag, and gates interstitials behind a click counter shared by every screen.
 * Each network has an init method, a banner method that fills a given container, a load method
 * that keeps one interstitial in a static field, and a show method. The show method either plays
 * the ad and then continues, or continues at once. Continuing means starting the given intent for
 * a result. A load must have succeeded before a show can play an ad.
 */
package utils;

import android.app.Activity;
import android.content.Intent;
import android.widget.LinearLayout;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxAdView;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.applovin.sdk.AppLovinSdk;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.selvinix.selvinix_wallpaper.cute_wallpaper.girly_wallpaper.cute_selvinix_sanrio_wallpaper_hd.cute_girly_wallpaper.mymelody.cinnamoroll.R;

/**
 * Banners and interstitials of the primary network (Google Mobile Ads) or, when
 * useAlternateNetwork is set, of the alternate one (AppLovin MAX). Every screen shares one
 * clickCount; an interstitial shows once it reaches clickThreshold.
 */
public class AdManager {
    public static int clickCount = 0;
    /**
     * clickCount is reset to 0 each time an interstitial actually shows. With a threshold of 4, a
     * counter at 3 skips the ad, while a counter at 4 with a loaded ad shows it.
     */
    public static int clickThreshold = 4;
    public static boolean useAlternateNetwork = false;

    private static InterstitialAd primaryInterstitial;
    private static MaxInterstitialAd alternateInterstitial;
    /** What the alternate interstitial goes on with once it is hidden or fails to show. */
    private static Runnable afterAlternateAd;

    public static void initPrimary(Activity activity) {
        MobileAds.initialize(activity, status -> { });
    }

    public static void showPrimaryBanner(Activity activity, LinearLayout container) {
        AdView adView = new AdView(activity);
        adView.setAdSize(AdSize.BANNER);
        adView.setAdUnitId(activity.getString(R.string.banner_id));
        // Clears the container first so a recycled grid row never holds two ad views.
        container.removeAllViews();
        container.addView(adView);
        adView.loadAd(new AdRequest.Builder().build());
    }

    public static void loadPrimaryInterstitial(Activity activity) {
        InterstitialAd.load(activity, activity.getString(R.string.interstitial_id), new AdRequest.Builder().build(),
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(InterstitialAd ad) {
                        primaryInterstitial = ad;
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError error) {
                        // After a failed load there is no ad, so show calls go straight on until
                        // the next successful load.
                        primaryInterstitial = null;
                    }
                });
    }

    /**
     * Shows the loaded interstitial when clickCount has reached clickThreshold, then goes on with
     * intent; otherwise goes on at once.
     */
    public static void showPrimaryInterstitial(Activity activity, Intent intent, int requestCode) {
        if (clickCount < clickThreshold || primaryInterstitial == null) {
            goOn(activity, intent, requestCode);
            return;
        }
        // The ad is taken out of the field before it shows, so it plays only once. A new one is
        // loaded after it closes.
        clickCount = 0;
        InterstitialAd ad = primaryInterstitial;
        primaryInterstitial = null;
        ad.setFullScreenContentCallback(new FullScreenContentCallback() {
            @Override
            public void onAdDismissedFullScreenContent() {
                loadPrimaryInterstitial(activity);
                goOn(activity, intent, requestCode);
            }

            @Override
            public void onAdFailedToShowFullScreenContent(AdError adError) {
                // A failed show is handled like a dismissal: reload and continue, so the pending
                // navigation still happens.
                onAdDismissedFullScreenContent();
            }
        });
        ad.show(activity);
    }

    public static void initAlternate(Activity activity) {
        AppLovinSdk.getInstance(activity).initializeSdk();
    }

    public static void showAlternateBanner(Activity activity, LinearLayout container) {
        MaxAdView adView = new MaxAdView(activity.getString(R.string.max_banner_id), activity);
        container.removeAllViews();
        container.addView(adView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                (int) WallpaperUtils.dpToPx(50)));
        adView.loadAd();
    }

    public static void loadAlternateInterstitial(Activity activity) {
        // Each call makes a new ad object and listener, replacing any earlier one.
        alternateInterstitial = new MaxInterstitialAd(activity.getString(R.string.max_interstitial_id), activity);
        alternateInterstitial.setListener(new MaxAdListener() {
            @Override
            public void onAdLoaded(MaxAd ad) { }

            @Override
            public void onAdDisplayed(MaxAd ad) { }

            @Override
            public void onAdHidden(MaxAd ad) {
                // Reloads the same object so the next show finds it ready. It then runs the stored
                // continuation once and clears it, so a later hide cannot repeat it.
                alternateInterstitial.loadAd();
                if (afterAlternateAd != null) {
                    afterAlternateAd.run();
                    afterAlternateAd = null;
                }
            }

            @Override
            public void onAdClicked(MaxAd ad) { }

            @Override
            public void onAdLoadFailed(String adUnitId, MaxError error) { }

            @Override
            public void onAdDisplayFailed(MaxAd ad, MaxError error) {
                // Display failures reuse the hidden path, so the reload and the continuation still
                // happen.
                onAdHidden(ad);
            }
        });
        alternateInterstitial.loadAd();
    }

    /** The alternate network's showPrimaryInterstitial. */
    public static void showAlternateInterstitial(Activity activity, Intent intent, int requestCode) {
        if (clickCount < clickThreshold || alternateInterstitial == null || !alternateInterstitial.isReady()) {
            goOn(activity, intent, requestCode);
            return;
        }
        clickCount = 0;
        // The continuation is stored before showAd so the listener finds it when the ad closes.
        afterAlternateAd = () -> goOn(activity, intent, requestCode);
        alternateInterstitial.showAd();
    }

    private static void goOn(Activity activity, Intent intent, int requestCode) {
        // A null intent means the ad is shown with nothing started after it.
        if (intent != null) {
            activity.startActivityForResult(intent, requestCode);
        }
    }
}
