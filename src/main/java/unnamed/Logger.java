/*
 * Provides static logging helpers over android.util.Log at the debug, info, warn and error levels,
 * with the tag [vexa] when no tag is given. Each method checks isEnabled first, and isEnabled
 * returns false, so none of them writes anything.
 */
package unnamed;

import android.util.Log;

public class Logger {
    public static boolean isEnabled() {
        // This constant is the only switch; every method below reads it.
        return false;
    }

    public static void log(String tag, String msg) {
        if (isEnabled()) {
            Log.d(tag, msg);
        }
    }

    public static void log(String msg) {
        if (isEnabled()) {
            Log.d("[vexa]", msg);
        }
    }

    public static void error(Throwable e) {
        if (isEnabled()) {
            Log.e("[vexa]", "", e);
        }
    }

    public static void info(String tag, String msg) {
        if (isEnabled()) {
            Log.i(tag, msg);
        }
    }

    public static void e(String tag, String msg) {
        if (isEnabled()) {
            Log.e(tag, msg);
        }
    }

    public static void e(String msg) {
        if (isEnabled()) {
            Log.e("[vexa]", msg);
        }
    }

    /**
     * Delegates to info(tag, msg), so the same enabled check applies.
     */
    public static void info(String msg) {
        info("[vexa]", msg);
    }

    public static void warn(String tag, String msg) {
        if (isEnabled()) {
            Log.w(tag, msg);
        }
    }

    /**
     * One line for the device info screen: whether logging is on.
     */
    public static String getState() {
        // Because isEnabled returns false, this always yields log:off.
        return "log:" + (isEnabled() ? "on" : "off");
    }
}
