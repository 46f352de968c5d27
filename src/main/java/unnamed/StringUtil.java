package unnamed;

public class StringUtil {

    /**
     * Null, empty and whitespace-only strings all count as blank.
     */
    public static boolean isBlank(String str) {
        return str == null || str.trim().length()==0;
    }
}
