/*
 * Robolectric tests of the pager preview and what its buttons do: saving an asset under its own
 * name, downloading an extra copy, sharing through a content URI, deleting with a confirm dialog,
 * and opening the crop screen. saved() reads the folder the app saves into, and savedFile() seeds
 * it, so tests can check the files themselves. A result code of 10 from the preview tells the
 * opener that saved files changed. The Download tab test feeds that result back to home to see the
 * grid reload.
 */
package com.selvinix.selvinix_wallpaper.cute_wallpaper.girly_wallpaper.cute_selvinix_sanrio_wallpaper_hd.cute_girly_wallpaper.mymelody.cinnamoroll;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;

import utils.AdManager;
import utils.ImageSaver;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Preview, save, download, share, the Download tab with delete, and crop. */
public class PreviewTest extends Host {
    /**
     * The app's save folder, looked up once per test instance; JUnit makes a new instance for each
     * test.
     */
    final File folder = ImageSaver.getFolder(RuntimeEnvironment.getApplication());

    /**
     * Names PagerPreviewActivity explicitly. An empty prefix goes with full file paths, matching
     * what the Download tab sends, as asserted below.
     */
    static Intent preview(String prefix, String... paths) {
        return new Intent(RuntimeEnvironment.getApplication(), PagerPreviewActivity.class)
                .putStringArrayListExtra("wallpapers", new ArrayList<>(Arrays.asList(paths)))
                .putExtra("prefix", prefix);
    }

    /**
     * File.list returns null when the folder does not exist yet, and that is mapped to no files.
     */
    String[] saved() {
        String[] names = folder.list();
        return names == null ? new String[0] : names;
    }

    /**
     * Seeds the save folder with a copy of an asset under the given name. Files.copy throws if
     * that name already exists.
     */
    File savedFile(String name) throws Exception {
        folder.mkdirs();
        File file = new File(folder, name);
        try (InputStream in = RuntimeEnvironment.getApplication().getAssets().open("Pink/pink_1.jpg")) {
            Files.copy(in, file.toPath());
        }
        return file;
    }

    @Test
    public void tapOpensThePreviewAtThatWallpaperAndSwipesOn() throws Exception {
        MainHomeActivity home = start(MainHomeActivity.class, null);
        RecyclerView grid = home.findViewById(R.id.wallpaper_grid);
        // Grid position 4 opens the preview on page 4 of all nine wallpapers, with Save shown and
        // Delete hidden for bundled images.
        grid.findViewHolderForAdapterPosition(4).itemView.performClick();
        Activity preview = next(home);
        ViewPager pager = preview.findViewById(R.id.previewViewpager);
        assertEquals(4, pager.getCurrentItem());
        assertEquals(9, pager.getAdapter().getCount());
        assertEquals(View.VISIBLE, preview.findViewById(R.id.save_button).getVisibility());
        assertEquals(View.GONE, preview.findViewById(R.id.delete_button).getVisibility());
        // Swiping to another page counts one click toward the interstitial, taking the count from
        // Host's 0 to 1. At that count, back just finishes.
        pager.setCurrentItem(5);
        assertEquals(1, AdManager.clickCount);
        preview.onBackPressed();
        assertTrue(preview.isFinishing());
    }

    @Test
    public void saveKeepsTheNameAndDownloadAddsAFile() throws Exception {
        Activity preview = start(PagerPreviewActivity.class, preview("file:///android_asset/", "Pink/pink_2.jpg"));
        // Save keeps the asset's file name and sets result 10 for the opener.
        preview.findViewById(R.id.save_button).performClick();
        waitFor(() -> saved().length == 1);
        assertEquals("pink_2.jpg", saved()[0]);
        assertEquals(10, shadowOf(preview).getResultCode());
        // Saving the same image again adds nothing, while Download adds a second file. The extra
        // sleep and idle show that no third file turns up late.
        preview.findViewById(R.id.save_button).performClick();
        preview.findViewById(R.id.download_button).performClick();
        waitFor(() -> saved().length == 2);
        Thread.sleep(300);
        idle(100);
        assertEquals(2, saved().length);
    }

    @Test
    public void shareSendsTheImageItself() throws Exception {
        Activity preview = start(PagerPreviewActivity.class, preview("file:///android_asset/", "Sky/sky_1.jpg"));
        // Share wraps an ACTION_SEND in a chooser. Its stream is a content URI under the app's
        // .provider authority, backed by a byte-for-byte copy of the asset in cacheDir/shared.
        preview.findViewById(R.id.share_button).performClick();
        Intent chooser = shadowOf(preview).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri image = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals(preview.getPackageName() + ".provider", image.getAuthority());
        try (InputStream asset = preview.getAssets().open("Sky/sky_1.jpg")) {
            assertArrayEquals(asset.readAllBytes(),
                    Files.readAllBytes(new File(preview.getCacheDir(), "shared/" + image.getLastPathSegment()).toPath()));
        }
    }

    @Test
    public void downloadTabListsSavedFilesAndDeleteRemovesThem() throws Exception {
        // With two files in the save folder, the Download tab (pager page 2) should show two items
        // once its background load ends.
        File first = savedFile("a.jpg");
        File second = savedFile("b.jpg");
        MainHomeActivity home = start(MainHomeActivity.class, null);
        ((TabLayout) home.findViewById(R.id.tabs)).getTabAt(2).select();
        RecyclerView grid = (RecyclerView) home.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.viewpager + ":2").getView();
        waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getItemCount() == 2);
        grid.findViewHolderForAdapterPosition(0).itemView.performClick();
        // Peeked rather than taken, so next can still start the preview. It is kept so the result
        // can be sent back to home later.
        Intent opened = shadowOf(home).peekNextStartedActivityForResult().intent;
        Activity preview = next(home);
        // Downloaded files are passed as full paths with an empty prefix, and they get Delete
        // instead of Save.
        assertEquals("", opened.getStringExtra("prefix"));
        assertEquals(View.VISIBLE, preview.findViewById(R.id.delete_button).getVisibility());
        assertEquals(View.GONE, preview.findViewById(R.id.save_button).getVisibility());

        ViewPager pager = preview.findViewById(R.id.previewViewpager);
        // No keeps both files. Yes removes the current page's file and its page, sets result 10,
        // and keeps the preview open while a page is left.
        preview.findViewById(R.id.delete_button).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.no).performClick();
        assertTrue(first.exists() && second.exists());
        preview.findViewById(R.id.delete_button).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.yes).performClick();
        assertEquals(1, pager.getAdapter().getCount());
        // Which of the two files went depends on the page shown, so the check is that exactly one
        // remains.
        assertTrue(first.exists() != second.exists());
        assertEquals(10, shadowOf(preview).getResultCode());
        assertFalse(preview.isFinishing());
        // Deleting on the last page removes the last file and finishes the preview.
        preview.findViewById(R.id.delete_button).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.yes).performClick();
        assertFalse(first.exists() || second.exists());
        assertTrue(preview.isFinishing());

        // Handing result 10 back to home makes the Download tab reload, and it is now empty.
        shadowOf(home).receiveResult(opened, 10, new Intent());
        waitFor(() -> grid.getAdapter().getItemCount() == 0);
    }

    @Test
    public void deleteOfAFileAlreadyGoneChangesNothing() throws Exception {
        // Neither path exists. After Yes, both pages and the preview stay, so a missing file is
        // not treated as deleted.
        Activity preview = start(PagerPreviewActivity.class, preview("", new File(folder, "gone.jpg").getPath(), "/x.jpg"));
        preview.findViewById(R.id.delete_button).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.yes).performClick();
        assertEquals(2, ((ViewPager) preview.findViewById(R.id.previewViewpager)).getAdapter().getCount());
        assertFalse(preview.isFinishing());
    }

    @Test
    public void pageTapOpensTheCropAndItsSaveStoresTheCrop() throws Exception {
        Activity preview = start(PagerPreviewActivity.class, preview("file:///android_asset/", "Mint/mint_1.jpg"));
        ((ViewPager) preview.findViewById(R.id.previewViewpager)).getChildAt(0).performClick();
        // Tapping the page starts the crop screen, with the path and the prefix as separate
        // extras.
        Intent intent = shadowOf(preview).peekNextStartedActivity();
        assertEquals("Mint/mint_1.jpg", intent.getStringExtra("image_url"));
        assertEquals("file:///android_asset/", intent.getStringExtra("prefixPath"));
        Activity crop = next(preview);
        assertTrue(crop instanceof CropWallpaperActivity);
        com.theartofdev.edmodo.cropper.CropImageView image = crop.findViewById(R.id.cropImageView);
        // The crop view loads the image in the background, so waitFor runs until a cropped bitmap
        // is ready. Save then writes one file to the save folder.
        waitFor(() -> image.getCroppedImage() != null);
        crop.findViewById(R.id.saveButton).performClick();
        assertEquals(1, saved().length);
        crop.findViewById(R.id.backButton).performClick();
        assertTrue(crop.isFinishing());
    }
}
