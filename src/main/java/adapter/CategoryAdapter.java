package adapter;

import android.app.Activity;

import java.util.List;

import utils.WallpaperUtils;

/** The WallpaperAdapter over one assets folder's image names. */
public class CategoryAdapter extends WallpaperAdapter {

    public CategoryAdapter(List names, String folder, Activity activity, int adInterval) {
        // The folder goes into the prefix, so each name in the list is a bare file name inside it.
        super(names, activity, adInterval, WallpaperUtils.ASSET_PREFIX + folder + "/");
    }
}
