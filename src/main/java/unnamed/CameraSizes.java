package unnamed;

import android.hardware.Camera;

import java.util.List;

/**
 * Picks the camera preview size for recording.
 */
public class CameraSizes {

    /** The recorder aims at 1280x720 (landscape, as the camera reports sizes). */
    private static final int TARGET_WIDTH = 1280;
    private static final int TARGET_HEIGHT = 720;

    private CameraSizes() {
    }

    /**
     * Among the landscape sizes the camera supports, the one whose area is closest to 1280x720,
     * preferring 16:9 on a tie. Null when no camera is open or it reports no sizes.
     */
    public static Camera.Size findPreviewSize(Camera camera, int cameraId) {
        if (camera == null) {
            return null;
        }
        List<Camera.Size> sizes = camera.getParameters().getSupportedPreviewSizes();
        if (sizes == null || sizes.isEmpty()) {
            return null;
        }
        Camera.Size best = null;
        long bestDelta = Long.MAX_VALUE;
        int target = TARGET_WIDTH * TARGET_HEIGHT;
        for (Camera.Size size : sizes) {
            if (size.width < size.height) {
                continue;
            }
            long delta = Math.abs((long) size.width * size.height - target);
            boolean wide = size.width * 9 == size.height * 16;
            if (best == null || delta < bestDelta
                    || (delta == bestDelta && wide && best.width * 9 != best.height * 16)) {
                best = size;
                bestDelta = delta;
            }
        }
        return best != null ? best : sizes.get(0);
    }
}
