/*
 * Finishes an activity after an exit animation. finishWithAnimation fills in a default
 * decelerating interpolator the first time it runs and sets the shared AnimationConfig duration to
 * 300. It then hands AnimationFactory a Runnable that finishes the activity with no system
 * transition.
 */
package unnamed;

import android.animation.Animator;
import android.animation.TimeInterpolator;
import android.app.Activity;
import android.view.animation.DecelerateInterpolator;

public class ActivityExitAnimator {
    private final AnimationConfig animConfig;
    private TimeInterpolator interpolator;
    private Animator.AnimatorListener listener;

    public ActivityExitAnimator(AnimationConfig animConfig) {
        this.animConfig = animConfig;
    }

    public void finishWithAnimation(final Activity activity) {
        if(interpolator == null) {
            interpolator = new DecelerateInterpolator();
        }

        // This writes into the config object passed to the constructor, so the caller's
        // AnimationConfig changes as a side effect.
        animConfig.duration = 300;

        Runnable action = new Runnable() {
            @Override
            public void run() {
                activity.finish();
                // Passing 0, 0 turns off the default window transition, so only the custom exit
                // animation is shown.
                activity.overridePendingTransition(0, 0);
            }
        };
        AnimationFactory.startExitAnimation(animConfig, interpolator, action, listener);
    }
}
