/*
 * Loads and shows one app-open ad and reports results to a single AdCallback at a time. It tracks
 * the activity in front through activity callbacks and uses it as the show target. It also
 * observes the process lifecycle, so each time the app comes to the foreground it tries to show an
 * ad 700 ms later. showAd shows an ad only when none is showing, the loaded ad is under four hours
 * old and 30 s have passed since the last attempt; otherwise it starts a load. onAdClosed and
 * onAdError clear the callback, so neither fires twice for the same callback.
 */
package com.selvinix.selvinix_wallpaper.cute_wallpaper.girly_wallpaper.cute_selvinix_sanrio_wallpaper_hd.cute_girly_wallpaper.mymelody.cinnamoroll.util;

import I2.WallpaperApp;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.util.Log;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.selvinix.selvinix_wallpaper.cute_wallpaper.girly_wallpaper.cute_selvinix_sanrio_wallpaper_hd.cute_girly_wallpaper.mymelody.cinnamoroll.R;

import java.util.Date;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;

public class AppOpenManager implements
        LifecycleObserver, Application.ActivityLifecycleCallbacks {
    private AppOpenAd.AppOpenAdLoadCallback loadCallback;
    private AppOpenAd appOpenAd = null;
    /**
     * This is static, so it is shared by every instance. It turns true only in
     * onAdShowedFullScreenContent and false on dismiss.
     */
    private static boolean isShowingAd = false;
    /**
     * Wall-clock time in ms of the last successful load. It stays 0 until the first ad arrives.
     */
    private long loadTime = 0;
    private long lastShowTime = 0;
    private final long cooldownMillis = 30000;

    private final WallpaperApp application;
    /**
     * Set by onActivityStarted and onActivityResumed, and set to null by onActivityDestroyed
     * whichever activity is destroyed.
     */
    private Activity currentActivity;
    private AdCallback adCallback;

    public AppOpenManager(WallpaperApp wallpaperApp) {
        this.application = wallpaperApp;
        wallpaperApp.registerActivityLifecycleCallbacks(this);
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
    }

    private AdRequest buildAdRequest() {
        return new AdRequest.Builder().build();
    }

    /**
     * This is the foreground path from onStart, and any exception thrown by showAd is swallowed
     * here.
     */
    private void tryShowAd() {
        try {
            showAd();
        } catch (Exception e) {
            // Failures while showing are ignored
        }
    }

    private boolean isAdFresh(long hours) {
        // Age of the loaded ad compared against the limit in milliseconds.
        long dateDifference = new Date().getTime() - this.loadTime;
        long numMilliSecondsPerHour = 3600000;
        return (dateDifference < (numMilliSecondsPerHour * hours));
    }

    public boolean isCooldownElapsed() {
        // Say the last show was at time T: a new show is allowed only once the clock passes T +
        // 30000. Because lastShowTime starts at 0, the first check passes.
        return lastShowTime + cooldownMillis < System.currentTimeMillis();
    }

    public void onActivityCreated(Activity activity,
                                  Bundle savedInstanceState) {
    }

    public void onActivityDestroyed(Activity activity) {
        currentActivity = null;
    }

    public void onActivityPaused(Activity activity) {
    }

    public void onActivityResumed(Activity activity) {
        currentActivity = activity;
    }

    public void onActivitySaveInstanceState(Activity activity,
                                            Bundle outState) {
    }

    public void onActivityStarted(Activity activity) {
        currentActivity = activity;
    }

    public void onActivityStopped(Activity activity) {
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onStart() {
        // ON_START arrives on the main thread, so this Handler posts there.
        new Handler().postDelayed(this::tryShowAd, 700);
        Log.d("AppOpenManager", "onStart");
    }

    public interface AdCallback {
        void onAdLoaded();
        void onAdClosed();
        void onAdError();
    }

    public void loadAd() {
        // A fresh ad already loaded means no new request is made. A stale or missing ad leads to a
        // reload.
        if (isAdAvailable()) return;

        loadCallback = new AppOpenAd.AppOpenAdLoadCallback() {
            @Override
            public void onAdLoaded(AppOpenAd ad) {
                appOpenAd = ad;
                loadTime = new Date().getTime();
                // The callback is not cleared here, so the same listener still hears the later
                // close or error.
                if (adCallback != null) {
                    adCallback.onAdLoaded();
                }
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                if (adCallback != null) {
                    adCallback.onAdError();
                    adCallback = null;
                }
            }
        };

        AdRequest request = buildAdRequest();
        AppOpenAd.load(application,
                application.getResources().getString(R.string.app_open),
                request,
                1,
                loadCallback);
    }

    public boolean isAdAvailable() {
        return appOpenAd != null && isAdFresh(4);
    }

    /**
     * This only stores the callback and starts the timer; it does not load or show anything
     * itself. Any earlier callback is replaced.
     */
    public void showAdWithTimeout(AdCallback callback) {
        this.adCallback = callback;

        final long timeout = 5000;
        CountDownTimer timer = new CountDownTimer(timeout, 1000) {
            @Override
            public void onTick(long millisUntilFinished) { }

            @Override
            public void onFinish() {
                // The check runs once, 5000 ms after start. If an ad is showing, the timer does
                // nothing and the dismiss path reports onAdClosed instead.
                if (adCallback != null && !isShowingAd) {
                    // Timeout: fallback without ad
                    adCallback.onAdError();
                    adCallback = null;
                }
            }
        };
        timer.start();
    }

    public void showAd() {
        if (!isShowingAd && isAdAvailable() && isCooldownElapsed()) {
            Log.d("AppOpenManager", "Will show ad.");
            // The cooldown is counted from this attempt, not from when the ad closes.
            lastShowTime = System.currentTimeMillis();

            FullScreenContentCallback callback = new FullScreenContentCallback() {
                @Override
                public void onAdDismissedFullScreenContent() {
                    // Dropping the used ad and loading again prepares an ad for the next return to
                    // the foreground.
                    appOpenAd = null;
                    isShowingAd = false;
                    loadAd();
                    if (adCallback != null) {
                        adCallback.onAdClosed();
                        adCallback = null;
                    }
                }

                @Override
                public void onAdFailedToShowFullScreenContent(AdError adError) {
                    if (adCallback != null) {
                        adCallback.onAdError();
                        adCallback = null;
                    }
                }

                @Override
                public void onAdShowedFullScreenContent() {
                    // isShowingAd becomes true only when this callback fires, not when show() is
                    // called.
                    isShowingAd = true;
                }
            };

            appOpenAd.setFullScreenContentCallback(callback);
            appOpenAd.show(currentActivity);
        } else {
            Log.d("AppOpenManager", "Can not show ad.");
            // When only the cooldown or an ad already showing blocks the show and the ad is still
            // fresh, loadAd returns at once.
            loadAd();
        }
    }
}
