package unnamed;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ConfigurationInfo;
import android.os.Build;

/**
 * Whether this device can run the magic pen / magic filter editor: it needs OpenGL ES 2 and
 * Android 4.3 or later.
 */
public class MagicSupport {

    private MagicSupport() {
    }

    public static boolean isSupported(Context context) {
        // JELLY_BEAN_MR2 is API 18, Android 4.3; older devices are refused before any GL query.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
            return false;
        }
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        ConfigurationInfo info = am == null ? null : am.getDeviceConfigurationInfo();
        // The major version sits in the high 16 bits, so 0x20000 means ES 2.0.
        return info != null && info.reqGlEsVersion >= 0x20000;
    }
}
