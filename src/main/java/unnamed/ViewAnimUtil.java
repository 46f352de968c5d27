package unnamed;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

/**
 * Shows or hides a view with an animation.
 */
public class ViewAnimUtil {

    private ViewAnimUtil() {
    }

    /**
     * Plays the animation and leaves the view at the given visibility.
     */
    public static void animateVisibility(View view, int animRes, int visibility) {
        Animation animation = AnimationUtils.loadAnimation(view.getContext(), animRes);
        // The visibility is set first and the animation then plays over it; nothing changes the
        // visibility when the animation ends.
        view.setVisibility(visibility);
        view.startAnimation(animation);
    }
}
