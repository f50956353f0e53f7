package com.selvinix.selvinix_wallpaper.cute_wallpaper.girly_wallpaper.cute_selvinix_sanrio_wallpaper_hd.cute_girly_wallpaper.mymelody.cinnamoroll;

import android.app.Activity;
import android.content.Intent;

import androidx.appcompat.app.AppCompatDelegate;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import I2.WallpaperApp;
import utils.AdManager;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** What the tests share: the app's static state made new, and the host's part of running it. */
@RunWith(RobolectricTestRunner.class)
public abstract class Host {
    /**
     * Every controller start() makes, kept so that closeScreens can take it down.
     */
    private final List<ActivityController<?>> started = new ArrayList<>();

    /**
     * Static fields keep their values from one test to the next, so every test starts from the
     * same ad and theme state.
     */
    @Before
    public void newApp() {
        WallpaperApp.appOpen = null;
        AdManager.clickCount = 0;
        AdManager.useAlternateNetwork = false;
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
    }

    static void idle(long millis) {
        // Moves the paused main looper's clock on by millis, running every task that falls due on
        // the way.
        ShadowLooper.idleMainLooper(millis, TimeUnit.MILLISECONDS);
    }

    /** Lets background work (AsyncTask, Glide) and the app's timers run until done. */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        // At most 200 rounds of 25 ms real time plus 100 ms of looper time, about 5 s real and 20
        // s on the looper; then the assert fails.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            idle(100);
        }
        assertTrue(done.getAsBoolean());
    }

    <T extends Activity> T start(Class<T> type, Intent intent) {
        // setup() runs create, start, postCreate, resume and makes the activity visible.
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        started.add(controller);
        return controller.get();
    }

    /** Closes what the test opened, so that no screen lives on into the next test. */
    @After
    public void closeScreens() {
        for (ActivityController<?> controller : started) {
            controller.pause().stop().destroy();
        }
    }

    /** Starts the activity that the given one asked for, as Android would. */
    Activity next(Activity from) throws ClassNotFoundException {
        Intent intent = shadowOf(from).getNextStartedActivity();
        // Needs an explicit intent. If nothing was started, or the intent names no component, this
        // throws.
        return start(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent);
    }
}
