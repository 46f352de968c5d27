package unnamed;

import android.graphics.Rect;
import android.view.View;

/**
 * What an activity transition moves (made by AnimationFactory.create): the view of the new
 * screen, the place on screen it came from (null when the intent did not say), and the duration.
 */
public class AnimationConfig {

    public int duration;

    View target;

    /**
     * Null when the intent carried no bounds; the exit then fades instead.
     */
    Rect from;
}
