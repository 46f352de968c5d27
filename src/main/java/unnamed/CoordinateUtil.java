package unnamed;

/**
 * Screen coordinates to the magic effect engine's coordinates.
 */
public class CoordinateUtil {

    private CoordinateUtil() {
    }

    /**
     * A screen position (px) to -1..1 along that axis: x grows to the right, y grows upwards (so
     * the top edge is 1), as the effect engine expects. E.g. 270 of 1080 wide gives -0.5.
     */
    public static float toPosition(float value, float dimension, boolean isX) {
        return VideoMagicSdkHelper.normalizeCoord(value, dimension, isX);
    }
}
