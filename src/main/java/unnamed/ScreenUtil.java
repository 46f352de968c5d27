/*
 * Screen size helpers that compute each value once and keep it in public static fields, where zero
 * means not yet computed. Later calls return the cached value whatever context they get, even
 * after rotation.
 */
package unnamed;

import android.content.Context;
import android.graphics.Point;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import java.lang.reflect.Method;

public class ScreenUtil {

    public static int cachedWidth;

    public static int cachedHeight;

    public static int cachedRealHeight;

    public static boolean sizeResolved = false;

    public static int getScreenWidth(Context context) {
        if (cachedWidth == 0) {
            DisplayMetrics metric = context.getResources().getDisplayMetrics();
            cachedWidth = metric.widthPixels;
        }
        return cachedWidth;
    }

    public static int getScreenHeight(Context context) {
        if (cachedHeight == 0) {
            DisplayMetrics metric = context.getResources().getDisplayMetrics();
            cachedHeight = metric.heightPixels;
        }
        return cachedHeight;
    }

    /**
     * 实际屏幕高度，在有虚拟键的手机上特别有用
     */
    public static int getRealScreenHeight(Context context) {
        // Starts from the display metrics height, which can leave out system bars, then asks for
        // the full size by reflection: the hidden getRawHeight on API 14 to 16, and getRealSize
        // from 17. If reflection fails, the metrics value stays.
        if (cachedRealHeight == 0) {
            Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
            DisplayMetrics dm = new DisplayMetrics();
            display.getMetrics(dm);
            cachedRealHeight = dm.heightPixels;

            try {
                if ((Build.VERSION.SDK_INT >= 14) && (Build.VERSION.SDK_INT < 17)) {
                    Method mGetRawH = Display.class.getMethod("getRawHeight");
                    cachedRealHeight = (Integer) mGetRawH.invoke(display);

                } else if (Build.VERSION.SDK_INT >= 17) {
                    Point realSize = new Point();
                    Display.class.getMethod("getRealSize", Point.class).invoke(display, realSize);
                    cachedRealHeight = realSize.y;
                }

            } catch (Exception ignored) {
            }
        }
        return cachedRealHeight;
    }

    /**
     * dp转成px
     */
    public static int dpToPx(float dp, Context context) {
        float density = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to the nearest pixel: 30 dp at density 2.75 gives
        // 82.5 + 0.5 = 83 px.
        return (int) (dp * density + 0.5f);
    }

}
