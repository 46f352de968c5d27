package unnamed;

/**
 * Told the play position (ms, from the frame name) of each frame the bitmap player shows.
 */
public interface FrameCallback {
    /**
     * Position is in milliseconds, read from the frame's name, not from a clock.
     */
    void onPlayPositionChanged(long position);
}
