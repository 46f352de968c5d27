package mobi.albemex.seeu.play.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import fr.castorflex.android.verticalviewpager.VerticalViewPager;

/**
 * A vertical pager whose paging can be switched off. While touchEnabled is false it neither
 * intercepts nor consumes touches, so events go to its children or to the views above it.
 */
public class MyVerticalViewPager extends VerticalViewPager {
    public MyVerticalViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyVerticalViewPager(Context context) {
        this(context, null);
    }

    boolean touchEnabled = true;

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false here reports the event as unhandled.
        return touchEnabled ? super.onTouchEvent(event) : false;
    }

    public void setTouchEnabled(boolean enabled) {
        this.touchEnabled = enabled;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return touchEnabled ? super.onInterceptTouchEvent(ev) : false;
    }
}
