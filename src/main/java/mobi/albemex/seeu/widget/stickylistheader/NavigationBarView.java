/*
 * Draws the LETTERS array as an evenly spaced column and maps each touch's y position to an index
 * in that array. onTouchEvent keeps touchedIndex, reports a letter only when the finger enters a
 * new cell, and clears the index on release or cancel. onDraw reads the same field to highlight
 * that letter. Drawing and touch mapping both divide the padded height into LETTERS.length cells,
 * so changing the array changes the spacing and the mapping together.
 */
package mobi.albemex.seeu.widget.stickylistheader;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

/**
 * The A-Z index bar beside a sorted list ("#" for everything that is not a letter). Touching or
 * sliding over it reports the letter under the finger, and the release.
 */
public class NavigationBarView extends View {

    /**
     * Index 0 is "#", so touches at the very top select the non-letter group.
     */
    public static final String[] LETTERS = {"#", "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
            "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"};

    public interface OnLetterTouchListener {
        void onLetterTouched(String letter);

        void onTouchReleased();
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnLetterTouchListener listener;
    /**
     * -1 means no finger is on the bar, so no letter is highlighted.
     */
    private int touchedIndex = -1;

    public NavigationBarView(Context context) {
        this(context, null);
    }

    public NavigationBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 11, getResources().getDisplayMetrics()));
    }

    public void setOnLetterTouchListener(OnLetterTouchListener listener) {
        this.listener = listener;
    }

    /** Wants a narrow strip (24dp) tall enough for every letter on its own line. */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        int wantedWidth = Math.round(24 * density) + getPaddingLeft() + getPaddingRight();
        // The line height is the font height plus 40%; e.g. a 15px font needs 21px per letter, or
        // 567px for all 27 cells.
        float line = (paint.descent() - paint.ascent()) * 1.4f;
        int wantedHeight = Math.round(line * LETTERS.length) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(wantedWidth, widthMeasureSpec), resolveSize(wantedHeight, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int height = getHeight() - getPaddingTop() - getPaddingBottom();
        if (height <= 0) {
            return;
        }
        float cell = height / (float) LETTERS.length;
        float x = getWidth() / 2f;
        for (int i = 0; i < LETTERS.length; i++) {
            paint.setColor(i == touchedIndex ? 0xFF42A5FF : Color.GRAY);
            // Centers the text in cell i: descent plus ascent is negative, so subtracting half of
            // it moves the baseline below the cell's center.
            float y = getPaddingTop() + cell * i + cell / 2f - (paint.descent() + paint.ascent()) / 2f;
            canvas.drawText(LETTERS[i], x, y, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int height = getHeight() - getPaddingTop() - getPaddingBottom();
        if (height <= 0) {
            return false;
        }
        // Proportional mapping: y 300 in a 540px bar gives 300/540*27 = 15, which is "O". Touches
        // above or below the bar are clamped into the first or last cell.
        int index = (int) ((event.getY() - getPaddingTop()) / height * LETTERS.length);
        index = Math.max(0, Math.min(LETTERS.length - 1, index));
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                // Moves inside one cell do nothing, so the listener hears each letter once per
                // entry.
                if (index != touchedIndex) {
                    touchedIndex = index;
                    if (listener != null) {
                        listener.onLetterTouched(LETTERS[index]);
                    }
                    invalidate();
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                touchedIndex = -1;
                if (listener != null) {
                    listener.onTouchReleased();
                }
                invalidate();
                return true;
            // Other actions are still consumed, so the rest of the gesture keeps arriving here.
            default:
                return true;
        }
    }
}
