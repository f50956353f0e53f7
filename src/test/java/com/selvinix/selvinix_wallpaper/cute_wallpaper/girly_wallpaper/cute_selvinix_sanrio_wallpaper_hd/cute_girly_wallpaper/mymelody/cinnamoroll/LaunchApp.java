/*
 * Not a check but a runnable walk through the app's start-up. It follows the chain of started
 * activities for ten simulated seconds, lets background work finish, then prints the final screen
 * and renders its window. Native graphics mode and the fixed 360×640dp xxhdpi screen give the
 * saved picture real pixels at a set size. It does not extend Host, so no static state is reset
 * and no activity is torn down.
 */
package com.selvinix.selvinix_wallpaper.cute_wallpaper.girly_wallpaper.cute_selvinix_sanrio_wallpaper_hd.cute_girly_wallpaper.mymelody.cinnamoroll;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app as Android would: the manifest's Application, then the launcher activity, whose
 * own timers run their course; each activity it starts is started in turn. Prints the screen it
 * ends on and draws it to target/screen.png. Run with: mvn test -Dtest=LaunchApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class LaunchApp {

    @Test
    public void launch() throws Exception {
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        Activity activity = Robolectric.buildActivity(SplashActivity.class, intent).setup().get();
        // Ten one-second ticks outlast the splash's five-second wait. After each tick, any
        // requested activity is started and becomes the one watched, so a chain of screens is
        // followed.
        for (int second = 0; second < 10; second++) {
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null) {
                activity = Robolectric.buildActivity(
                        Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
            }
        }
        // Real sleeps between idles, two seconds in all, give background threads such as image
        // loading time to post their results to the main looper.
        for (int i = 0; i < 20; i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
        }
        System.out.println("Screen: " + activity.getClass().getSimpleName());
        // The final screen may lack a title or tabs, so both are checked for null before printing.
        TextView title = activity.findViewById(R.id.title_text);
        System.out.println("Title: " + (title == null ? "-" : title.getText()));
        TabLayout tabs = activity.findViewById(R.id.tabs);
        for (int i = 0; tabs != null && i < tabs.getTabCount(); i++) {
            System.out.println("Tab " + i + ": " + tabs.getTabAt(i).getText());
        }
        View screen = activity.getWindow().getDecorView();
        // The decor view has been laid out, so it has the window's size; at xxhdpi's 3 px per dp,
        // 360dp is 1080 px wide.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // The path is relative to the working directory, and the target folder must exist or the
        // stream throws. PNG ignores the quality value of 100.
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Picture: target/screen.png");
    }
}
