package unnamed;

/**
 * Another name for the string checks in StringUtils.
 */
public class TextHelper {

    public static boolean isNotEmpty(CharSequence str) {
        return StringUtils.isNotEmpty(str);
    }

    /**
     * Unlike isNotEmpty, this returns false for whitespace-only text.
     */
    public static boolean isNotBlank(CharSequence str) {
        return StringUtils.isNotBlank(str);
    }
}
