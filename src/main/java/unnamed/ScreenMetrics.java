/*
 * Caches display metrics from the application context in static fields so other code, such as
 * CameraHelper2's preview sizing, can read them without a Context.
 */
package unnamed;

import android.content.Context;
import android.util.DisplayMetrics;

import mobi.albemex.seeu.MeetApplication;

public class ScreenMetrics {
    public static float density;
    public static float densityDpi;
    public static int screenWidth;
    public static int screenHeight;
    public static int iconSizePx;

    public static void initMetrics() {
        Context context = MeetApplication.getAppContext();
        // The fields are filled only while width, height or density is still zero, so later calls
        // keep the first values even after a rotation.
        if (screenWidth==0 || screenHeight==0 || density==0){
            DisplayMetrics dm = context.getResources().getDisplayMetrics();
            density = dm.density;
            densityDpi = dm.densityDpi;
            // For example, density 3.0 gives 105 px.
            iconSizePx = (int)(35.0f * density);
            screenWidth = dm.widthPixels;
            screenHeight = dm.heightPixels;
        }
    }
}
