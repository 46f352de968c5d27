package unnamed;

/**
 * State changes of the bitmap player: 1 preparing, 2 prepared, 3 rendering started, 4 completed,
 * 5 error.
 */
public interface PlayerListener {
    /**
     * Compare state against the five codes listed above.
     */
    void onStateChanged(int state);
}
