/*
 * Callback passing an event name together with a result string.
 */
package unnamed;

public interface ResultCallback {
    void onResult(String event, String result);
}
