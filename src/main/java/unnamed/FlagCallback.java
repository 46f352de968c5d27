/*
 * Callback giving a show flag together with a flag string.
 */
package unnamed;

public interface FlagCallback {
    void onResult(boolean show, String flag);
}
