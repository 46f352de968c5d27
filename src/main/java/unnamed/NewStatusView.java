/*
 * Receives whether the new-status check succeeded, with its message.
 */
package unnamed;

public interface NewStatusView {

    void onNewStatusResult(boolean success, String msg);
}
