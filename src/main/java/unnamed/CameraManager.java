/*
 * Calls go openDriver, startPreview, requestPreviewFrame once per wanted frame, then stopPreview
 * and closeDriver. Every public method except buildLuminanceSource is synchronized on the
 * instance, so the UI and decoding threads can share it. The screen size is read once in the
 * constructor. Both framing rectangles are computed lazily and cached until closeDriver. Preview
 * sizes stay in the sensor's landscape orientation, and frames are turned upright only when a
 * luminance source is built.
 */
package unnamed;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.SurfaceHolder;

import com.google.zxing.PlanarYUVLuminanceSource;

import java.io.IOException;
import java.util.List;

/**
 * Drives the back camera for the QR scanner in portrait: opens it on a preview surface, picks the
 * preview size closest to the screen's shape, hands single preview frames to a handler, and knows
 * the square "framing" area in the middle of the screen where codes are read.
 */
@SuppressWarnings("deprecation")
public class CameraManager {

    /**
     * Lower bound on the framing square's side, itself capped at the screen's short side so a tiny
     * screen still gets a square that fits.
     */
    private static final int MIN_FRAME_SIZE = 240;

    private final Context context;
    private Camera camera;
    private boolean previewing;
    private Point screenResolution;
    private Point cameraResolution;
    private Rect framingRect;
    private Rect framingRectInPreview;
    private Handler previewHandler;
    private int previewMessage;

    /**
     * The handler and resolution are copied to locals because this runs outside the lock while
     * those fields can change. previewHandler is cleared after one send, so each
     * requestPreviewFrame yields at most one message, with arg1 and arg2 being the landscape width
     * and height.
     */
    private final Camera.PreviewCallback previewCallback = new Camera.PreviewCallback() {
        @Override
        public void onPreviewFrame(byte[] data, Camera camera) {
            Handler handler = previewHandler;
            Point resolution = cameraResolution;
            if (handler != null && resolution != null) {
                handler.obtainMessage(previewMessage, resolution.x, resolution.y, data).sendToTarget();
                previewHandler = null;
            }
        }
    };

    public CameraManager(Context context) {
        this.context = context;
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        screenResolution = new Point(metrics.widthPixels, metrics.heightPixels);
    }

    public synchronized boolean isOpen() {
        return camera != null;
    }

    /** Opens the camera and shows its preview on the surface; throws when there is no camera. */
    public synchronized void openDriver(SurfaceHolder holder) throws IOException {
        Camera theCamera = camera;
        if (theCamera == null) {
            theCamera = Camera.open();
            if (theCamera == null) {
                throw new IOException("No camera");
            }
            camera = theCamera;
        }
        theCamera.setPreviewDisplay(holder);
        // A fixed 90 degrees shows the landscape sensor image upright on a portrait screen;
        // buildLuminanceSource applies the same turn to frame data.
        theCamera.setDisplayOrientation(90);
        Camera.Parameters parameters = theCamera.getParameters();
        cameraResolution = bestPreviewSize(parameters);
        if (cameraResolution != null) {
            parameters.setPreviewSize(cameraResolution.x, cameraResolution.y);
        }
        // Continuous-picture focus is preferred and auto focus is the fallback; a camera with
        // neither keeps its default mode.
        List<String> focusModes = parameters.getSupportedFocusModes();
        if (focusModes != null && focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
            parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
        } else if (focusModes != null && focusModes.contains(Camera.Parameters.FOCUS_MODE_AUTO)) {
            parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
        }
        try {
            theCamera.setParameters(parameters);
        } catch (RuntimeException e) {
            // some cameras refuse a combination; the defaults still give a preview
        }
        // Reads back the size the camera really uses, since setParameters may have been refused,
        // so cameraResolution matches the delivered frames.
        Camera.Size size = theCamera.getParameters().getPreviewSize();
        if (size != null) {
            cameraResolution = new Point(size.width, size.height);
        }
    }

    public synchronized void closeDriver() {
        if (camera != null) {
            stopPreview();
            camera.release();
            camera = null;
            // The cached rectangles are dropped because framingRectInPreview depends on
            // cameraResolution, which the next openDriver may change.
            framingRect = null;
            framingRectInPreview = null;
        }
    }

    public synchronized void startPreview() {
        if (camera != null && !previewing) {
            camera.startPreview();
            previewing = true;
        }
    }

    public synchronized void stopPreview() {
        if (camera != null && previewing) {
            camera.setPreviewCallback(null);
            camera.stopPreview();
            // With previewHandler cleared, a frame that still reaches previewCallback after this
            // point sends no message.
            previewHandler = null;
            previewing = false;
        }
    }

    /** Sends the next preview frame to the handler as message {@code what} (arg1/arg2 = size). */
    public synchronized void requestPreviewFrame(Handler handler, int what) {
        // A request made while the preview is stopped is dropped without any message, so a
        // caller's frame loop simply ends.
        if (camera != null && previewing) {
            previewHandler = handler;
            previewMessage = what;
            camera.setOneShotPreviewCallback(previewCallback);
        }
    }

    /** The square in screen coordinates where the viewfinder asks the user to put the code. */
    public synchronized Rect getFramingRect() {
        if (framingRect == null) {
            // The side is five eighths of the short screen side, but at least 240 or the short
            // side if that is smaller. The square is centred across and sits a third of the spare
            // height from the top. For 1080x1920: side 675, left 202, top 415, giving (202, 415,
            // 877, 1090).
            int side = Math.min(screenResolution.x, screenResolution.y) * 5 / 8;
            side = Math.max(side, Math.min(MIN_FRAME_SIZE, Math.min(screenResolution.x, screenResolution.y)));
            int left = (screenResolution.x - side) / 2;
            int top = (screenResolution.y - side) / 3;
            framingRect = new Rect(left, top, left + side, top + side);
        }
        return framingRect;
    }

    /**
     * The framing square in the coordinates of a preview frame turned upright (portrait), that is
     * with width cameraResolution.y and height cameraResolution.x.
     */
    public synchronized Rect getFramingRectInPreview() {
        if (framingRectInPreview == null) {
            Rect rect = new Rect(getFramingRect());
            // With no camera resolution there is nothing to scale to, and null is returned without
            // caching, so a later call can still succeed.
            if (cameraResolution == null) {
                return null;
            }
            // Scales by integer division. With a 1280x720 camera size the upright frame is 720
            // wide and 1280 high, and the square above becomes left 134, right 584, top 276 and
            // bottom 726.
            int previewWidth = cameraResolution.y;
            int previewHeight = cameraResolution.x;
            rect.left = rect.left * previewWidth / screenResolution.x;
            rect.right = rect.right * previewWidth / screenResolution.x;
            rect.top = rect.top * previewHeight / screenResolution.y;
            rect.bottom = rect.bottom * previewHeight / screenResolution.y;
            framingRectInPreview = rect;
        }
        return framingRectInPreview;
    }

    /**
     * Turns a landscape NV21 frame upright and cuts out the framing square for decoding.
     */
    public PlanarYUVLuminanceSource buildLuminanceSource(byte[] data, int width, int height) {
        // Only the Y plane, the first width*height bytes of NV21, is used. Each landscape pixel
        // (x, y) moves to row x, column height-1-y, a quarter turn clockwise; with width 4 and
        // height 3, pixel (0, 0) lands at index 2, the top-right corner.
        byte[] rotated = new byte[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                rotated[x * height + height - y - 1] = data[x + y * width];
            }
        }
        int uprightWidth = height;
        int uprightHeight = width;
        Rect rect = getFramingRectInPreview();
        if (rect == null) {
            return new PlanarYUVLuminanceSource(rotated, uprightWidth, uprightHeight, 0, 0, uprightWidth, uprightHeight, false);
        }
        Rect clipped = new Rect(rect);
        // The square is clipped to the frame; when it lies wholly outside, the whole frame is
        // decoded instead.
        if (!clipped.intersect(0, 0, uprightWidth, uprightHeight)) {
            clipped.set(0, 0, uprightWidth, uprightHeight);
        }
        return new PlanarYUVLuminanceSource(rotated, uprightWidth, uprightHeight,
                clipped.left, clipped.top, clipped.width(), clipped.height(), false);
    }

    private Point bestPreviewSize(Camera.Parameters parameters) {
        List<Camera.Size> sizes = parameters.getSupportedPreviewSizes();
        if (sizes == null || sizes.isEmpty()) {
            Camera.Size size = parameters.getPreviewSize();
            return size == null ? null : new Point(size.width, size.height);
        }
        // the sensor is landscape: compare with the screen turned sideways
        int screenLong = Math.max(screenResolution.x, screenResolution.y);
        int screenShort = Math.min(screenResolution.x, screenResolution.y);
        double screenRatio = (double) screenLong / screenShort;
        Camera.Size best = null;
        double bestScore = Double.MAX_VALUE;
        for (Camera.Size size : sizes) {
            int longSide = Math.max(size.width, size.height);
            int shortSide = Math.min(size.width, size.height);
            if (shortSide <= 0) {
                continue;
            }
            double ratioDiff = Math.abs((double) longSide / shortSide - screenRatio);
            double sizeDiff = Math.abs(longSide - screenLong) / (double) screenLong;
            // Aspect-ratio mismatch weighs four times the relative long-side difference. For a
            // 1080x1920 screen (ratio 1.778), 1920x1080 scores 0, 1280x720 scores 0.333, and
            // 1440x1080 scores 4*0.444 + 0.25 = 2.03.
            double score = ratioDiff * 4 + sizeDiff;
            if (score < bestScore) {
                bestScore = score;
                best = size;
            }
        }
        return best == null ? null : new Point(best.width, best.height);
    }
}
