/*
 * Loads the image named by the "image_url" and "prefixPath" intent extras into a CropImageView,
 * and saves the cropped area through ImageSaver when the save button is tapped. onCreate picks
 * window flags from the screen height and starts an async URI load into the crop view. It then
 * loads the same image with Glide as a bitmap, which replaces what the crop view shows when it
 * arrives. An empty prefixPath loads image_url as it is; otherwise the two strings are joined and
 * parsed as one URI. Back presses and ad setup follow the same shared AdManager scheme as the
 * other screens.
 */
package com.selvinix.selvinix_wallpaper.cute_wallpaper.girly_wallpaper.cute_selvinix_sanrio_wallpaper_hd.cute_girly_wallpaper.mymelody.cinnamoroll;

import utils.AdManager;
import utils.ImageSaver;
import utils.WallpaperUtils;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.theartofdev.edmodo.cropper.CropImageView;

public class CropWallpaperActivity extends AppCompatActivity {

    ImageView saveButton, backButton;
    private CropImageView cropImageView;
    String imageUrl;
    /**
     * Prepended to imageUrl to form the Glide source; it must be non-null, because onCreate calls
     * equals on it.
     */
    String prefixPath;

    /**
     * getCroppedImage is read at the moment of the tap, so the saved bitmap is the area framed at
     * that time.
     */
    private void saveCroppedImage(View view){

        // Every API level saves through ImageSaver.saveBitmap.
        if(Build.VERSION.SDK_INT>= 24) {
            if(Build.VERSION.SDK_INT>=33)
                ImageSaver.saveBitmap(CropWallpaperActivity.this, cropImageView.getCroppedImage());
            else
                ImageSaver.saveBitmap(CropWallpaperActivity.this, cropImageView.getCroppedImage());
        }
        else {
            ImageSaver.saveBitmap(CropWallpaperActivity.this, cropImageView.getCroppedImage());
        }

    }

    private void goBack(View view){
        onBackPressed();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 203: crop request, 204: crop error result
        if (requestCode == 203) {
            CropImageView.CropResult result = com.theartofdev.edmodo.cropper.CropImage.getActivityResult(data);

            if (resultCode == Activity.RESULT_OK) {
                result.getUri();
            } else if (resultCode == 204) {
                result.getError();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Same shared AdManager counter as the other screens. On the press where it equals
        // clickThreshold, the interstitial shows instead of going back.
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
        setContentView(R.layout.activity_main);

        // Screen height in px is compared with 24 dp converted to px. A taller screen gets
        // FLAG_LAYOUT_NO_LIMITS so the window can draw under the system bars; otherwise
        // FLAG_FULLSCREEN hides them.
        int screenHeight = WallpaperUtils.getScreenHeight(CropWallpaperActivity.this);

        if(screenHeight> WallpaperUtils.dpToPx(24.0f))
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS, WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        else
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);

        Intent i = getIntent();
        imageUrl = i.getStringExtra("image_url");
        prefixPath = i.getStringExtra("prefixPath");

        cropImageView = (CropImageView) findViewById(R.id.cropImageView);

        // This load and the Glide load below run at the same time, and whichever finishes last
        // sets the image that gets cropped.
        cropImageView.setImageUriAsync(Uri.parse(imageUrl));

        // Example: prefixPath "prefix/" and imageUrl "a.jpg" load the Uri "prefix/a.jpg", while an
        // empty prefixPath loads "a.jpg" as a plain string model.
        if(prefixPath.equals("")) {
            Glide.with(CropWallpaperActivity.this)
                    .asBitmap()
                    .load(imageUrl)
                    .into(new CustomTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                            showBitmap(resource, transition);
                        }

                        @Override
                        public void onLoadCleared(Drawable placeholder) {}

                        public void showBitmap(Bitmap resource, Transition<? super Bitmap> transition) {
                            cropImageView.setImageBitmap(resource);
                        }
                    });
        }
        else
        {
            Glide.with(CropWallpaperActivity.this)
                    .asBitmap()
                    .load(Uri.parse(prefixPath+imageUrl))
                    .into(new CustomTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                            showBitmap(resource, transition);
                        }

                        @Override
                        public void onLoadCleared(Drawable placeholder) {}

                        public void showBitmap(Bitmap resource, Transition<? super Bitmap> transition) {
                            cropImageView.setImageBitmap(resource);
                        }
                    });
        }

        saveButton = findViewById(R.id.saveButton);
        saveButton.setOnClickListener(this::saveCroppedImage);

        backButton = findViewById(R.id.backButton);
        backButton.setOnClickListener(this::goBack);

        LinearLayout linearLayout = findViewById(R.id.ad_view_container);
        // Uses the same flag as onBackPressed, so the interstitial shown there is the one
        // preloaded here.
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
}
