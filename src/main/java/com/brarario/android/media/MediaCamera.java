/*
 * Drives one Android camera (legacy Camera API) and hands each NV21 preview frame to a listener.
 * The constructor probes up to one back and one front camera into a two-slot info table. Requests
 * such as start, stop, torch changes and frame delivery are posted to one HandlerThread so they
 * run one at a time. startCamera picks the info for the current facing, fits the requested size to
 * a supported preview size, opens the camera with a single callback buffer and starts the preview.
 * Each frame goes to the listener on that thread, then its buffer is handed back for the next
 * frame.
 */
package com.brarario.android.media;

import android.graphics.ImageFormat;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.opengl.GLES11Ext;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.Log;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Singleton returned by getInstance; serves as the camera's error callback and as the preview
 * callback that receives filled buffers.
 */
public class MediaCamera implements Camera.ErrorCallback, Camera.PreviewCallback {

    /**
     * Facts about one physical camera, gathered once at construction, plus the size settings that
     * change later.
     */
    static class MediaCameraInfo {

        /**
         * Index passed to Camera.open; also the loop index used when probing.
         */
        int mCameraId;
        int mFormat;
        /**
         * Sensor mounting angle from Camera.CameraInfo; 90 or 270 swaps the requested width and
         * height.
         */
        int mOrientation;
        /**
         * Sorted in place by calculateCameraSize, so its order reflects the most recent request.
         */
        List<Camera.Size> mSupportedSizes;// taken from Camera.Parameters.getSupportedPreviewSizes
        /**
         * Preview size actually used; zero until calculateCameraSize runs, and may be overwritten
         * by the output-resolution override.
         */
        int mWidth;
        int mHeight;
        int mFps;
        boolean mFaceFront;
        String mFocusMode;
        boolean mLightSupported;

        /**
         * Requested size in sensor orientation, filled by setCameraSize; calculateCameraSize
         * matches supported sizes against it.
         */
        int mWidthSet;
        int mHeightSet;

        private MediaCameraInfo() {
        }
    }

    public interface MediaCameraListener {

        /**
         * Width, height, fps, orientation and facing come from the active camera info; time comes
         * from MediaNative.getTickCount when the frame is delivered.
         */
        void onCameraData(int format, byte[] data, int width, int height, int fps, long time, int orientation, boolean front);
    }

    /**
     * Lazily created instance shared by every caller of getInstance.
     */
    private static MediaCamera gCamera = null;

    /**
     * The first call runs the constructor, which opens each usable camera once to read its
     * parameters.
     */
    public static MediaCamera getInstance() {
        if (gCamera == null) {
            gCamera = new MediaCamera();
        }
        return gCamera;
    }

    private static String dumpCameraInfo(MediaCameraInfo ci) {
        if (ci == null) {
            return "{null}";
        } else {
            return "{" +
                    "mCameraId=" + ci.mCameraId + "," +
                    "mCameraFormat=" + ci.mFormat + "," +
                    "mCameraOrientation=" + ci.mOrientation + "," +
                    "mSupportedSizes.length=" + (ci.mSupportedSizes == null ? 0 : ci.mSupportedSizes.size()) + "," +
                    "mWidth=" + ci.mWidth + "," +
                    "mHeight=" + ci.mHeight + "," +
                    "mFps=" + ci.mFps + "," +
                    "mFaceFront=" + ci.mFaceFront + "," +
                    "mFocusMode=" + ci.mFocusMode + "," +
                    "mLightSupported=" + ci.mLightSupported +
                    "}";
        }
    }

    /**
     * Stores the request in sensor orientation: with orientation 90 and a request of 480x640 this
     * stores mWidthSet=640, mHeightSet=480, matching the landscape sizes cameras report.
     */
    private static void setCameraSize(MediaCameraInfo ci, int width, int height) {
        if (ci.mOrientation == 90 || ci.mOrientation == 270) {
            ci.mWidthSet = height;
            ci.mHeightSet = width;
        } else {
            ci.mWidthSet = width;
            ci.mHeightSet = height;
        }
    }

    /**
     * Gives the byte length of one preview frame, used to size the single callback buffer.
     */
    private static int getFrameLength(Camera.Parameters parameters) {
        final int width = parameters.getPreviewSize().width;
        final int height = parameters.getPreviewSize().height;
        final int format = parameters.getPreviewFormat();
        int bits_per_pixel;
        // YV12 rows are padded to 16 bytes. For 640x480: ypitch=640, upitch=(320+15)&~15=320, and
        // 640*480+320*480=460800, which counts the Y plane plus two chroma planes of upitch by
        // height/2.
        if (format == ImageFormat.YV12) {
            int ypitch = (width + 15) & ~15;
            int upitch = ((ypitch >> 1) + 15) & ~15;
            int videoframesize = ypitch * height + upitch * height;
            return videoframesize;
        } else {
            // Other formats use the platform bit depth; NV21 is 12 bits, so 640x480 gives
            // 640*480*12/8=460800 bytes.
            bits_per_pixel = ImageFormat.getBitsPerPixel(format);
            return width * height * bits_per_pixel / 8;
        }
    }

    /**
     * Reports the torch as usable only when the camera can both turn it on (torch) and off, since
     * setLight switches between those two modes.
     */
    private static boolean getLightSupported(Camera.Parameters parameters) {
        final List<String> flashModes = parameters.getSupportedFlashModes();
        if (flashModes == null || flashModes.size() == 0) {
            return false;
        }
        if (flashModes.contains(Camera.Parameters.FLASH_MODE_TORCH) && flashModes.contains(Camera.Parameters.FLASH_MODE_OFF)) {
            return true;
        }
        return false;
    }

    /**
     * Prefers continuous-picture focus, then auto; returns null when neither is listed, and
     * startCamera then leaves focus unset.
     */
    private static String getFocusMode(Camera.Parameters parameters) {
        String focusMode = null;
        final List<String> focusModes = parameters.getSupportedFocusModes();
        if (focusModes.contains("continuous-picture")) {
            focusMode = Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE;
        } else if (focusModes.contains(Camera.Parameters.FOCUS_MODE_AUTO)) {
            focusMode = Camera.Parameters.FOCUS_MODE_AUTO;
        }

        return focusMode;
    }

    /**
     * Sorting puts the best candidate at index 0: sizes whose aspect ratio is within 0.05 of the
     * request come first, ordered by how close their width is; the rest follow, ordered by ratio
     * distance.
     */
    private static void calculateCameraSize(MediaCameraInfo ci) {
        // pick the supported size closest to the requested ratio, then to the requested width
        final int _width = ci.mWidthSet;
        // Example: with mWidthSet=640 and mHeightSet=480 the target ratio is 1.333; among 1280x720
        // (off by 0.444), 800x600 and 640x480 (both off by 0), 640x480 wins with width difference
        // 0 against 160.
        final float _ratio = (((float) ci.mWidthSet) / ci.mHeightSet);
        Collections.sort(ci.mSupportedSizes, new Comparator<Camera.Size>() {
            @Override
            public int compare(Camera.Size lhs, Camera.Size rhs) {
                final float ratioLhs = ((float) lhs.width) / lhs.height;
                final float ratioRhs = ((float) rhs.width) / rhs.height;
                final float ratioDeltaLhs = Math.abs(ratioLhs - _ratio);
                final float ratioDeltaRhs = Math.abs(ratioRhs - _ratio);
                final float VALID_DELTA = 0.05f;

                if (ratioDeltaLhs < VALID_DELTA && ratioDeltaRhs < VALID_DELTA) {
                    final int dwidthLhs = Math.abs(lhs.width - _width);
                    final int dwidthRhs = Math.abs(rhs.width - _width);
                    if (dwidthLhs < dwidthRhs) {
                        return -1;
                    } else if (dwidthLhs > dwidthRhs) {
                        return 1;
                    } else {
                        return 0;
                    }
                } else if (ratioDeltaLhs < VALID_DELTA) {
                    return -1;
                } else if (ratioDeltaRhs < VALID_DELTA) {
                    return 1;
                } else {
                    if (ratioDeltaLhs < ratioDeltaRhs) {
                        return -1;
                    } else if (ratioDeltaLhs > ratioDeltaRhs) {
                        return 1;
                    } else {
                        return 0;
                    }
                }
            }
        });
        // With no supported sizes listed, the requested size is used unchanged.
        if (ci.mSupportedSizes.size() > 0) {
            Camera.Size size = ci.mSupportedSizes.get(0);
            ci.mWidth = size.width;
            ci.mHeight = size.height;
        } else {
            ci.mWidth = ci.mWidthSet;
            ci.mHeight = ci.mHeightSet;
        }
        StringBuffer buffer = new StringBuffer();
        for (int i = 0; i < ci.mSupportedSizes.size(); ++i) {
            Camera.Size size = ci.mSupportedSizes.get(i);
            if (buffer.length() > 0)
                buffer.append(',');
            buffer.append(size.width).append('x').append(size.height);
        }
        // The logged preferred size is the static default, which need not match the current
        // mWidthSet/mHeightSet after a setCameraSize call.
        Log.i("liberty", "MediaCamera.calculateCameraSize used:" + ci.mWidth + "x" + ci.mHeight + ", prefered:" + gPreferedWidth + "x" + gPreferedHeight + ", candidates:{" + buffer.toString() + "}");
    }

    /**
     * Default request fed to setCameraSize in the constructor; setPreferedSize only affects infos
     * built after it is called.
     */
    private static int gPreferedWidth = 480;
    private static int gPreferedHeight = 640;

    public static void setPreferedSize(int width, int height) {
        gPreferedWidth = width;
        gPreferedHeight = height;
    }

    /**
     * Monitor that stopCamera waits on and that the posted stop task notifies when teardown
     * finishes.
     */
    private Object _stopCameraFence = new Object();

    /**
     * Slot 0 is the back camera, slot 1 the front; a slot stays null when no such camera exists or
     * opening it failed.
     */
    private static MediaCameraInfo[] mCameraInfos;

    /**
     * Info of the running camera; null whenever no preview is active, which onPreviewFrame and
     * setLight check.
     */
    private MediaCameraInfo mCameraInfo;
    private Camera mCamera = null;
    private MediaCameraListener mListener;
    private SurfaceTexture mSurfaceTexture;

    /**
     * Chooses slot 1 when true, slot 0 when false; read by startCamera when it runs.
     */
    private boolean mCameraFront = false;

    private boolean mCameraLight = false;

    /**
     * Every camera task runs on this thread; since Camera.open is called here, the camera's
     * callbacks are also delivered to its looper.
     */
    private HandlerThread mHandlerThread;
    private Handler mHandler;

    /**
     * Zero in either dimension means no override, so the size chosen by calculateCameraSize is
     * used.
     */
    private int mOutputWidth = 0;
    private int mOutputHeight = 0;

    /**
     * Takes effect at the next startCamera; a running preview is not restarted.
     */
    public void setCameraOutputResolution(int width, int height) {
        mOutputWidth = width;
        mOutputHeight = height;
    }

    private MediaCamera() {
        // get information from camera id
        // note: recognise camera id by camera facing, so only support one back and one front.

        mCameraInfos = new MediaCameraInfo[2];
        Camera.CameraInfo info = new Camera.CameraInfo();
        final int numberOfCameras = Camera.getNumberOfCameras();
        // Stops early once both slots are filled, so with several cameras of one facing only the
        // first one that opens is kept.
        for (int i = 0; (i < numberOfCameras) && (mCameraInfos[0] == null || mCameraInfos[1] == null); ++i) {

            Camera.getCameraInfo(i, info);
            // Skips cameras whose facing slot is already filled.
            if (!(info.facing == Camera.CameraInfo.CAMERA_FACING_BACK && mCameraInfos[0] == null
                    || info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT && mCameraInfos[1] == null)) {
                continue;
            }

            Camera camera = null;
            try {
                // Each camera is opened only to read its parameters and is released in finally,
                // even when reading them fails.
                camera = Camera.open(i);
                Camera.Parameters parameters = camera.getParameters();

                final String focusMode = getFocusMode(parameters);
                final boolean lightSupported = getLightSupported(parameters);

                final MediaCameraInfo mediaInfo = new MediaCameraInfo();
                mediaInfo.mCameraId = i;
                mediaInfo.mFormat = ImageFormat.NV21;
                mediaInfo.mOrientation = info.orientation;
                mediaInfo.mSupportedSizes = parameters.getSupportedPreviewSizes();
                mediaInfo.mWidth = 0;
                mediaInfo.mHeight = 0;
                mediaInfo.mFps = 15;
                mediaInfo.mFaceFront = info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT;
                mediaInfo.mFocusMode = focusMode;
                mediaInfo.mLightSupported = lightSupported;
                setCameraSize(mediaInfo, gPreferedWidth, gPreferedHeight);
                // Stored only after every field is set, so a failure leaves the slot null and a
                // later camera of the same facing can fill it.
                mCameraInfos[info.facing == Camera.CameraInfo.CAMERA_FACING_BACK ? 0 : 1] = mediaInfo;

            } catch (Throwable e) {
                Log.e("liberty", "MediaCamera init test open camera failed: " + e.getMessage());
                e.printStackTrace();
            } finally {
                if (camera != null) {
                    camera.release();
                }
            }

            // Keeps mCameraFront pointing at a slot that exists: when only a front camera is found
            // the default flips to front.
            if (mCameraFront && mCameraInfos[1] == null && mCameraInfos[0] != null) {
                mCameraFront = false;
            }
            if (!mCameraFront && mCameraInfos[0] == null && mCameraInfos[1] != null) {
                mCameraFront = true;
            }
        }

        Log.i("liberty", "MediaCamera init CameraInfo[0,back]: " + dumpCameraInfo(mCameraInfos[0])
                + ", CameraInfo[1,front]: " + dumpCameraInfo(mCameraInfos[1]));

        // prepare parameters
        mCameraInfo = null;
        mListener = null;
        mHandlerThread = new HandlerThread("MediaCamera::HandlerThread");
        mHandlerThread.start();
        mHandler = new Handler(mHandlerThread.getLooper());
        // Preview frames must go to some texture; this one is never drawn, it only lets the
        // preview run so buffer callbacks fire.
        mSurfaceTexture = new SurfaceTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES);
    }

    /**
     * Starts or restarts the preview on the handler thread; any open camera is torn down first, so
     * calling it while running switches to the current facing and size.
     */
    public void startCamera(final MediaCameraListener listener) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                mCameraInfo = null;
                mListener = null;
                if (mCamera != null) {
                    mCamera.setPreviewCallback(null);
                    mCamera.stopPreview();
                    mCamera.release();
                    mCamera = null;
                }
                try {
                    mListener = listener;
                    // Throws if the chosen slot is null; the catch below then leaves everything
                    // stopped.
                    mCameraInfo = mCameraInfos[mCameraFront ? 1 : 0];
                    calculateCameraSize(mCameraInfo);
                    mCamera = Camera.open(mCameraInfo.mCameraId);
                    mCamera.setErrorCallback(MediaCamera.this);
                    // The display rotation is fixed at 90; frame data is not rotated by this, and
                    // listeners get the sensor orientation to rotate it themselves.
                    mCamera.setDisplayOrientation(90);
                    mCamera.setPreviewTexture(mSurfaceTexture);
                    mCamera.setPreviewCallbackWithBuffer(MediaCamera.this);
                    Camera.Parameters parameters = mCamera.getParameters();

                    // an explicit output resolution overrides the calculated preview size
                    if(mOutputWidth>0 && mOutputHeight>0){
                        mCameraInfo.mWidth = mOutputWidth;
                        mCameraInfo.mHeight = mOutputHeight;
                    }
                    Log.i("liberty", "camera width:" + mOutputWidth + "height:" + mOutputHeight);

                    // Must follow the override above, so the override decides the preview size and
                    // the buffer length.
                    parameters.setPreviewSize(mCameraInfo.mWidth, mCameraInfo.mHeight);
                    parameters.setPreviewFormat(mCameraInfo.mFormat);
                    parameters.setPreviewFrameRate(mCameraInfo.mFps);
                    if (mCameraInfo.mLightSupported) {
                        if (mCameraLight) {
                            parameters.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
                        } else {
                            parameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
                        }
                    }
                    if (mCameraInfo.mFocusMode != null) {
                        parameters.setFocusMode(mCameraInfo.mFocusMode);
                    }
                    mCamera.setParameters(parameters);

                    // Only one buffer is queued, so the camera delivers nothing new until
                    // onPreviewFrame returns it; the length comes from the parameters just
                    // applied.
                    byte[] buf1 = new byte[getFrameLength(parameters)];
                    mCamera.addCallbackBuffer(buf1);
                    mCamera.startPreview();
                    Log.i("liberty", "MediaCamera.startCamera ok.");
                } catch (Exception e) {
                    mListener = null;
                    mCameraInfo = null;
                    if (mCamera != null) {
                        try {
                            mCamera.setPreviewCallback(null);
                            mCamera.stopPreview();
                            mCamera.release();
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                        mCamera = null;
                    }
                    Log.e("liberty", "MediaCamera: startCamera exception: " + e.getMessage());
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Blocks the caller for up to one second until the handler thread has released the camera.
     */
    public void stopCamera() {
        synchronized (_stopCameraFence) {
            // The task takes the same lock, so it can only enter once wait below releases the
            // monitor; this makes the notify reach the waiting caller and not get lost.
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    synchronized (_stopCameraFence) {
                        try {
                            mListener = null;
                            mCameraInfo = null;

                            if (mCamera != null) {
                                mCamera.setErrorCallback(null);
                                mCamera.setPreviewCallback(null);
                                mCamera.stopPreview();
                                mCamera.release();
                                mCamera = null;
                            }
                            Log.i("liberty", "MediaCamera.stopCamera ok.");
                        } finally {
                            _stopCameraFence.notifyAll();
                        }
                    }
                }
            });
            try {
                // Waits for notifyAll from the stop task; after the timeout it returns even if
                // teardown is still pending.
                _stopCameraFence.wait(1000 * 1);
            } catch (Exception e) {
            }
        }
    }

    @Override
    public void onPreviewFrame(final byte[] data, Camera camera) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                // After a stop or failed start the buffer is dropped, not requeued.
                if(mCamera == null || mCameraInfo==null){
                    return;
                }
                // The listener runs before the buffer is requeued, so it may read data until it
                // returns; after that the camera can overwrite the array.
                if (mListener != null)
                    mListener.onCameraData(mCameraInfo.mFormat, data, mCameraInfo.mWidth, mCameraInfo.mHeight, mCameraInfo.mFps, MediaNative.getTickCount(), mCameraInfo.mOrientation, mCameraInfo.mFaceFront);
                mCamera.addCallbackBuffer(data);
            }
        });
    }

    /**
     * Returns false only when the requested facing has no camera; otherwise the new facing is
     * recorded and, if a camera is open, the preview restarts with the same listener.
     */
    public boolean setFront(boolean front) {
        if (mCameraFront != front) {
            if ((!front && mCameraInfos[0] == null) || (front && mCameraInfos[1] == null)) {
                Log.e("liberty", "MediaCamera.setFront(" + front + "): failed, mCameraInfos[0]=" + mCameraInfos[0] + ", mCameraInfos[1]=" + mCameraInfos[1]);
                return false;
            }
            mCameraFront = front;
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (mCamera != null) {
                        // startCamera posts again, so the restart runs after this task and after
                        // anything already queued.
                        startCamera(mListener);
                    }
                }
            });
        }
        return true;
    }

    public boolean hasFront() {
        return mCameraInfos[1] != null;
    }

    public boolean getFront() {
        return mCameraFront;
    }

    public boolean switchFront() {
        return setFront(!mCameraFront);
    }

    /**
     * Stores the new request in both slots; a running preview is restarted so the new size
     * applies.
     */
    public void setCameraSize(int width, int height) {
        if (mCameraInfos[0] != null) {
            setCameraSize(mCameraInfos[0], width, height);
        }
        if (mCameraInfos[1] != null) {
            setCameraSize(mCameraInfos[1], width, height);
        }
        if (mCamera != null) {
            startCamera(mListener);
        }
    }

    public boolean getLight() {
        return mCameraLight;
    }

    /**
     * Records the wanted state even when it cannot be applied now; startCamera applies it at the
     * next start. Always returns true, and failures only show in the log.
     */
    public boolean setLight(final boolean light) {
        mCameraLight = light;
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mCamera != null && mCameraInfo != null && mCameraInfo.mLightSupported) {
                    Camera.Parameters parameters = mCamera.getParameters();
                    if (mCameraLight) {
                        parameters.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
                        mCamera.setParameters(parameters);
                    } else {
                        parameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
                        mCamera.setParameters(parameters);
                    }
                } else {
                    Log.e("liberty", "MediaCamera.setCameraLight(" + light + ") failed: " + (mCamera == null ? "mCamera==null" : (mCameraInfo == null ? "mCameraInfo==null" : "mCameraInfo.mLightSupported==false")));
                }
            }
        });
        return true;
    }

    /**
     * Undoes the orientation swap from setCameraSize, so this returns the width as passed in; with
     * no camera for the current facing it returns 0.
     */
    public int getCameraWidth() {
        MediaCameraInfo ci = mCameraInfos[mCameraFront ? 1 : 0];
        return ci != null ? ((ci.mOrientation == 90 || ci.mOrientation == 270 ? ci.mHeightSet : ci.mWidthSet)) : 0;
    }

    public int getCameraHeight() {
        MediaCameraInfo ci = mCameraInfos[mCameraFront ? 1 : 0];
        return ci != null ? ((ci.mOrientation == 90 || ci.mOrientation == 270 ? ci.mWidthSet : ci.mHeightSet)) : 0;
    }

    @Override
    public void onError(int error, Camera camera) {
        Log.e("liberty", "MediaCamera.onError code=" + error);
        if (mCamera != null) {
            startCamera(mListener);
            Log.i("liberty", "MediaCamera.onError restart camera");
        }
    }


}
