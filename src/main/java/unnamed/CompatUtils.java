package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Screen sizes, dp to px and platform checks. Sizes and dp come from ScreenUtil; DeviceUtil,
 * DensityUtil(s), DisplayUtil(s), DimenUtils, DimensionUtils and ViewUtils hand their calls to
 * this class.
 */
public class CompatUtils {

    /**
     * dp to px, rounded to the nearest pixel.
     */
    public static int dpToPx(Context context, float dp) {
        return ScreenUtil.dpToPx(dp, context);
    }

    public static int getScreenWidth(Context context) {
        return ScreenUtil.getScreenWidth(context);
    }

    public static int getScreenHeight(Context context) {
        return ScreenUtil.getScreenHeight(context);
    }

    /**
     * Height of the area the app may draw in, without system decorations.
     */
    public static int getDisplayHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * Read from the platform's status_bar_height dimension; 0 if the platform has none.
     */
    public static int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    /**
     * Hides the soft keyboard of the activity's focused view, or of its window if nothing has
     * focus.
     */
    public static void hideKeyboard(Activity activity) {
        if (activity == null) {
            return;
        }
        View view = activity.getCurrentFocus();
        if (view == null) {
            view = activity.getWindow().getDecorView();
        }
        hideKeyboard(activity, view);
    }

    public static void hideKeyboard(Context context, View view) {
        if (context == null || view == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static boolean isJellyBeanOrLater() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN;
    }

    /**
     * The platform level this device runs, as an SDK_INT value.
     */
    public static int getPlatform() {
        return Build.VERSION.SDK_INT;
    }

    /**
     * True when the given platform level is one this code targets (Jelly Bean or later).
     */
    public static boolean isTargetPlatform(int platform) {
        return platform >= Build.VERSION_CODES.JELLY_BEAN;
    }
}
