/*
 * The shared static helpers paint the dimmed area outside the framing square, a thin white border
 * and thick corner marks; onDraw then adds a line that steps down the square. Each draw queues the
 * next one 16 ms later, so the line keeps moving until the view stops drawing. drawViewfinder
 * sends the line back to the top.
 */
package mobi.albemex.seeu.zxing.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import unnamed.CameraManager;

/**
 * Scanner overlay: dims everything outside the camera manager's framing square, marks its corners
 * and sweeps a scan line down through it while scanning.
 */
public class ViewfinderView extends View {

    private static final long ANIMATION_DELAY_MS = 16L;
    /**
     * The alpha byte is 0x60, which is 96 of 255, so the preview shows through the dimmed area at
     * about 38% black.
     */
    private static final int MASK_COLOR = 0x60000000;
    private static final int FRAME_COLOR = 0xFF42A5FF;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;
    private CameraManager cameraManager;
    /**
     * The scan line's distance in pixels below the square's top edge; onDraw keeps it in [0,
     * travel).
     */
    private int lineOffset;

    public ViewfinderView(Context context) {
        this(context, null);
    }

    public ViewfinderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = context.getResources().getDisplayMetrics().density;
    }

    public void setCameraManager(CameraManager cameraManager) {
        this.cameraManager = cameraManager;
        invalidate();
    }

    /** Restarts the overlay (the scan line runs from the top again). */
    public void drawViewfinder() {
        lineOffset = 0;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // With no camera manager there is no square to draw, and no next frame is queued, so the
        // animation stops here.
        if (cameraManager == null) {
            return;
        }
        Rect frame = frameInView(cameraManager, this);
        drawMaskAndCorners(canvas, frame, paint, density, getWidth(), getHeight());

        paint.setColor(FRAME_COLOR);
        // The line is 2 dp thick and at least 1 px. It may move only the square's height minus its
        // own thickness, so it never crosses the bottom edge. The max(1, …) on travel keeps the
        // modulo off zero when the square is tiny. Example: at density 2 with a 400 px square, the
        // line is 4 px, travel is 396 and the step is 4. The offsets run 4, 8 … 392, then 396 %
        // 396 wraps back to 0.
        int lineHeight = Math.max(1, Math.round(2 * density));
        int travel = Math.max(1, frame.height() - lineHeight);
        lineOffset = (lineOffset + Math.max(1, Math.round(2 * density))) % travel;
        int top = frame.top + lineOffset;
        canvas.drawRect(frame.left + lineHeight * 2, top, frame.right - lineHeight * 2, top + lineHeight, paint);
        // Only the square is invalidated, so the mask outside it is not repainted every frame.
        postInvalidateDelayed(ANIMATION_DELAY_MS, frame.left, frame.top, frame.right, frame.bottom);
    }

    /** The framing square (screen coordinates) moved into this view's coordinates. */
    static Rect frameInView(CameraManager cameraManager, View view) {
        // Copying the rect keeps the offset below from changing the rect the camera manager
        // returned.
        Rect frame = new Rect(cameraManager.getFramingRect());
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        // Example: if the view's top-left corner is at (0, 75) on screen, a square whose top-left
        // is at (100, 300) ends up at (100, 225) here.
        frame.offset(-location[0], -location[1]);
        return frame;
    }

    /**
     * The top and bottom bands span the full width, while the side bands are only as tall as the
     * square, so no area is dimmed twice.
     */
    static void drawMaskAndCorners(Canvas canvas, Rect frame, Paint paint, float density, int width, int height) {
        paint.setColor(MASK_COLOR);
        canvas.drawRect(0, 0, width, frame.top, paint);
        canvas.drawRect(0, frame.top, frame.left, frame.bottom, paint);
        canvas.drawRect(frame.right, frame.top, width, frame.bottom, paint);
        canvas.drawRect(0, frame.bottom, width, height, paint);

        paint.setColor(Color.WHITE);
        canvas.drawRect(frame.left, frame.top, frame.right, frame.top + 1, paint);
        canvas.drawRect(frame.left, frame.bottom - 1, frame.right, frame.bottom, paint);
        canvas.drawRect(frame.left, frame.top, frame.left + 1, frame.bottom, paint);
        canvas.drawRect(frame.right - 1, frame.top, frame.right, frame.bottom, paint);

        paint.setColor(FRAME_COLOR);
        // Each corner gets one horizontal arm and one vertical arm, drawn inside the square. At
        // density 3 an arm is 48 px long and 9 px thick.
        int length = Math.round(16 * density);
        int thick = Math.max(2, Math.round(3 * density));
        canvas.drawRect(frame.left, frame.top, frame.left + length, frame.top + thick, paint);
        canvas.drawRect(frame.left, frame.top, frame.left + thick, frame.top + length, paint);
        canvas.drawRect(frame.right - length, frame.top, frame.right, frame.top + thick, paint);
        canvas.drawRect(frame.right - thick, frame.top, frame.right, frame.top + length, paint);
        canvas.drawRect(frame.left, frame.bottom - thick, frame.left + length, frame.bottom, paint);
        canvas.drawRect(frame.left, frame.bottom - length, frame.left + thick, frame.bottom, paint);
        canvas.drawRect(frame.right - length, frame.bottom - thick, frame.right, frame.bottom, paint);
        canvas.drawRect(frame.right - thick, frame.bottom - length, frame.right, frame.bottom, paint);
    }
}
