/*
 * Callback that reports a named event, whether it succeeded, and a message.
 */
package unnamed;

public interface EventCallback {
    void onEvent(String event, boolean success, String msg);
}
