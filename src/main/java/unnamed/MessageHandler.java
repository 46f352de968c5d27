/*
 * Callback contract for code that receives an Android Message to process.
 */
package unnamed;

import android.os.Message;

public interface MessageHandler {
    void handleMessage(Message msg);
}
