// Stand-in for Android Image Cropper (not served by any registry here).
// Plain ImageView whose crop window always covers the whole image; no crop overlay UI.
package com.theartofdev.edmodo.cropper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.ImageView;

import java.io.InputStream;

public class CropImageView extends ImageView {
    private Bitmap bitmap;
    private Rect rect;

    public CropImageView(Context context) {
        super(context);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        bitmap = bm;
        rect = bm == null ? null : new Rect(0, 0, bm.getWidth(), bm.getHeight());
        super.setImageBitmap(bm);
    }

    /**
     * Decode failures are dropped silently here, where the real view reports them to its
     * completion listener.
     */
    public void setImageUriAsync(Uri uri) {
        new Thread(() -> {
            try (InputStream in = getContext().getContentResolver().openInputStream(uri)) {
                Bitmap bm = BitmapFactory.decodeStream(in);
                if (bm != null) {
                    new Handler(Looper.getMainLooper()).post(() -> setImageBitmap(bm));
                }
            } catch (Exception ignored) {
            }
        }).start();
    }

    /**
     * Returns the whole image, since the crop window always covers the full bitmap.
     */
    public Bitmap getCroppedImage() {
        if (bitmap == null) {
            return null;
        }
        return Bitmap.createBitmap(bitmap, rect.left, rect.top, rect.width(), rect.height());
    }

    public static class CropResult {
        private final Uri uri;
        private final Exception error;

        public CropResult(Uri uri, Exception error) {
            this.uri = uri;
            this.error = error;
        }

        public Uri getUri() {
            return uri;
        }

        public Exception getError() {
            return error;
        }
    }
}
