/*
 * Reports whether the device declares a camera flash; a null PackageManager counts as no flash.
 */
package unnamed;

import android.content.pm.PackageManager;

/**
 * Camera feature checks.
 */
public class CameraUtils {

    private CameraUtils() {
    }

    public static boolean hasFlash(PackageManager packageManager) {
        return packageManager != null
                && packageManager.hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH);
    }
}
