package unnamed;

import android.util.Patterns;

/**
 * String checks shared by the screens. StringUtil and TextHelper hand their calls to this class.
 */
public class StringUtils {

    public static boolean isEmpty(CharSequence str) {
        return str == null || str.length() == 0;
    }

    public static boolean isNotEmpty(CharSequence str) {
        return !isEmpty(str);
    }

    /**
     * Null, empty and whitespace-only strings all count as blank.
     */
    public static boolean isBlank(CharSequence str) {
        // trim drops every char up to U+0020, so control characters also count as blank. Other
        // Unicode spaces do not.
        return str == null || str.toString().trim().length() == 0;
    }

    public static boolean isNotBlank(CharSequence str) {
        return !isBlank(str);
    }

    public static String nullToEmpty(String str) {
        return str == null ? "" : str;
    }

    /**
     * True for an http(s) address that the platform's web-url pattern accepts as a whole.
     */
    public static boolean isValidUrl(String url) {
        if (isBlank(url)) {
            return false;
        }
        String lower = url.trim().toLowerCase();
        // The scheme test is case-insensitive. WEB_URL alone also accepts addresses with no
        // scheme, so the prefix is checked first.
        if (!lower.startsWith("http://") && !lower.startsWith("https://")) {
            return false;
        }
        // Matched on the trimmed text, so surrounding whitespace is allowed.
        return Patterns.WEB_URL.matcher(url.trim()).matches();
    }
}
