/*
 * Builds the home tab: a search box and an explore button that hand off to their own screens, and
 * a three-column grid of every bundled wallpaper with a banner row after every 10.
 */
package fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.selvinix.selvinix_wallpaper.cute_wallpaper.girly_wallpaper.cute_selvinix_sanrio_wallpaper_hd.cute_girly_wallpaper.mymelody.cinnamoroll.ExploreActivity;
import com.selvinix.selvinix_wallpaper.cute_wallpaper.girly_wallpaper.cute_selvinix_sanrio_wallpaper_hd.cute_girly_wallpaper.mymelody.cinnamoroll.R;
import com.selvinix.selvinix_wallpaper.cute_wallpaper.girly_wallpaper.cute_selvinix_sanrio_wallpaper_hd.cute_girly_wallpaper.mymelody.cinnamoroll.SearActivity;

import java.util.ArrayList;

import adapter.WallpaperAdapter;
import utils.WallpaperUtils;

/** Home tab: search, explore, and the grid of every wallpaper. */
public class HomeFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home, container, false);
        // Names come as "folder/name" across all category folders. The same list feeds both the
        // explore screen and the grid.
        ArrayList<String> wallpapers = WallpaperUtils.getAllWallpapers(requireContext());
        EditText searchText = view.findViewById(R.id.search_text);
        // The query is read at click time, so the search screen gets whatever text the box holds
        // then, even an empty string.
        view.findViewById(R.id.search_button).setOnClickListener(v -> startActivity(
                new Intent(getActivity(), SearActivity.class).putExtra("search", searchText.getText().toString())));
        view.findViewById(R.id.explore_button).setOnClickListener(v -> startActivity(
                new Intent(getActivity(), ExploreActivity.class).putStringArrayListExtra("wallzy", wallpapers)));
        RecyclerView grid = view.findViewById(R.id.wallpaper_grid);
        // The Activity constructor uses the asset prefix and starts the preview without waiting
        // for a result.
        WallpaperAdapter adapter = new WallpaperAdapter(wallpapers, requireActivity(), 10);
        grid.setLayoutManager(adapter.createLayoutManager(3));
        grid.setAdapter(adapter);
        return view;
    }
}
