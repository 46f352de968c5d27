/*
 * Tracks recording time as a list of finished segment lengths plus, while recording, the running
 * segment's start on the uptime clock; getProgress sums these and caps the total at max.
 * startSegment posts a ticker on the main looper every 50 ms, which reports the length and stops
 * the segment at max. stopSegment turns the running time into a new list entry. Touch handling
 * only reports events to the RecordStateListener; the screen must call switchRecordState to start
 * or stop. While recording, onDraw redraws every 50 ms and marks each segment end on the ring.
 */
package mobi.albemex.seeu.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.LinkedList;

import mobi.albemex.seeu.R;

/**
 * Round record button of the segmented recorder. The ring shows the recorded length (all segments,
 * in milliseconds) against the maximum, with a tick between segments. A tap is reported as
 * onClick, a press as onLongClickStart and its release as onLongClickend (none once the maximum is
 * recorded); the screen decides what they do and switches the recording state with
 * {@link #switchRecordState()}. While a segment
 * runs, the length listener hears the whole seconds recorded, when the minimum is passed, and when
 * the maximum is reached (the segment then stops by itself).
 */
public class RecordButtonView extends View implements View.OnClickListener, View.OnLongClickListener,
        View.OnTouchListener {

    /**
     * Interval for both the ticker and the redraw while recording.
     */
    private static final int TICK_MS = 50;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int progressColor = Color.WHITE;
    private int ringBackgroundColor = 0x66000000;
    private int activeColor = 0xff47bafe;
    private float strokeWidth = 12f;

    /**
     * Lengths are in milliseconds: a 15 s maximum and a 3 s minimum. The maximum may be overridden
     * by the maxProgress attribute.
     */
    private int max = 15 * 1000;
    private int min = 3 * 1000;

    /** Lengths of the finished segments, in milliseconds. */
    private final LinkedList<Integer> segments = new LinkedList<>();
    /**
     * Written with segments under the instance lock; segmentStart is only read while this is true.
     */
    private boolean recording;
    private long segmentStart;
    /**
     * Set by a long press so that the following up or cancel reports onLongClickend once; a plain
     * tap never sets it.
     */
    private boolean pressing;

    /**
     * The last second and minimum state already reported, so each change reaches the listener
     * once; starting at -1 makes 0 s the first report.
     */
    private int lastSecond = -1;
    private boolean minPassed;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private RecordingLengthChangedListener lengthListener;
    private RecordStateListener stateListener;

    private final Runnable ticker = new Runnable() {
        @Override
        public void run() {
            // A tick still queued after stopSegment or reset does nothing.
            if (!recording) {
                return;
            }
            int progress = getProgress();
            notifyLength(progress);
            // getProgress caps at max, so this fires on the first tick at or after max, and the
            // stored segment becomes exactly the room that was left.
            if (progress >= max) {
                stopSegment();
                if (lengthListener != null) {
                    lengthListener.passMaxPoint();
                }
            } else {
                // Reposts only while below max, so the loop ends with the segment.
                handler.postDelayed(this, TICK_MS);
            }
            invalidate();
        }
    };

    public RecordButtonView(Context context) {
        this(context, null);
    }

    public RecordButtonView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RecordButtonView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (attrs != null) {
            // Uses the RoundProgressBar attribute set; any attribute left unset keeps the field
            // default, and min is not read from it.
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RoundProgressBar);
            progressColor = a.getColor(R.styleable.RoundProgressBar_progressColor, progressColor);
            ringBackgroundColor = a.getColor(R.styleable.RoundProgressBar_backgroundColor, ringBackgroundColor);
            activeColor = a.getColor(R.styleable.RoundProgressBar_activeColor, activeColor);
            strokeWidth = a.getDimension(R.styleable.RoundProgressBar_strokeWidth, strokeWidth);
            max = a.getInteger(R.styleable.RoundProgressBar_maxProgress, max);
            a.recycle();
        }
        // The view is its own listener; onTouch returns false, so click and long-click detection
        // still run.
        setOnClickListener(this);
        setOnLongClickListener(this);
        setOnTouchListener(this);
    }

    public void setMax(int max) {
        // Not checked; a max of 0 or less removes the arc and ticks in onDraw.
        this.max = max;
        invalidate();
    }

    public void setMin(int min) {
        this.min = min;
    }

    /**
     * The recorded length of all segments, the running one included, in milliseconds (at most the
     * maximum).
     */
    public synchronized int getProgress() {
        // Summed in a long before the cast. Segments of 2000 and 1500 ms plus 800 ms running give
        // 4300.
        long total = 0;
        for (Integer length : segments) {
            total += length;
        }
        if (recording) {
            total += SystemClock.uptimeMillis() - segmentStart;
        }
        return (int) Math.min(total, max);
    }

    public boolean isRecording() {
        return recording;
    }

    /**
     * Starts a segment, or ends the running one. A new segment does not start once the maximum is
     * reached.
     */
    public void switchRecordState() {
        if (recording) {
            stopSegment();
        } else {
            startSegment();
        }
        invalidate();
    }

    private synchronized void startSegment() {
        // Refuses a new segment once the total has reached max, for example after a segment was
        // stopped by the maximum.
        if (getProgress() >= max) {
            return;
        }
        segmentStart = SystemClock.uptimeMillis();
        recording = true;
        // Removing any queued tick first means only one ticker loop runs.
        handler.removeCallbacks(ticker);
        handler.postDelayed(ticker, TICK_MS);
    }

    private synchronized void stopSegment() {
        if (!recording) {
            return;
        }
        // Read while recording is still true, so the running time is included.
        int before = getProgress();
        recording = false;
        int done = 0;
        for (Integer length : segments) {
            done += length;
        }
        // The new entry is the capped total minus the stored segments, never negative. With 14000
        // stored and a running total capped at 15000, the entry is 1000.
        segments.add(Math.max(0, before - done));
        handler.removeCallbacks(ticker);
        // Reports the final length, because the ticker has been removed and will not report again.
        notifyLength(getProgress());
    }

    /**
     * Drops the last finished segment; false when no segment is left.
     */
    public boolean deleteLastSegment() {
        synchronized (this) {
            // On an empty list this does nothing here, but the listener is still notified and the
            // view redrawn.
            if (!segments.isEmpty()) {
                segments.removeLast();
            }
        }
        // Reported again so the listener's seconds and minimum state follow the shorter length;
        // dropping below 3 s sends passMinPoint(false).
        notifyLength(getProgress());
        invalidate();
        return !segments.isEmpty();
    }

    /**
     * Stops without keeping a running segment and clears all segments.
     */
    public void reset() {
        // The running segment is discarded rather than stored, and no length is reported.
        synchronized (this) {
            handler.removeCallbacks(ticker);
            recording = false;
            pressing = false;
            segments.clear();
        }
        // Cleared so the next recording reports 0 s and the minimum state from scratch.
        lastSecond = -1;
        minPassed = false;
        invalidate();
    }

    private void notifyLength(int progress) {
        if (lengthListener == null) {
            return;
        }
        // Integer division, so 4300 ms is second 4.
        int second = progress / 1000;
        if (second != lastSecond) {
            lastSecond = second;
            lengthListener.passProgressPoint(second);
        }
        boolean passed = progress >= min;
        if (passed != minPassed) {
            minPassed = passed;
            lengthListener.passMinPoint(passed);
        }
    }

    @Override
    public void onClick(View v) {
        // Once the maximum is recorded, a tap while stopped is not passed on.
        if (!recording && getProgress() >= max) {
            return;
        }
        if (stateListener != null) {
            stateListener.onClick();
        }
    }

    @Override
    public boolean onLongClick(View v) {
        if (!recording && getProgress() >= max) {
            // Returning true consumes the long press even when it is ignored, so no click follows
            // it.
            return true;
        }
        pressing = true;
        if (stateListener != null) {
            stateListener.onLongClickStart();
        }
        return true;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int action = event.getAction();
        // Only a release after a reported long press counts, and clearing pressing makes it fire
        // once.
        if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && pressing) {
            pressing = false;
            if (stateListener != null) {
                stateListener.onLongClickend();
            }
        }
        return false;
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the ticker from posting for a detached view; the recording flag is left as it is.
        handler.removeCallbacks(ticker);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Draws in the top-left square of side min(width, height), with the ring inset by half the
        // stroke so it is not clipped.
        int size = Math.min(getWidth(), getHeight());
        float center = size / 2f;
        float radius = center - strokeWidth / 2;
        if (radius <= 0) {
            return;
        }
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(ringBackgroundColor);
        canvas.drawCircle(center, center, radius, paint);

        // The inner mark is a square while recording and a dot otherwise.
        paint.setColor(recording ? activeColor : progressColor);
        if (recording) {
            float half = radius * 0.3f;
            canvas.drawRect(center - half, center - half, center + half, center + half, paint);
        } else {
            canvas.drawCircle(center, center, radius * 0.55f, paint);
        }

        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(strokeWidth);
        paint.setColor(progressColor);
        canvas.drawCircle(center, center, radius, paint);
        int progress = getProgress();
        if (max > 0 && progress > 0) {
            // Grey until the minimum, then the active colour. The arc starts at the top and runs
            // clockwise, so 7500 of 15000 ms sweeps 180°.
            paint.setColor(progress >= min ? activeColor : Color.LTGRAY);
            RectF oval = new RectF(center - radius, center - radius, center + radius, center + radius);
            canvas.drawArc(oval, 270, 360f * progress / max, false, paint);
        }
        paint.setColor(progressColor);
        paint.setStrokeWidth(3);
        int done = 0;
        synchronized (this) {
            for (int i = 0; i < segments.size() && max > 0; i++) {
                done += segments.get(i);
                // Each tick sits at a running total of segment lengths. Segments of 3000 and 4500
                // ms out of 15000 give ticks 72° and 180° clockwise from the top; the -90 turns
                // the top into the zero angle.
                double angle = Math.toRadians(360.0 * done / max - 90);
                float inner = radius - strokeWidth / 2;
                float outer = radius + strokeWidth / 2;
                canvas.drawLine(center + inner * (float) Math.cos(angle), center + inner * (float) Math.sin(angle),
                        center + outer * (float) Math.cos(angle), center + outer * (float) Math.sin(angle), paint);
            }
        }
        if (recording) {
            // Keeps redrawing between ticker runs while recording and stops once recording is
            // false.
            postInvalidateDelayed(TICK_MS);
        }
    }

    public void setRecordingLengthChangedListener(RecordingLengthChangedListener listener) {
        this.lengthListener = listener;
    }

    public void setRecordStateLinstener(RecordStateListener listener) {
        this.stateListener = listener;
    }

    /**
     * notifyLength sends only changes of the first two; passMaxPoint comes from the ticker when a
     * segment hits the maximum.
     */
    public interface RecordingLengthChangedListener {
        /** Whole seconds recorded so far. */
        void passProgressPoint(int progress);

        /** Whether the recorded length has reached the minimum. */
        void passMinPoint(boolean flag);

        /** The maximum length is reached; the running segment has stopped. */
        void passMaxPoint();
    }

    /**
     * onClick follows a tap, while onLongClickStart and onLongClickend bracket a long press. Taps
     * and long presses made while stopped at the maximum are not reported.
     */
    public interface RecordStateListener {
        void onClick();

        void onLongClickStart();

        void onLongClickend();
    }
}
