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
}
