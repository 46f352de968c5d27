/*
 * Draws a circular record button whose ring fills as recorded clip lengths add up, and turns taps,
 * long presses and releases into RecordStateListener callbacks. Recording state lives in the clips
 * list. toggleRecording appends a clip and starts a RecordProgressTask thread, which every 10 ms
 * stretches the last clip's timeInterval and redraws until recording goes false or the total
 * reaches maxProgress. getProgress sums the clips, and onDraw turns that sum into an arc plus a
 * tick between segments. RecordLengthListener hears whether the minimum length is met and when the
 * limit is hit; the task and the synchronized methods share the view's monitor.
 */
package mobi.albemex.seeu.recorder.newrecord.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.CountDownTimer;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.io.File;
import java.util.LinkedList;

import mobi.albemex.seeu.R;
import mobi.albemex.seeu.recorder.newrecord.bean.RecordClipVideoBean;

import unnamed.CacheHelper;
import unnamed.CompatUtils;
import unnamed.FileUtils;

public class RecordButtonView extends View implements View.OnClickListener, View.OnLongClickListener, View.OnTouchListener {

    private int progressColor;
    private Paint paint;
    private int progressStyle;
    private int backgroundColor;
    private float strokeWidth;
    /**
     * Segments in recording order; only the last one grows while recording, and their timeInterval
     * values in milliseconds sum to the progress.
     */
    public LinkedList<RecordClipVideoBean> clips;
    public boolean clickEnabled = true;
    public boolean recordEnabled = true;
    /**
     * Milliseconds used both as the minimum gap between handled taps and as the shortest time a
     * long press lasts before its release ends it.
     */
    public static int clickThreshold = 500;
    /**
     * Total allowed length in milliseconds; it also maps to the full 360 degrees of the ring.
     */
    private int maxProgress = 15 * 1000;
    private int activeColor;
    private long longPressStartTime;
    private int circleMargin;
    public boolean recording;
    private long segmentStartTime;
    /**
     * Below this many milliseconds the arc uses the lighter color and the length listener is told
     * the clip cannot finish yet.
     */
    private int minProgress = 3000;
    Handler handler = new Handler();
    private boolean pressing;
    /**
     * Seconds of pre-record countdown, 0 meaning none; initialCountDown keeps the set value so it
     * can be restored once every clip is deleted.
     */
    private int countDownSeconds = 0;
    private int initialCountDown = 0;
    private RecordStateListener stateListener;
    public boolean timedMode;
    private boolean pendingClick;
    private long lastClickTime;
	private RecordLengthListener lengthListener;

    public RecordButtonView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    public RecordButtonView(Context context) {
        this(context, null);
    }

    public RecordButtonView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void init(Context context, AttributeSet attrs) {
        setOnClickListener(this);
        setOnLongClickListener(this);
        setOnTouchListener(this);
        paint = new Paint();
        clips = new LinkedList<RecordClipVideoBean>();
        circleMargin = CompatUtils.dpToPx(context, 5.0F);
        if (attrs != null) {
            // Attributes are read by their position in the RoundProgressBar styleable; without
            // attrs, the fields keep their Java defaults and maxProgress stays 15000.
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RoundProgressBar);
            progressColor = a.getColor(0, Color.RED);
            backgroundColor = a.getColor(1, 0);
            activeColor = a.getColor(2, context.getResources().getColor(R.color.color_47bafe));
            strokeWidth = a.getDimension(3, 5.0F);
            maxProgress = a.getInteger(5, 15 * 1000);
            progressStyle = a.getInt(7, 0);
            a.recycle();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int measuredWidth = getWidth();
        int measuredHeigth = getHeight();

        // The circle is sized by the smaller side and centred at (centerSize, centerSize), so in a
        // non-square view it sits in the top-left square; the radius is inset by half the stroke
        // so the ring stays inside, e.g. width 200 and stroke 10 give centre 100 and radius 95.
        int minSize = Math.min(measuredWidth, measuredHeigth);
        int maxSize = Math.max(measuredWidth, measuredHeigth);
        int centerSize = minSize / 2;
        int radius = (int) (centerSize - strokeWidth / 2);
        paint.setColor(progressColor);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(strokeWidth);
        paint.setAntiAlias(true);
        canvas.drawCircle(centerSize, centerSize, radius, paint);

        paint.setColor(backgroundColor);
        paint.setStyle(Paint.Style.FILL);
        canvas.drawCircle(centerSize, centerSize, radius, paint);
        // Idle shows a filled dot of 11/20 of the radius (52 px for radius 95); recording shows
        // two bars, each circleMargin wide, in its place.
        if (!recording) {
            paint.setColor(progressColor);
            paint.setStyle(Paint.Style.FILL);
            canvas.drawCircle(centerSize, centerSize, radius * 11 / 20, paint);
        } else {
            paint.setColor(activeColor);
            int y0 = centerSize - radius * 11 / 20;
            canvas.drawRect(centerSize - circleMargin * 2, y0 + circleMargin, centerSize - circleMargin, centerSize + radius * 11 / 20 - circleMargin, paint);
            canvas.drawRect(centerSize + circleMargin, y0 + circleMargin, centerSize + circleMargin * 2, centerSize + radius * 11 / 20 - circleMargin, paint);
        }
        int progress = getProgress();
		paint.setStrokeWidth(strokeWidth);
        // notifyMinState runs on every draw, so the length listener may hear the same value many
        // times.
        if (progress < minProgress) {
            notifyMinState(false);
            paint.setColor(getResources().getColor(R.color.color_aedefa));
        } else {
            notifyMinState(true);
            paint.setColor(activeColor);
        }
        RectF oval = new RectF(centerSize - radius, centerSize - radius, centerSize + radius, centerSize + radius);
        switch (progressStyle) {
            case 0:
                paint.setStyle(Paint.Style.STROKE);
                // The sweep starts at 270 degrees (top) and uses integer math, e.g. 7500 of 15000
                // ms gives 180 degrees.
                canvas.drawArc(oval, 270, 360 * progress / maxProgress, false, paint); // 根据进度画圆弧
                break;
            case 1:
                paint.setStyle(Paint.Style.FILL_AND_STROKE);
                // The filled wedge style skips drawing at zero progress.
                if (progress != 0) {
                    canvas.drawArc(oval, 270, 360 * progress / maxProgress, true, paint); // 根据进度画圆弧
                }
                break;
        }
        paint.setColor(progressColor);
        paint.setStrokeWidth(3);

        // a short tick on the ring marks the end of each finished segment
        if (clips != null) {
            int lastProgress = 0;
            // The loop stops before the last clip, so ticks mark only boundaries between segments,
            // not the current end.
            for (int i = 0; i < clips.size() - 1; i++) {
                lastProgress += (int) clips.get(i).timeInterval;
                int splitAngle = timeToAngle(lastProgress);
                // Each tick runs from radius centerSize minus strokeWidth out to centerSize,
                // across the ring.
                canvas.drawLine(centerSize + (centerSize - strokeWidth) * (float) Math.cos(splitAngle * (Math.PI / 180)), centerSize + (centerSize - strokeWidth) * (float) Math.sin(splitAngle * (Math.PI / 180)), centerSize + centerSize * (float) Math.cos(splitAngle * (Math.PI / 180)), centerSize + centerSize
                        * (float) Math.sin(splitAngle * (Math.PI / 180)), paint);
            }
        }

    }

    private int timeToAngle(int time) {
        // Subtracting 90 turns 0 ms into the top of the circle to match the arc's start, e.g. 3750
        // of 15000 ms gives 90 - 90 = 0 degrees, the three o'clock position.
        int extra = 360 * time / maxProgress;
        return extra - 90;
    }

    public void setCountDownTime(int seconds) {
        countDownSeconds = seconds;
        initialCountDown = seconds;
    }

    @Override
    public void onClick(View v) {
        // With recording disabled a tap only reports onRecordBlocked.
        if (!recordEnabled) {
            if (stateListener != null) {
                stateListener.onRecordBlocked();
            }
            return;
        }
        // Taps are handled only when clickEnabled is false; otherwise the long-press path is used.
        if (clickEnabled) {
            return;
        }
        // clicks closer together than clickThreshold are deferred instead of handled at once
        int dura = Math.abs((int) (System.currentTimeMillis() - lastClickTime));
        boolean beyond = dura < clickThreshold;
        if (beyond) {
            // Example with a 500 ms threshold: a tap 200 ms after the last handled one gives
            // leftMs 300, and if pendingClick is set, handlePress is posted 300 ms later; more
            // taps in that window are dropped because pendingClick is then false.
            int leftMs = clickThreshold - dura;
            if (pendingClick) {
                pendingClick = false;
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        handlePress();
                    }
                }, leftMs);
            }
        } else {
            pendingClick = true;
            lastClickTime = System.currentTimeMillis();
            handlePress();
        }
    }

    private void handlePress() {
        // In timed mode, once progress exists and recording is paused, presses are ignored.
        if (!recording && getProgress() > 0 && timedMode) {
            return;
        }
        // A countdown starts only when one is set and nothing has been recorded; otherwise the
        // listener gets onRecordBlocked.
        if (countDownSeconds != 0 && getProgress() <= 0) {
            // The timer runs two seconds longer than the countdown, and every value passed to the
            // listener is reduced by those two seconds.
            startCountDown((countDownSeconds + 2) * 1000);
        } else {
            if (stateListener != null) {
                stateListener.onRecordBlocked();
            }
        }
    }

    private void startCountDown(int millis) {
        new CountDownTimer(millis, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {
                // Adding 200 ms before dividing absorbs tick jitter, e.g. 4980 ms left becomes 5
                // rather than 4.
                countDownSeconds = (int) ((millisUntilFinished + 200) / 1000);
                if (stateListener != null) {
                    stateListener.onCountDownTick(countDownSeconds - 2);
                }
                if (countDownSeconds - 2 == 0) {
                    // Zeroing countDownSeconds first makes the re-entered handlePress take the
                    // non-countdown branch, which reports onRecordBlocked instead of starting
                    // another timer.
                    countDownSeconds = 0;
                    handlePress();
                }
            }

            @Override
            public void onFinish() {
            }
        }.start();
    }

    @Override
    public boolean onLongClick(View v) {
        // Returning true consumes the press, so no click follows a long press even when it is
        // ignored.
        if (getProgress() > 0 && timedMode) {
            return true;
        }
        // The pressing flag keeps a second long press from starting again before the release is
        // handled.
        if (clickEnabled && recordEnabled && !pressing) {
            longPressStartTime = System.currentTimeMillis();
            pressing = true;
            notifyRecordStart();
        }
        return true;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Returning false lets the click and long-click handlers still receive the events;
                // pressing is set only by onLongClick, so short taps skip this branch.
                if (!clickEnabled || !recordEnabled) {
                    return false;
                }
                if (pressing) {
                    long now = System.currentTimeMillis();
                    // Early releases are delayed so the press lasts at least clickThreshold, e.g.
                    // release after 200 ms with a 500 ms threshold posts the end 300 ms later.
                    if (now - longPressStartTime > clickThreshold) {
                        notifyRecordEnd();
                    } else {
                        int st = (int) (clickThreshold - (now - longPressStartTime));
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                notifyRecordEnd();
                            }
                        }, st);
                    }
                }
                break;
        }
        return false;
    }

    private void notifyRecordStart() {
        if (stateListener != null) {
            stateListener.onRecordStart();
        }
    }

    private void notifyRecordEnd() {
        // pressing is cleared even when no listener is set; onRecordStop fires only if recording
        // is still true when this runs.
        pressing = false;
        if (stateListener != null) {
            if (recording) {
                stateListener.onRecordStop();
            }

        }
    }

    /**
     * Returns the state it switched toward: false after pausing, true after calling startSegment.
     */
    public boolean toggleRecording(String videoPath) {
        if (recording) {
            pauseSegment();
            return false;
        } else {
            startSegment(videoPath);
            return true;
        }
    }

    private void startSegment(String videoPath) {
        // At or past the limit no clip is added, and the length listener is told instead.
        if (getProgress() >= maxProgress) {
			if (lengthListener != null) {
				lengthListener.onLengthLimitReached();
			}
            return;
        }
        recording = true;
        // The start time is set before the thread starts, so the first update measures from here.
        segmentStartTime = System.currentTimeMillis();
        new Thread(new RecordProgressTask()).start();
        RecordClipVideoBean clip = new RecordClipVideoBean();
        clip.state = 0;
        clip.timeInterval = 0;
        clip.videoPath = videoPath;
        clips.add(clip);
    }

    private void pauseSegment() {
        // Clearing recording ends the progress thread's loop at its next check; state 1 marks the
        // last clip finished.
        recording = false;
        if (clips.isEmpty()) {
            return;
        }
        clips.getLast().state = 1;
    }

    /**
     * Sum of all clip lengths in milliseconds, read under the same lock the progress thread holds.
     */
    public synchronized int getProgress() {
        int total = 0;
        for (int i = 0; i < clips.size(); ++i) {
            total += clips.get(i).timeInterval;
        }
        return total;
    }

    /**
     * Sum of every clip except the last, used to clamp the last clip at the limit.
     */
    private synchronized int getBeforeProgress() {
        int amillis = 0;
        for (int index = 0; index < clips.size() - 1; ++index) {
            amillis += clips.get(index).timeInterval;
        }
        return amillis;
    }

    private void updateLastSegment() {
        if (clips.isEmpty()) {
            return;
        }
        // getProgress still holds the previous tick's length, so once that total passes the limit
        // the last clip is clamped to fill exactly to maxProgress, e.g. max 15000 and earlier
        // clips 12000 give 3000.
        if (getProgress() > maxProgress) {
            clips.getLast().timeInterval = maxProgress - getBeforeProgress();
        } else {
            clips.getLast().timeInterval = System.currentTimeMillis() - segmentStartTime;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stopping recording ends the progress thread, and clearing the handler drops deferred
        // taps, delayed releases and pending limit callbacks.
        recording = false;
        handler.removeCallbacksAndMessages(null);
        super.onDetachedFromWindow();
    }

    public synchronized boolean deleteLastSegment() {
        if (!clips.isEmpty()) {
            // Removes the newest clip and its file, redraws, and reports the new minimum state
            // before popping CacheHelper.
            RecordClipVideoBean recordFile = clips.removeLast();
            FileUtils.delete(new File(recordFile.videoPath));
            postInvalidate();
			notifyLengthChanged();
            CacheHelper.pop();
        }
        // Returns false once no clips remain, after restoring the countdown; true means clips are
        // left.
        if (clips.isEmpty()) {
            setCountDownTime(initialCountDown);
            return false;
        }
        return true;
    }

	private void notifyLengthChanged() {
		if (lengthListener != null) {
			lengthListener.onMinStateChanged(getProgress() >= minProgress);
		}
	}

	private void notifyMinState(boolean minState) {
		if (lengthListener != null) {
			lengthListener.onMinStateChanged(minState);
		}
	}

    public synchronized void setMaxProgress(int maxProgress) {
        if (maxProgress < 0) {
            throw new IllegalArgumentException("maxProgress not less than 0");
        }
        this.maxProgress = maxProgress;
    }
    /**
     * Like setMaxProgress, rejects negative values and accepts zero.
     */
    public synchronized void setMinProgress(int minProgress) {
        if (minProgress < 0) {
            throw new IllegalArgumentException("maxProgress not less than 0");
        }
        this.minProgress = minProgress;
    }

    /**
     * Runs on a background thread while recording is true. It locks on the view, not on the task
     * itself.
     */
    public class RecordProgressTask implements Runnable {
        @Override
        public void run() {
            while (recording) {
                try {
                    // Each loop waits about 10 ms, which sets the update and redraw rate.
                    Thread.sleep(10);
                } catch (InterruptedException e1) {
                    e1.printStackTrace();
                }
                synchronized (RecordButtonView.this) {
                    updateLastSegment();
                    postInvalidate();
                    if (getProgress() >= maxProgress) {
                        // Clearing recording stops both this loop and the pause icon; the
                        // callbacks are posted to the handler so they run on the thread that
                        // created the view.
                        recording = false;
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                            	if (lengthListener != null) {
                            		lengthListener.onLengthLimitReached();
                            	}
                                if (stateListener != null) {
                                    stateListener.onRecordStop();
                                }
                            }
                        });
                        break;
                    }
                }
            }
        }

    }

    public synchronized void clearSegments() {
        // Cancels pending posts and empties the list; unlike deleteLastSegment it deletes no files
        // and leaves the countdown alone.
        handler.removeCallbacksAndMessages(null);
        if (clips != null) {
            clips.clear();
            
        }
    }
    public void setRecordStateLinstener(RecordStateListener listener) {
        stateListener = listener;
    }
    public void setRecordLengthListener(RecordLengthListener lengthListener) {
		this.lengthListener = lengthListener;
	}

	/**
	 * onCountDownTick receives the seconds left, already reduced by the two extra timer seconds.
	 */
	public interface RecordStateListener {
        public void onRecordStart();

        public void onRecordStop();

        public void onRecordBlocked();

        public void onCountDownTick(int seconds);
    }
    
    /**
     * onMinStateChanged reports whether progress has reached minProgress.
     */
    public interface RecordLengthListener {
    	public void onMinStateChanged(boolean canFinish);
    	public void onLengthLimitReached();
    }
}
