/*
 * Startup screen that applies the saved night mode and window flags, shows the logo and a spinning
 * loader, and then hands off to MainHomeActivity through the app-open ad flow. One Handler
 * schedules two steps: ad SDK start-up at 1000 ms and the logo animation at 1400 ms. When
 * MobileAds finishes initializing, the app-open manager gets a listener with a timeout. The closed
 * path and the error path both open MainHomeActivity, mark the splash as done and finish.
 * onDestroy clears the Handler so that steps still pending never run.
 */
package com.selvinix.selvinix_wallpaper.cute_wallpaper.girly_wallpaper.cute_selvinix_sanrio_wallpaper_hd.cute_girly_wallpaper.mymelody.cinnamoroll;

import I2.ActivityUtils;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.google.android.gms.ads.MobileAds;
import com.selvinix.selvinix_wallpaper.cute_wallpaper.girly_wallpaper.cute_selvinix_sanrio_wallpaper_hd.cute_girly_wallpaper.mymelody.cinnamoroll.util.AppOpenManager;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public class SplashActivity extends androidx.appcompat.app.AppCompatActivity {
    ImageView imageView;
    ImageView imageView1;
    /**
     * Both delayed steps share this one Handler, so the single removeCallbacksAndMessages call in
     * onDestroy cancels both of them.
     */
    private final Handler handler = new Handler();

    @Override
    public void onBackPressed() {
        finish();
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        androidx.appcompat.app.AppCompatDelegate.setDefaultNightMode(utils.ThemePrefs.getNightMode(this));

        // On API 33+, wide screens get FLAG_LAYOUT_NO_LIMITS and the rest get FLAG_FULLSCREEN.
        if (Build.VERSION.SDK_INT >= 33) {
            // The screen width is compared against 24 dp converted to pixels.
            if (utils.WallpaperUtils.getScreenWidth(this) > utils.WallpaperUtils.dpToPx(24.0f)) {
                getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS, WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
            } else {
                getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }
        }
        if (Build.VERSION.SDK_INT >= 33) {
            utils.WallpaperUtils.applyStatusBarColor(this, R.color.theme_bg);
        }
        ImageView imageView2 = (ImageView) findViewById(R.id.logo);
        this.imageView = imageView2;
        com.bumptech.glide.Glide.with(this).load(R.drawable.s_icon).into(this.imageView);
        ImageView imageView3 = (ImageView) findViewById(R.id.loading);
        this.imageView1 = imageView3;
        com.bumptech.glide.Glide.with(this).load(R.drawable.loading).into(this.imageView1);
        Animation clockwise = AnimationUtils.loadAnimation(this, R.anim.rotate_clockwise);
        this.imageView1.setAnimation(clockwise);
        // The loader spins until the activity goes away.
        clockwise.setRepeatCount(Animation.INFINITE);
        handler.postDelayed(SplashActivity.this::runLogoAnimation,1400);
        // This was posted second but runs first, 1000 ms against the 1400 ms for the logo
        // animation.
        handler.postDelayed(SplashActivity.this::initializeAds,1000);
    }

    @Override
    protected void onDestroy() {
        // A splash left before its steps run starts neither the ads nor the home screen.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    private void initializeAds() {
        // InitListener.onInitializationComplete carries the rest of the splash flow, which ends in MainHomeActivity
        // through one of the AdStateListener paths.
        MobileAds.initialize(this,new InitListener());
    }

    class InitListener implements OnInitializationCompleteListener {
        @Override
        public void onInitializationComplete(InitializationStatus initializationStatus) {
            I2.WallpaperApp.initAds();
            // This listener becomes the manager's only callback. If no ad is showing when its 5 s
            // timer ends, onAdError fires and the splash moves on without an ad.
            I2.WallpaperApp.appOpen.showAdWithTimeout(new AdStateListener());
        }

        class AdStateListener implements AppOpenManager.AdCallback {
            @Override
            public void onAdLoaded() {
                // Called when a load succeeds while this listener is set. The listener is kept, so
                // closing the ad that showAd displays later reaches onAdClosed.
                Log.e("AAAAAAAAA", "onLoaded: ");
                I2.WallpaperApp.initAds();
                I2.WallpaperApp.appOpen.showAd();
            }

            @Override
            public void onAdClosed() {
                Log.e("AAAAAAAAA", "onClosed: ");
                // The closed and error paths do the same three steps, and finish() keeps back
                // from returning to the splash.
                SplashActivity.this.startActivity(new Intent(SplashActivity.this, MainHomeActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                ActivityUtils.markSplashDone(SplashActivity.this);
                SplashActivity.this.finish();
            }

            @Override
            public void onAdError() {
                Log.e("AAAAAAAAA", "onError: ");
                SplashActivity.this.startActivity(new Intent(SplashActivity.this, MainHomeActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                ActivityUtils.markSplashDone(SplashActivity.this);
                SplashActivity.this.finish();
            }
        }
    }

    /**
     * Runs 1400 ms after onCreate and animates the logo view loaded by Glide.
     */
    private void runLogoAnimation() {
        utils.ViewAnimator animator = new utils.ViewAnimator(this);
        animator.play(utils.AnimationFactory.createLogoAnimation(this.imageView));
        animator.start();
    }
}
