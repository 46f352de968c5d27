package unnamed;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;

import mobi.albemex.seeu.MeetApplication;

/**
 * Device checks of the recorder.
 */
public class SystemUtils {

    private SystemUtils() {
    }

    /**
     * Recording encodes from a GL surface with MediaCodec, which needs Android 4.4 (API 19) or
     * later.
     */
    public static boolean isRecordSupported() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
    }

    /**
     * A device fast enough to re-encode video at 720p: at least 4 cores and 3 GB of memory.
     */
    public static boolean isHighEndDevice() {
        // The cheap core count is checked before asking the system service.
        if (Runtime.getRuntime().availableProcessors() < 4) {
            return false;
        }
        ActivityManager am = (ActivityManager) MeetApplication.getInstance().getSystemService(Context.ACTIVITY_SERVICE);
        // Without an ActivityManager, the device does not count as high-end.
        if (am == null) {
            return false;
        }
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(info);
        // totalMem is in bytes: 3 × 1024³ = 3,221,225,472. The L keeps the product in long,
        // because it exceeds Integer.MAX_VALUE.
        return info.totalMem >= 3L * 1024 * 1024 * 1024;
    }
}
