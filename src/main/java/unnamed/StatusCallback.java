/*
 * Callback reporting success, a message and whether something should be shown.
 */
package unnamed;

public interface StatusCallback {
    void onStatusChanged(boolean success, String message, boolean show);
}
