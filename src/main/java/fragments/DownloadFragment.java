/*
 * Lists the saved wallpapers off the main thread and shows them in a three-column grid with a
 * banner after every 10 images. The grid field is shared by onCreateView and the loading task.
 * Each reload runs a fresh task that installs a new adapter.
 */
package fragments;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.selvinix.selvinix_wallpaper.cute_wallpaper.girly_wallpaper.cute_selvinix_sanrio_wallpaper_hd.cute_girly_wallpaper.mymelody.cinnamoroll.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import adapter.WallpaperAdapter;
import utils.ImageSaver;

/** Download tab: the saved wallpapers, newest first; reloaded when the preview changed them. */
public class DownloadFragment extends Fragment {
    RecyclerView grid;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        grid = (RecyclerView) inflater.inflate(R.layout.fragment_grid, container, false);
        new LoadWallpapersTask().execute();
        return grid;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 10 triggers a reload; any other result leaves the grid as it is.
        if (resultCode == 10) {
            new LoadWallpapersTask().execute();
        }
    }

    public class LoadWallpapersTask extends AsyncTask<Void, Void, List<String>> {

        @Override
        protected List<String> doInBackground(Void... voids) {
            List<String> paths = new ArrayList<>();
            // listFiles returns null when the folder does not exist yet, which gives an empty
            // list. The filter skips subfolders.
            File[] files = ImageSaver.getFolder(grid.getContext()).listFiles(File::isFile);
            if (files != null) {
                // Sorts newest first: b is compared before a, so the larger lastModified comes
                // earlier.
                Arrays.sort(files, (a, b) -> Long.compare(b.lastModified(), a.lastModified()));
                for (File file : files) {
                    paths.add(file.getAbsolutePath());
                }
            }
            return paths;
        }

        @Override
        protected void onPostExecute(List<String> paths) {
            // The task can finish after the fragment is detached. WallpaperAdapter's fragment
            // constructor calls requireActivity, which throws in that state, so the result is
            // dropped instead.
            if (!isAdded()) {
                return;
            }
            WallpaperAdapter adapter = new WallpaperAdapter(paths, DownloadFragment.this, 10);
            grid.setLayoutManager(adapter.createLayoutManager(3));
            grid.setAdapter(adapter);
        }
    }
}
