package unnamed;

/**
 * Told the time (ms, from the frame name) of each frame the bitmap player shows.
 */
public interface FrameCallback {
    void onFrameTime(long time);
}
