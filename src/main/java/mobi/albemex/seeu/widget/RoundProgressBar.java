/*
 * Keeps progress and max under the instance lock so the setters may run on any thread, and asks
 * for redraws with postInvalidate. onDraw copies both values under the lock, then draws the
 * background ring, then an arc for progress/max starting at the top. If enabled, it also draws the
 * whole-number percentage in the centre.
 */
package mobi.albemex.seeu.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import mobi.albemex.seeu.R;

/**
 * Round progress ring (e.g. the recorded length of a clip against its maximum), drawn from the
 * top clockwise; optionally with the percentage in the middle.
 */
public class RoundProgressBar extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int ringColor = 0x66ffffff;
    private int progressColor = Color.WHITE;
    private float strokeWidth = 8f;
    /**
     * Pixels by default; values from XML are converted to pixels by getDimension.
     */
    private float textSize = 30f;
    private boolean textVisible;
    /**
     * Never negative, which setMax checks; progress is clamped to 0..max when set.
     */
    private int max = 100;
    private int progress;

    public RoundProgressBar(Context context) {
        this(context, null);
    }

    public RoundProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RoundProgressBar);
            ringColor = a.getColor(R.styleable.RoundProgressBar_backgroundColor, ringColor);
            progressColor = a.getColor(R.styleable.RoundProgressBar_progressColor, progressColor);
            strokeWidth = a.getDimension(R.styleable.RoundProgressBar_strokeWidth, strokeWidth);
            textSize = a.getDimension(R.styleable.RoundProgressBar_progressTextSize, textSize);
            textVisible = a.getBoolean(R.styleable.RoundProgressBar_progressTextVisible, false);
            max = a.getInteger(R.styleable.RoundProgressBar_maxProgress, max);
            a.recycle();
        }
    }

    public synchronized int getMax() {
        return max;
    }

    public synchronized void setMax(int max) {
        // 0 is allowed, and onDraw then draws only the background ring, with no arc and no text.
        if (max < 0) {
            throw new IllegalArgumentException("max must not be negative");
        }
        this.max = max;
        postInvalidate();
    }

    public synchronized int getProgress() {
        return progress;
    }

    /**
     * May be called from any thread; the value is kept within 0..max.
     */
    public synchronized void setProgress(int progress) {
        // Clamped against the current max, so 150 with max 100 stores 100 and -3 stores 0.
        this.progress = Math.max(0, Math.min(progress, max));
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The ring fits the top-left square of side min(width, height), inset by half the stroke
        // so the stroke stays inside.
        float center = Math.min(getWidth(), getHeight()) / 2f;
        float radius = center - strokeWidth / 2;
        if (radius <= 0) {
            return;
        }
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(strokeWidth);
        paint.setColor(ringColor);
        canvas.drawCircle(center, center, radius, paint);
        int current;
        int total;
        // Both values are read together so the arc and the text use one consistent pair, even if a
        // setter runs on another thread.
        synchronized (this) {
            current = progress;
            total = max;
        }
        if (total > 0 && current > 0) {
            paint.setColor(progressColor);
            // -90 is the top, so 25 of 100 sweeps 90° clockwise.
            canvas.drawArc(new RectF(center - radius, center - radius, center + radius, center + radius),
                    -90, 360f * current / total, false, paint);
        }
        if (textVisible && total > 0) {
            paint.setStyle(Paint.Style.FILL);
            paint.setStrokeWidth(0);
            paint.setTextSize(textSize);
            paint.setTextAlign(Paint.Align.CENTER);
            // Integer percentage rounded down, so 2 of 3 shows 66%.
            String text = (current * 100 / total) + "%";
            // Centres the text vertically; ascent is negative, so the baseline moves below the
            // middle.
            canvas.drawText(text, center, center - (paint.descent() + paint.ascent()) / 2, paint);
        }
    }
}
