// Stand-in for Android Image Cropper (not served by any registry here).
// Reads a crop result back from an Intent; launches no cropping activity.
package com.theartofdev.edmodo.cropper;

import android.content.Intent;

public class CropImage {
    public static CropImageView.CropResult getActivityResult(Intent data) {
        if (data == null) {
            return null;
        }
        return new CropImageView.CropResult(data.getData(),
                (Exception) data.getSerializableExtra("CROP_IMAGE_EXTRA_ERROR"));
    }
}
