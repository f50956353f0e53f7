/*
 * Shows the wallpaper list passed in the "wallzy" intent extra as a shuffled three-column grid
 * under the explore title. onCreate starts ExploreLoadTask. Its onPreExecute shows the loading
 * layout, doInBackground reads and shuffles the list, and onPostExecute waits 2000 ms before
 * showGrid builds the WallpaperAdapter and the layout manager. ExploreSpanSizeLookup reads the
 * adapter field, so it only works once showGrid has set it. Back presses and ad setup use the
 * shared static AdManager state.
 */
package com.selvinix.selvinix_wallpaper.cute_wallpaper.girly_wallpaper.cute_selvinix_sanrio_wallpaper_hd.cute_girly_wallpaper.mymelody.cinnamoroll;

import adapter.WallpaperAdapter;
import utils.AdManager;

import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Collections;
import java.util.List;

public class ExploreActivity extends AppCompatActivity {

    /**
     * Holds the list object taken from the intent extra, which doInBackground shuffles in place.
     */
    List wallpapers;
    RecyclerView recyclerView;
    WallpaperAdapter adapter;
    TextView titleView;
    ImageView backButton;
    RelativeLayout loadingLayout;

    private void goBack(View view){
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        // Shares the static AdManager counter with the other screens. The back press that hits
        // clickThreshold exactly shows an interstitial and does not call super.onBackPressed.
        AdManager.clickCount++;
        if (AdManager.clickCount == AdManager.clickThreshold)
        {
            if(!AdManager.useAlternateNetwork)
            {
                AdManager.showPrimaryInterstitial(this,null,0);
            }
            else {
                AdManager.showAlternateInterstitial(this,null,0);
            }
        }
        else
        {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_explore);

        recyclerView = findViewById(R.id.grid_view);
        loadingLayout = findViewById(R.id.loadingLayout);

        titleView = findViewById(R.id.title);
        titleView.setText(getResources().getText(R.string.explore));

        backButton = findViewById(R.id.backButton);
        backButton.setOnClickListener(this::goBack);

        ExploreLoadTask loadTask = new ExploreLoadTask();
        loadTask.execute();

        LinearLayout linearLayout = findViewById(R.id.ad_view_container);
        if(!AdManager.useAlternateNetwork) {
            AdManager.initPrimary(this);
            AdManager.showPrimaryBanner(this,linearLayout);
            AdManager.loadPrimaryInterstitial(this);
        }
        else {
            AdManager.initAlternate(this);
            AdManager.showAlternateBanner(this,linearLayout);
            AdManager.loadAlternateInterstitial(this);
        }


    }

    class ExploreLoadTask extends AsyncTask<Void, Void, Void>
    {
        @Override
        protected Void doInBackground(Void... voids) {
            // getStringArrayListExtra returns null when the extra is absent, and the shuffle then
            // throws, so callers must always supply "wallzy".
            wallpapers = getIntent().getStringArrayListExtra("wallzy");
            Collections.shuffle(wallpapers);
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            ExploreLoadTask loadTask = this;
            // Created on the main thread in onPostExecute, so showGrid runs there; the loading
            // layout stays up 2000 ms after the data is ready.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    loadTask.showGrid();
                }
            }, 2000);
        }

        private void showGrid()
        {
            loadingLayout.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            // The 10 is passed to WallpaperAdapter unchanged. adapter must be set before layout
            // starts, because ExploreSpanSizeLookup reads it for every position.
            adapter = new WallpaperAdapter(wallpapers, ExploreActivity.this, 10);
            GridLayoutManager layoutManager = new GridLayoutManager(ExploreActivity.this, 3);
            layoutManager.setSpanSizeLookup(new ExploreSpanSizeLookup(ExploreActivity.this, layoutManager));
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setItemAnimator(new DefaultItemAnimator());
            recyclerView.setAdapter(adapter);
        }


        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            loadingLayout.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }
    }
}
