/*
 * Holds the range as two floats within minValue..maxValue and maps them to x positions between
 * left() and right(). These inset the track by the padding plus one thumb radius, so a thumb at
 * either end is drawn whole. setValue and touch both write lowValue and highValue and then
 * invalidate; onDraw converts them back to x through toX. On touch down the nearer thumb is picked
 * and then follows moves, up and cancel. Subclasses pass other bounds through the protected
 * constructor.
 */
package mobi.albemex.seeu.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A horizontal bar with two thumbs that pick a range (low to high) between the bar's minimum and
 * maximum. The age filter uses 18 to 50 (ScreeningDialog). setValue places the thumbs; dragging a
 * thumb moves it, and the low thumb never passes the high one.
 */
public class RangeSeekBar extends View {

    private static final int TRACK_COLOR = 0xFFDDDDDD;
    private static final int RANGE_COLOR = 0xFF47BAFE;
    private static final int THUMB_COLOR = 0xFFFFFFFF;

    private final float minValue;
    private final float maxValue;
    /**
     * Kept within minValue <= lowValue <= highValue <= maxValue by setValue and moveThumb.
     */
    private float lowValue;
    private float highValue;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float thumbRadius;
    private final float trackHeight;
    /** -1 none, 0 the low thumb, 1 the high thumb. */
    private int draggedThumb = -1;

    public RangeSeekBar(Context context) {
        this(context, null);
    }

    public RangeSeekBar(Context context, AttributeSet attrs) {
        this(context, attrs, 18f, 50f);
    }

    /**
     * Thumb radius and track height are given in dp and scaled by density; 12dp is 36 px at
     * density 3.
     */
    protected RangeSeekBar(Context context, AttributeSet attrs, float minValue, float maxValue) {
        super(context, attrs);
        this.minValue = minValue;
        this.maxValue = maxValue;
        this.lowValue = minValue;
        this.highValue = maxValue;
        float density = getResources().getDisplayMetrics().density;
        thumbRadius = 12 * density;
        trackHeight = 3 * density;
    }

    /**
     * Places the thumbs; both values are kept inside the bar's range, and low at most high.
     */
    public void setValue(float low, float high) {
        // Out-of-range values are pulled in and a reversed pair is swapped: setValue(60, 20) on an
        // 18..50 bar gives low 20 and high 50.
        low = clamp(low);
        high = clamp(high);
        if (low > high) {
            float t = low;
            low = high;
            high = t;
        }
        lowValue = low;
        highValue = high;
        invalidate();
    }

    private float clamp(float value) {
        return Math.max(minValue, Math.min(maxValue, value));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Height fits one thumb diameter plus padding and 2 px; the default width is four thumb
        // diameters.
        int wantedHeight = (int) (thumbRadius * 2 + getPaddingTop() + getPaddingBottom() + 2);
        int wantedWidth = (int) (thumbRadius * 8 + getPaddingLeft() + getPaddingRight());
        setMeasuredDimension(resolveSize(wantedWidth, widthMeasureSpec), resolveSize(wantedHeight, heightMeasureSpec));
    }

    private float left() {
        return getPaddingLeft() + thumbRadius;
    }

    private float right() {
        return getWidth() - getPaddingRight() - thumbRadius;
    }

    private float toX(float value) {
        float span = maxValue - minValue;
        // A zero or negative span maps every value to the left end instead of dividing by zero.
        float fraction = span <= 0 ? 0 : (value - minValue) / span;
        // On an 18..50 bar whose thumb centres span x 36..336, value 34 gives fraction 0.5 and x
        // 186.
        return left() + fraction * (right() - left());
    }

    private float toValue(float x) {
        float width = right() - left();
        // Inverse of toX. Touches past either end are clamped to the bounds, so x 400 on the bar
        // above gives 50.
        float fraction = width <= 0 ? 0 : (x - left()) / width;
        return clamp(minValue + fraction * (maxValue - minValue));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Vertical centre of the content area, between the top and bottom padding.
        float centerY = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(TRACK_COLOR);
        canvas.drawRect(left(), centerY - trackHeight / 2, right(), centerY + trackHeight / 2, paint);
        float lowX = toX(lowValue);
        float highX = toX(highValue);
        paint.setColor(RANGE_COLOR);
        // The highlighted segment runs between the two thumbs.
        canvas.drawRect(lowX, centerY - trackHeight / 2, highX, centerY + trackHeight / 2, paint);
        drawThumb(canvas, lowX, centerY);
        drawThumb(canvas, highX, centerY);
    }

    private void drawThumb(Canvas canvas, float x, float y) {
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(THUMB_COLOR);
        canvas.drawCircle(x, y, thumbRadius, paint);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(trackHeight / 2);
        paint.setColor(RANGE_COLOR);
        // The ring's stroke is trackHeight/2 wide and is centred a quarter trackHeight inside the
        // radius, so its outer edge meets the filled circle's edge.
        canvas.drawCircle(x, y, thumbRadius - trackHeight / 4, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        float x = event.getX();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                float toLow = Math.abs(x - toX(lowValue));
                float toHigh = Math.abs(x - toX(highValue));
                // On equal distance the thumb that can move that way is taken.
                if (toLow < toHigh || (toLow == toHigh && x < toX(lowValue))) {
                    draggedThumb = 0;
                } else {
                    draggedThumb = 1;
                }
                if (getParent() != null) {
                    // Stops a scrolling parent from taking over the gesture once a thumb is
                    // grabbed.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                // The grabbed thumb jumps to the touch point at once, so tapping the track moves
                // the nearer thumb there.
                moveThumb(x);
                return true;
            case MotionEvent.ACTION_MOVE:
                moveThumb(x);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // The final position is applied before the drag ends; once draggedThumb is -1,
                // moveThumb changes no value.
                moveThumb(x);
                draggedThumb = -1;
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private void moveThumb(float x) {
        float value = toValue(x);
        if (draggedThumb == 0) {
            // The low thumb stops at the high thumb's value instead of passing it, and the high
            // thumb likewise stops at the low one; equal values are allowed.
            lowValue = Math.min(value, highValue);
        } else if (draggedThumb == 1) {
            highValue = Math.max(value, lowValue);
        }
        invalidate();
    }
}
