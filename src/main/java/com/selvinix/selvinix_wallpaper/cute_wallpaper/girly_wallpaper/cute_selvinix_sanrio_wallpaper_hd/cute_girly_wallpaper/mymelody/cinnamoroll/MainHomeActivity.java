/*
 * Hosts the main screen: a three-page ViewPager (home, categories, download) linked to a TabLayout
 * whose tabs use custom icon views, plus a sliding side menu with page shortcuts and actions for
 * feedback, sharing, rating, the developer page and the privacy screen. onCreate starts an
 * asynchronous consent-info request, injects the side menu, builds the pager and tabs, then binds
 * the menu views and initialises one of two interstitial ad paths chosen by
 * AdManager.useAlternateNetwork. Selecting a tab swaps in a bouncing selected icon, updates the
 * title, reloads the download page when it opens, and counts a click through showInterstitialThen.
 * Side-menu page icons move the pager, which fires the same tab listener. Back presses open an
 * exit confirmation dialog instead of leaving at once.
 */
package com.selvinix.selvinix_wallpaper.cute_wallpaper.girly_wallpaper.cute_selvinix_sanrio_wallpaper_hd.cute_girly_wallpaper.mymelody.cinnamoroll;

import fragments.CategoriesFragment;
import fragments.DownloadFragment;
import fragments.HomeFragment;

import utils.AdManager;
import utils.AnimationFactory;
import utils.ThemePrefs;
import utils.ViewAnimator;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.google.android.ump.ConsentDebugSettings;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.FormError;
import com.google.android.ump.UserMessagingPlatform;

import java.util.ArrayList;
import java.util.List;

public class MainHomeActivity extends AppCompatActivity {

    /**
     * Set once in onCreate by inject(); onMoreClick and the side-menu actions use it to open or
     * close the menu.
     */
    private com.yarolegovich.slidingrootnav.SlidingRootNav slidingRootNav;
    /**
     * Log tag for consent errors.
     */
    private String tag = MainHomeActivity.class.getSimpleName();

    TextView titleText;
    TabLayout tabLayout;
    ViewPager viewPager;
    ImageView moreButton;
    ImageView bannerImage;

    ImageView homeIcon;
    ImageView categoriesIcon;
    ImageView downloadIcon;
    ImageView feedbackIcon;
    ImageView shareIcon;
    ImageView rateIcon;
    ImageView privacyIcon;
    ImageView moreAppsIcon;
    SwitchCompat nightModeSwitch;

    /**
     * Indexed by tab position, so the order must match the page order in setupTabPager: 0 home, 1
     * categories, 2 download. Each page needs an entry, or createSelectedTabView throws
     * ArrayIndexOutOfBoundsException.
     */
    int[] selectedIconIds = new int[] {
            R.drawable.home_selected,
            R.drawable.categorization_row_selected,
            R.drawable.ic_download_selected
    };

    /**
     * Same position order as selectedIconIds. Used for every tab that is not selected.
     */
    int[] unselectedIconIds = new int[] {
            R.drawable.home_unselected,
            R.drawable.categorization_row_unselected,
            R.drawable.ic_download_unselected
    };

    private static void dismissDialog(Dialog dialog, View view) {
        dialog.dismiss();
    }

    /**
     * Calls the superclass back handling directly, because this class's onBackPressed only reopens
     * the exit dialog and would never leave the screen.
     */
    private void dismissDialogAndExit(Dialog dialog, View view) {
        dialog.dismiss();
        MainHomeActivity.super.onBackPressed();
    }

    /**
     * The mode is applied app-wide through AppCompatDelegate and stored through ThemePrefs.
     * bindViews reads that stored value to set the switch position on the next start.
     */
    private void onNightModeChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
            ThemePrefs.setInt(this, "night_mode", AppCompatDelegate.MODE_NIGHT_YES);
        } else {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
            ThemePrefs.setInt(this, "night_mode", AppCompatDelegate.MODE_NIGHT_NO);
        }
    }

    /**
     * Runs once the consent form has closed or turned out not to be needed. A non-null error is
     * logged as "code: message".
     */
    private void onConsentFormResult(ConsentInformation consentInformation, FormError formError) {
        if (formError != null) {
            Log.w(
                    this.tag,
                    String.format("%s: %s", Integer.valueOf(formError.getErrorCode()), formError.getMessage()));
        }

        consentInformation.canRequestAds();
    }

    /**
     * Success path of the consent info update. The UMP call shows the form only when consent is
     * still required, then reports to onConsentFormResult.
     */
    private void showConsentForm(ConsentInformation consentInformation) {
        UserMessagingPlatform.loadAndShowConsentFormIfRequired(
                this,
                (FormError formError) -> onConsentFormResult(consentInformation, formError)
        );
    }

    /**
     * Failure path of requestConsentInfoUpdate. The request is asynchronous and the screen is
     * already built, so the error is only logged.
     */
    private void logConsentError(FormError formError) {
        Log.w(
                this.tag,
                String.format("%s: %s", Integer.valueOf(formError.getErrorCode()), formError.getMessage()));
    }

    /**
     * Handler for the more button; opens the side menu with animation.
     */
    private void onMoreClick(View view) {
        this.slidingRootNav.openMenu(true);
    }

    /**
     * Keeps pages and titles in two parallel lists, and addFragment appends to both, so index i in
     * each refers to the same page. FragmentPagerAdapter registers each fragment it creates under
     * a tag built from the pager id and position, and onTabSelected relies on that tag to find the
     * download page.
     */
    static class TabPagerAdapter extends FragmentPagerAdapter {
        private final List fragments = new ArrayList();
        private final List fragmentTitles = new ArrayList();

        public TabPagerAdapter(FragmentManager manager) {
            super(manager);
        }

        @Override
        public int getCount() {
            return this.fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // position must be below getCount(); a larger value throws IndexOutOfBoundsException.
            return (CharSequence) this.fragmentTitles.get(position);
        }

        @Override
        public Fragment getItem(int position) {
            return (Fragment) this.fragments.get(position);
        }

        public void addFragment(Fragment fragment, String title) {
            this.fragments.add(fragment);
            this.fragmentTitles.add(title);
        }
    }

    /**
     * Gives tab 0 its selected icon at start. setupWithViewPager selects tab 0 before the tab
     * listener is added, so onTabSelected never runs for that first selection. Unlike
     * createSelectedTabView, this plays no bounce.
     */
    private void setupFirstTab() {
        View selectedTabView = LayoutInflater.from(this).inflate(R.layout.tab_custom, null);
        ImageView selectedTabImageView = selectedTabView.findViewById(R.id.imageview);

        selectedTabImageView.setImageResource(selectedIconIds[0]);
        // Sizes the icon against a 1080x1920 reference screen, where it is 300x100 px. On a
        // 720x1280 screen: 720*300/1080 = 200 wide and 1280*100/1920 = 66 high, because integer
        // division drops the fraction. Multiplying before dividing keeps more precision.
        selectedTabImageView.setLayoutParams( new FrameLayout.LayoutParams(getResources().getDisplayMetrics().widthPixels * 300 / 1080, getResources().getDisplayMetrics().heightPixels * 100 / 1920));

        TabLayout.Tab tab = this.tabLayout.getTabAt(0);
        // The old custom view is cleared before the new one is set, so the tab holds only the
        // fresh view.
        tab.setCustomView(null);
        tab.setCustomView(selectedTabView);
    }

    /**
     * This order fixes the positions used everywhere else: the icon arrays, the titles in
     * onTabSelected and the pager indices in NavClickListener (0 home, 1 categories, 2 download).
     */
    private void setupTabPager(ViewPager pager) {
        TabPagerAdapter adapter = new TabPagerAdapter(getSupportFragmentManager());
        adapter.addFragment(new HomeFragment(), "Home");
        adapter.addFragment(new CategoriesFragment(), "Categories");
        adapter.addFragment(new DownloadFragment(), "Download");
        pager.setAdapter(adapter);
    }
    /**
     * Builds the same view as createTabView but with the selected icon, and starts a bounce on it.
     * onTabSelected calls it on each selection.
     */
    public View createSelectedTabView(int position) {
        View view = LayoutInflater.from(this).inflate(R.layout.tab_custom, null);
        ImageView tabIconImageView = view.findViewById(R.id.imageview);

        tabIconImageView.setImageResource(selectedIconIds[position]);
        tabIconImageView.setLayoutParams( new FrameLayout.LayoutParams(getResources().getDisplayMetrics().widthPixels * 300 / 1080, getResources().getDisplayMetrics().heightPixels * 100 / 1920));
        ViewAnimator animator = new ViewAnimator(this);
        animator.play(AnimationFactory.bounce(tabIconImageView));
        animator.start();
        return view;
    }

    /**
     * Builds an unselected tab view. Used for every tab during onCreate and for the tab being left
     * in onTabUnselected.
     */
    public View createTabView(int position) {
        View view = LayoutInflater.from(this).inflate(R.layout.tab_custom, null);
        ImageView tabIconImageView = view.findViewById(R.id.imageview);

        tabIconImageView.setImageResource(unselectedIconIds[position]);
        tabIconImageView.setLayoutParams( new FrameLayout.LayoutParams(getResources().getDisplayMetrics().widthPixels * 300 / 1080, getResources().getDisplayMetrics().heightPixels * 100 / 1920));
        return view;
    }

    /**
     * Must run after onCreate has set the content and injected the menu. Before then these lookups
     * return null and the setOnClickListener calls throw.
     */
    public void bindViews() {
        homeIcon = (ImageView) findViewById(R.id.home_icon);
        categoriesIcon = (ImageView) findViewById(R.id.categorie_icon);
        downloadIcon = (ImageView) findViewById(R.id.download_icon);
        feedbackIcon = (ImageView) findViewById(R.id.feedback_icon);
        shareIcon = (ImageView) findViewById(R.id.share_icon);
        rateIcon = (ImageView) findViewById(R.id.rate_icon);
        privacyIcon = (ImageView) findViewById(R.id.privacy_icon);
        moreAppsIcon = (ImageView) findViewById(R.id.more_apps_icon);

        homeIcon.setOnClickListener(new NavClickListener());
        categoriesIcon.setOnClickListener(new NavClickListener());
        downloadIcon.setOnClickListener(new NavClickListener());
        feedbackIcon.setOnClickListener(new NavClickListener());
        shareIcon.setOnClickListener(new NavClickListener());
        rateIcon.setOnClickListener(new NavClickListener());
        privacyIcon.setOnClickListener(new NavClickListener());
        moreAppsIcon.setOnClickListener(new NavClickListener());

        nightModeSwitch = (SwitchCompat) findViewById(R.id.night_mode_switch);
        // The checked state is restored before the listener is attached, so restoring it does not
        // call onNightModeChanged or reapply the mode.
        if (ThemePrefs.getNightMode(this) == AppCompatDelegate.MODE_NIGHT_YES) {
            nightModeSwitch.setChecked(true);
        } else {
            nightModeSwitch.setChecked(false);
        }

        nightModeSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> onNightModeChanged(buttonView, isChecked));
    }

    /**
     * Sends an ACTION_VIEW intent for the developer's store page; the system chooses the app that
     * opens it.
     */
    public void openDeveloperPage() {
        Intent intent = new Intent("android.intent.action.VIEW", Uri.parse("https://play.google.com/store/apps/developer?id=ZqxApps"));
        startActivity(intent);
    }

    /**
     * Tries the store app's market: scheme first. If no activity handles it,
     * ActivityNotFoundException triggers the fallback to the store web page for the same package.
     */
    public void rateApp() {
        try {
            Intent intent = new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=" + getPackageName()));
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Intent intent2 = new Intent("android.intent.action.VIEW", Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName()));
            startActivity(intent2);
        }
    }

    /**
     * Only the three page icons have selected variants. The click handler resets all three before
     * marking the chosen one, so only one looks selected.
     */
    void resetIconSelection() {
        homeIcon.setImageResource(R.drawable.drawer_home);
        categoriesIcon.setImageResource(R.drawable.drawer_categories);
        downloadIcon.setImageResource(R.drawable.drawer_download);
    }

    /**
     * The empty mailto: URI leaves the recipient to the user; only the subject is filled, with the
     * app name.
     */
    public void sendFeedback() {
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"));
        intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
        startActivity(intent);
    }

    /**
     * Plain-text share of a store link built from this package name. The system lets the user pick
     * the target app.
     */
    public void shareApp() {
        Intent intent = new Intent("android.intent.action.SEND");
        intent.setType("text/plain");
        intent.putExtra("android.intent.extra.TEXT", "Download this awesome app\n https://play.google.com/store/apps/details?id=" + getPackageName() + " \n");
        startActivity(intent);
    }
    /**
     * Page icons move the pager to the matching position. A page change goes through
     * showInterstitialThen in onTabSelected, so the icon calls it only for the page already shown.
     * The other icons run their action directly.
     */
    private class NavClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.download_icon:
                    resetIconSelection();
                    downloadIcon.setImageResource(R.drawable.drawer_download_selected);
                    if (viewPager.getCurrentItem() == 2) showInterstitialThen(null, 0);
                    viewPager.setCurrentItem(2);
                    slidingRootNav.closeMenu();
                    break;
                case R.id.home_icon:
                    resetIconSelection();
                    homeIcon.setImageResource(R.drawable.drawer_home_selected);
                    if (viewPager.getCurrentItem() == 0) showInterstitialThen(null, 0);
                    viewPager.setCurrentItem(0);
                    slidingRootNav.closeMenu();
                    break;
                case R.id.categorie_icon:
                    resetIconSelection();
                    categoriesIcon.setImageResource(R.drawable.drawer_categories_selected);
                    if (viewPager.getCurrentItem() == 1) showInterstitialThen(null, 0);
                    viewPager.setCurrentItem(1);
                    slidingRootNav.closeMenu();
                    break;
                case R.id.feedback_icon:
                    slidingRootNav.closeMenu();
                    sendFeedback();

                    break;
                case R.id.more_apps_icon:
                    slidingRootNav.closeMenu();
                    openDeveloperPage();
                    break;
                case R.id.privacy_icon:
                    slidingRootNav.closeMenu();
                    // The intent is handed to showInterstitialThen rather than started here, so
                    // the privacy screen opens through the AdManager call.
                    Intent privacyIntent = new Intent(MainHomeActivity.this, PrivActivity.class);
                    showInterstitialThen(privacyIntent, 0);
                    break;
                case R.id.rate_icon:
                    slidingRootNav.closeMenu();
                    rateApp();
                    break;
                case R.id.share_icon:
                    slidingRootNav.closeMenu();
                    shareApp();
                    break;
                default:
                    break;
            }
        }
    }
    /**
     * Each call adds one to AdManager.clickCount. The intent and request code then go to the show
     * call of whichever network the static flag selects. Plain page changes pass a null intent and
     * code 0.
     */
    void showInterstitialThen(Intent intent, int requestCode) {
        if (!AdManager.useAlternateNetwork) {
            AdManager.clickCount++;
            AdManager.showPrimaryInterstitial(this, intent, requestCode);
        } else {
            AdManager.clickCount++;
            AdManager.showAlternateInterstitial(this, intent, requestCode);
        }
    }
    /**
     * Back never leaves directly. Only the dialog's yes button does, through dismissDialogAndExit.
     */
    @Override
    public void onBackPressed() {
        showExitDialog();
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.home_main);
        // The debug settings force the EEA consent path for the listed test device. They are
        // attached to the request parameters below, so they apply to each consent request made
        // here.
        ConsentDebugSettings debugSettings = new ConsentDebugSettings.Builder( this)
                .setDebugGeography(ConsentDebugSettings.DebugGeography.DEBUG_GEOGRAPHY_EEA)
                .addTestDeviceHashedId("qwet")
                .build();
        ConsentRequestParameters params = new ConsentRequestParameters.Builder()
                        .setConsentDebugSettings(debugSettings)
                .build();
        ConsentInformation consentInformation = UserMessagingPlatform.getConsentInformation(this);
        // Asynchronous: onCreate goes on building the UI at once, and one of the two callbacks
        // runs later.
        consentInformation.requestConsentInfoUpdate(
                this,
                params,
                () -> showConsentForm(consentInformation),
                (FormError formError) -> logConsentError(formError));
        // The menu starts closed, and the content under it ignores taps while it is open.
        // withSavedState restores the open or closed state when the activity is recreated, for
        // example after AppCompatDelegate.setDefaultNightMode changes the theme.
        slidingRootNav = new com.yarolegovich.slidingrootnav.SlidingRootNavBuilder(this)
                .withMenuOpened(false)
                .withContentClickableWhenMenuOpened(false)
                .withSavedState(savedInstanceState)
                .withMenuLayout(R.layout.banner_ad_bottom)
                .inject();
        bannerImage = (ImageView) findViewById(R.id.banner_bar_image);
        com.bumptech.glide.Glide.with(this).load(R.drawable.banner_bar).into(bannerImage);
        titleText = (TextView) findViewById(R.id.title_text);
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        // The adapter must be set before setupWithViewPager, so the TabLayout creates one tab per
        // page with its title.
        setupTabPager(viewPager);
        tabLayout = (TabLayout) findViewById(R.id.tabs);
        this.tabLayout.setupWithViewPager(this.viewPager);
        // Replaces each tab's default title view with an unselected icon view. setupFirstTab then
        // overwrites tab 0.
        for (int i = 0; i < this.tabLayout.getTabCount(); i++) {
            TabLayout.Tab tabAt = this.tabLayout.getTabAt(i);
            tabAt.setCustomView(createTabView(i));
        }
        setupFirstTab();
        moreButton = (ImageView) findViewById(R.id.more_button);
        this.moreButton.setOnClickListener(view -> onMoreClick(view));
        this.tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                MainHomeActivity.this.viewPager.setCurrentItem(tab.getPosition());
                // Position 0 shows the app name. Any position other than 0 or 1 is treated as the
                // download page.
                if (tab.getPosition() == 0) {
                    titleText.setText(MainHomeActivity.this.getResources().getText(R.string.app_name));
                } else if (tab.getPosition() == 1) {
                    titleText.setText(("Categories"));
                } else {
                    titleText.setText(("Download"));
                }

                TabLayout.Tab tabSelected = MainHomeActivity.this.tabLayout.getTabAt(tab.getPosition());
                tabSelected.setCustomView(null);
                tabSelected.setCustomView(createSelectedTabView(tab.getPosition()));

                // Finds the live DownloadFragment by the tag FragmentPagerAdapter gave it
                // ("android:switcher:" + pager id + ":2") and starts its loader, so the list is
                // read again each time this tab is opened.
                if (tab.getPosition() == 2) {
                    // Get your DownloadFragment instance
                    DownloadFragment downloadFragment = (DownloadFragment) MainHomeActivity.this.getSupportFragmentManager().findFragmentByTag(
                            "android:switcher:" + MainHomeActivity.this.viewPager.getId() + ":" + tab.getPosition());
                    // Now call the method to load wallpapers
                    downloadFragment.new LoadWallpapersTask().execute();
                }

                // Every tab change counts as one click for the ad logic, whether it came from a
                // tap, a swipe or a side-menu icon.
                MainHomeActivity.this.showInterstitialThen(null, 0);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                // Swaps the tab being left back to its unselected icon, without animation.
                TabLayout.Tab tabUnselected = MainHomeActivity.this.tabLayout.getTabAt(tab.getPosition());
                tabUnselected.setCustomView(null);
                tabUnselected.setCustomView(createTabView(tab.getPosition()));
            }
        });
        bindViews();
        // Only one ad network is initialised and preloaded, chosen by the static flag.
        // showInterstitialThen checks the same flag, so it uses the network that was loaded here.
        if (!AdManager.useAlternateNetwork) {
            AdManager.initPrimary(this);
            AdManager.loadPrimaryInterstitial(this);
        } else {
            AdManager.initAlternate(this);
            AdManager.loadAlternateInterstitial(this);
        }
    }

    /**
     * The transparent window background lets only the layout's own shape show. The 400 ms slide-up
     * is started on the dialog's root layout after show().
     */
    void showExitDialog() {
        Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.exit_dialog);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        LinearLayout exitLayout = dialog.findViewById(R.id.exit_layout);
        TextView noButton = dialog.findViewById(R.id.no);
        TextView yesButton = dialog.findViewById(R.id.yes);
        noButton.setOnClickListener(view -> dismissDialog(dialog, view));
        yesButton.setOnClickListener(view -> dismissDialogAndExit(dialog, view));
        dialog.show();
        ViewAnimator animator = new ViewAnimator(this);
        animator.play(AnimationFactory.slideUp(exitLayout));
        animator.setDuration(400L);
        animator.start();
    }
}
