/*
 * Draws a horizontal progress bar: a background rectangle, plus a gradient rectangle whose width
 * is time as a fraction of maxDuration. setTime stores the value and asks for a redraw, which may
 * be done from any thread. onDraw does the scaling and draws nothing while time is zero or less.
 */
package mobi.albemex.seeu.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import mobi.albemex.seeu.R;

import android.support.v4.content.ContextCompat;

public class ProgressView extends View {
    private Paint bgPaint;
    private Paint progressPaint;
    private int measuredHeight;
    private int measuredWidth;
    private int maxDuration;
    /**
     * volatile because setTime may run off the UI thread while onDraw reads the value.
     */
    private volatile int time;
    private OnProgressChangedListener progressListener;

    public void setOnProgressChangedListener(OnProgressChangedListener progressListener) {
        this.progressListener = progressListener;
    }

    public ProgressView(Context context) {
        super(context);
        initPaints();
    }

    public ProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints();
    }

    public ProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaints();
    }

    private void initPaints() {
        bgPaint = new Paint();
        progressPaint = new Paint();
        bgPaint.setColor(ContextCompat.getColor(getContext(), R.color.transparent));
        bgPaint.setStyle(Paint.Style.FILL);
    }

    /**
     * Takes a color resource id, not an ARGB value, and resolves it through ContextCompat. The
     * same holds for setProgreeColor.
     */
    public void setBgColor(int color) {
        bgPaint.setColor(ContextCompat.getColor(getContext(), color));
    }

    public void setProgreeColor(int color) {
        progressPaint.setColor(ContextCompat.getColor(getContext(), color));
    }

    public interface OnProgressChangedListener {
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The size is cached the first time a draw sees a nonzero width, then reused on later
        // draws.
        if (measuredWidth == 0) {
            measuredWidth = this.getMeasuredWidth();
            measuredHeight = this.getMeasuredHeight();
        }
        if (time > 0) {
            canvas.drawRect(0, 0, measuredWidth, measuredHeight, bgPaint);
            int right;
            // Beyond maxDuration the bar is drawn full. Otherwise it scales: time 3000 with max
            // 10000 and width 1080 gives right = 324.
            if (time > maxDuration) {
                right = measuredWidth;
            } else {
                right = (int) (((time * 1.0f) / maxDuration * measuredWidth));
            }
            // The gradient is rebuilt on each draw to span 0 to right, so the whole color range
            // fits inside the filled part.
            progressPaint.setShader(new LinearGradient(0, 0, right, 0, new int[]{0xfffe2176, 0xfffe4060}, new float[]{0, 1},
                    Shader.TileMode.CLAMP));
            canvas.drawRect(0, 0, right, measuredHeight, progressPaint);
        }

    }

    public void setTime(int time) {
        this.time = time;
        // postInvalidate can be called from any thread, unlike invalidate.
        this.postInvalidate();
    }

    public void setMaxDuration(int maxDuration) {
        // Does not redraw by itself; the new value takes effect on the next setTime.
        this.maxDuration = maxDuration;
    }

    public int getTime() {
        return time;
    }

}
