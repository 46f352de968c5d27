package unnamed;

/**
 * A file-name-safe hash of a string (its MD5 in hex).
 */
public class HashUtils {

    /**
     * Equal strings always give equal names, so the result can key cache files.
     */
    public static String hash(String text) {
        return Md5Utils.md5(text);
    }
}
