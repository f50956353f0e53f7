/*
 * Shows a grid of wallpapers that match the search text passed in the launching intent under
 * "search". onCreate wires the back button, starts LoadWallpapersTask and sets up a banner and an
 * interstitial from whichever network the shared AdManager flag selects. The task hides the grid
 * behind a loading view and fetches and shuffles the results off the main thread into the
 * wallpapers field. After a 1600 ms delay on the main thread it either builds a three-column grid
 * or shows a toast when nothing matched. Back presses from the button and from the system both go
 * through the shared ad click counter.
 */
package com.selvinix.selvinix_wallpaper.cute_wallpaper.girly_wallpaper.cute_selvinix_sanrio_wallpaper_hd.cute_girly_wallpaper.mymelody.cinnamoroll;

import adapter.WallpaperAdapter;

import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Collections;
import java.util.List;

public class SearActivity extends AppCompatActivity {
    ImageView backButton;
    /**
     * Written by doInBackground on a worker thread and read by showResults on the main thread, in
     * shuffled order.
     */
    List wallpapers;
    String searchQuery;
    RecyclerView recyclerView;
    RelativeLayout loadingView;
    WallpaperAdapter adapter;


    /**
     * The on-screen back button takes the same route as the system back key, so it also counts
     * toward the interstitial threshold.
     */
    private void onBackClicked(View view) {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        // The counter is shared and grows on every back press. Only the press that makes it equal
        // clickThreshold shows an interstitial, and that press stays on this screen instead of going
        // back.
        if (++utils.AdManager.clickCount == utils.AdManager.clickThreshold) {
            if (!utils.AdManager.useAlternateNetwork) {
                utils.AdManager.showPrimaryInterstitial(this, null, 0);
            } else {
                utils.AdManager.showAlternateInterstitial(this, null, 0);
            }
        } else {
            super.onBackPressed();
        }
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sear_activity);
        this.recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        this.loadingView = (RelativeLayout) findViewById(R.id.loadingView);
        ImageView imageView = (ImageView) findViewById(R.id.backButton);
        this.backButton = imageView;
        imageView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                SearActivity.this.onBackClicked(view);
            }
        });
        // getStringExtra gives null when the intent has no "search" extra, and that value goes
        // unchanged to searchWallpapers.
        this.searchQuery = getIntent().getStringExtra("search");
        new LoadWallpapersTask().execute(new Void[0]);


        LinearLayout adLayout = findViewById(R.id.adContainer);
        // This is the same flag onBackPressed reads, so the interstitial loaded here belongs to
        // the network that back press later shows.
        if (!utils.AdManager.useAlternateNetwork) {
            utils.AdManager.initPrimary(this);
            utils.AdManager.showPrimaryBanner(this, adLayout);
            utils.AdManager.loadPrimaryInterstitial(this);
        } else {
            utils.AdManager.initAlternate(this);
            utils.AdManager.showAlternateBanner(this, adLayout);
            utils.AdManager.loadAlternateInterstitial(this);
        }
    }

    class LoadWallpapersTask extends AsyncTask<Void, Void, Void> {
        /**
         * The span lookup reads the activity's adapter field, so it only works once showResults
         * has assigned it. With three columns, view type 1 fills one cell and view type 2 fills a
         * whole row of getSpanCount cells.
         */
        class GridSpanLookup extends GridLayoutManager.SpanSizeLookup {
            final GridLayoutManager manager;

            GridSpanLookup(GridLayoutManager gridLayoutManager) {
                this.manager = gridLayoutManager;
            }

            @Override
            public int getSpanSize(int position) {
                int viewType = SearActivity.this.adapter.getItemViewType(position);
                if (viewType == 1) {
                    return 1;
                }
                if (viewType != 2) {
                    return -1;
                }
                return this.manager.getSpanCount();
            }
        }

        LoadWallpapersTask() {
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The loader stays up until showResults runs.
            SearActivity.this.loadingView.setVisibility(View.VISIBLE);
            SearActivity.this.recyclerView.setVisibility(View.GONE);
        }

        @Override
        protected Void doInBackground(Void... params) {
            // The result replaces the field as a whole, and shuffle then reorders that same list
            // in place before it reaches the adapter.
            SearActivity.this.wallpapers = utils.WallpaperUtils.searchWallpapers(SearActivity.this, SearActivity.this.searchQuery);
            Collections.shuffle(SearActivity.this.wallpapers);
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // onPostExecute runs on the main thread, so this Handler posts showResults back to it.
            // The loader therefore stays visible for at least 1600 ms after loading finishes.
            new Handler().postDelayed(LoadWallpapersTask.this::showResults,1600);
        }

        private void showResults() {
            // An empty result keeps the grid hidden and removes the loader, so only the toast
            // reports the outcome. A non-empty result replaces the loader with the grid.
            if (SearActivity.this.wallpapers.size() != 0) {
                SearActivity.this.loadingView.setVisibility(View.GONE);
                SearActivity.this.recyclerView.setVisibility(View.VISIBLE);
                SearActivity searActivity = SearActivity.this;
                searActivity.adapter = new WallpaperAdapter(searActivity.wallpapers, searActivity, 7);
                GridLayoutManager layoutManager = new GridLayoutManager(SearActivity.this, 3);
                // The lookup gets the same manager it is attached to, so full-width rows use its
                // span count of 3.
                layoutManager.setSpanSizeLookup(new GridSpanLookup(layoutManager));
                SearActivity.this.recyclerView.setLayoutManager(layoutManager);
                SearActivity.this.recyclerView.setItemAnimator(new androidx.recyclerview.widget.DefaultItemAnimator());
                SearActivity searActivity2 = SearActivity.this;
                searActivity2.recyclerView.setAdapter(searActivity2.adapter);
                return;
            }
            SearActivity.this.loadingView.setVisibility(View.GONE);
            SearActivity.this.recyclerView.setVisibility(View.GONE);
            Toast.makeText(SearActivity.this, "No Wallpaper found.", Toast.LENGTH_SHORT).show();
        }
    }


}
