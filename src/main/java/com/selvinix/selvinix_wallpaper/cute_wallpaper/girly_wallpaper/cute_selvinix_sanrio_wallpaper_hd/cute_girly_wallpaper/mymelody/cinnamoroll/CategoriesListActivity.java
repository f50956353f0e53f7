/*
 * Shows the images of one folder, named by the "folder" intent extra, as a shuffled three-column
 * grid. onCreate sets up the views and starts CategoriesLoadTask. Its onPreExecute shows the
 * loading layout, doInBackground fills items from WallpaperUtils.getFolderImages, and
 * onPostExecute waits 2000 ms before showGrid builds the adapter and layout manager.
 * CategoriesSpanSizeLookup reads the adapter field, so it only works once showGrid has assigned
 * it. Back presses go through the static AdManager counter, and the useAlternateNetwork flag picks
 * which network's banner and interstitial are set up.
 */
package com.selvinix.selvinix_wallpaper.cute_wallpaper.girly_wallpaper.cute_selvinix_sanrio_wallpaper_hd.cute_girly_wallpaper.mymelody.cinnamoroll;

import adapter.CategoryAdapter;
import utils.AdManager;
import utils.WallpaperUtils;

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

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class CategoriesListActivity extends AppCompatActivity {

    /**
     * Written on the background thread by doInBackground and read on the main thread by showGrid,
     * which only runs after the task finishes.
     */
    List items;
    RecyclerView recyclerView;
    CategoryAdapter adapter;
    TextView titleView;
    ImageView backButton;
    RelativeLayout loadingLayout;
    /**
     * Taken from the intent and used twice: as the title text and as the folder whose images are
     * listed.
     */
    String folderName;

    private void goBack(View view){
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        // clickCount is static on AdManager, so every screen that bumps it shares one count. Only
        // when it equals clickThreshold exactly is an interstitial shown, and on that press
        // super.onBackPressed is not called.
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

        // getExtras is read directly, so the activity must be started with extras that hold
        // "folder".
        folderName = getIntent().getExtras().getString("folder");
        recyclerView = findViewById(R.id.grid_view);
        loadingLayout = findViewById(R.id.loadingLayout);

        titleView = findViewById(R.id.title);
        titleView.setText(folderName);

        backButton = findViewById(R.id.backButton);
        backButton.setOnClickListener(this::goBack);

        // onPreExecute runs at once on this thread, so the loading layout is visible before the ad
        // setup below runs.
        CategoriesLoadTask loadTask = new CategoriesLoadTask();
        loadTask.execute();

        LinearLayout linearLayout = findViewById(R.id.ad_view_container);
        // The same flag decides which interstitial onBackPressed shows, so the one preloaded here
        // is the one that gets shown.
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

    class CategoriesLoadTask extends AsyncTask<Void, Void, Void>
    {
        @Override
        protected Void doInBackground(Void... voids) {
            // Runs off the main thread; the shuffle gives a new random order on each load of the
            // screen.
            items = new ArrayList<>(Arrays.asList(WallpaperUtils.getFolderImages(CategoriesListActivity.this, folderName)));
            Collections.shuffle(items);
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            final CategoriesLoadTask loadTask = this;
            // Handler() binds to the current thread's looper, which is the main thread in
            // onPostExecute, so showGrid can touch views; the 2000 ms delay keeps the loading
            // layout up at least that long.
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
            // adapter must be set before the grid lays out, because the span lookup reads
            // activity.adapter on every position; the 7 is passed to CategoryAdapter unchanged.
            adapter = new CategoryAdapter(items, folderName, CategoriesListActivity.this, 7);
            GridLayoutManager layoutManager = new GridLayoutManager(CategoriesListActivity.this, 3);
            layoutManager.setSpanSizeLookup(new CategoriesSpanSizeLookup(CategoriesListActivity.this, layoutManager));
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
