/*
 * String checks. isBlank treats null and whitespace-only text such as "  " as blank; the other two
 * defer to StringUtils.
 */
package unnamed;

public class StringUtil {

    public static boolean isBlank(String str) {
        return str == null || str.trim().length()==0;
    }

    public static boolean isEmpty(String str) {
        return StringUtils.isEmpty(str);
    }

    public static boolean isNotEmpty(String str) {
        return StringUtils.isNotEmpty(str);
    }
}
