/*
 * Keeps a current index plus a fractional scrollOffset, and draws the current item's neighbours
 * shifted by that offset. Touch moves, fling frames and settle frames all pass through scrollBy.
 * scrollBy turns each whole item of travel into a change of currentItem and keeps the remainder in
 * scrollOffset. When a drag or fling ends, justify runs a short scroll back to an offset of zero.
 * computeScroll drives both the fling and settle phases, telling them apart by the justifying
 * flag.
 */
package mobi.albemex.seeu.widget.wheelwidget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Scroller;

import unnamed.ListWheelAdapter;

/**
 * A vertical picker wheel: the items of a ListWheelAdapter are drawn as text, the current one in
 * the middle between two lines, fading towards the edges. Dragging or flinging turns the wheel;
 * when it stops, the item nearest to the middle becomes the current item.
 */
public class WheelView extends View {

    /**
     * The number of items shown at once; the measured height is this many item heights.
     */
    private static final int VISIBLE_ITEMS = 5;
    private static final int JUSTIFY_DURATION = 200;

    private ListWheelAdapter<?> adapter;
    private int currentItem;
    /** How far the items are drawn from their resting place, in pixels (down is positive). */
    private float scrollOffset;

    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * An item is 2.2 times the text size high; e.g. 18sp at density 3 is 54px of text, giving
     * 118px items.
     */
    private int itemHeight;

    private final Scroller scroller;
    /**
     * Scroller positions count from 0 at the start of each scroll, so the previous one is kept to
     * pass only the step to scrollBy.
     */
    private int lastScrollerY;
    /**
     * True while the closing settle runs, so its end snaps to zero instead of settling again.
     */
    private boolean justifying;
    private VelocityTracker velocityTracker;
    private float lastTouchY;
    private final int minFlingVelocity;
    private final int maxFlingVelocity;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WheelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18, getResources().getDisplayMetrics());
        textPaint.setTextSize(textSize);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setColor(Color.BLACK);
        linePaint.setColor(0xFFCCCCCC);
        linePaint.setStrokeWidth(Math.max(1f, getResources().getDisplayMetrics().density));
        itemHeight = (int) (textSize * 2.2f);
        scroller = new Scroller(context);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        minFlingVelocity = configuration.getScaledMinimumFlingVelocity();
        maxFlingVelocity = configuration.getScaledMaximumFlingVelocity();
    }

    public void setViewAdapter(ListWheelAdapter<?> adapter) {
        this.adapter = adapter;
        scroller.forceFinished(true);
        scrollOffset = 0;
        // The old index is kept but clamped into the new adapter's range; an empty adapter gives
        // 0.
        currentItem = clamp(currentItem);
        requestLayout();
        invalidate();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setCurrentItem(int index) {
        scroller.forceFinished(true);
        scrollOffset = 0;
        currentItem = clamp(index);
        invalidate();
    }

    private int getItemsCount() {
        return adapter == null ? 0 : adapter.getItemsCount();
    }

    private int clamp(int index) {
        int count = getItemsCount();
        if (count == 0) {
            return 0;
        }
        return Math.max(0, Math.min(count - 1, index));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float textWidth = 0;
        for (int i = 0; i < getItemsCount(); i++) {
            CharSequence text = adapter.getItemText(i);
            if (text != null) {
                textWidth = Math.max(textWidth, textPaint.measureText(text, 0, text.length()));
            }
        }
        // Adds one item height of width as a margin around the widest text.
        int wantedWidth = (int) textWidth + itemHeight + getPaddingLeft() + getPaddingRight();
        int wantedHeight = itemHeight * VISIBLE_ITEMS + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(Math.max(wantedWidth, getSuggestedMinimumWidth()), widthMeasureSpec),
                resolveSize(Math.max(wantedHeight, getSuggestedMinimumHeight()), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int top = getPaddingTop();
        int height = getHeight() - top - getPaddingBottom();
        float centerY = top + height / 2f;
        float centerX = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
        float baseline = -(textPaint.ascent() + textPaint.descent()) / 2f;
        // The number of items needed on each side of the middle, plus one for a partly visible
        // item; e.g. 590px tall with 118px items gives 590/118/2+1 = 3.
        int half = height / itemHeight / 2 + 1;
        canvas.save();
        canvas.clipRect(getPaddingLeft(), top, getWidth() - getPaddingRight(), top + height);
        for (int i = -half; i <= half; i++) {
            int index = currentItem + i;
            if (index < 0 || index >= getItemsCount()) {
                continue;
            }
            CharSequence text = adapter.getItemText(index);
            if (text == null) {
                continue;
            }
            float y = centerY + i * itemHeight + scrollOffset;
            // Alpha falls linearly from 255 in the middle to 30% at the edges: a distance of 1
            // gives 255*0.3, or 76.
            float distance = Math.min(1f, Math.abs(y - centerY) / (height / 2f));
            textPaint.setAlpha((int) (255 * (1f - 0.7f * distance)));
            canvas.drawText(text, 0, text.length(), centerX, y + baseline, textPaint);
        }
        canvas.restore();
        canvas.drawLine(getPaddingLeft(), centerY - itemHeight / 2f, getWidth() - getPaddingRight(), centerY - itemHeight / 2f, linePaint);
        canvas.drawLine(getPaddingLeft(), centerY + itemHeight / 2f, getWidth() - getPaddingRight(), centerY + itemHeight / 2f, linePaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || getItemsCount() == 0) {
            return false;
        }
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                scroller.forceFinished(true);
                justifying = false;
                lastTouchY = event.getY();
                if (getParent() != null) {
                    // Stops a scrolling parent from taking over a drag that started on the wheel.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                scrollBy(event.getY() - lastTouchY);
                lastTouchY = event.getY();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
                int velocity = (int) velocityTracker.getYVelocity();
                velocityTracker.recycle();
                velocityTracker = null;
                if (Math.abs(velocity) > minFlingVelocity) {
                    lastScrollerY = 0;
                    justifying = false;
                    // The fling bounds are effectively unlimited; scrollBy's clamping is what
                    // stops the wheel at the first and last item.
                    scroller.fling(0, 0, 0, velocity, 0, 0, -Integer.MAX_VALUE / 2, Integer.MAX_VALUE / 2);
                    postInvalidateOnAnimation();
                } else {
                    justify();
                }
                break;
            default:
                break;
        }
        return true;
    }

    /**
     * Moves the items by dy pixels; whole item steps change the current item.
     */
    private void scrollBy(float dy) {
        scrollOffset += dy;
        int count = getItemsCount();
        // Rounds to the nearest item: with 100px items, an offset of 130 moves back one item and
        // leaves 30, while 260 moves back three items and leaves -40.
        while (scrollOffset > itemHeight / 2f && currentItem > 0) {
            currentItem--;
            scrollOffset -= itemHeight;
        }
        while (scrollOffset < -itemHeight / 2f && currentItem < count - 1) {
            currentItem++;
            scrollOffset += itemHeight;
        }
        // The first and the last item cannot be pulled further than half an item.
        float limit = itemHeight / 2f;
        if (scrollOffset > limit) {
            scrollOffset = limit;
        } else if (scrollOffset < -limit) {
            scrollOffset = -limit;
        }
        invalidate();
    }

    private void justify() {
        // An offset under one pixel is zeroed without animation.
        if (Math.abs(scrollOffset) < 1f) {
            scrollOffset = 0;
            invalidate();
            return;
        }
        justifying = true;
        lastScrollerY = 0;
        // Scrolls by minus the offset so the current item ends centered; e.g. an offset of 30
        // scrolls -30 over 200 ms.
        scroller.startScroll(0, 0, 0, Math.round(-scrollOffset), JUSTIFY_DURATION);
        postInvalidateOnAnimation();
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            int y = scroller.getCurrY();
            scrollBy(y - lastScrollerY);
            lastScrollerY = y;
            // When a fling finishes, justify takes over; when the settle finishes, the offset
            // snaps to exactly zero to drop rounding error.
            if (scroller.isFinished()) {
                if (justifying) {
                    justifying = false;
                    scrollOffset = 0;
                    invalidate();
                } else {
                    justify();
                }
            } else {
                postInvalidateOnAnimation();
            }
        }
    }
}
