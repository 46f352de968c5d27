package unnamed;

import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.Scroller;

/**
 * A pager scroller whose scroll durations are multiplied by a factor (1 = the usual speed, 2 =
 * twice as slow).
 */
public class DurationScroller extends Scroller {

    private double scrollFactor = 1;

    public DurationScroller(Context context, Interpolator interpolator) {
        super(context, interpolator);
    }

    public void setScrollDurationFactor(double scrollFactor) {
        this.scrollFactor = scrollFactor;
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy, int duration) {
        // Only this overload is scaled. Factor 2 turns 250 ms into 500; factor 1.5 on 333 ms gives
        // 499, because the product is truncated.
        super.startScroll(startX, startY, dx, dy, (int) (duration * scrollFactor));
    }
}
