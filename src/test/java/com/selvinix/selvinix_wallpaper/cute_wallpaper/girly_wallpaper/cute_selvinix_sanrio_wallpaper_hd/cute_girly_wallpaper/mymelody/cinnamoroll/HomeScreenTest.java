/*
 * Robolectric tests of the home activity: its three tabs and title, the drawer and its share,
 * feedback, more-apps and rate intents, the night-mode switch, the exit dialog, and the grids
 * behind home, categories, explore and search. The expected counts match the bundled assets: nine
 * wallpapers in three folders, three of them in Pink. Lists that load in the background are
 * awaited through Host's waitFor. Started screens are opened through next so that their own code
 * runs.
 */
package com.selvinix.selvinix_wallpaper.cute_wallpaper.girly_wallpaper.cute_selvinix_sanrio_wallpaper_hd.cute_girly_wallpaper.mymelody.cinnamoroll;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.google.android.ump.UserMessagingPlatform;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

import utils.ThemePrefs;
import utils.WallpaperUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Tabs, drawer, night mode, exit dialog, consent, and the home, categories, explore and search grids. */
public class HomeScreenTest extends Host {

    /**
     * Reads which drawable resource the tab's custom view shows, through the shadow of the
     * drawable in its R.id.imageview. It works only for tabs whose custom view has that ImageView.
     */
    static int iconOf(View tabView) {
        return shadowOf(((ImageView) tabView.findViewById(R.id.imageview)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void tabsSwapIconsAndTitle() {
        MainHomeActivity home = start(MainHomeActivity.class, null);
        // Consent must already allow ad requests once home has started.
        assertTrue(UserMessagingPlatform.getConsentInformation(home).canRequestAds());
        TabLayout tabs = home.findViewById(R.id.tabs);
        TextView title = home.findViewById(R.id.title_text);
        assertEquals(3, tabs.getTabCount());
        // Selecting Categories retitles the bar and gives tab 1 its selected icon, while tab 0
        // turns to its unselected one.
        tabs.getTabAt(1).select();
        assertEquals("Categories", title.getText().toString());
        assertEquals(R.drawable.categorization_row_selected, iconOf(tabs.getTabAt(1).getCustomView()));
        assertEquals(R.drawable.home_unselected, iconOf(tabs.getTabAt(0).getCustomView()));
        tabs.getTabAt(2).select();
        assertEquals("Download", title.getText().toString());
        ((androidx.viewpager.widget.ViewPager) home.findViewById(R.id.viewpager)).setCurrentItem(0);
        assertEquals(home.getString(R.string.app_name), title.getText().toString());
        assertEquals(R.drawable.home_selected, iconOf(tabs.getTabAt(0).getCustomView()));
    }

    @Test
    public void drawerSwitchesTabsAndRunsItsActions() {
        MainHomeActivity home = start(MainHomeActivity.class, null);
        View menu = home.findViewById(R.id.home_icon);
        // home_icon sits in the drawer menu, so it counts as shown only while the drawer is open.
        home.findViewById(R.id.more_button).performClick();
        assertTrue(menu.isShown());
        // Picking Categories from the drawer closes it, moves the pager to page 1 and swaps the
        // drawer icons.
        home.findViewById(R.id.categorie_icon).performClick();
        assertFalse(menu.isShown());
        assertEquals(1, ((androidx.viewpager.widget.ViewPager) home.findViewById(R.id.viewpager)).getCurrentItem());
        assertEquals(R.drawable.drawer_categories_selected,
                shadowOf(((ImageView) home.findViewById(R.id.categorie_icon)).getDrawable()).getCreatedFromResId());
        assertEquals(R.drawable.drawer_home, shadowOf(((ImageView) menu).getDrawable()).getCreatedFromResId());

        String store = "https://play.google.com/store/apps/details?id=" + home.getPackageName();
        home.findViewById(R.id.share_icon).performClick();
        Intent share = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains(store));
        home.findViewById(R.id.feedback_icon).performClick();
        Intent mail = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:", mail.getDataString());
        assertEquals(home.getString(R.string.app_name), mail.getStringExtra(Intent.EXTRA_SUBJECT));
        home.findViewById(R.id.more_apps_icon).performClick();
        assertTrue(shadowOf(home).getNextStartedActivity().getDataString().contains("store/apps/developer"));
        home.findViewById(R.id.rate_icon).performClick();
        assertEquals("market://details?id=" + home.getPackageName(), shadowOf(home).getNextStartedActivity().getDataString());

        // With no store app, rate opens the store's web page.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse(store));
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new android.content.pm.ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        shadowOf(home.getPackageManager()).addResolveInfoForIntent(web, browser);
        home.findViewById(R.id.rate_icon).performClick();
        assertEquals(store, shadowOf(home).getNextStartedActivity().getDataString());
    }

    @Test
    public void nightModeSwitchAppliesAndKeepsTheMode() {
        MainHomeActivity home = start(MainHomeActivity.class, null);
        // One click switches to night mode and stores it, starting from the day mode Host set.
        home.findViewById(R.id.night_mode_switch).performClick();
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, ThemePrefs.getNightMode(home));
    }

    @Test
    public void backAsksBeforeLeaving() {
        MainHomeActivity home = start(MainHomeActivity.class, null);
        // Back only raises the dialog. No dismisses it and keeps home open; Yes finishes home.
        home.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.no).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(home.isFinishing());
        home.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.yes).performClick();
        assertTrue(home.isFinishing());
    }

    @Test
    public void homeTabSearchesAndExplores() throws Exception {
        MainHomeActivity home = start(MainHomeActivity.class, null);
        ((EditText) home.findViewById(R.id.search_text)).setText("SKY");
        // The upper-case query still finds the three Sky wallpapers. The results load in the
        // background, hence waitFor.
        home.findViewById(R.id.search_button).performClick();
        Activity search = next(home);
        RecyclerView found = search.findViewById(R.id.recyclerView);
        waitFor(() -> found.getAdapter() != null);
        assertEquals(3, found.getAdapter().getItemCount());

        // Explore gets the same nine wallpapers that the home grid shows.
        home.findViewById(R.id.explore_button).performClick();
        Activity explore = next(home);
        assertTrue(explore instanceof ExploreActivity);
        RecyclerView grid = explore.findViewById(R.id.grid_view);
        waitFor(() -> grid.getAdapter() != null);
        assertEquals(9, grid.getAdapter().getItemCount());
        assertEquals(9, ((RecyclerView) home.findViewById(R.id.wallpaper_grid)).getAdapter().getItemCount());
    }

    @Test
    public void searchWithoutMatchSaysSo() throws Exception {
        // A query with no match and an empty query both end in the same toast. Each loop starts a
        // fresh search screen.
        for (String query : Arrays.asList("zebra", "")) {
            start(SearActivity.class, new Intent().putExtra("search", query));
            waitFor(() -> "No Wallpaper found.".equals(ShadowToast.getTextOfLatestToast()));
            // Clearing the toast keeps the next iteration from passing on the previous toast.
            ShadowToast.reset();
        }
    }

    @Test
    public void searchMatchesNamesIgnoringCase() {
        android.content.Context context = RuntimeEnvironment.getApplication();
        // Matching is on file names and ignores case: MINT_2 finds one file, pink finds three, and
        // jpgx finds none. A blank or null query returns an empty list rather than everything or
        // an error.
        assertEquals(Arrays.asList("Mint/mint_2.jpg"), WallpaperUtils.searchWallpapers(context, "MINT_2"));
        assertEquals(3, WallpaperUtils.searchWallpapers(context, "pink").size());
        assertTrue(WallpaperUtils.searchWallpapers(context, "jpgx").isEmpty());
        assertTrue(WallpaperUtils.searchWallpapers(context, " ").isEmpty());
        assertTrue(WallpaperUtils.searchWallpapers(context, null).isEmpty());
        // Folder names are not part of the match.
        assertTrue(WallpaperUtils.searchWallpapers(context, "Sky/").isEmpty());
        // Collections.shuffle calls set on the list, so this throws if the returned list cannot be
        // changed.
        Collections.shuffle(WallpaperUtils.searchWallpapers(context, "jpg"));
    }

    @Test
    public void categoriesTabOpensAFolder() throws Exception {
        MainHomeActivity home = start(MainHomeActivity.class, null);
        ((TabLayout) home.findViewById(R.id.tabs)).getTabAt(1).select();
        // Selecting the tab adds its fragment, and a short idle lets the pager attach it.
        idle(10);
        // The lookup uses the tag format android:switcher:<pager id>:<position>, so it finds the
        // Categories page, whose root view is the folder list.
        RecyclerView folders = (RecyclerView) home.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.viewpager + ":1").getView();
        assertEquals(3, folders.getAdapter().getItemCount());
        // The first folder is Pink, and its list screen shows its three wallpapers.
        folders.findViewHolderForAdapterPosition(0).itemView.performClick();
        Activity list = next(home);
        assertTrue(list instanceof CategoriesListActivity);
        assertEquals("Pink", ((TextView) list.findViewById(R.id.title)).getText().toString());
        RecyclerView grid = list.findViewById(R.id.grid_view);
        waitFor(() -> grid.getAdapter() != null);
        assertEquals(3, grid.getAdapter().getItemCount());
    }

    @Test
    public void adRowsSpanTheGridAndAreNotCountedInTheTappedPosition() throws Exception {
        // Twelve copies of one wallpaper are enough for the adapter to add one ad row: 12 + 1 = 13
        // items.
        ArrayList<String> wallpapers = new ArrayList<>(Collections.nCopies(12, "Pink/pink_1.jpg"));
        Activity explore = start(ExploreActivity.class, new Intent().putStringArrayListExtra("wallzy", wallpapers));
        RecyclerView grid = explore.findViewById(R.id.grid_view);
        waitFor(() -> grid.getAdapter() != null);
        RecyclerView.Adapter adapter = grid.getAdapter();
        assertEquals(13, adapter.getItemCount());
        GridLayoutManager.SpanSizeLookup spans = ((GridLayoutManager) grid.getLayoutManager()).getSpanSizeLookup();
        // The ad row at position 10 spans three columns, and the wallpaper after it takes one.
        assertEquals(3, spans.getSpanSize(10));
        assertEquals(1, spans.getSpanSize(11));
        // A view of type 1 is bound at position 11, the wallpaper just after the ad row. Its click
        // passes index 10, because the one ad row before it is not counted.
        RecyclerView.ViewHolder holder = adapter.createViewHolder(grid, 1);
        adapter.bindViewHolder(holder, 11);
        holder.itemView.performClick();
        Intent preview = shadowOf(explore).getNextStartedActivity();
        assertEquals(10, preview.getIntExtra("position", -1));
    }
}
