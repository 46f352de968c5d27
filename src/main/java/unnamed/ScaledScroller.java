package unnamed;

import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.Scroller;

public class ScaledScroller extends Scroller {
    private double scaleFactor = 0.5d;

    public ScaledScroller(Context context, Interpolator interpolator) {
        super(context, interpolator);
    }

    public void setScaleFactor(double d) {
        this.scaleFactor = d;
    }

    @Override
    public void startScroll(int i, int i2, int i3, int i4, int i5) {
        // Every scroll takes scaleFactor times the requested duration, truncated. The default 0.5
        // turns 250 into 125.
        super.startScroll(i, i2, i3, i4, (int) (((double) i5) * this.scaleFactor));
    }
}
