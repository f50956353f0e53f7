package utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.selvinix.selvinix_wallpaper.cute_wallpaper.girly_wallpaper.cute_selvinix_sanrio_wallpaper_hd.cute_girly_wallpaper.mymelody.cinnamoroll.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * Screen metrics, the wallpapers bundled in assets (one folder per category), and the storage
 * and sharing steps of the preview screen.
 */
public class WallpaperUtils {
    public static final String ASSET_PREFIX = "file:///android_asset/";

    public interface ActionCallback {
        void onPermissionGranted();
    }

    public static int getScreenWidth(Activity activity) {
        return activity.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Activity activity) {
        return activity.getResources().getDisplayMetrics().heightPixels;
    }

    public static float dpToPx(float dp) {
        // This uses the system's display density. For example, 50 dp at density 3 is 150 px.
        return dp * Resources.getSystem().getDisplayMetrics().density;
    }

    public static void applyStatusBarColor(Activity activity, int colorRes) {
        activity.getWindow().setStatusBarColor(ContextCompat.getColor(activity, colorRes));
    }

    /**
     * Runs the action when saving into the shared Pictures folder needs no permission (Android 11
     * and up) or it is granted; otherwise asks for it, and the user repeats the action.
     */
    public static void runWithPermission(Activity activity, ActionCallback callback, String action) {
        // From API 30 on, writing into the shared Pictures folder is not gated on this permission.
        if (Build.VERSION.SDK_INT >= 30 || ContextCompat.checkSelfPermission(activity,
                Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            callback.onPermissionGranted();
        } else {
            Log.i("WallpaperUtils", action + " needs storage access");
            // Request code 1. The action is not retried after the grant; the user has to repeat
            // it.
            activity.requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
        }
    }

    /** Copies the image (an asset when prefix names the assets, else a file) and sends it. */
    public static void shareImage(Activity activity, String prefix, String path) {
        // Sharing a second image with the same file name overwrites the earlier copy.
        File shared = new File(activity.getCacheDir(), "shared/" + new File(path).getName());
        shared.getParentFile().mkdirs();
        try (InputStream in = prefix.startsWith(ASSET_PREFIX)
                ? activity.getAssets().open(prefix.substring(ASSET_PREFIX.length()) + path)
                : new FileInputStream(prefix + path);
             OutputStream out = new FileOutputStream(shared)) {
            byte[] buffer = new byte[8192];
            // read returns -1 at the end of the stream, which ends the loop.
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
        } catch (IOException e) {
            Log.e("WallpaperUtils", "share failed", e);
            return;
        }
        // The authority must match a FileProvider declared for the package, and that provider must
        // expose the cache "shared" folder.
        Uri uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".provider", shared);
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/*");
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        // Without this flag, the receiving app cannot read the content URI.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        activity.startActivity(Intent.createChooser(intent, "Share wallpaper"));
    }

    /** The names of the images in one assets folder. */
    public static String[] getFolderImages(Context context, String folder) {
        List<String> images = new ArrayList<>();
        try {
            for (String name : context.getAssets().list(folder)) {
                // The whole name must end in png, jpg, jpeg or webp, in any case. Other files in
                // the folder are skipped.
                if (name.matches("(?i).*\\.(png|jpe?g|webp)")) {
                    images.add(name);
                }
            }
        } catch (IOException e) {
            // On a listing error, the names found so far are returned, possibly none.
            Log.e("WallpaperUtils", "cannot list " + folder, e);
        }
        return images.toArray(new String[0]);
    }

    /** The category folders of assets, as listed in R.array.categories. */
    public static List<String> getCategories(Context context) {
        // The list has a fixed size; adding or removing items throws.
        return Arrays.asList(context.getResources().getStringArray(R.array.categories));
    }

    /** Every wallpaper as "folder/name". */
    public static ArrayList<String> getAllWallpapers(Context context) {
        ArrayList<String> wallpapers = new ArrayList<>();
        // Wallpapers come in category order, then in the order the assets are listed in.
        for (String folder : getCategories(context)) {
            for (String name : getFolderImages(context, folder)) {
                wallpapers.add(folder + "/" + name);
            }
        }
        return wallpapers;
    }

    /** The wallpapers whose name holds the query, ignoring case; none for an empty query. */
    public static List<String> searchWallpapers(Context context, String query) {
        List<String> found = new ArrayList<>();
        if (query == null || query.trim().isEmpty()) {
            return found;
        }
        // Locale.ROOT keeps lowercasing the same on every device language.
        String needle = query.trim().toLowerCase(Locale.ROOT);
        for (String path : getAllWallpapers(context)) {
            // Only the file name is matched, not the folder. "cats/kitty.png" is not found for
            // "cat".
            if (path.substring(path.indexOf('/') + 1).toLowerCase(Locale.ROOT).contains(needle)) {
                found.add(path);
            }
        }
        return found;
    }
}
