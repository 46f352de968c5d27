/*
 * Drops repeated clicks. A listener runs only when more than 1000 ms have passed since the last
 * accepted click. The last-click time is static and shared, so a tap anywhere resets the window
 * for every caller.
 */
package unnamed;

import android.view.View;

import java.util.Calendar;

public abstract class ClickThrottle {
    private static long lastClickTime = 0;
    private static int intervalMillis = 1000;

    public static void dispatchClick(View.OnClickListener listener) {
        long currentTime = Calendar.getInstance().getTimeInMillis();
        if (currentTime - lastClickTime > intervalMillis) {
            lastClickTime = currentTime;
            // The listener gets a null `View`, so listeners must not use their argument.
            listener.onClick(null);
        }
    }
}
