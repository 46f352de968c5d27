/*
 * Callback reporting an error code with a message, and a separate finish signal.
 */
package unnamed;

public interface ErrorCallback {
    void onError(int code, String msg);
    void onFinish();
}
