/*
 * Robolectric tests of the splash timing, the app-open ad manager's cooldown and freshness,
 * click-count interstitials on both ad networks, and the preview banner. Time passes only when a
 * test idles the main looper through Host's idle, so each assertion depends on how many
 * milliseconds have been idled so far. Host's next starts whatever activity was last requested.
 * Host resets WallpaperApp.appOpen, AdManager.clickCount and useAlternateNetwork before each test,
 * which is why tests can set these statics directly.
 */
package com.selvinix.selvinix_wallpaper.cute_wallpaper.girly_wallpaper.cute_selvinix_sanrio_wallpaper_hd.cute_girly_wallpaper.mymelody.cinnamoroll;

import android.app.Activity;
import android.content.Intent;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatDelegate;

import com.applovin.mediation.ads.MaxAdView;
import com.google.android.gms.ads.AdView;
import com.selvinix.selvinix_wallpaper.cute_wallpaper.girly_wallpaper.cute_selvinix_sanrio_wallpaper_hd.cute_girly_wallpaper.mymelody.cinnamoroll.util.AppOpenManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;

import I2.WallpaperApp;
import utils.AdManager;
import utils.ThemePrefs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Splash, app-open ads, interstitials and banners. */
public class AdsTest extends Host {

    @Test
    public void splashRestoresNightModeThenOpensHomeWithoutAdAfterFiveSeconds() throws Exception {
        // Host sets the default to MODE_NIGHT_NO, so the check below passes only if the splash
        // reads the stored mode when it starts.
        ThemePrefs.setInt(RuntimeEnvironment.getApplication(), "night_mode", AppCompatDelegate.MODE_NIGHT_YES);
        Activity splash = start(SplashActivity.class, null);
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());
        // After one second the splash has built the app-open manager; until then
        // WallpaperApp.appOpen is still the null that Host left.
        idle(1000);
        assertTrue(WallpaperApp.appOpen != null);
        // The spinning loader's frames move the host's clock on a little; 3.5 s is safely short.
        idle(3500);
        // At 4.5 s, still short of the 5 s wait, nothing has been started yet.
        assertNull(shadowOf(splash).getNextStartedActivity());
        // By 6.5 s the wait is over, so with no ad shown, home opens and the splash finishes.
        idle(2000);
        assertTrue(next(splash) instanceof MainHomeActivity);
        assertTrue(splash.isFinishing());
    }

    @Test
    public void splashOpensHomeOnceTheAppOpenAdIsClosed() throws Exception {
        Activity splash = start(SplashActivity.class, null);
        idle(1100);
        // Unlike the next test, the splash is reported as resumed before onStart, so the ad can
        // show.
        WallpaperApp.appOpen.onActivityResumed(splash);
        WallpaperApp.appOpen.onStart();
        idle(800);
        // The cooldown not having elapsed shows that an ad was just shown. Home is open at about
        // 1.9 s, long before the 5 s fallback.
        assertFalse(WallpaperApp.appOpen.isCooldownElapsed());
        assertTrue(next(splash) instanceof MainHomeActivity);
        assertTrue(splash.isFinishing());
    }

    @Test
    public void splashGoesOnAtOnceWhenTheAdCannotShow() throws Exception {
        Activity splash = start(SplashActivity.class, null);
        idle(1100);
        // Without onActivityResumed the ad cannot show, and home still opens by about 1.9 s
        // instead of waiting out 5 s.
        WallpaperApp.appOpen.onStart();
        idle(800);
        assertTrue(next(splash) instanceof MainHomeActivity);
    }

    @Test
    public void backOnTheSplashStopsItsFlow() {
        // Not made visible: the spinning loader's frames would move the host's clock past 1 s.
        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class).create().start().resume();
        // Back comes before the first second, so the ad setup has not run yet.
        controller.get().onBackPressed();
        controller.pause().stop().destroy();
        // Ten seconds covers both the one-second ad start and the five-second fallback. appOpen
        // staying null and no started activity show that both were cancelled.
        idle(10000);
        assertNull(WallpaperApp.appOpen);
        assertNull(shadowOf(controller.get()).getNextStartedActivity());
    }

    @Test
    public void appOpenShowsAFreshAdOnReturnNoSoonerThanThirtySeconds() throws Exception {
        // A second initAds checks that repeating the call still leaves a usable manager in
        // WallpaperApp.appOpen.
        WallpaperApp.initAds();
        WallpaperApp.initAds();
        AppOpenManager manager = WallpaperApp.appOpen;
        manager.onActivityResumed(start(PrivActivity.class, null));
        // After the first onStart and 800 ms of idling, an ad has loaded.
        manager.onStart();
        idle(800);
        assertTrue(manager.isAdAvailable());
        // A second onStart shows it: the cooldown restarts, and an ad is available again
        // afterwards.
        manager.onStart();
        idle(800);
        assertFalse(manager.isCooldownElapsed());
        assertTrue(manager.isAdAvailable());
        // Moving lastShowTime 31 s back passes the 30 s cooldown without waiting.
        setField(manager, "lastShowTime", System.currentTimeMillis() - 31000);
        assertTrue(manager.isCooldownElapsed());
        // A load time five hours old makes the held ad stale, so isAdAvailable turns false.
        setField(manager, "loadTime", System.currentTimeMillis() - 5 * 3600000L);
        assertFalse(manager.isAdAvailable());
        // showAd with only a stale ad shows nothing, so the cooldown stays elapsed. 10 ms later a
        // fresh ad has loaded.
        manager.showAd();
        assertTrue(manager.isCooldownElapsed());
        idle(10);
        assertTrue(manager.isAdAvailable());
    }

    @Test
    public void interstitialShowsAtTheThresholdThenOpensTheIntent() throws Exception {
        MainHomeActivity home = start(MainHomeActivity.class, null);
        idle(10);
        // Starting two below the threshold, the first click counts up to one below and opens
        // PrivActivity at once.
        AdManager.clickCount = AdManager.clickThreshold - 2;
        home.findViewById(R.id.privacy_icon).performClick();
        assertTrue(next(home) instanceof PrivActivity);
        assertEquals(AdManager.clickThreshold - 1, AdManager.clickCount);
        // The click that reaches the threshold resets the count to 0 and holds the intent back. It
        // starts only after the looper runs 10 ms.
        home.findViewById(R.id.privacy_icon).performClick();
        assertEquals(0, AdManager.clickCount);
        assertNull(shadowOf(home).getNextStartedActivity());
        idle(10);
        assertTrue(next(home) instanceof PrivActivity);
    }

    @Test
    public void alternateNetworkShowsItsInterstitialAndBanner() throws Exception {
        // Set before the preview starts, so its banner is built for the alternate network as a
        // MaxAdView, the first child of preview_ll.
        AdManager.useAlternateNetwork = true;
        Activity preview = start(PagerPreviewActivity.class, previewIntent());
        assertTrue(((LinearLayout) preview.findViewById(R.id.preview_ll)).getChildAt(0) instanceof MaxAdView);
        idle(10);
        // At the threshold the call shows the ad and resets the count. It starts the given intent
        // only after the looper runs, and that same Intent is the one that arrives.
        AdManager.clickCount = AdManager.clickThreshold;
        Intent privacy = new Intent(preview, PrivActivity.class);
        AdManager.showAlternateInterstitial(preview, privacy, 0);
        assertEquals(0, AdManager.clickCount);
        assertNull(shadowOf(preview).getNextStartedActivity());
        idle(10);
        assertEquals(privacy, shadowOf(preview).getNextStartedActivity());
    }

    @Test
    public void backAtTheThresholdShowsTheAdAndStays() {
        Activity preview = start(PagerPreviewActivity.class, previewIntent());
        assertTrue(((LinearLayout) preview.findViewById(R.id.preview_ll)).getChildAt(0) instanceof AdView);
        idle(10);
        // One below the threshold, so this back press reaches it: the ad shows instead of leaving,
        // and the count resets to 0. The next press, at count 1, finishes the activity.
        AdManager.clickCount = AdManager.clickThreshold - 1;
        preview.onBackPressed();
        assertFalse(preview.isFinishing());
        assertEquals(0, AdManager.clickCount);
        preview.onBackPressed();
        assertTrue(preview.isFinishing());
    }

    static Intent previewIntent() {
        return new Intent().putStringArrayListExtra("wallpapers", new ArrayList<>(Arrays.asList("Pink/pink_1.jpg", "Sky/sky_1.jpg")))
                .putExtra("prefix", "file:///android_asset/");
    }

    /**
     * getDeclaredField sees only fields declared on the object's own class, not inherited ones,
     * and throws NoSuchFieldException otherwise. It is used here to age the manager's timestamps
     * without waiting.
     */
    static void setField(Object target, String name, Object value) throws Exception {
        java.lang.reflect.Field field = target.getClass().getDeclaredField(name);
        field.setAccessible(true);
        field.set(target, value);
    }
}
