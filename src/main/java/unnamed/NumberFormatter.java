package unnamed;

/**
 * The player's name for CountFormatter.
 */
public class NumberFormatter {

    /**
     * Same output as CountFormatter.format for the same count.
     */
    public static String formatCount(long count) {
        return CountFormatter.format(count);
    }
}
