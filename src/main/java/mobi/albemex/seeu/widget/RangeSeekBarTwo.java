package mobi.albemex.seeu.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The range bar of the distance filter: 1 to 500 km (ScreeningDialog).
 */
public class RangeSeekBarTwo extends RangeSeekBar {

    public RangeSeekBarTwo(Context context) {
        this(context, null);
    }

    public RangeSeekBarTwo(Context context, AttributeSet attrs) {
        // Same behaviour as RangeSeekBar; the thumbs start at 1 and 500.
        super(context, attrs, 1f, 500f);
    }
}
