/*
 * Full-screen pager that previews the images named in the launching intent ("wallpapers" paths,
 * start "position", URL "prefix"), with buttons to go back, download, save, share or delete the
 * current image. Each image is loaded from urlPrefix plus its path. An empty prefix means the
 * paths are plain file paths, so save is hidden and delete is shown. Download, save and share run
 * only after WallpaperUtils.runWithPermission grants access, and save or delete sets result code
 * 10 for the caller. Page swipes and back presses both add to AdManager.clickCount and can bring
 * up an interstitial from the active ad network.
 */
package com.selvinix.selvinix_wallpaper.cute_wallpaper.girly_wallpaper.cute_selvinix_sanrio_wallpaper_hd.cute_girly_wallpaper.mymelody.cinnamoroll;

import adapters.PreviewPagerAdapter;

import utils.AdManager;
import utils.AnimationFactory;
import utils.ImageSaver;
import utils.NavigationHelper;
import utils.PageTransformer;
import utils.ViewAnimator;
import utils.WallpaperUtils;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

import java.io.File;
import java.util.ArrayList;

public class PagerPreviewActivity extends AppCompatActivity {
    ViewPager viewPager;
    ImageView backButton;
    ImageView saveButton;
    ImageView shareButton;
    ImageView downloadButton;
    ImageView deleteButton;
    /**
     * Shortened in place by delete; the pager adapter is rebuilt after each removal.
     */
    ArrayList imagePaths;
    PreviewPagerAdapter pagerAdapter;
    int startPosition;
    /**
     * Prepended to each path to form the load URI. onCreate calls equals on it, so the launcher
     * must supply it.
     */
    String urlPrefix;

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    private class ClickListener implements View.OnClickListener {
        private ClickListener() {
        }
        @Override
        public void onClick(View v) {
            // An empty result intent, used only by the save branch when it sets result 10.
            final Intent imagedata = new Intent();
            switch (v.getId()) {
                case R.id.back_button:
                    onBackPressed();
                    break;

                case R.id.download_button:
                    WallpaperUtils.runWithPermission(PagerPreviewActivity.this, new WallpaperUtils.ActionCallback() {
                        @Override
                        public void onPermissionGranted() {
                            // The URL is read when permission is granted, from the page shown at
                            // that moment. The bitmap is passed to ImageSaver.saveBitmap without a
                            // path, unlike the save branch.
                            com.bumptech.glide.Glide.with(PagerPreviewActivity.this)
                                    .asBitmap()
                                    .load(Uri.parse(urlPrefix+imagePaths.get(viewPager.getCurrentItem())))
                                    .into(new CustomTarget<Bitmap>() {
                                        @Override
                                        public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                                            onBitmapLoaded(resource, transition);
                                        }

                                        @Override
                                        public void onLoadCleared(Drawable drawable) {
                                        }

                                        public void onBitmapLoaded(Bitmap bitmap, Transition<? super Bitmap> transition) {
                                            ImageSaver.saveBitmap(PagerPreviewActivity.this, bitmap);
                                        }
                                    });

                        }
                    }, "SAVE");

                    break;

                case R.id.delete_button:
                    // With no images left there is nothing to delete, so the screen just closes.
                    if (imagePaths.size() > 0) {

                        final Dialog dialog = new Dialog(PagerPreviewActivity.this);
                        dialog.setContentView(R.layout.exit_dialog_image);
                        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

                        LinearLayout exitLayout = (LinearLayout) dialog.findViewById(R.id.exit_layout);

                        TextView noButton = (TextView) dialog.findViewById(R.id.no);
                        TextView yesButton = (TextView) dialog.findViewById(R.id.yes);
                        noButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        });
                        yesButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();

                                // The path is used as a file path with no prefix; this button is
                                // shown only when the prefix is empty.
                                final File deletefile = new File((String) imagePaths.get(viewPager.getCurrentItem()));

                                // If the file is already gone, nothing changes: the list, adapter
                                // and result stay as they were and only the dialog closes.
                                if (deletefile.exists()) {
                                    deletefile.delete();
                                    // Remembers the index to show after removal, which then points
                                    // to the next image. If the last image was removed, ViewPager
                                    // clamps the index: with 3 images on index 2, removal leaves 2
                                    // images and setCurrentItem(2) shows index 1.
                                    int item = 0;
                                    if (imagePaths.size() > 0 && viewPager.getCurrentItem() < imagePaths.size()) {
                                        item = viewPager.getCurrentItem();
                                    }
                                    imagePaths.remove(viewPager.getCurrentItem());
                                    // A new adapter is built instead of notifying the old one, so
                                    // the pager recreates its pages from the shortened list.
                                    pagerAdapter = new PreviewPagerAdapter(PagerPreviewActivity.this, imagePaths, urlPrefix);
                                    viewPager.setAdapter(pagerAdapter);

                                    Intent results = new Intent();
                                    // Result 10 tells the caller the list changed. It is set
                                    // before any finish(), so the caller receives it even when the
                                    // last image was deleted.
                                    setResult(10, results);

                                    if (imagePaths.size() > 0) {
                                        viewPager.setCurrentItem(item);
                                        return;
                                    }
                                    finish();
                                }
                            }
                        });

                        dialog.show();
                        ViewAnimator animator = new ViewAnimator(PagerPreviewActivity.this);
                        animator.play(AnimationFactory.slideUp(exitLayout));
                        animator.setDuration(400L);
                        animator.start();


                    } else {
                        finish();
                    }
                    break;

                case R.id.save_button:
                    WallpaperUtils.runWithPermission(PagerPreviewActivity.this, new WallpaperUtils.ActionCallback() {
                        @Override
                        public void onPermissionGranted() {
                            // Taken at the tap, so a swipe during the load saves under this page's path.
                            final String path = (String) imagePaths.get(viewPager.getCurrentItem());
                            com.bumptech.glide.Glide.with(PagerPreviewActivity.this)
                                    .asBitmap()
                                    .load(Uri.parse(urlPrefix+path))
                                    .into(new CustomTarget<Bitmap>() {
                                        @Override
                                        public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                                            onBitmapLoaded(resource, transition);
                                        }

                                        @Override
                                        public void onLoadCleared(Drawable drawable) {
                                        }

                                        public void onBitmapLoaded(Bitmap bitmap, Transition<? super Bitmap> transition) {
                                            ImageSaver.saveImage(PagerPreviewActivity.this, bitmap, path);
                                        }
                                    });
                            // Set when the load starts, not when ImageSaver has written the
                            // bitmap.
                            setResult(10, imagedata);
                        }
                    }, "SAVE");
                    break;

                case R.id.share_button:
                    WallpaperUtils.runWithPermission(PagerPreviewActivity.this, new WallpaperUtils.ActionCallback() {
                        @Override
                        public void onPermissionGranted() {
                            // WallpaperUtils receives the prefix and path separately and builds
                            // the shared item itself.
                            WallpaperUtils.shareImage(PagerPreviewActivity.this, urlPrefix, (String) imagePaths.get(viewPager.getCurrentItem()));
                        }
                    }, "SAVE");
                    break;


            }
        }
    }

    private ClickListener buttonClickListener = new ClickListener();

    @Override
    public void onBackPressed() {
        // The pre-increment counts every back press. Only the press that makes the count equal
        // clickThreshold shows an interstitial and stays on this screen. Every other press leaves
        // and runs NavigationHelper's after-back step. Example: threshold 3, count 2; this press
        // makes it 3, shows the ad and does not go back.
        if (++AdManager.clickCount == AdManager.clickThreshold) {
            if (!AdManager.useAlternateNetwork)
                AdManager.showPrimaryInterstitial(this, null, 0);
            else
                AdManager.showAlternateInterstitial(this, null, 0);
        } else {
            super.onBackPressed();
            NavigationHelper.afterBackPressed(this);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pager_preview_activity);

        // On API 33 and later, the window is laid out under the system bars when the screen is
        // wider than 24 dp in pixels, and uses plain fullscreen otherwise.
        if (Build.VERSION.SDK_INT >= 33) {
            if (WallpaperUtils.getScreenWidth(this) > WallpaperUtils.dpToPx(24.0F)) {
                getWindow().setFlags(
                        WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
                        WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
            } else {
                getWindow().setFlags(
                        WindowManager.LayoutParams.FLAG_FULLSCREEN,
                        WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }
        }
        backButton = (ImageView) findViewById(R.id.back_button);
        this.viewPager = (ViewPager) findViewById(R.id.previewViewpager);
        this.downloadButton = (ImageView) findViewById(R.id.download_button);
        this.saveButton = (ImageView) findViewById(R.id.save_button);
        this.deleteButton = (ImageView) findViewById(R.id.delete_button);
        this.shareButton = (ImageView) findViewById(R.id.share_button);
        // All three extras come from the launching intent. Paths and prefix are shared with each
        // adapter built here and after deletes.
        this.imagePaths = getIntent().getStringArrayListExtra("wallpapers");
        this.startPosition = getIntent().getIntExtra("position", 0);
        this.urlPrefix = getIntent().getStringExtra("prefix");
        this.pagerAdapter = new PreviewPagerAdapter(this, this.imagePaths, this.urlPrefix);
        this.viewPager.setAdapter(this.pagerAdapter);
        // The start page is set before the page listener is added, so the jump to startPosition
        // does not count as a click.
        this.viewPager.setCurrentItem(this.startPosition);
        this.viewPager.setPageTransformer(true, new PageTransformer());
        this.viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageSelected(int position) {
                // Each page change adds one to clickCount and goes to the active network's
                // interstitial call, just as in MainHomeActivity.showInterstitialThen.
                if (!AdManager.useAlternateNetwork) {
                    AdManager.clickCount++;
                    AdManager.showPrimaryInterstitial(PagerPreviewActivity.this, null, 0);
                } else {
                    AdManager.clickCount++;
                    AdManager.showAlternateInterstitial(PagerPreviewActivity.this, null, 0);
                }
            }
        });
        this.saveButton.setOnClickListener(this.buttonClickListener);
        this.downloadButton.setOnClickListener(this.buttonClickListener);
        this.backButton.setOnClickListener(this.buttonClickListener);
        this.shareButton.setOnClickListener(this.buttonClickListener);
        this.deleteButton.setOnClickListener(this.buttonClickListener);

        // Chooses save or delete from the prefix: remote images can be saved, file-path images can
        // be deleted.
        if(this.urlPrefix.equals("")){
            this.saveButton.setVisibility(View.GONE);
            this.deleteButton.setVisibility(View.VISIBLE);
        }else{
            this.saveButton.setVisibility(View.VISIBLE);
            this.deleteButton.setVisibility(View.GONE);
        }

        LinearLayout  container = (LinearLayout ) findViewById(R.id.preview_ll);
        // The banner is placed in preview_ll, and the interstitial is preloaded from the same
        // network that onPageSelected and onBackPressed use.
        if(!AdManager.useAlternateNetwork) {
            AdManager.initPrimary(this);
            AdManager.showPrimaryBanner(this, container);
            AdManager.loadPrimaryInterstitial(this);
        } else {
            AdManager.initAlternate(this);
            AdManager.showAlternateBanner(this, container);
            AdManager.loadAlternateInterstitial(this);
        }

        // The status bar is recoloured only on API 33 and later, matching the window flags set
        // above.
        if (Build.VERSION.SDK_INT >= 33) {
            WallpaperUtils.applyStatusBarColor(this, R.color.dmdn);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();

    }
}
