/*
 * Lays out its children as a horizontal row with one selected child centred, and turns horizontal
 * swipes into moving the selection one step left or right. onInterceptTouchEvent records where a
 * touch starts and takes the gesture from the children once it travels more than 5 px sideways.
 * onTouchEvent then shifts this whole view by changing its margins while the finger moves, and on
 * release calls setCurrentItem. setCurrentItem rebuilds the layout: it notifies the listener,
 * resets this view's margins, centres the chosen child and chains the rest to either side.
 */
package mobi.albemex.seeu.recorder.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import unnamed.CompatUtils;

public class ButtonScrollView extends RelativeLayout {
    public ButtonScrollView(Context context) {
        super(context);
    }

    public ButtonScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ButtonScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Touch-down coordinates recorded by onInterceptTouchEvent; onTouchEvent measures every move
     * and release against downX.
     */
    int downX;
    int downY;

    /**
     * The last horizontal drag distance of at least 10 px seen during a move.
     */
    int deltaX;


    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // With no children there is nothing to select, so touches are left unconsumed.
        if (getChildCount() == 0)
            return false;
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Down is not consumed here; moves arrive once onInterceptTouchEvent has claimed
                // the gesture from a child.
                return false;
            case MotionEvent.ACTION_MOVE:
                Log.e("aa", ev.getX() - downX+"------------------"+(ev.getY() - downY));

                int deltaX = (int) (ev.getX() - downX);
                // Moves under 10 px are ignored, so small jitter does not shift the row.
                if (Math.abs(deltaX) < 10)
                    break;
                this.deltaX = deltaX;
                // A positive delta is a rightward drag toward the previous item. Dragging 40 px
                // right from item 1 sets the left margin to 40 px plus 20 dp, sliding the row
                // right. At the first item there is no previous item, so the event is declined.
                if (deltaX > 0) {
                    if (currentItem == 0) {
                        return false;
                    } else {
                        RelativeLayout.LayoutParams layoutParams = (LayoutParams) getLayoutParams();
                        int margin = CompatUtils.dpToPx(getContext(), 20);
                        layoutParams.leftMargin = Math.abs(deltaX) + margin;
                        setLayoutParams(layoutParams);
                    }
                } else {
                    // Leftward drags grow the right margin instead, and are declined at the last
                    // item.
                    if (currentItem == getChildCount() - 1) {
                        return false;
                    } else {
                        RelativeLayout.LayoutParams layoutParams = (LayoutParams) getLayoutParams();
                        int margin = CompatUtils.dpToPx(getContext(), 20);
                        layoutParams.rightMargin = Math.abs(deltaX) + margin;
                        setLayoutParams(layoutParams);
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                int deltaX2 = (int) (ev.getX() - downX);
                // A release within 5 px of the start restores the current item's layout, undoing
                // any margin left by the drag. Moves below 10 px are ignored, but this threshold
                // is 5, so a release 7 px to the right of the start on item 1 still selects item
                // 0.
                if (Math.abs(deltaX2) < 5) {
                    setCurrentItem(currentItem);
                    return false;
                }
                if (deltaX2 > 0) {
                    if (currentItem == 0) {
                        return false;
                    } else {
                        setCurrentItem(currentItem - 1);
                    }
                } else {
                    if (currentItem == getChildCount() - 1) {
                        return false;
                    } else {
                        setCurrentItem(currentItem + 1);
                    }
                }
                break;
        }
        return true;
    }

    private int currentItem;

    public int getCurrentItem() {
        return currentItem;
    }

    /**
     * Indexes at or past the child count are ignored. The listener hears of the new index before
     * the layout is rebuilt.
     */
    public void setCurrentItem(int currentItem) {
        if (currentItem >= getChildCount())
            return;
        this.currentItem = currentItem;
        if (selectChangeListener != null) {
            selectChangeListener.onSelectChanged(this.currentItem);
        }


        RelativeLayout.LayoutParams layoutParams = (LayoutParams) getLayoutParams();
        // Resets the margins that onTouchEvent stretched during a drag back to 20 dp on both
        // sides.
        layoutParams.leftMargin = CompatUtils.dpToPx(getContext(), 20);
        layoutParams.rightMargin = CompatUtils.dpToPx(getContext(), 20);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        setLayoutParams(layoutParams);

        View childAt = getChildAt(currentItem);
        RelativeLayout.LayoutParams layoutParams1 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        layoutParams1.addRule(RelativeLayout.CENTER_HORIZONTAL);
        // The selected child gets fresh params that centre it horizontally, replacing whatever
        // relative rules it had before.
        childAt.setLayoutParams(layoutParams1);

        // items before the current one are chained to the left of their right neighbour
        for (int i = currentItem - 1; i >= 0; i--) {
            View child = getChildAt(i);
            RelativeLayout.LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
            if (i + 1 == getChildCount())
                return;
            // Each earlier child sits to the left of its right-hand neighbour, 60 dp apart, so the
            // chain grows outward from the selected child; the chaining refers to each neighbour
            // by its view id.
            lp.addRule(LEFT_OF, getChildAt(i + 1).getId());
            lp.rightMargin = CompatUtils.dpToPx(getContext(), 60);
            child.setLayoutParams(lp);
        }

        // items after the current one are chained to the right of their left neighbour
        for (int i = currentItem + 1; i < getChildCount(); i++) {
            View child = getChildAt(i);
            RelativeLayout.LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
            if (i - 1 < 0)
                return;
            // Later children mirror this on the right side, each with a 60 dp left margin.
            lp.addRule(RIGHT_OF, getChildAt(i - 1).getId());
            lp.leftMargin = CompatUtils.dpToPx(getContext(), 60);
            child.setLayoutParams(lp);
        }


    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        boolean b = false;
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // Down is recorded here rather than in onTouchEvent, because this method sees the down
            // even when a child goes on to consume it.
            downX = (int) event.getX();
            downY = (int) event.getY();
        }
        if (event.getAction() == MotionEvent.ACTION_MOVE) {
            int deltaX = (int) (event.getX() - downX);
            // The gesture is claimed only after more than 5 px of sideways travel, so taps and
            // small movements still reach the children.
            if (Math.abs(deltaX) > 5) {
                b = true;
            } else {
                b = false;
            }
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            b = false;
        } else {
            // Other actions, such as down and cancel, fall back to the default interception
            // decision.
            b = super.onInterceptTouchEvent(event);
        }
        return b;
    }

    public interface OnSelectChangeListener {
        void onSelectChanged(int currentItem);
    }

    private OnSelectChangeListener selectChangeListener;

    public void setOnSelectChangeListener(OnSelectChangeListener selectChangeListener) {
        this.selectChangeListener = selectChangeListener;
    }
}
