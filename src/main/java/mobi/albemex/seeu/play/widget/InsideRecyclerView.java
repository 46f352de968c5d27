/*
 * A RecyclerView placed inside a parent that can also take touches, which decides per gesture
 * whether that parent may intercept. On a down inside the left strip of touchWidth pixels, or on a
 * target the listener confirms, it forbids the parent from intercepting. Otherwise it refuses the
 * gesture. A vertical move past the touch slop hands interception back when the list cannot scroll
 * or the touch stays right of the strip, and up or cancel always hands it back. While canTakeTouch
 * is true, setParent and setOnTargetDownEventListener must be called before the first touch.
 */
package mobi.albemex.seeu.play.widget;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import unnamed.Logger;

public class InsideRecyclerView extends RecyclerView {


    private TargetDownListener targetDownListener;

    /**
     * When false, events go straight to the RecyclerView and the parent's interception is never
     * changed.
     */
    private boolean canTakeTouch = true;

    float downX, /**
     * 按下时的X ，Y轴座标
     */

            downY;
    private ViewGroup parent;/**
     * 可触摸部分宽度
     */

    private int touchWidth;
    /**
     * Set only by setCanTouchWidth, so it stays 0 until then and any vertical movement counts as
     * past the slop.
     */
    private int touchSlop;

    public InsideRecyclerView(Context context) {
        super(context);
    }

    public InsideRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setParent(ViewGroup parent) {
        this.parent = parent;
    }

    /**
     * 设置可触摸部分宽度(绝对距离，非屏幕所占比例)
     */
    public void setCanTouchWidth(int x) {
        this.touchWidth = x;
        touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
    }

    /**
     * 设置是否能接收触摸事件
     *
     * @param canTakeTouch true:可接收 false:不可接收 默认true
     */
    public void setCanTakeTouch(boolean canTakeTouch) {
        this.canTakeTouch = canTakeTouch;
    }

    /**
     * 设置目标按下事件监听，返回该事件是否需要拦截
     */
    public void setOnTargetDownEventListener(TargetDownListener targetDownListener) {
        this.targetDownListener = targetDownListener;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent e) {
        if (!canTakeTouch) {
            return super.dispatchTouchEvent(e);
        }
        switch (e.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = e.getX();
                downY = e.getY();
                //点中可触摸区域或目标区域，拦截事件
                if (e.getX() < touchWidth || targetDownListener.onTargetDown(e.getRawX(), e.getRawY())) {
                    Logger.log("devuser","拦截事件");
                    parent.requestDisallowInterceptTouchEvent(true);
                } else {
                    if (!targetDownListener.onTargetDown(e.getRawX(), e.getRawY())) {
                        // Returning false from a down event means this view receives none of the
                        // rest of the gesture.
                        return false;
                    }
                }
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                downX = 0;
                downY = 0;
                //重置位置，不拦截后续运动事件
                parent.requestDisallowInterceptTouchEvent(false);
                break;
            case MotionEvent.ACTION_MOVE:
                // Only vertical distance is measured, so horizontal drags never release the parent
                // here.
                if (Math.abs(e.getY() - downY) > touchSlop) {
                    //识别为上下滑动，设置不拦截事件
                    if (!canScrollVertically(-1) && !canScrollVertically(1)) {
                        parent.requestDisallowInterceptTouchEvent(false);
                    } else if (downX > touchWidth && e.getX() > touchWidth) {
                        parent.requestDisallowInterceptTouchEvent(false);
                    }
                }
                break;
        }
        return super.dispatchTouchEvent(e);
    }

    public interface TargetDownListener {
        boolean onTargetDown(float x, float y);
    }
}
