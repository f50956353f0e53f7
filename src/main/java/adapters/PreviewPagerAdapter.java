/*
 * Backs the full-screen preview pager. Each page is a new ImageView that loads prefix plus path,
 * and tapping it opens the crop screen for that image.
 */
package adapters;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.selvinix.selvinix_wallpaper.cute_wallpaper.girly_wallpaper.cute_selvinix_sanrio_wallpaper_hd.cute_girly_wallpaper.mymelody.cinnamoroll.CropWallpaperActivity;

import java.util.ArrayList;

/** One full-screen wallpaper a page; a tap on it opens the crop screen. */
public class PreviewPagerAdapter extends PagerAdapter {
    private final Activity activity;
    private final ArrayList paths;
    private final String prefix;

    public PreviewPagerAdapter(Activity activity, ArrayList paths, String prefix) {
        this.activity = activity;
        this.paths = paths;
        this.prefix = prefix;
    }

    @Override
    public int getCount() {
        return paths.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself as its key, so an identity comparison is
        // enough here.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView page = new ImageView(activity);
        page.setScaleType(ImageView.ScaleType.CENTER_CROP);
        String path = (String) paths.get(position);
        Glide.with(activity).load(prefix + path).into(page);
        // The path and the prefix go to the crop screen as separate extras, so it can tell an
        // asset name from a saved file path.
        page.setOnClickListener(view -> activity.startActivity(new Intent(activity, CropWallpaperActivity.class)
                .putExtra("image_url", path)
                .putExtra("prefixPath", prefix)));
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the view added in instantiateItem once the pager drops that page.
        container.removeView((View) object);
    }
}
