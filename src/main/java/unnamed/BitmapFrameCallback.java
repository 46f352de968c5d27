package unnamed;

/**
 * The magic editors' frame callback: the play position (ms) of each shown frame.
 */
public interface BitmapFrameCallback extends FrameCallback {
    void onPlayPositionChanged(long position);
}
