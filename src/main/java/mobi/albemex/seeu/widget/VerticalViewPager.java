/*
 * A ViewPager that pages vertically. A page transformer lays the pages out along the vertical
 * axis, and touch events have their x and y swapped before ViewPager's horizontal paging logic
 * sees them. Construction uses reflection to replace the pager's scroller and fling thresholds.
 * Once the scroller is in place, setScrollDurationFactor can change how long the paging animation
 * takes.
 */
package mobi.albemex.seeu.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.animation.Interpolator;

import java.lang.reflect.Field;

import unnamed.DensityUtils;
import unnamed.DurationScroller;
import unnamed.VerticalPageTransformer;

public class VerticalViewPager extends ViewPager {
    public VerticalViewPager(Context context) {
        this(context, null);
    }

    public VerticalViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        setPageTransformer(false, new VerticalPageTransformer());
        initScroller();
    }
    /**
     * Stays null if reflection fails before it is assigned, and setScrollDurationFactor then
     * throws NullPointerException.
     */
    private DurationScroller scroller = null;
    // Replaces the pager's scroller and touch thresholds through its private fields.
    private void initScroller(){
        try {
            Field f = ViewPager.class.getDeclaredField("mScroller");
            f.setAccessible(true);
            Field f0 =  ViewPager.class.getDeclaredField("sInterpolator");
            f0.setAccessible(true);
            // sInterpolator is static, so get(null) reads it; passing it on keeps ViewPager's
            // paging curve.
            Interpolator i = (Interpolator)f0.get(null);
            scroller = new DurationScroller(getContext(),i);
            f.set(this, scroller);

            Field f1 = ViewPager.class.getDeclaredField("mFlingDistance");
            f1.setAccessible(true);
            // Lower values here and below let a shorter, slower swipe count as a fling.
            f1.setInt(this, DensityUtils.dpToPx(getContext(), 5.0F));

            Field f2 = ViewPager.class.getDeclaredField("mMinimumVelocity");
            f2.setAccessible(true);
            f2.setInt(this, DensityUtils.dpToPx(getContext(), 100.0F));

        }catch (Exception e){
        }
    }
    public void setScrollDurationFactor(double scrollFactor){
        scroller.setScrollDurationFactor(scrollFactor);

    }
    // Maps the touch point onto swapped axes so vertical drags drive the horizontal paging logic.
    private MotionEvent swapXY(MotionEvent ev) {
        float width = getWidth();
        float height = getHeight();

        // Scales as well as swaps, so the point stays inside the view: on a 1080x1920 view, y =
        // 960 becomes x = 540.
        float newX = (ev.getY() / height) * width;
        float newY = (ev.getX() / width) * height;

        ev.setLocation(newX, newY);

        return ev;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        boolean interceptTouchEvent = super.onInterceptTouchEvent(swapXY(ev));
        // A second swap undoes the first, so the event goes on with its original coordinates.
        swapXY(ev);
        return interceptTouchEvent;
    }
    @Override
    public boolean canScrollHorizontally(int direction) {
        // Reports that no horizontal scrolling is possible, to anyone asking this view.
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Unlike onInterceptTouchEvent, this leaves the event swapped after the call.
        return super.onTouchEvent(swapXY(ev));
    }
}
