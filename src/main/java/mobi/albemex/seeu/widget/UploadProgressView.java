/*
 * Draws a horizontal upload progress bar on a SurfaceView: a grey background with a green gradient
 * bar whose width is progress times the surface width. Drawing happens in run, a loop executed on
 * whichever thread runs this Runnable. It redraws roughly every frameDelay milliseconds and
 * reports the current progress to an optional listener after each frame. setProgress and setStatus
 * write volatile fields from other threads. The loop ends once active turns false or the thread is
 * interrupted, and it relies on surfaceCreated having recorded the size it draws with.
 */
package mobi.albemex.seeu.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import unnamed.Logger;

public class UploadProgressView extends SurfaceView implements SurfaceHolder.Callback, Runnable {

    protected SurfaceHolder holder;
    private Paint bgPaint;
    private Paint progressPaint;
    private Thread thread;
    /**
     * Taken from the measured size in surfaceCreated; both stay 0 until then.
     */
    private int surfaceWidth, surfaceHeight;
    private volatile boolean running = true;
    private volatile boolean active = true;
    private volatile int frameDelay = 30;
    /**
     * Read as a fraction of the width: 0.5 on a 300 px surface gives a 150 px bar.
     */
    private volatile float progress = 0;
    private OnProgressChangedListener listener;

    public UploadProgressView(Context context) {
        super(context);
        init();
    }

    public UploadProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public UploadProgressView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public void setStatus(boolean active) {
        this.active = active;
    }

    public void setOnProgressChangedListener(OnProgressChangedListener listener) {
        this.listener = listener;
    }

    private void init() {
        holder = getHolder();
        holder.addCallback(this);
        // Drawing on top of the window with a translucent format lets unpainted areas show what
        // lies behind.
        setZOrderOnTop(true);
        holder.setFormat(PixelFormat.TRANSLUCENT);
        bgPaint = new Paint();
        progressPaint = new Paint();
        bgPaint.setColor(Color.parseColor("#BABABA"));
        bgPaint.setStyle(Paint.Style.FILL);
    }

    /**
     * Releases the holder's Surface when one is present; surfaceDestroyed calls this.
     */
    public void release3() {
        Logger.log("rowan", "UploadProgressView  release");
        if (holder != null && holder.getSurface() != null) {
            holder.getSurface().release();
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        this.holder = holder;
        surfaceWidth = getMeasuredWidth();
        // The view's measured size, not the size passed to surfaceChanged, sets the drawn area.
        surfaceHeight = getMeasuredHeight();

    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        release3();
    }

    @Override
    public void run() {
        // Records the thread that runs the loop so the loop test can check its interrupt flag.
        thread = Thread.currentThread();
        while (running && active && thread != null && !thread.isInterrupted() && holder != null) {
            // The holder stays locked for the whole frame including the sleep, so other code
            // synchronizing on it can wait up to a frame.
            synchronized (holder) {
                long time = System.currentTimeMillis();
                try {
                    Canvas canvas = holder.lockCanvas();
                    // A null canvas skips the frame, and continue jumps straight to the loop test,
                    // so the sleep is skipped too and the loop retries at once.
                    if (canvas == null) continue;
                    canvas.drawRect(0, 0, surfaceWidth, surfaceHeight, bgPaint);
                    // Rounded up, so any progress above 0 shows a bar: 0.01 on 250 px gives
                    // ceil(2.5) = 3 px.
                    int p = (int) Math.ceil(surfaceWidth * progress);
                    // A new gradient is built each frame because its end point moves with the bar
                    // width.
                    progressPaint.setShader(
                            new LinearGradient(0, 0,
                                    p, 0,
                                    new int[]{0xff0de9b5, 0xff00b68b},
                                    new float[]{0, 1},
                                    Shader.TileMode.CLAMP));
                    canvas.drawRect(0, 0, p, surfaceHeight, progressPaint);
                    holder.unlockCanvasAndPost(canvas);
                    // Called on the drawing thread after every drawn frame, even when progress has
                    // not changed.
                    if (listener != null) {
                        listener.onProgressChanged(progress);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                time = System.currentTimeMillis() - time;
                try {
                    // Sleeps only for what is left of the frame: 8 ms of drawing with a 30 ms
                    // delay sleeps 22 ms.
                    if (time < frameDelay) {
                        Thread.sleep(frameDelay - time);
                    }
                } catch (Exception ex) {

                }
            }
        }
    }

    public void setProgress(float p) {
        Logger.log("tamsin", "setProgress:::" + p);
        progress = p;
    }

    public interface OnProgressChangedListener {
        void onProgressChanged(float p);
    }

}
