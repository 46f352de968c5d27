/*
 * Draws a fixed-height rounded bar with four parts: a translucent track, a fill proportional to
 * progress, a light band sweeping over the fill while unfinished, and a centred label. setProgress
 * and finishLoad only store state and call invalidate. onDraw reads that state and, while
 * unfinished with a non-empty fill, advances flickerOffset and schedules its own next frame. The
 * sweep therefore runs until finishLoad is called or progress drops to 0.
 */
package mobi.albemex.seeu.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

/**
 * A rounded progress bar with its percentage written inside; while loading, a light band sweeps
 * over the filled part. finishLoad() fills it and shows that loading is done.
 */
public class FlikerProgressBar extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private int progress;
    private boolean finished;
    /**
     * Grows by a fixed step on every animated frame and is never reset; onDraw takes it modulo one
     * sweep length, so only its position within a sweep matters.
     */
    private float flickerOffset;

    public FlikerProgressBar(Context context) {
        this(context, null);
    }

    public FlikerProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12,
                context.getResources().getDisplayMetrics()));
    }

    /** Progress from 0 to 100. */
    public void setProgress(int progress) {
        // Clamps the value, so 130 becomes 100 and -5 becomes 0; also clears finished, so the
        // percentage label and the sweep come back after finishLoad.
        this.progress = Math.max(0, Math.min(100, progress));
        finished = false;
        invalidate();
    }

    public void finishLoad() {
        progress = 100;
        finished = true;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Preferred height is 20dp, which resolveSize keeps unless the parent's spec is exact or
        // tighter; the width takes whatever size the parent's spec offers.
        int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20,
                getResources().getDisplayMetrics());
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float radius = getHeight() / 2f;
        rect.set(0, 0, getWidth(), getHeight());
        paint.setColor(Color.parseColor("#33000000"));
        canvas.drawRoundRect(rect, radius, radius, paint);

        // With width 300 and progress 40, the fill is 120 px wide.
        float filled = getWidth() * progress / 100f;
        rect.set(0, 0, filled, getHeight());
        paint.setColor(Color.parseColor("#FE2971"));
        canvas.drawRoundRect(rect, radius, radius, paint);

        if (!finished && filled > 0) {
            float band = getWidth() / 5f;
            // The band starts one band-width left of the bar and slides right across fill plus
            // band before wrapping. With width 300 (band 60) and fill 120, offset 200 gives 200 %
            // 180 - 60 = -40, which the next line clips to 0..20.
            float start = flickerOffset % (filled + band) - band;
            rect.set(Math.max(0, start), 0, Math.min(filled, start + band), getHeight());
            // Nothing is drawn when the clipped band lies wholly outside the fill.
            if (rect.width() > 0) {
                paint.setColor(Color.parseColor("#40FFFFFF"));
                canvas.drawRect(rect, paint);
            }
            // The band moves 1/60 of the width per frame, which is 5 px on a 300 px bar.
            flickerOffset += getWidth() / 60f;
            postInvalidateOnAnimation();
        }

        String text = finished ? "加载完成" : "加载中 " + progress + "%";
        // Baseline that centres the text vertically: ascent is negative, so subtracting half of
        // descent plus ascent moves the baseline below the middle.
        float y = getHeight() / 2f - (textPaint.descent() + textPaint.ascent()) / 2f;
        canvas.drawText(text, getWidth() / 2f, y, textPaint);
    }
}
