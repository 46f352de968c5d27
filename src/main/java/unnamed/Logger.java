package unnamed;

import android.util.Log;

public class Logger {
    /**
     * Always false, so every method below logs nothing.
     */
    public static boolean isEnabled() {
        return false;
    }

    public static void d(String tag, String msg) {
        if (isEnabled()) {
            Log.d(tag, msg);
        }
    }

    public static void d(String msg) {
        if (isEnabled()) {
            Log.d("[vexa]", msg);
        }
    }

    public static void e(Throwable e) {
        if (isEnabled()) {
            Log.e("[vexa]", "", e);
        }
    }

    public static void i(String tag, String msg) {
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

    public static void log(String tag, String msg) {
        d(tag, msg);
    }

    public static void log(String msg) {
        d(msg);
    }

    public static void log(Throwable e) {
        e(e);
    }

    public static void logWithTag(String tag, String msg) {
        d(tag, msg);
    }

    public static void c(String tag, String msg) {
        d(tag, msg);
    }

    public static void debug(String tag, String msg) {
        d(tag, msg);
    }

    public static void debug(String msg) {
        d(msg);
    }

    public static void info(String tag, String msg) {
        i(tag, msg);
    }

    public static void info(String msg) {
        i("[vexa]", msg);
    }

    public static void warn(String tag, String msg) {
        if (isEnabled()) {
            Log.w(tag, msg);
        }
    }

    public static void w(String tag, String msg) {
        warn(tag, msg);
    }

    public static void error(String tag, String msg) {
        e(tag, msg);
    }

    public static void error(Throwable e) {
        e(e);
    }

    /**
     * One line for the device info screen: whether logging is on.
     */
    public static String getState() {
        return "log:" + (isEnabled() ? "on" : "off");
    }
}
