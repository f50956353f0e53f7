package I2;

import android.app.Application;

import com.selvinix.selvinix_wallpaper.cute_wallpaper.girly_wallpaper.cute_selvinix_sanrio_wallpaper_hd.cute_girly_wallpaper.mymelody.cinnamoroll.util.AppOpenManager;

/** The application: holds the one AppOpenManager, made once the ad SDK is ready. */
public class WallpaperApp extends Application {
    public static AppOpenManager appOpen;
    private static WallpaperApp instance;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    /**
     * Later calls keep the first manager. instance is set in onCreate, so call this only after the
     * application exists.
     */
    public static void initAds() {
        if (appOpen == null) {
            appOpen = new AppOpenManager(instance);
        }
    }
}
