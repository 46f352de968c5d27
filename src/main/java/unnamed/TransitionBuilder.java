/*
 * Builds an exit animation for an activity transition from an intent and an anchor view. start
 * fills in a DecelerateInterpolator when none is set and reads the context from the anchor and the
 * extras from the intent. It passes these, with a default duration of 300 ms, to AnimationFactory.
 */
package unnamed;

import android.animation.Animator;
import android.animation.TimeInterpolator;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

public class TransitionBuilder {

    private int duration = 300;
    private Intent intent;
    private View anchorView;
    private TimeInterpolator interpolator;
    private Animator.AnimatorListener listener;

    private TransitionBuilder(Intent intent) {
        this.intent = intent;
    }

    public static TransitionBuilder of(Intent intent) {
        return new TransitionBuilder(intent);
    }

    public TransitionBuilder setAnchorView(View anchorView) {
        this.anchorView = anchorView;
        return this;
    }

    /**
     * setAnchorView must be called first; with no anchor view, start throws a
     * NullPointerException.
     */
    public ActivityExitAnimator start(Bundle options) {
        if (interpolator == null) {
            interpolator = new DecelerateInterpolator();
        }
        Context context = anchorView.getContext();
        Bundle extras = intent.getExtras();
        AnimationConfig config =
            AnimationFactory.create(context, anchorView, extras, options, duration, interpolator, listener);
        return new ActivityExitAnimator(config);
    }
}
