package unnamed;

import android.animation.Animator;
import android.animation.TimeInterpolator;
import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.view.ViewPropertyAnimator;
import android.view.ViewTreeObserver;

/**
 * Activity transitions from an anchor view. The starting screen puts the on-screen bounds of the
 * view that was tapped into the intent extras (EXTRA_LEFT, EXTRA_TOP, EXTRA_WIDTH, EXTRA_HEIGHT);
 * the new screen's view then grows from there into its place, and shrinks back on exit. Without
 * those extras there is no enter animation and the exit fades the view out.
 */
public class AnimationFactory {

    private static final String EXTRA_LEFT = "transition_left";
    private static final String EXTRA_TOP = "transition_top";
    private static final String EXTRA_WIDTH = "transition_width";
    private static final String EXTRA_HEIGHT = "transition_height";

    /**
     * Builds the config and, unless the activity is being restored (savedState != null), starts
     * the enter animation once the view is laid out.
     */
    public static AnimationConfig create(Context context, final View anchorView, Bundle extras, Bundle savedState,
                                         int duration, final TimeInterpolator interpolator,
                                         final Animator.AnimatorListener listener) {
        final AnimationConfig config = new AnimationConfig();
        config.duration = duration;
        config.target = anchorView;
        // getInt gives 0 for a missing key, so bounds count only when width and height are both
        // positive; left and top may be 0.
        if (extras != null && extras.getInt(EXTRA_WIDTH) > 0 && extras.getInt(EXTRA_HEIGHT) > 0) {
            int left = extras.getInt(EXTRA_LEFT);
            int top = extras.getInt(EXTRA_TOP);
            config.from = new Rect(left, top, left + extras.getInt(EXTRA_WIDTH), top + extras.getInt(EXTRA_HEIGHT));
        }
        // A restored activity skips the enter animation, but from is still kept for the exit.
        if (savedState == null && anchorView != null && config.from != null) {
            anchorView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    // Removed first, so the listener runs once only.
                    anchorView.getViewTreeObserver().removeOnPreDrawListener(this);
                    if (!applyFrom(config)) {
                        // With no size yet the view stays in place, unanimated; returning true
                        // lets the frame draw.
                        return true;
                    }
                    // From the starting transform back to its own place: scale 1, no translation.
                    ViewPropertyAnimator animator = anchorView.animate()
                            .setDuration(config.duration)
                            .setInterpolator(interpolator)
                            .scaleX(1f).scaleY(1f)
                            .translationX(0f).translationY(0f);
                    if (listener != null) {
                        animator.setListener(listener);
                    }
                    animator.start();
                    return true;
                }
            });
        }
        return config;
    }

    /**
     * Moves the view back to where it came from (or fades it out), then runs endAction.
     */
    public static void startExitAnimation(AnimationConfig config, TimeInterpolator interpolator,
                                          Runnable endAction, Animator.AnimatorListener listener) {
        View target = config.target;
        // With no size the scale cannot be computed, so endAction runs at once. endAction must not
        // be null.
        if (target == null || target.getWidth() == 0 || target.getHeight() == 0) {
            endAction.run();
            return;
        }
        // Stops an enter animation still running, so the two do not fight.
        target.animate().cancel();
        ViewPropertyAnimator animator = target.animate()
                .setDuration(config.duration)
                .setInterpolator(interpolator);
        float[] transform = config.from == null ? null : transformTo(target, config.from);
        if (transform != null) {
            // With the pivot at the top-left, scaling leaves that corner fixed, so the translation
            // alone puts it on the rect.
            target.setPivotX(0f);
            target.setPivotY(0f);
            animator.scaleX(transform[0]).scaleY(transform[1]).translationX(transform[2]).translationY(transform[3]);
        } else {
            animator.alpha(0f);
        }
        if (listener != null) {
            animator.setListener(listener);
        }
        // A cancelled animation does not run endAction.
        animator.withEndAction(endAction);
        animator.start();
    }

    /**
     * Puts the view at its starting place and size, returns false when it has no size yet.
     */
    private static boolean applyFrom(AnimationConfig config) {
        View target = config.target;
        if (target.getWidth() == 0 || target.getHeight() == 0) {
            return false;
        }
        float[] transform = transformTo(target, config.from);
        target.setPivotX(0f);
        target.setPivotY(0f);
        target.setScaleX(transform[0]);
        target.setScaleY(transform[1]);
        target.setTranslationX(transform[2]);
        target.setTranslationY(transform[3]);
        return true;
    }

    /**
     * Scale x, scale y, translation x and translation y that put the untransformed view on rect.
     */
    private static float[] transformTo(View target, Rect rect) {
        // E.g. a 1000x500 view at (0, 0) and a 100x50 rect at (20, 300) give scales 0.1 and 0.1
        // and translations 20 and 300.
        int[] location = new int[2];
        target.getLocationOnScreen(location);
        // getLocationOnScreen includes the current translation; take it out.
        float x = location[0] - target.getTranslationX();
        float y = location[1] - target.getTranslationY();
        return new float[]{
                (float) rect.width() / target.getWidth(),
                (float) rect.height() / target.getHeight(),
                rect.left - x,
                rect.top - y
        };
    }
}
