package I2;

import android.app.Activity;

/** Marks that the splash has run its course; the next screen opens with a fade. */
public class ActivityUtils {
    public static boolean splashDone = false;

    /**
     * Only call right after startActivity or finish; the fade replaces the transition that was
     * just started.
     */
    public static void markSplashDone(Activity activity) {
        splashDone = true;
        activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }
}
