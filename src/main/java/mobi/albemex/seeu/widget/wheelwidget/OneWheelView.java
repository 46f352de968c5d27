package mobi.albemex.seeu.widget.wheelwidget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * A single picker wheel, as used by the one- and two-level picker dialogs.
 */
public class OneWheelView extends WheelView {

    /**
     * Adds no behaviour of its own; the three constructors just pass through, so it can be used
     * from code and from layout XML.
     */
    public OneWheelView(Context context) {
        super(context);
    }

    public OneWheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public OneWheelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
