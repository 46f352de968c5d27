/*
 * Draws a timed progress bar on a transparent SurfaceView from a loop that the caller runs on its
 * own thread through run(). About every 30ms, each frame fills the background, computes the time
 * elapsed since run began, paints a gradient bar whose width is that time's share of maxDuration,
 * and reports it to the ProgressListener. When the elapsed time reaches maxDuration, onFinished
 * gets a flag chosen by finishMode, and the loop ends. maxDuration must be positive and set before
 * run, and the surface must already exist so its width and height are known.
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

import unnamed.DensityUtil;
import unnamed.Logger;

/**
 * 连拍的进度条
 */
public class ConsecutiveProgressView extends SurfaceView implements SurfaceHolder.Callback, Runnable {

    private ProgressListener listener;
    protected SurfaceHolder holder;
    private Paint bgPaint;
    private Paint progressPaint;
    private int width, height, lineWidth;
    private long maxDuration;
    /**
     * Written by the drawing loop each frame. endTime minus startTime is the elapsed time the bar
     * shows.
     */
    private volatile long startTime, endTime;


    private volatile int frameIntervalMs = 30;
    private volatile boolean running = true;
    private Thread drawThread;
    private boolean finished;
    /**
     * Set through setFinish before the end. It picks the onFinished flag and, at 256, holds the
     * bar just short of full.
     */
    private int finishMode;

    public ConsecutiveProgressView(Context context) {
        super(context);
        init();
    }

    public ConsecutiveProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ConsecutiveProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }


    public void setOnProgressChangedListener(ProgressListener listener) {
        this.listener = listener;
    }

    private void init() {
        holder = this.getHolder();
        holder.addCallback(this);
        // setZOrderOnTop with a TRANSPARENT format puts the surface above the window, so unpainted
        // areas show what lies behind.
        setZOrderOnTop(true);
        holder.setFormat(PixelFormat.TRANSPARENT);
        bgPaint = new Paint();
        progressPaint = new Paint();
        lineWidth = DensityUtil.dpToPx(getContext(), 1);
        bgPaint.setColor(Color.parseColor("#BABABA"));
        bgPaint.setStyle(Paint.Style.FILL);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        this.holder = holder;
        // Size is captured once, when the surface is created; surfaceChanged leaves width and
        // height as they are.
        width = getMeasuredWidth();
        height = getMeasuredHeight();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        this.releaseSurface();
    }

    public void setMaxDuration(int maxDuration) {
        this.maxDuration = maxDuration;
    }

    private long getCurrentDuration() {
        long ret = endTime - startTime;
        // Example with maxDuration 10000 and finishMode 256: an elapsed 9950 or 20000 is held at
        // 9900, so the bar stays short of full and the end check cannot pass. An elapsed 30000 is
        // outside the range, passes through and is capped at 10000.
        if(finishMode == 256
                && ret > maxDuration - 100 && ret < maxDuration + 15000) {
            ret = maxDuration - 100;
        }
        Logger.log("progress:",ret + "");
        // Negative spans become 0 and the result is capped at maxDuration. That cap is what makes
        // duration == maxDuration in run the finish test.
        ret = ret < 0 ? 0 : ret;
        return Math.min(maxDuration, ret);
    }

    public void setFinish(int finishMode) {
        // Once the bar has finished, later calls are ignored and finishMode keeps the value run
        // set.
        if (!finished)
            this.finishMode = finishMode;
    }

    @Override
    public void run() {
        long time;
        drawThread = Thread.currentThread();
        // The clock starts when run is entered, so the bar measures from the start of the drawing
        // thread, not from construction.
        startTime = System.currentTimeMillis();
        while (running && drawThread != null && holder != null && !drawThread.isInterrupted()) {

            // Each frame, including its sleep, runs while holding the holder's lock.
            synchronized (holder) {
                time = System.currentTimeMillis();
                try {
                    if (finished) {
                        break;
                    }
                    Canvas canvas = holder.lockCanvas();
                    Logger.log("sssss", "startTime>>" + startTime);
                    // continue skips the pacing sleep below, so the loop retries at once.
                    if (canvas == null)
                        continue;
                    canvas.drawRect(0, 0, width, height, bgPaint);
                    endTime = System.currentTimeMillis();
                    long duration = getCurrentDuration();
                    // Example: width 600, maxDuration 10000, duration 2500 gives ceil(150.0) =
                    // 150px. ceil rounds any partial pixel up.
                    int progress = (int) Math.ceil((width * duration * 1.0f / maxDuration));
                    // The gradient spans x 0 to the current bar end, so its full range always
                    // covers the drawn part. A new shader is built every frame.
                    progressPaint.setShader(new LinearGradient(0, 0, progress, 0, new int[]{0xFF0DE9B5, 0xFF00B68B}, new float[]{0f, 1.0f}, Shader.TileMode.CLAMP));
                    canvas.drawRect(0, 0, progress, height, progressPaint);

                    holder.unlockCanvasAndPost(canvas);
                    // Reporting and the finish check both sit inside this block, so without a
                    // listener the loop never marks itself finished.
                    if (listener != null) {
                        // Percent is progress / width * 100, truncated. The example above reports
                        // 25, 150 and 2500.
                        listener.onProgress((int) (progress * 1.0f / width * 100), progress, duration);
                        if (duration == maxDuration) {
                            // 512 reports true; 768 and 256 report false. Any other mode still
                            // ends the loop, without calling onFinished.
                            if (finishMode == 768) {
                                listener.onFinished(false);
                            } else if (finishMode == 512) {
                                listener.onFinished(true);
                            } else if (finishMode == 256) {
                                listener.onFinished(false);
                            }
                            finished = true;
                            // finished makes the loop break on its next pass, and finishMode is
                            // set to 1024.
                            finishMode = 1024;
                        }
                    }


                } catch (Exception exc) {
                    exc.printStackTrace();
                }
                // The sleep pads each frame to frameIntervalMs. A frame that took 12ms sleeps
                // 18ms; one that took 30ms or more does not sleep.
                long timeSpent = System.currentTimeMillis() - time;
                try {
                    if (timeSpent < frameIntervalMs) {
                        Thread.sleep(frameIntervalMs - timeSpent);
                    }
                } catch (Exception exc) {
                }
            }
        }
    }

    public void releaseSurface() {
        Logger.log("simon", "ConsecutiveProgressView  release");
        if (holder != null && holder.getSurface() != null)
            holder.getSurface().release();
    }

    public interface ProgressListener {
        void onProgress(int progress, int progressWidth, long currentTime);

        void onFinished(boolean keepRecording);
    }
}
