package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.view.View;

/**
 * Another name for the screen helpers in CompatUtils, plus a one-line device description.
 */
public class DeviceUtil {

    public static int dpToPx(Context context, float dp) {
        return CompatUtils.dpToPx(context, dp);
    }

    public static int getScreenWidth(Context context) {
        return CompatUtils.getScreenWidth(context);
    }

    public static int getScreenHeight(Context context) {
        return CompatUtils.getScreenHeight(context);
    }

    public static int getDisplayWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getStatusBarHeight(Context context) {
        return CompatUtils.getStatusBarHeight(context);
    }

    public static void hideKeyboard(Activity activity) {
        CompatUtils.hideKeyboard(activity);
    }

    public static void hideKeyboard(Context context, View view) {
        CompatUtils.hideKeyboard(context, view);
    }

    public static boolean hasJellyBean() {
        return CompatUtils.isJellyBeanOrLater();
    }

    /**
     * Maker, model, Android release and screen size in pixels and density, on one line.
     */
    public static String getDeviceDescription(Context context) {
        return Build.MANUFACTURER + " " + Build.MODEL + " Android " + Build.VERSION.RELEASE
                + " (" + Build.VERSION.SDK_INT + ") " + CompatUtils.getScreenWidth(context) + "x"
                + CompatUtils.getScreenHeight(context) + " " + context.getResources().getDisplayMetrics().density;
    }
}
