/*
 * Turns a list of wallpaper names into a grid of images with full-width banner rows mixed in, and
 * opens the swipe preview at the tapped image. Each image loads as prefix plus name, so one class
 * serves both bundled assets and saved files. The row count, the view type and the wallpaper index
 * all come from adInterval, which must be at least 1 because two of them divide by it.
 */
package adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.selvinix.selvinix_wallpaper.cute_wallpaper.girly_wallpaper.cute_selvinix_sanrio_wallpaper_hd.cute_girly_wallpaper.mymelody.cinnamoroll.PagerPreviewActivity;
import com.selvinix.selvinix_wallpaper.cute_wallpaper.girly_wallpaper.cute_selvinix_sanrio_wallpaper_hd.cute_girly_wallpaper.mymelody.cinnamoroll.R;

import java.util.ArrayList;
import java.util.List;

import utils.AdManager;
import utils.WallpaperUtils;

/**
 * Grid of wallpapers (view type 1) with a full-width banner row (view type 2) after every
 * adInterval wallpapers. A tap opens the preview at that wallpaper.
 */
public class WallpaperAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    final List wallpapers;
    final Activity activity;
    final int adInterval;
    final String prefix;
    /**
     * Null for asset grids. When set, the preview is started for a result, and that result returns
     * to this fragment.
     */
    private Fragment resultFragment;

    /** Wallpapers in assets, as "folder/name". */
    public WallpaperAdapter(List wallpapers, Activity activity, int adInterval) {
        this(wallpapers, activity, adInterval, WallpaperUtils.ASSET_PREFIX);
    }

    /** Saved files, as absolute paths; the fragment gets the preview's result. */
    public WallpaperAdapter(List files, Fragment fragment, int adInterval) {
        this(files, fragment.requireActivity(), adInterval, "");
        resultFragment = fragment;
    }

    WallpaperAdapter(List wallpapers, Activity activity, int adInterval, String prefix) {
        this.wallpapers = wallpapers;
        this.activity = activity;
        this.adInterval = adInterval;
        this.prefix = prefix;
    }

    @Override
    public int getItemCount() {
        // Adds one ad row per full run of adInterval wallpapers. For example, 25 wallpapers with
        // adInterval 10 give 25 + 2 = 27 rows.
        return wallpapers.size() + wallpapers.size() / adInterval;
    }

    @Override
    public int getItemViewType(int position) {
        // Every (adInterval + 1)th position is an ad. With adInterval 10, positions 10 and 21 are
        // banners and all other positions are wallpapers.
        return (position + 1) % (adInterval + 1) == 0 ? 2 : 1;
    }

    /** A grid where each banner row takes the whole width. */
    public GridLayoutManager createLayoutManager(int columns) {
        GridLayoutManager manager = new GridLayoutManager(activity, columns);
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Banner rows span every column so they sit on their own line, while each
                // wallpaper takes one cell.
                return getItemViewType(position) == 2 ? columns : 1;
            }
        });
        return manager;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int layout = viewType == 2 ? R.layout.item_ad : R.layout.item_wallpaper;
        return new RecyclerView.ViewHolder(LayoutInflater.from(activity).inflate(layout, parent, false)) { };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) == 2) {
            if (!AdManager.useAlternateNetwork) {
                // The cast needs the root of item_ad to be a LinearLayout. The flag picks which
                // network fills it.
                AdManager.showPrimaryBanner(activity, (LinearLayout) holder.itemView);
            } else {
                AdManager.showAlternateBanner(activity, (LinearLayout) holder.itemView);
            }
            return;
        }
        // The wallpaper's index, without the ad rows before it.
        int index = position - position / (adInterval + 1);
        // With adInterval 10, position 22 gives 22 - 2 = 20, the 21st wallpaper, because two
        // banners come before it. The cast needs the root of item_wallpaper to be an ImageView.
        Glide.with(activity).load(prefix + wallpapers.get(index)).into((ImageView) holder.itemView);
        holder.itemView.setOnClickListener(view -> openPreview(index));
    }

    void openPreview(int index) {
        Intent intent = new Intent(activity, PagerPreviewActivity.class);
        // The preview gets a copy of the names plus the start index and the prefix, so it can
        // rebuild every full path.
        intent.putStringArrayListExtra("wallpapers", new ArrayList<String>(wallpapers));
        intent.putExtra("position", index);
        intent.putExtra("prefix", prefix);
        if (resultFragment != null) {
            resultFragment.startActivityForResult(intent, 10);
        } else {
            activity.startActivity(intent);
        }
    }
}
