package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import tv.privonex.base.ui.BaseApplication;

/**
 * Short toasts on the application context. Calls from a worker thread are posted to the main
 * thread. A new toast replaces the one still showing, so quick repeats do not queue up.
 */
public class ToastUtil {

    /**
     * Shown by the generic error calls (showError, showDefault ...) when a request fails without
     * a message of its own.
     */
    private static final String DEFAULT_ERROR = "请检查您的网络，稍后再试";

    /**
     * Touched only on the main thread (showNow, cancelNow), so it needs no lock.
     */
    private static Toast current;

    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static void show(final Context context, final CharSequence text) {
        // Empty text shows nothing.
        if (TextUtils.isEmpty(text)) {
            return;
        }
        // The application context keeps the toast from holding an Activity. If neither context is
        // available, nothing is shown.
        final Context appContext = context != null ? context.getApplicationContext() : BaseApplication.getInstance();
        if (appContext == null) {
            return;
        }
        // Toasts are made on the main looper, so calls from worker threads are posted there.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            showNow(appContext, text);
        } else {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    showNow(appContext, text);
                }
            });
        }
    }

    private static void showNow(Context context, CharSequence text) {
        // Cancels the toast showing now, so repeats replace it instead of queueing.
        if (current != null) {
            current.cancel();
        }
        current = Toast.makeText(context, text, Toast.LENGTH_SHORT);
        current.show();
    }

    public static void show(Context context, int resId) {
        // An unknown resId makes getString throw Resources.NotFoundException.
        Context c = context != null ? context : BaseApplication.getInstance();
        if (c == null) {
            return;
        }
        show(c, c.getString(resId));
    }

    public static void show(CharSequence text) {
        show(null, text);
    }

    public static void show(int resId) {
        show(null, resId);
    }

    public static void showError() {
        show(DEFAULT_ERROR);
    }

    /**
     * Hides the toast that is showing, if any.
     */
    public static void dismiss() {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            cancelNow();
        } else {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    cancelNow();
                }
            });
        }
    }

    private static void cancelNow() {
        if (current != null) {
            current.cancel();
            // Cleared, so a later showNow does not cancel a toast already gone.
            current = null;
        }
    }
}
