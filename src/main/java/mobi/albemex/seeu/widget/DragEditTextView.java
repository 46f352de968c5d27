/*
 * An EditText that also works as a vertical drag handle: it listens to its own touches, and each
 * move turns the finger's raw-Y change into a target Y, clamps it, and hands it to a
 * YLocationListener, which moves the view. While dragging it drops focus and hides the soft
 * keyboard. On release it measures total travel from the down point and makes the view focusable
 * again only for a tap-sized gesture. A listener must be set before the first move or any
 * setYLocation call, since both use it without a null check.
 */
package mobi.albemex.seeu.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import unnamed.Logger;

public class DragEditTextView extends EditText implements View.OnTouchListener {
    /**
     * When false, moves still compute and clamp the position and still drop focus, but the
     * listener is not asked to move anything.
     */
    private boolean canDrag = true;
    private int lastX;
    private int lastY;
    /**
     * Largest travel per axis, in raw screen pixels, that still counts as a tap on release.
     */
    private int slop = 10;
    private int downX;
    private int downY;
    private int upX;
    private int upY;
    private int deltaX;
    private int deltaY;
    private int screenWidth;
    private int screenHeight;
    private Context context;

    YLocationListener yListener;

    public DragEditTextView(Context context) {
        super(context);
        this.context = context;
        getDisplayMetrics();
        setOnTouchListener(this);
    }

    public DragEditTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        getDisplayMetrics();
        setOnTouchListener(this);
    }

    public DragEditTextView(Context context,
                            AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        getDisplayMetrics();
        setOnTouchListener(this);
    }

    public void setCanDrag(boolean canDrag) {
        this.canDrag = canDrag;
    }

    private void getDisplayMetrics() {
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;
    }

    /**
     * Static helper that acts only when the input method manager reports itself active, and uses
     * the given view's window token.
     */
    public static void hideSoftInput(Context context, View editText) {
        InputMethodManager manager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        //隐藏软键盘  
        if (manager.isActive()) {
            manager.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        }
    }

    public void setYLocation(float y) {
        yListener.applyY(y);
    }

    public void setOnChangeYLocationListener(YLocationListener l) {
        yListener = l;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        float position = 0.0F;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = (int) event.getRawX();
                downY = (int) event.getRawY();
                lastX = (int) event.getRawX();
                lastY = (int) event.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                // The position is relative: the finger's movement since the previous event is
                // added to the listener's current offset. For example, lastY 300, raw Y 320 and
                // offset 100 give 120.
                position = (int) event.getRawY() - lastY + yListener.getOffsetY();
                if (position < 0) {
                    position = 0;
                }
                // Continuing the example, a 50-pixel-tall view with maxY 150 would end at 170, so
                // it is pulled back to 100. The minY check runs only when the bottom bound was not
                // hit.
                if (position + view.getHeight() > yListener.getMaxY()) {
                    position = yListener.getMaxY() - view.getHeight();
                } else if (position < yListener.getMinY()) {
                    position = yListener.getMinY();
                }
                Logger.log("devlog", "targetY:" + position);
                // Stored after every move so the next event adds only its own increment.
                lastX = (int) event.getRawX();
                lastY = (int) event.getRawY();
                if (canDrag) {
                    setYLocation(position);
                }
                view.setFocusable(false);
                view.setFocusableInTouchMode(false);
                hideSoftInput(context, view);
                break;
            case MotionEvent.ACTION_UP:
                upX = (int) event.getRawX();
                upY = (int) event.getRawY();
                // Together the branches below treat the gesture as a tap exactly when both
                // |deltaX| and |deltaY| are at most slop. With slop 10, down at (100, 200) and up
                // at (105, 195) gives 5 and -5, a tap. Up at (100, 230) gives deltaY 30 and leaves
                // the view unfocusable.
                deltaX = upX - downX;
                deltaY = upY - downY;
                // a tap within the slop makes the view editable again, a drag keeps it unfocusable
                if (deltaX > 0 && deltaX <= slop) {
                    if (deltaY >= 0 && deltaY <= slop) {
                        view.setFocusable(true);
                        view.setFocusableInTouchMode(true);
                    } else if (deltaY <= 0 && deltaY >= -slop) {
                        view.setFocusable(true);
                        view.setFocusableInTouchMode(true);
                    } else {
                        view.setFocusable(false);
                        view.setFocusableInTouchMode(false);
                    }
                } else if (deltaX <= 0 && deltaX >= -slop && deltaY >= -slop && deltaY <= slop) {
                    view.setFocusable(true);
                    view.setFocusableInTouchMode(true);
                } else {
                    view.setFocusable(false);
                    view.setFocusableInTouchMode(false);
                }
                break;
            default:
                break;
        }
        // Returning false leaves the event unconsumed, so the EditText still receives and handles
        // it.
        return false;
    }

    /**
     * Supplies the bounds and current offset that the drag math reads, and receives the clamped Y
     * through applyY. getMaxY is compared with the view's bottom edge and getMinY with its top.
     */
    public interface YLocationListener {
        void applyY(float y);

        int getMinY();

        int getMaxY();

        float getOffsetY();
    }
}
