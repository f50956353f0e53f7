/*
 * Builds unstarted scale, slide and fade animators for a given view; callers decide when to start
 * them.
 */
package utils;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.view.View;

/** The animations of the tab icons, the dialogs and the splash logo. */
public class AnimationFactory {

    public static Animator bounce(View view) {
        // Shrinks to 70%, overshoots to 110% and settles at full size over 300 ms.
        return ObjectAnimator.ofPropertyValuesHolder(view,
                PropertyValuesHolder.ofFloat(View.SCALE_X, 0.7f, 1.1f, 1f),
                PropertyValuesHolder.ofFloat(View.SCALE_Y, 0.7f, 1.1f, 1f)).setDuration(300);
    }

    public static Animator slideUp(View view) {
        // Starts 300 dp below its place and fully transparent. No duration is set, so the default
        // applies, or the duration of an enclosing set.
        return ObjectAnimator.ofPropertyValuesHolder(view,
                PropertyValuesHolder.ofFloat(View.TRANSLATION_Y, WallpaperUtils.dpToPx(300), 0f),
                PropertyValuesHolder.ofFloat(View.ALPHA, 0f, 1f));
    }

    public static Animator createLogoAnimation(View view) {
        // Pulses from full size to 120% and back over 800 ms.
        return ObjectAnimator.ofPropertyValuesHolder(view,
                PropertyValuesHolder.ofFloat(View.SCALE_X, 1f, 1.2f, 1f),
                PropertyValuesHolder.ofFloat(View.SCALE_Y, 1f, 1.2f, 1f)).setDuration(800);
    }
}
