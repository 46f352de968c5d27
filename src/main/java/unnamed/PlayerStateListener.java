package unnamed;

/**
 * Told each event of a player view (BasePlayerView): its STATE_* values for playing and prepared,
 * 4 buffering, 5 end of playback, 6 error, 7 started, 8 video size known, 9 seek.
 */
public interface PlayerStateListener {

    /**
     * Compare state with BasePlayerView's STATE_* constants and the numbers above.
     */
    void onStateChanged(int state);
}
