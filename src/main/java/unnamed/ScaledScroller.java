/*
 * Scroller whose startScroll durations are multiplied by a settable factor, which halves them by
 * default.
 */
package unnamed;

import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.Scroller;

public class ScaledScroller extends Scroller {
    private double scaleFactor = 0.5d;

    public ScaledScroller(Context context, Interpolator interpolator) {
        super(context, interpolator);
    }

    public void setScaleFactor(double scaleFactor) {
        this.scaleFactor = scaleFactor;
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy, int duration) {
        // The product is truncated to int; for example, a 250 ms request with factor 0.5 runs 125
        // ms.
        super.startScroll(startX, startY, dx, dy, (int) (((double) duration) * this.scaleFactor));
    }
}
