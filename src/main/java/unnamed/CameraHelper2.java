/*
 * Opens, configures, previews and releases a camera through the legacy Camera API. openPreview
 * drives the flow: openCamera picks the front or back camera through selectCameraId, chooses the
 * landscape preview size closest in area to 1280x720, sets the display orientation and, when
 * supported, continuous-video focus. startPreview then binds the TextureView's surface, and
 * createPreviewLayoutParams scales the view to cover the screen. The public camera, preview size
 * and displayOrientation fields hold the state shared with callers, and switchCamera releases the
 * current camera before it flips useBackCamera and reopens.
 */
package unnamed;

import android.app.Activity;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.os.Build;
import android.view.Surface;
import android.view.TextureView;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class CameraHelper2 {
    /**
     * switchCamera flips this, and selectCameraId forces it to true when no front camera exists,
     * so it tracks the camera actually chosen.
     */
    public boolean useBackCamera = false;

    public Camera camera;
    public int previewWidth;
    public int previewHeight;
    public int displayOrientation;

    /**
     * Returns null if anything fails; the exception is dropped and any camera held in the field
     * is released.
     */
    public Camera openCamera(Activity activity) {
        Camera c = null;
        try {
            // The front camera index is looked up by facing; the back camera relies on being
            // index 0.
            int cameraIndex = selectCameraId();
            camera = Camera.open(cameraIndex);

            android.hardware.Camera.CameraInfo info =
                    new android.hardware.Camera.CameraInfo();
            android.hardware.Camera.getCameraInfo(cameraIndex, info);

            android.hardware.Camera.Parameters parameters = camera.getParameters();
            // The size list comes from a fresh getParameters call, but the chosen size is written
            // into the parameters object fetched above, and that object is the one setParameters
            // applies.
            android.hardware.Camera.Size previewSize = pickPreviewSize(camera.getParameters(), 1280, 720);
            previewWidth = previewSize.width;
            previewHeight = previewSize.height;
            parameters.setPreviewSize(previewWidth, previewHeight);
            // calculateDisplayOrientation also stores its result in the displayOrientation field.
            camera.setDisplayOrientation(calculateDisplayOrientation(activity, cameraIndex));

            List<String> focusModes = parameters.getSupportedFocusModes();
            // Continuous-video focus is requested only when the camera lists it as supported;
            // otherwise the device's default focus mode stays.
            if (focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO)) {
                parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO);
            }

            // Preview size and focus mode take effect only here. If setParameters throws, control
            // goes to the catch, which releases the camera and returns null.
            camera.setParameters(parameters);

            Camera.Parameters params = camera.getParameters();
            Camera.Size size = params.getPreviewSize();
            c = camera;
        } catch (Exception e){
            releaseCamera();
        }
        return c;
    }

    // Uses the front camera unless it is missing or the back camera was chosen
    private int selectCameraId() {
        int cameraIndex;
        if(!useBackCamera) {
            if(hasFrontCamera()) {
                // hasFrontCamera has just confirmed a front-facing camera, so findCameraIndex
                // finds a real index here rather than -1.
                cameraIndex = findCameraIndex(Camera.CameraInfo.CAMERA_FACING_FRONT);
                useBackCamera = false;
            } else {
                // With no front camera it falls back to index 0 and records the back camera as
                // selected, so a later switchCamera flips from the back camera.
                cameraIndex = Camera.CameraInfo.CAMERA_FACING_BACK;
                useBackCamera = true;
            }
        } else {
            cameraIndex = Camera.CameraInfo.CAMERA_FACING_BACK;
        }
        return cameraIndex;
    }

    /**
     * Computes a view size that covers the whole screen at the preview's aspect ratio, with the
     * preview treated as portrait (preview height maps to screen width). For example, a 1280x720
     * preview on a 1080x1920 screen gives ratios 1.5 and 1.5, so the view is 1080x1920. On a
     * 1080x2340 screen the height ratio 1.828 wins, giving about 1316x2340, which is wider than
     * the screen. The camera field must be non-null.
     */
    public RelativeLayout.LayoutParams createPreviewLayoutParams() {
        Camera.Size size = camera.getParameters().getPreviewSize();
        float widthRatio = ScreenMetrics.screenWidth * 1.0f / size.height;
        float heightRatio = ScreenMetrics.screenHeight * 1.0f / size.width;
        float ratio = Math.max(widthRatio, heightRatio);

        int width = (int)(size.height * ratio);
        int height = (int)(size.width * ratio);
        return new RelativeLayout.LayoutParams(width, height);
    }

    public Camera switchCamera(Activity activity, TextureView view) {
        releaseCamera();
        useBackCamera = !useBackCamera;
        return openPreview(activity, view);
    }

    public Camera openPreview(Activity activity, TextureView view) {
        // openCamera returns null on failure. startPreview accepts a null camera, but the layout
        // is updated only when a real camera was opened.
        camera = openCamera(activity);
        startPreview(view.getSurfaceTexture());
        if (camera != null) {
            view.setLayoutParams(createPreviewLayoutParams());
        }
        return camera;
    }

    public void startPreview(SurfaceTexture texture) {
        if(camera!=null) {
            try {
                // Exceptions from binding the texture or starting the preview are printed and
                // swallowed, so the camera stays open without a running preview.
                camera.setPreviewTexture(texture);
                camera.startPreview();
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    /**
     * Stops the preview and clears any preview callback before release. Setting the field to null
     * lets openPreview and startPreview see that no camera is held. Exceptions are swallowed.
     */
    public void releaseCamera(){
        try {
            if(camera!=null){
                camera.stopPreview();
                camera.setPreviewCallback(null);
                camera.release();
                camera = null;
            }
        } catch (Exception ex) {
        }
    }

    // Picks the landscape preview size whose area is closest to width * height
    private android.hardware.Camera.Size pickPreviewSize(android.hardware.Camera.Parameters params,
                                                         int width, int height) {
        List<Camera.Size> supportedPreviewSizes = params.getSupportedPreviewSizes();
        List<Camera.Size> landSizes = new ArrayList<Camera.Size>();
        for(Camera.Size size : supportedPreviewSizes) {
            // Only landscape sizes are kept; portrait and square sizes are dropped.
            if (size.width > size.height) {
                landSizes.add(size);
            }
        }

        Collections.sort(landSizes, new Comparator() {
            @Override
            public int compare(Object arg0, Object arg1) {
                return compareSizes((Camera.Size) arg0, (Camera.Size) arg1);
            }

            public int compareSizes(Camera.Size o1, Camera.Size o2) {
                // The score is the absolute difference in pixel area from the target. For a
                // 1280x720 target (921600 px), 1280x960 scores 307200 and 960x720 scores 230400,
                // so 960x720 sorts first.
                int x1Width = Math.abs(o1.width * o1.height - width * height);
                int x2Width = Math.abs(o2.width * o2.height - width * height);
                return x1Width - x2Width;
            }
        });

        // Returns the closest size, and ties keep the order of the supported list because
        // Collections.sort is stable. If there are no landscape sizes the list is empty and get
        // throws; openCamera catches that.
        return landSizes.get(0);
    }

    public int calculateDisplayOrientation(Activity activity, int cameraID) {
        Camera.CameraInfo info = new android.hardware.Camera.CameraInfo();
        android.hardware.Camera.getCameraInfo(cameraID, info);

        int degrees = 0;
        // Turns the display's rotation constant into degrees; degrees stays 0 if the value matches
        // none of the four cases.
        int rotation = activity.getWindowManager().getDefaultDisplay().getRotation();
        switch (rotation) {
            case Surface.ROTATION_0:
                degrees = 0;
                break;
            case Surface.ROTATION_90:
                degrees = 90;
                break;
            case Surface.ROTATION_180:
                degrees = 180;
                break;
            case Surface.ROTATION_270:
                degrees = 270;
                break;
        }

        int displayOrientation;
        if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            // Front camera preview is mirrored
            displayOrientation = (info.orientation + degrees) % 360;
            displayOrientation = (360 - displayOrientation) % 360;
        } else {
            // For the back camera, this is sensor orientation minus display rotation, with +360
            // keeping the value non-negative. Orientation 90 at rotation 270 gives
            // (90-270+360)%360 = 180.
            displayOrientation = (info.orientation - degrees + 360) % 360;
        }

        this.displayOrientation = displayOrientation;
        return displayOrientation;
    }

    public boolean hasFrontCamera() {
        return hasCameraFacing(Camera.CameraInfo.CAMERA_FACING_FRONT);
    }

    private boolean hasCameraFacing(int facing) {
        // getNumberOfCameras and CameraInfo exist only from API level 9, so older devices report
        // no camera with that facing.
        if (getSdkVersion() < 9)
            return false;

        int num = Camera.getNumberOfCameras();
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int i = 0; i < num; i++) {
            Camera.getCameraInfo(i, info);
            if (facing == info.facing)
                return true;
        }
        return false;
    }

    private int findCameraIndex(int facing) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        // Returns the first camera index whose facing matches, or -1 if none matches.
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            Camera.getCameraInfo(i, info);
            if (facing == info.facing)
                return i;
        }
        return -1;
    }

    public int getSdkVersion() {
        return Build.VERSION.SDK_INT;
    }
}
