/*
 * Forwards info and error calls unchanged to Logger's info and e methods.
 */
package unnamed;

/**
 * Another name for Logger.
 */
public class Logger2 {

    public static void info(String tag, String msg) {
        Logger.info(tag, msg);
    }

    public static void error(String tag, String msg) {
        Logger.e(tag, msg);
    }
}
