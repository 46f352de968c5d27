/*
 * Schedules repeated ticks on a given Looper by sending itself empty messages with code 0. start
 * clears pending ticks and posts the first after delay; each tick calls the listener and, while
 * repeating, posts the next after interval, so start(1000, 500) ticks at about 1000, 1500 and 2000
 * ms.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * 定时循环提示
 */
public class RepeatingTimer extends Handler {

    public interface TickListener {
        public void onTick();
    }

    private long interval;
    private boolean repeating;
    // 是否停止
    private boolean stopped;
    private TickListener listener;

    public RepeatingTimer(Looper looper, TickListener listener) {
        super(looper);
        this.listener = listener;
        stopped = true;
        repeating = false;
    }

    /**
     * 停止
     */
    public void stop() {
        while (hasMessages(0)) {
            removeMessages(0);
        }
        repeating = false;
        stopped = true;
    }

    /**
     * 开始
     *
     * @param delay
     * @param interval
     */
    public void start(long delay, long interval) {
        stop();
        stopped = false;
        this.interval = interval;
        repeating = true;
        sendEmptyMessageDelayed(0, delay);
    }

    @Override
    public void handleMessage(Message msg) {
        if (listener != null) {
            listener.onTick();
        }
        if (repeating) {
            // repeating is checked after onTick returns, so calling stop from inside the listener
            // prevents the next tick.
            sendEmptyMessageDelayed(0, interval);
        }
    }

}
