package utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.os.Environment;
import android.widget.Toast;

import com.selvinix.selvinix_wallpaper.cute_wallpaper.girly_wallpaper.cute_selvinix_sanrio_wallpaper_hd.cute_girly_wallpaper.mymelody.cinnamoroll.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Writes wallpapers into the app's folder in the shared Pictures folder, which the Download tab
 * lists.
 */
public class ImageSaver {

    public static File getFolder(Context context) {
        return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                context.getString(R.string.app_name));
    }

    /** Saves the bitmap as a new file. */
    public static File saveBitmap(Activity activity, Bitmap bitmap) {
        // The timestamp in the name keeps each save from overwriting an earlier one.
        return save(activity, bitmap, "wallpaper_" + System.currentTimeMillis() + ".jpg");
    }

    /** Saves the bitmap under the file name of the wallpaper it came from. */
    public static File saveImage(Activity activity, Bitmap bitmap, String path) {
        // Saving the same wallpaper again overwrites the file of the same name.
        return save(activity, bitmap, new File(path).getName());
    }

    private static File save(Activity activity, Bitmap bitmap, String name) {
        File file = new File(getFolder(activity), name);
        // The result of mkdirs is not checked. If the folder cannot be made, the stream below
        // throws and the save reports failure.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // The format follows the name: ".png" saves as PNG, and anything else as JPEG at
            // quality 100. The match is case sensitive.
            bitmap.compress(name.endsWith(".png") ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 100, out);
        } catch (IOException e) {
            Toast.makeText(activity, "Could not save the wallpaper", Toast.LENGTH_SHORT).show();
            // Callers get null on failure, after the toast.
            return null;
        }
        // Scanning the file makes it show up in the gallery.
        MediaScannerConnection.scanFile(activity, new String[]{file.getPath()}, null, null);
        Toast.makeText(activity, "Wallpaper saved", Toast.LENGTH_SHORT).show();
        return file;
    }
}
