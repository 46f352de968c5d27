package unnamed;

import java.util.Locale;

/**
 * Short display of a count: as is below 10000, else in units of 万 (10k) with one decimal, e.g.
 * 12345 gives "1.2万" and 20000 gives "2万".
 */
public class CountFormatter {

    public static String format(double count) {
        if (Math.abs(count) < 10000) {
            return String.valueOf((long) count);
        }
        String text = String.format(Locale.US, "%.1f", Math.floor(count / 1000) / 10);
        if (text.endsWith(".0")) {
            text = text.substring(0, text.length() - 2);
        }
        return text + "万";
    }
}
