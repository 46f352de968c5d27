/*
 * Watches layout changes to tell when the soft keyboard opens or closes. A global layout listener
 * compares the root view height with the bottom of the visible window frame and reports show or
 * hide to a listener. onLayoutChange compares this view's old and new bottom against a third of
 * the screen height and logs the result.
 */
package mobi.albemex.seeu.chat.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

import unnamed.Logger;
import unnamed.CompatUtils;

public class KeyBoardRelativeLayout extends RelativeLayout implements View.OnLayoutChangeListener {
    private KeyBoardListener listener = null;

    /**
     * 屏幕高度
     */
    private int screenHeight = 0;
    /**
     * 软件盘弹起来的最小高度，用于判断软件盘是否弹起
     */
    private int keyboardThreshold = 0;

    public interface KeyBoardListener {
        void onKeyBoardShow(View view);

        void onKeyBoardHide(View view);
    }

    public void setOnKeyBoardListener(KeyBoardListener listener) {
    }

    public KeyBoardRelativeLayout(Context context) {
        this(context, null);
    }

    public KeyBoardRelativeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public KeyBoardRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        screenHeight = CompatUtils.getScreenHeight(context);
        // Example: on a 1920 px screen the threshold is 640 px, so the bottom edge must move by
        // more than 640 px for onLayoutChange to log anything.
        keyboardThreshold = screenHeight / 3;
        observeLayout(this);
        addOnLayoutChangeListener(this);
    }

    private void observeLayout(final View view) {
        view.getViewTreeObserver().addOnGlobalLayoutListener(  new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                //获取当前窗口实际的可见区域
                view.getWindowVisibleDisplayFrame(r);
                int height = view.getRootView().getHeight();

                // This fires on every global layout, not only on a change, so a listener may get
                // repeated show or hide calls. A gap above 200 px counts as shown; for example, a
                // root height of 1920 with a visible bottom of 1100 gives 820.
                int heightDifference = height - r.bottom;
                if (heightDifference > 200) {
                    // Nothing is reported while listener is null.
                    if (listener != null) {
                        listener.onKeyBoardShow(KeyBoardRelativeLayout.this);
                    }
                } else {
                    if (listener != null) {
                        listener.onKeyBoardHide(KeyBoardRelativeLayout.this);
                    }
                }
              }
        });
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // A zero bottom on either side means there is no real previous or current layout, so it is
        // skipped. A shrink such as 1800 to 1000 (800 px) logs as opened, and a matching growth
        // logs as closed.
        if (oldBottom != 0 && bottom != 0 && (oldBottom - bottom > keyboardThreshold)) {
            Logger.log("onLayoutChange +监听到软键盘弹起");
          } else if (oldBottom != 0 && bottom != 0 && (bottom - oldBottom > keyboardThreshold)) {

            Logger.log("onLayoutChange +监听到软件盘关闭");
        }
    }


}
