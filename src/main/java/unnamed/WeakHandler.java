/*
 * A Handler that holds its message listener only through a WeakReference. The handler therefore
 * does not keep the listener alive, and messages that arrive after the listener has been collected
 * are dropped.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * 可防止内存泄漏的Handler。
 *
 */
public class WeakHandler extends Handler {

    /**
     * 消息监听器。
     */
    public static interface MessageListener {

        /**
         * 消息处理器。
         *
         * @param message 消息。
         */
        public void onMessage(Message message);

    }

    private WeakReference<MessageListener> listener;

    public WeakHandler(MessageListener listener) {
        this.listener = new WeakReference<MessageListener>(listener);
    }

    @Override
    public void handleMessage(Message msg) {
        // The listener is read twice, so it can be collected between the check and the call; the
        // empty NullPointerException catch covers that gap.
        if (listener != null && listener.get() != null) {
            try {
                listener.get().onMessage(msg);
            } catch (NullPointerException e) {
            }
        }
    }

}
