/*
 * Draws nothing until setCameraManager supplies a camera manager. After that, each draw borrows
 * ViewfinderView's static helpers to place the framing square in this view and paint the mask, the
 * border and the corner marks. It never queues its own redraw, so the picture stays still until
 * something invalidates the view.
 */
package mobi.albemex.seeu.zxing.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import unnamed.CameraManager;

/**
 * The scanner overlay while scanning is held (after an unreadable code): the same dimmed frame as
 * {@link ViewfinderView}, without the moving scan line.
 */
public class ViewfinderNoView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;
    private CameraManager cameraManager;

    public ViewfinderNoView(Context context) {
        this(context, null);
    }

    public ViewfinderNoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Density turns the dp sizes used by the shared drawing helper into pixels, so the marks
        // look the same on every screen.
        density = context.getResources().getDisplayMetrics().density;
    }

    public void setCameraManager(CameraManager cameraManager) {
        this.cameraManager = cameraManager;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (cameraManager == null) {
            return;
        }
        Rect frame = ViewfinderView.frameInView(cameraManager, this);
        ViewfinderView.drawMaskAndCorners(canvas, frame, paint, density, getWidth(), getHeight());
    }
}
