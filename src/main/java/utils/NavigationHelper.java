package utils;

import android.app.Activity;

/** What follows a back press that leaves a screen: a fade instead of the default slide. */
public class NavigationHelper {

    public static void afterBackPressed(Activity activity) {
        // Call this right after the screen finishes, so the fade replaces that transition.
        activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }
}
