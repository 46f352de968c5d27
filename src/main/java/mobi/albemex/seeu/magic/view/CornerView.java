/*
 * Clips its child views to a rounded rectangle. draw fills a white rounded rectangle into an
 * offscreen layer, then draws the children into a second layer whose SRC_IN paint keeps only the
 * pixels that land inside that shape.
 */
package mobi.albemex.seeu.magic.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.widget.FrameLayout;

public class CornerView extends FrameLayout {

    private final RectF bounds = new RectF();
    private final Paint maskPaint;
    private final Paint fillPaint;
    /**
     * Starts as 4 dp and is scaled to pixels once in initPaints; setCorner takes pixels and
     * applies no density.
     */
    private float cornerRadius = 4.0f;

    public CornerView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        maskPaint = new Paint();
        fillPaint = new Paint();
        initPaints();
    }

    public CornerView(final Context context) {
        super(context);
        maskPaint = new Paint();
        fillPaint = new Paint();
        initPaints();
    }


    private void initPaints() {
        // Without this, a FrameLayout with no background may skip draw, and then no clipping would
        // happen.
        setWillNotDraw(false);
        maskPaint.setAntiAlias(true);
        maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        fillPaint.setAntiAlias(true);
        fillPaint.setColor(0xFFFFFFFF);
        final DisplayMetrics dm = getResources().getDisplayMetrics();
        cornerRadius *= dm.density;
    }


    public void setCorner(float radius) {
        cornerRadius = radius;
        postInvalidate();
    }

    @Override
    protected void onLayout(final boolean changed, final int left, final int top, final int right, final int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        final int width = getWidth();
        final int height = getHeight();
        // The layers and the rounded shape both use this rectangle, so it is empty until the first
        // layout.
        bounds.set(0, 0, width, height);
    }

    @Override
    public void draw(final Canvas canvas) {
        canvas.saveLayer(bounds, fillPaint, Canvas.ALL_SAVE_FLAG);
        canvas
                .drawRoundRect(bounds, cornerRadius, cornerRadius, fillPaint);
        // Restoring this layer composites the children with SRC_IN onto the white shape below it.
        canvas.saveLayer(bounds, maskPaint, Canvas.ALL_SAVE_FLAG);
        super.draw(canvas);
        canvas.restore();
    }
}
