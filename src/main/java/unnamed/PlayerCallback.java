package unnamed;

/**
 * 描述 :  播放器回调: PlayerCore reports the events of the playing IjkMediaPlayer to the current
 * VideoPlayer, which passes them on to its view (BasePlayerView).
 */
public interface PlayerCallback {
    void onPrepared();

    /** Playback started or resumed. */
    void onStart();

    /** Playback was paused. */
    default void onPause() {
    }

    void onBufferingUpdate(int percent);

    void onSeekComplete();

    void onError(int what, int extra);

    void onInfo(int what, int extra);

    void onVideoSizeChanged(int width, int height, int sarNum, int sarDen);

    void onCompletion();

    /** The views' name for onFrame: the position of the shown frame. */
    default void onPositionChanged(long position) {
    }

    /**
     * Each frame's data for the shader transform; the returned parameters go back to the native
     * filter (an empty array for none).
     */
    float[] onShaderFrame(long pts, byte[] data, int ptsOffset, int transformOffset);

    /** The end of the media was reached. */
    default void onEnd() {
    }

    /** A seek was requested. */
    default void onSeek() {
    }
}
