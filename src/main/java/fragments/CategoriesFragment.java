/*
 * Builds the categories tab as a two-column grid with one card per folder named in the category
 * list resource. Each card shows the folder name and the first image in that assets folder. A tap
 * opens the category list screen with the folder name as the "folder" extra.
 */
package fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.selvinix.selvinix_wallpaper.cute_wallpaper.girly_wallpaper.cute_selvinix_sanrio_wallpaper_hd.cute_girly_wallpaper.mymelody.cinnamoroll.CategoriesListActivity;
import com.selvinix.selvinix_wallpaper.cute_wallpaper.girly_wallpaper.cute_selvinix_sanrio_wallpaper_hd.cute_girly_wallpaper.mymelody.cinnamoroll.R;

import java.util.List;

import utils.WallpaperUtils;

/** Categories tab: one card a category folder, with its first image; a tap lists the folder. */
public class CategoriesFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        RecyclerView grid = (RecyclerView) inflater.inflate(R.layout.fragment_grid, container, false);
        // Folder names come from a string array resource rather than from scanning assets, so each
        // name must match an assets folder.
        List<String> folders = WallpaperUtils.getCategories(requireContext());
        grid.setLayoutManager(new GridLayoutManager(getContext(), 2));
        grid.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public int getItemCount() {
                return folders.size();
            }

            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                return new RecyclerView.ViewHolder(inflater.inflate(R.layout.item_category, parent, false)) { };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                String folder = folders.get(position);
                ((TextView) holder.itemView.findViewById(R.id.category_name)).setText(folder);
                // The folder is listed again on every bind to pick its first image. A folder with
                // no png, jpg, jpeg or webp file gives an empty array, and index 0 then throws.
                // Because Glide is tied to the fragment, loads stop when the fragment goes away.
                Glide.with(CategoriesFragment.this)
                        .load(WallpaperUtils.ASSET_PREFIX + folder + "/" + WallpaperUtils.getFolderImages(getContext(), folder)[0])
                        .into((ImageView) holder.itemView.findViewById(R.id.category_image));
                holder.itemView.setOnClickListener(view -> startActivity(
                        new Intent(getActivity(), CategoriesListActivity.class).putExtra("folder", folder)));
            }
        });
        return grid;
    }
}
