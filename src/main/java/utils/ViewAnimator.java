/*
 * Wraps one AnimatorSet bound to an activity. Call play for each animator, optionally setDuration,
 * then start.
 */
package utils;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.app.Activity;

/** Plays animators together on a screen, unless the screen is already finishing. */
public class ViewAnimator {
    private final Activity activity;
    private final AnimatorSet animatorSet = new AnimatorSet();

    public ViewAnimator(Activity activity) {
        this.activity = activity;
    }

    public void play(Animator animator) {
        // Each play call opens its own group with no ordering, so all the animators start at the
        // same moment.
        animatorSet.play(animator);
    }

    public void setDuration(long duration) {
        animatorSet.setDuration(duration);
    }

    public void start() {
        if (!activity.isFinishing()) {
            animatorSet.start();
        }
    }
}
