/*
 * Tracks one current and one pending record, each holding its ManagerCallback weakly, with all
 * state guarded by one lock object. Callers identify their record by passing their callback, which
 * is matched by identity. Timeouts are delayed messages on a main-looper handler whose token is
 * the record itself, so removeCallbacksAndMessages(record) cancels exactly that record's timer.
 * When a timer fires for a record that is still current or pending, the record is dismissed with
 * event 2. Once the current record's owner reports onDismissed, any pending record is promoted and
 * shown.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * 管理当前显示(current)和等待显示(pending)的记录
 * current被移除后，显示pending状态的记录
 * 超时后在主线程回调onDismissed
 */

public class SnackbarManager {

    /**
     * Managers for sending callback events and tracking records.
     */
    public interface ManagerCallback {
        /**
         * Called to dismiss for event
         */
        void onDismissed(int event);

        /**
         * Called to show.
         */
        void onShown();
    }

    /**
     * Guards current and pending; every public method that reads or changes them synchronizes on
     * it.
     */
    private final Object lock;
    private final Handler handler;
    private static final int MSG_TIMEOUT = 0;
    /**
     * Delay in milliseconds used when a record's duration is -1.
     */
    private static final int SHORT_DURATION_MS = 1500;
    /**
     * Delay in milliseconds used when a record's duration is 0 or below -2.
     */
    private static final int MED_DURATION_MS = 2750;

    /**
     * 单例模式对象
     */
    private static SnackbarManager instance;

    /**
     * Creates the manager on its first call; the constructor binds the handler to the main looper,
     * so timeouts run there whatever thread is calling.
     */
    public static SnackbarManager getInstance() {
        if (instance == null) {
            instance = new SnackbarManager();
        }
        return instance;
    }
    private SnackbarManager() {
        lock = new Object();
        // 注册主线程的Handler，然后进行处理
        handler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
            @Override
            public boolean handleMessage(Message message) {
                // Handles only MSG_TIMEOUT and returns true for it; returning false for other
                // messages leaves them to the Handler's own handling.
                switch (message.what) {
                    case MSG_TIMEOUT:
                        onTimeoutFired((TimedRecord) message.obj);
                        return true;
                }
                return false;
            }
        });
    }

    /**
     * The duration encoding is: -2 means no timeout, -1 the short delay, any positive value that
     * many milliseconds, and anything else the medium delay.
     */
    static class TimedRecord {
        WeakReference<ManagerCallback> callbackRef;
        int duration;

        /**
         * 判断是否是同一个specified Callback
         * @param c ManagerCallback对象
         */
        boolean matches(ManagerCallback c) {
            // Compares by reference. A null callback never matches, and a collected reference
            // yields null, which never equals a non-null callback.
            return (c != null && this.callbackRef.get() == c);
        }
    }

    //-- CurrentSnackbar & PendingSnackbar
    private TimedRecord current;
    /**
     * Promoted to current in showNext once the current record has been dismissed.
     */
    private TimedRecord pending;


    /**
     * Dismiss
     */
    public void dismissWithEvent(ManagerCallback callback, int event) {
        synchronized (lock) {
            if (isCurrentRecord(callback)) {
                notifyDismiss(current, event);
            } else if (isPendingRecord(callback)) {
                notifyDismiss(pending, event);
            }
        }
    }

    /**
     * Acts only when the callback is the current record's; in that case the record is cleared and
     * any pending record is promoted.
     */
    public void onDismissed(ManagerCallback callback) {
        synchronized (lock) {
            if (isCurrentRecord(callback)) {
                current = null;
                if (pending != null) {
                    showNext();
                }
            }
        }
    }

    /**
     * Removes the pending timeout of the current record; resumeTimeout schedules a new one.
     */
    public void pauseTimeout(ManagerCallback callback) {
        synchronized (lock) {
            if (isCurrentRecord(callback)) {
                handler.removeCallbacksAndMessages(current);
            }
        }
    }

    /**
     * Has the same effect as pauseTimeout: it removes the current record's timer and schedules
     * nothing.
     */
    public void cancelTimeout(ManagerCallback callback) {
        synchronized (lock) {
            if (isCurrentRecord(callback)) {
                handler.removeCallbacksAndMessages(current);
            }
        }
    }

    /**
     * Schedules a fresh timer with the record's full duration, not the time that remained when it
     * was paused.
     */
    public void resumeTimeout(ManagerCallback callback) {
        synchronized (lock) {
            if (isCurrentRecord(callback)) {
                scheduleTimeout(current);
            }
        }
    }

    /**
     * 判断Callback是否是当前或等待中的callback
     */
    public boolean isShowing(ManagerCallback callback) {
        synchronized (lock) {
            return isCurrentRecord(callback) || isPendingRecord(callback);
        }
    }

    /**
     * If the pending callback has been collected, current becomes null and nothing is shown. No
     * timer is scheduled here.
     */
    private void showNext() {
        if (pending != null) {
            current = pending;
            pending = null;
            ManagerCallback callback = current.callbackRef.get();
            if (callback != null) {
                callback.onShown();
            } else {
                current = null;
            }
        }
    }

    /**
     * notify the ManagerCallback
     */
    private boolean notifyDismiss(TimedRecord record, int event) {
        // The timer is removed before the callback runs, so it cannot fire afterwards. Returns
        // false, without touching the handler, if the callback has been collected.
        final ManagerCallback callback = record.callbackRef.get();
        if (callback != null) {
            handler.removeCallbacksAndMessages(record);
            callback.onDismissed(event);
            return true;
        }
        return false;
    }

    //-- ManagerCallback / TimedRecord ************************************************************

    private boolean isCurrentRecord(final ManagerCallback callback) {
        return current != null && current.matches(callback);
    }

    private boolean isPendingRecord(final ManagerCallback callback) {
        return pending != null && pending.matches(callback);
    }

    //-- Timer Handler Operation *******************************************************************

    private void scheduleTimeout(TimedRecord record) {
        if (record.duration == -2) {
            // 无限时长，不设置超时
            return;
        }
        // For example, a duration of 4000 gives a 4000 ms delay, -1 gives 1500 ms, and 0 gives
        // 2750 ms.
        int delay = MED_DURATION_MS;
        if (record.duration > 0) {
            delay = record.duration;
        } else if (record.duration == -1) {
            delay = SHORT_DURATION_MS;
        }
        // Removing first keeps at most one timer queued per record.
        handler.removeCallbacksAndMessages(record);
        handler.sendMessageDelayed(Message.obtain(handler, MSG_TIMEOUT, record), delay);
    }

    /**
     * The record may have been replaced between scheduling and firing, so it is dismissed only
     * while it is still current or pending.
     */
    void onTimeoutFired(TimedRecord r) {
        synchronized (lock) {
            if (current == r || pending == r) {
                notifyDismiss(r, 2);
            }
        }
    }

}
