/*
 * A horizontally scrolling row that keeps the view with id tv_delete past its right edge and, when
 * the finger lifts, snaps either fully open to show it or back to closed. The width of that view,
 * read after a changed layout, is both the open scroll offset and, halved, the snap threshold.
 * Presses and drags are reported to a listener before normal scrolling runs.
 */
package mobi.albemex.seeu.frineds.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.TextView;

import mobi.albemex.seeu.R;

/**
 * 带删除按钮的自定义HorizontalScrollView
 */
public class SlidingButtonView extends HorizontalScrollView {

	public interface SlidingButtonListener {
		void onMenuOpened(View scrollView);

		void onTouchStarted(SlidingButtonView scrollView);
	}

	private Boolean isOpen = false;
	private Boolean initialized = false;
	private SlidingButtonListener listener;
	private TextView deleteView;
	private int deleteWidth;
	private boolean scrollEnabled = true;

	public SlidingButtonView(Context context) {
		super(context);
		setHorizontalScrollBarEnabled(false);
	}

	public SlidingButtonView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setHorizontalScrollBarEnabled(false);
	}

	public SlidingButtonView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setHorizontalScrollBarEnabled(false);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		if (!initialized) {

			// Looked up on the first measure only, and onLayout later reads its width, so a
			// measure pass has to come before the first changed layout.
			deleteView = (TextView) findViewById(R.id.tv_delete);
			initialized = true;
		}
	}

	public void setIsScroll(boolean scrollEnabled) {
		this.scrollEnabled = scrollEnabled;
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);

		// deleteWidth is refreshed only here, so until the first changed layout it stays 0 and
		// settleScroll's threshold is 0.
		if (changed) {
			// 布局一旦发生变化，水平滚动视图回到起始位置
			this.scrollTo(0, 0);
			deleteWidth = deleteView.getWidth();
		}
	}

	public void setSlidingButtonListener(SlidingButtonListener listener) {
		this.listener = listener;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		boolean result;

		if (!scrollEnabled) {
			result = false;
		} else {

			switch (ev.getAction()) {

			case MotionEvent.ACTION_DOWN:
			case MotionEvent.ACTION_MOVE:

				// Both callbacks fire on every press and every move event, so the listener must be
				// set before the view gets touches.
				listener.onTouchStarted(this);
				listener.onMenuOpened(this);
				break;

			case MotionEvent.ACTION_CANCEL:
			case MotionEvent.ACTION_UP:
				// Lift and cancel are consumed here without reaching the superclass, so the snap
				// replaces the default fling.
				settleScroll();
				return true;
			}
			result = super.onTouchEvent(ev);
		}
		return result;
	}

	public void settleScroll() {

		// Example: a 120 px delete view gives a threshold of 60, so scrollX 70 snaps open to 120
		// and scrollX 50 snaps back to 0.
		if (getScrollX() >= (deleteWidth / 2)) {
			this.smoothScrollTo(deleteWidth, 0);
			isOpen = true;
			listener.onMenuOpened(this);
		} else {
			this.smoothScrollTo(0, 0);
			isOpen = false;
		}
	}

	public void closeMenu() {
		this.scrollTo(0, 0);

	}

}
