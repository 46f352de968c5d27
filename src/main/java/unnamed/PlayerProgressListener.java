package unnamed;

/**
 * Playback progress of a player view: percent played (0-100) and the current position in ms.
 */
public interface PlayerProgressListener {
    /**
     * percent runs 0 to 100; timeMs is a position, not a delta.
     */
    void onProgress(int percent, long timeMs);
}
