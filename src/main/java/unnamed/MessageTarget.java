package unnamed;

import android.os.Message;

/**
 * Receives the messages that a relay handler forwards on its own looper thread.
 */
public interface MessageTarget {
    /**
     * Runs on the relay handler's looper thread, not necessarily the main one.
     */
    void handleMessage(Message msg);
}
