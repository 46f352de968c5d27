package unnamed;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.util.Log;
import android.view.Surface;
import android.view.WindowManager;

import java.util.List;

import mobi.albemex.seeu.po.eventbus.EPublic;

/**
 * The one camera of the recorder screens. It is opened, sized and previewed from the camera view's
 * handler thread, and read from the UI and render threads (preview size, facing, flash). Built on
 * the same steps as {@link CameraHelper}: open by id, portrait display orientation, continuous
 * video focus, preview on a SurfaceTexture. A camera that cannot be opened is reported with the
 * event EPublic(65536).
 */
public class CameraHolder {

    private static final String TAG = "CameraHolder";

    /**
     * volatile, so the double-checked creation in getInstance never hands out a half-built object.
     */
    private static volatile CameraHolder instance;

    private Camera camera;
    private int cameraId = Camera.CameraInfo.CAMERA_FACING_BACK;
    private final Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
    private Camera.Size previewSize;
    private Camera.PreviewCallback previewCallback;
    private SurfaceTexture surfaceTexture;
    private byte[] previewData;
    private boolean flashOn;
    private boolean previewing;

    private CameraHolder() {
    }

    public static CameraHolder getInstance() {
        if (instance == null) {
            synchronized (CameraHolder.class) {
                if (instance == null) {
                    instance = new CameraHolder();
                }
            }
        }
        return instance;
    }

    /**
     * Opens camera {@code id} (falling back to camera 0 when there is no such camera) and binds
     * it to the texture. A camera that is already open is released first. Returns null when the
     * camera cannot be opened (or there is none), which EPublic(65536) reports.
     */
    public synchronized Camera openCamera(SurfaceTexture texture, Context context, int id) {
        // Any open camera is released first, since Camera.open fails while this process still
        // holds that camera.
        release();
        int count = Camera.getNumberOfCameras();
        if (count <= 0) {
            EventBusManager.getDefault().post(new EPublic(65536));
            return null;
        }
        // An out-of-range id opens camera 0.
        if (id < 0 || id >= count) {
            id = 0;
        }
        try {
            camera = Camera.open(id);
            // cameraId and cameraInfo are set before the orientation is computed, because
            // computeDisplayOrientation reads this camera's facing and sensor orientation.
            cameraId = id;
            Camera.getCameraInfo(id, cameraInfo);
            surfaceTexture = texture;
            camera.setDisplayOrientation(computeDisplayOrientation(context));
            Camera.Parameters parameters = camera.getParameters();
            List<String> focusModes = parameters.getSupportedFocusModes();
            if (focusModes != null && focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO)) {
                parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO);
            }
            // A parameter the camera rejects throws here, and the camera is released in the catch.
            camera.setParameters(parameters);
            // With a null texture the camera opens but has no preview target.
            if (texture != null) {
                camera.setPreviewTexture(texture);
            }
            // A newly opened camera starts with the torch off.
            flashOn = false;
        } catch (Exception e) {
            Log.e(TAG, "openCamera " + id + " failed: " + e);
            // A half-opened camera is released, so the next open can succeed and this call returns
            // null.
            if (camera != null) {
                camera.release();
                camera = null;
            }
            // 65536 tells the recording screen that the camera cannot be used (no permission).
            EventBusManager.getDefault().post(new EPublic(65536));
        }
        return camera;
    }

    private int computeDisplayOrientation(Context context) {
        int degrees = 0;
        WindowManager wm = context == null ? null : (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (wm != null) {
            switch (wm.getDefaultDisplay().getRotation()) {
                case Surface.ROTATION_90:
                    degrees = 90;
                    break;
                case Surface.ROTATION_180:
                    degrees = 180;
                    break;
                case Surface.ROTATION_270:
                    degrees = 270;
                    break;
                default:
                    degrees = 0;
            }
        }
        if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            // Front cameras are mirrored, so the rotation runs the other way. With orientation 270
            // and the display at 0: (360 - 270) % 360 = 90.
            return (360 - (cameraInfo.orientation + degrees) % 360) % 360;
        }
        // Adding 360 keeps the result non-negative. With orientation 90 and the display at 270:
        // (90 - 270 + 360) % 360 = 180.
        return (cameraInfo.orientation - degrees + 360) % 360;
    }

    /**
     * Applies the chosen preview size (if any), hands the preview callback over with a buffer, and
     * starts the preview.
     */
    public synchronized void startPreview() {
        if (camera == null) {
            return;
        }
        try {
            Camera.Parameters parameters = camera.getParameters();
            // A size chosen with setPreviewSize is applied, and a size the camera does not support
            // throws, so the preview is not started. Otherwise the camera's current size is
            // recorded.
            if (previewSize != null) {
                parameters.setPreviewSize(previewSize.width, previewSize.height);
                camera.setParameters(parameters);
            } else {
                previewSize = parameters.getPreviewSize();
            }
            // A callback set after this call takes effect only on the next startPreview.
            if (previewCallback != null) {
                camera.setPreviewCallback(previewCallback);
            }
            camera.startPreview();
            previewing = true;
        } catch (Exception e) {
            // previewing stays false when the start fails.
            Log.e(TAG, "startPreview failed: " + e);
        }
    }

    public synchronized void release() {
        if (camera != null) {
            try {
                // stopPreview runs only after a started preview. The callback is cleared so no
                // frame arrives later, and release runs even when stopping failed.
                if (previewing) {
                    camera.stopPreview();
                }
                camera.setPreviewCallback(null);
            } catch (Exception e) {
                Log.e(TAG, "stop preview failed: " + e);
            }
            camera.release();
            camera = null;
        }
        // previewSize and cameraId survive release, so the next startPreview applies the same size
        // again.
        previewing = false;
        flashOn = false;
    }

    public Camera getCamera() {
        return camera;
    }

    public int getCameraId() {
        return cameraId;
    }

    /**
     * Chooses the camera that the next {@link #openCamera} opens.
     */
    public void setCameraId(int cameraId) {
        // While no camera is open, getFacing and getCameraInfo report this id.
        this.cameraId = cameraId;
    }

    public int getFacing() {
        // While closed, the info is read again for cameraId; an id at or above the camera count
        // keeps the last info. While open, openCamera has already filled it.
        if (camera == null && cameraId < Camera.getNumberOfCameras()) {
            Camera.getCameraInfo(cameraId, cameraInfo);
        }
        return cameraInfo.facing;
    }

    public Camera.CameraInfo getCameraInfo() {
        if (camera == null && cameraId < Camera.getNumberOfCameras()) {
            Camera.getCameraInfo(cameraId, cameraInfo);
        }
        return cameraInfo;
    }

    public Camera.Size getPreviewSize() {
        return previewSize;
    }

    public void setPreviewSize(Camera.Size size) {
        this.previewSize = size;
    }

    /**
     * Used by the next {@link #startPreview}.
     */
    public void setPreviewCallback(Camera.PreviewCallback callback) {
        this.previewCallback = callback;
    }

    /**
     * The last preview frame (NV21) that a preview callback handed over.
     */
    public void setPreviewData(byte[] data) {
        // Stored by reference: later writes into the same array show through getPreviewData.
        this.previewData = data;
    }

    public byte[] getPreviewData() {
        return previewData;
    }

    public boolean isFlashOn() {
        return flashOn;
    }

    /**
     * Switches the torch; a camera without a torch mode (e.g. most front cameras) keeps it off.
     */
    public synchronized void setFlashEnabled(boolean enabled) {
        if (camera == null) {
            flashOn = false;
            return;
        }
        try {
            Camera.Parameters parameters = camera.getParameters();
            List<String> modes = parameters.getSupportedFlashModes();
            String mode = enabled ? Camera.Parameters.FLASH_MODE_TORCH : Camera.Parameters.FLASH_MODE_OFF;
            // Only a listed mode is set. Without the mode, flashOn ends false, so isFlashOn
            // matches the camera.
            if (modes != null && modes.contains(mode)) {
                parameters.setFlashMode(mode);
                camera.setParameters(parameters);
                flashOn = enabled;
            } else {
                flashOn = false;
            }
        } catch (Exception e) {
            // After an exception flashOn keeps its previous value.
            Log.e(TAG, "flash failed: " + e);
        }
    }

    public void turnOnFlash() {
        setFlashEnabled(true);
    }

    public void turnOffFlash() {
        setFlashEnabled(false);
    }

}
