/*
 * Opens one Android camera, configures it and runs its preview on a SurfaceTexture, all through a
 * single lazily created shared instance. openAndPreview, switchCamera and resetCamera each release
 * the current camera first. openCamera then picks an id from useBackCamera, sizes the preview near
 * 1280x720, sets the display rotation and focus mode, and startPreview attaches the texture. The
 * public camera field holds the open device; releaseCamera closes it and sets it to null, so
 * callers must reopen before previewing again. displayOrientation keeps the last rotation computed
 * for the display.
 */
package unnamed;

import android.app.Activity;
import android.content.res.Configuration;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.os.Build;
import android.view.Surface;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class CameraHelper {

    /**
     * Created on the first getInstance call and shared by every caller after that.
     */
    private static CameraHelper instance;

    /**
     * Set by openCamera from the chosen preview size.
     */
    public int previewWidth, previewHeight;
    /**
     * The open device, or null once it is released or when opening failed.
     */
    public Camera camera;
    public int displayOrientation;
    public boolean previewing;
    /**
     * False means the front camera is preferred. chooseCameraId sets it to true when no front
     * camera exists, and switchCamera flips it.
     */
    public boolean useBackCamera = false;

    private CameraHelper() {
    }

    public static CameraHelper getInstance() {
        if (instance == null) {
            instance = new CameraHelper();
        }
        return instance;
    }

    /**
     * Returns null when any step fails, because every exception is swallowed. A camera opened
     * before the failing step is released.
     */
    public Camera openCamera(Activity activity) {
        // Stays null until every step succeeds, so a partly configured camera is never returned.
        // The field is set right after Camera.open so that releaseCamera can close it on failure.
        Camera camera = null;
        try {
            int cameraId = chooseCameraId();
            this.camera = Camera.open(cameraId);
            Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
            Camera.getCameraInfo(cameraId, cameraInfo);
            Camera.Parameters parameters = this.camera.getParameters();

            //设置分辨率
            Camera.Size previewSize = findBestPreviewSize(this.camera.getParameters(), 1280, 720);
            previewWidth = previewSize.width;
            previewHeight = previewSize.height;
            parameters.setPreviewSize(previewWidth, previewHeight);

            //设置显示的角度
            int orientation = activity.getResources().getConfiguration().orientation;
            // The rotation is computed from the display rotation in every orientation, so
            // reverse landscape and reverse portrait are also handled.
            if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                this.camera.setDisplayOrientation(computeDisplayOrientation(activity, cameraId));
            } else {
                this.camera.setDisplayOrientation(computeDisplayOrientation(activity, cameraId));
            }
            //支持时使用连续对焦
            if (parameters.getSupportedFocusModes().contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO)) {
                parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO);
            }
            // Changes made to parameters above take effect only with this call.
            this.camera.setParameters(parameters);
            camera = this.camera;
        } catch (Exception e) {
            releaseCamera();
        }
        return camera;
    }

    public void setDisplayOrientation(int degree) {
        // Needs an open camera; after releaseCamera the field is null and this throws
        // NullPointerException.
        camera.setDisplayOrientation(degree);
    }

    /**
     * 选择相机，因为只有前后相机所以一个boolean即可
     *
     * @return cameraID
     */
    private int chooseCameraId() {
        // Used when the back camera is wanted or no front camera exists: the CAMERA_FACING_BACK
        // constant itself is passed to Camera.open as the id.
        int cameraId = Camera.CameraInfo.CAMERA_FACING_BACK;
        if (!useBackCamera) {
            if (hasFrontCamera()) {
                cameraId = findCameraIndex(Camera.CameraInfo.CAMERA_FACING_FRONT);
                useBackCamera = false;
            } else {
                useBackCamera = true;
            }
        }
        return cameraId;
    }

    /**
     * 切换相机，并返回相机
     *
     * @return 已经打开的新相机
     */
    public Camera switchCamera(Activity activity, SurfaceTexture texture) {
        // The old device is released before the flag flips, so only one camera is open at a time.
        // If no front camera exists, chooseCameraId sets the flag back to true and the back camera
        // reopens.
        releaseCamera();
        useBackCamera = !useBackCamera;
        return openAndPreview(activity, texture);
    }

    /**
     * 重置相机
     */
    public Camera resetCamera(Activity activity, SurfaceTexture texture) {
        // Works like switchCamera but keeps useBackCamera, so the same side reopens with a freshly
        // computed size and rotation.
        releaseCamera();
        return openAndPreview(activity, texture);
    }

    public Camera openAndPreview(Activity activity, SurfaceTexture texture) {
        // On failure openCamera returns null, which clears the field and makes startPreview a
        // no-op; the caller also gets null back.
        camera = openCamera(activity);
        startPreview(texture);
        return camera;
    }

    /**
     * 开始预览
     */
    public void startPreview(SurfaceTexture texture) {
        if (camera != null) {
            try {
                // The texture must be attached before startPreview. Any failure is printed, and
                // the camera stays open without a preview.
                camera.setPreviewTexture(texture);
                camera.startPreview();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 释放Camera
     */
    public void releaseCamera() {
        try {
            if (camera != null) {
                // Preview is stopped and the callback cleared before release. If any of these
                // calls throws, the exception is dropped and the field keeps its old value.
                camera.stopPreview();
                camera.setPreviewCallback(null);
                camera.release();
                camera = null;
            }
        } catch (Exception e) {
        }
    }

    /**
     * 只保留宽大于高的size，取面积最接近目标的一个
     */
    private Camera.Size findBestPreviewSize(Camera.Parameters parameters, int width, int height) {
        final int targetWidth = width;
        final int targetHeight = height;
        List<Camera.Size> previewSizes = parameters.getSupportedPreviewSizes();
        List<Camera.Size> sizeList = new ArrayList<>();
        for (Camera.Size size : previewSizes) {
            if (size.width > size.height) {
                sizeList.add(size);
            }
        }
        Collections.sort(sizeList, new Comparator() {
            @Override
            public int compare(Object lhs, Object rhs) {
                return compareSizes((Camera.Size) lhs, (Camera.Size) rhs);
            }

            public int compareSizes(Camera.Size left, Camera.Size right) {
                // Each size scores by how far its area is from the target's. With a target of
                // 921600, 1280x720 scores 0, 960x540 scores 403200 and 1920x1080 scores 1152000,
                // so 960x540 ranks ahead of 1920x1080.
                int leftDelta = Math.abs(left.width * left.height - targetWidth * targetHeight);
                int rightDelta = Math.abs(right.width * right.height - targetWidth * targetHeight);
                return leftDelta - rightDelta;
            }
        });
        // When no size is wider than tall the list is empty and get(0) throws, which openCamera
        // turns into a null camera.
        return sizeList.get(0);
    }

    /**
     * Turns the display rotation into degrees and combines it with the sensor's mounting angle
     * from CameraInfo; for the mirrored front camera the sum is negated. A front sensor at 270
     * with rotation 0 gives 270, then (360-270)%360=90. A back sensor at 90 with the display at 90
     * gives (90-90+360)%360=0. The result is also stored in displayOrientation.
     */
    public int computeDisplayOrientation(Activity activity, int cameraId) {
        int degrees = 0;
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(cameraId, info);

        switch (activity.getWindowManager().getDefaultDisplay().getRotation()) {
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

        if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            degrees = (info.orientation + degrees) % 360;
            displayOrientation = (360 - degrees) % 360;
        } else {
            displayOrientation = (info.orientation - degrees + 360) % 360;
        }
        return displayOrientation;
    }

    public void triggerAutoFocus() {
        try {
            // Runs only for the back camera with an open device. Any running focus is cancelled,
            // the mode moves to single auto focus and stays there, and autoFocus runs with no
            // callback. Errors are dropped.
            if (useBackCamera
                    && camera != null) {//仅在后置相机时对焦
                camera.cancelAutoFocus();
                Camera.Parameters parameters = camera.getParameters();
                parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
                camera.setParameters(parameters);
                camera.autoFocus(null);
            }
        } catch (Exception e) {
        }
    }

    /**
     * 判断是否存在前置摄像头
     */
    public boolean hasFrontCamera() {
        return hasCameraFacing(Camera.CameraInfo.CAMERA_FACING_FRONT);
    }

    /**
     * 判断符合条件的摄像头是否存在
     *
     * @param facing 已有系统常量选择
     */
    private boolean hasCameraFacing(int facing) {
        // Camera.getNumberOfCameras and getCameraInfo exist from API level 9, so older versions
        // report no camera of any facing.
        if (getSdkVersion() >= 9) {
            int nCamera = Camera.getNumberOfCameras();
            Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
            boolean result = false;
            for (int i = 0; i < nCamera; ++i) {
                Camera.getCameraInfo(i, cameraInfo);
                if (facing == cameraInfo.facing) {
                    result = true;
                    break;
                }
            }
            return result;
        } else {
            return false;
        }
    }

    /**
     * Returns the first camera id with the given facing, or -1 when there is none. chooseCameraId
     * calls it only after hasFrontCamera found one.
     */
    private int findCameraIndex(int facing) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            Camera.getCameraInfo(i, info);
            if (facing == info.facing)
                return i;
        }
        return -1;
    }

    /**
     * @return SDK的版本号
     */
    public int getSdkVersion() {
        return Build.VERSION.SDK_INT;
    }
}
