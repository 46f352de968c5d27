package unnamed;

/**
 * Marks the start and end of an action and reports its result id.
 */
public interface ActionListener {
    void onActionResult(int actionId);
    void onActionStart();
    void onActionEnd();
}
