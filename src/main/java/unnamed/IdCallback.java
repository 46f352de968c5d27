package unnamed;

/**
 * Receives a name and level, or a failure with no details.
 */
public interface IdCallback {
    void onIdResult(String name, int level);
    void onIdFailed();
}
