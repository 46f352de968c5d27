/*
 * Turns raw touches on a RecyclerView into click, long-press and release callbacks for the row
 * under the finger. A touch counts only if ActivityUtil.isTouchInView places it inside the row's
 * first child. Every event passes through a GestureDetector from onInterceptTouchEvent. Taps and
 * long presses find the row at the touch point, and an overridden onTouchEvent reports the lift or
 * cancel that ends a long press. The longPressed flag links a long press to its later release, and
 * hitRect and location are scratch buffers reused by every hit test.
 */
package unnamed;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

public class RecyclerItemTouchListener implements RecyclerView.OnItemTouchListener {
    private GestureDetector gestureDetector;
    private RecyclerItemListener itemListener;
    /**
     * Set by onLongPress and cleared by a tap or by the release that follows, so each long press
     * produces at most one release callback.
     */
    private boolean longPressed = false;
    private Rect hitRect = new Rect();
    private int[] location = new int[2];

    public RecyclerItemTouchListener(Context context, final RecyclerView recyclerView, final RecyclerItemListener itemListener) {
        this.itemListener = itemListener;

        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {

            // Returns true whenever a ViewGroup row with a listener lies under the finger, even if
            // the tap missed the content child. That result becomes the intercept answer.
            public boolean onSingleTapUp(MotionEvent e) {
                longPressed = false;
                View childView = recyclerView.findChildViewUnder(e.getX(), e.getY());
                if (childView instanceof ViewGroup && RecyclerItemTouchListener.this.itemListener != null) {
                    View contentView = ((ViewGroup) childView).getChildAt(0);
                    if (ActivityUtil.isTouchInView(contentView, e, hitRect, location)) {
                        RecyclerItemTouchListener.this.itemListener.onItemClick(childView, recyclerView.getChildAdapterPosition(childView));
                    }
                    return true;
                }
                return false;

            }

            // The flag is set even when no row is hit; the release check below tests the hit again
            // on its own.
            public void onLongPress(MotionEvent e) {
                longPressed = true;
                View childView = recyclerView.findChildViewUnder(e.getX(), e.getY());
                if (childView instanceof ViewGroup && RecyclerItemTouchListener.this.itemListener != null) {
                    View contentView = ((ViewGroup) childView).getChildAt(0);
                    if (ActivityUtil.isTouchInView(contentView, e, hitRect, location)) {
                        RecyclerItemTouchListener.this.itemListener.onItemLongClick(childView, recyclerView.getChildAdapterPosition(childView));
                    }
                }
            }
        }) {
            @Override
            public boolean onTouchEvent(MotionEvent e) {
                // 长按后抬起或取消时通知
                if (longPressed && ( e.getAction() == MotionEvent.ACTION_UP || e.getAction() == MotionEvent.ACTION_CANCEL) ) {
                    // The flag is cleared before the hit test so that a release is reported only
                    // once. The release uses its own coordinates, so lifting the finger outside
                    // the content child produces no callback.
                    longPressed = false;

                    View childView = recyclerView.findChildViewUnder(e.getX(), e.getY());
                    if (childView instanceof ViewGroup && RecyclerItemTouchListener.this.itemListener != null) {
                        View contentView = ((ViewGroup) childView).getChildAt(0);
                        if (ActivityUtil.isTouchInView(contentView, e, hitRect, location)) {
                            RecyclerItemTouchListener.this.itemListener.onItemTouchUp(childView, recyclerView.getChildAdapterPosition(childView));
                        }
                    }
                }
                // Always passed on, so the detector still tracks the gesture after a release is
                // reported.
                return super.onTouchEvent(e);
            }
        };
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        // When this returns true, RecyclerView claims the gesture and sends the rest of its events
        // to onTouchEvent below instead of to the child.
        return gestureDetector.onTouchEvent(e);
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

    }

    public interface RecyclerItemListener {
        void onItemClick(View view, int position);

        void onItemLongClick(View view, int position);

        void onItemTouchUp(View view, int position);
    }


}
