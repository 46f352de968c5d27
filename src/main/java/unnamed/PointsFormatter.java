package unnamed;

/**
 * Points of a work, shortened like other counts (see CountFormatter).
 */
public class PointsFormatter {

    /**
     * Points are shortened exactly as CountFormatter shortens any count.
     */
    public static String formatPoints(long points) {
        return CountFormatter.format(points);
    }
}
