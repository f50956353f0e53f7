package utils;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.appcompat.app.AppCompatDelegate;

/** The night mode chosen on the home screen, kept for the next launch. */
public class ThemePrefs {

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("theme_prefs", Context.MODE_PRIVATE);
    }

    public static void setInt(Context context, String key, int value) {
        // apply writes in the background; a getNightMode that follows at once still sees the new
        // value.
        prefs(context).edit().putInt(key, value).apply();
    }

    public static int getNightMode(Context context) {
        // With nothing saved, the theme is day.
        return prefs(context).getInt("night_mode", AppCompatDelegate.MODE_NIGHT_NO);
    }
}
