/*
 * Face tracker built on the Faces SDK. On the background thread it copies the latest frame, works
 * out the image rotation from camera facing, sensor orientation and device direction, and passes
 * the frame to the SDK. The returned floats are split into faces; each is converted to view
 * coordinates by ZZFaceResult and handed to ZZFaceManager_v2, with points optionally drawn on the
 * debug overlay. start and stop toggle a pause flag and the accelerometer, and destroy releases
 * the SDK on the tracker thread before that thread quits.
 */
package com.raltalix.effect.face;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.hardware.Camera;
import android.view.Surface;
import android.view.SurfaceView;

import com.quavevex.sdk.Accelerometer;
import com.quavevex.sdk.Faces;
import com.quavevex.sdk.HuluUtils;

import java.util.ArrayList;
import java.util.List;

import tv.privonex.base.ui.BaseApplication;

import unnamed.CameraHolder;

public class FaceDetectImp extends AbstractFaceDetect implements FaceDetect {

    /**
     * The SDK result holds 212 floats per face, so the result length must be a multiple of this.
     */
    private int facePerFloatNum = 212;
    private float[] facePer = new float[facePerFloatNum];
    private Accelerometer acc;

    public FaceDetectImp(Context context) {
        this.context = context;
    }

    @Override
    public void init(SurfaceView overlap, int rw, int rh, FaceDetectListener listener) {
        super.init(overlap, rw, rh, listener);
        // The accelerometer is created only in init, so start and stop leave it alone before init.
        acc = new Accelerometer(context);
    }

    @Override
    public void start() {
        isTrackerPaused = false;
        if (acc != null) {
            acc.start();
        }
    }

    @Override
    public void detect(byte[] data, int width, int height, int realWidth, int realHeight) {
        super.detect(data, width, height, realWidth, realHeight);
    }

    @Override
    public void changeCamera() {
        if(ZZFaceManager_v2.getZZFaceManager().canTrack) {
            Faces.getInstance(BaseApplication.getInstance()).changeCamera();
        }
    }

    @Override
    public int getDirection() {
        return Surface.ROTATION_90;
    }

    @Override
    public void stop() {
        isTrackerPaused = true;
        // Removing the pending draw request as well as setting the flag keeps a queued step from
        // running a detection after stop.
        trackerHandler.removeMessages(MESSAGE_DRAW_POINTS);
        if (acc != null) {
            acc.stop();
        }
    }

    @Override
    protected void detect() {
        if (isTrackerPaused) {
            isShowLoading(false);
            return;
        }

        if(!ZZFaceManager_v2.getZZFaceManager().canTrack){
            isShowLoading(false);
            return;
        }

        // Copying under the lock lets the camera thread keep writing into nv21 while the SDK reads
        // the stable tmp copy.
        synchronized (nv21) {
            System.arraycopy(nv21, 0, tmp, 0, nv21.length);
        }

        boolean isFront = false;
        if (CameraHolder.getInstance().getFacing() == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            isFront = true;
        }
        Camera.CameraInfo cameraInfo = CameraHolder.getInstance().getCameraInfo();

        int direction = Accelerometer.getDirection();

        // For the back camera, directions 0 and 2 are swapped.
        if(!isFront && direction == 0){
            direction = 2;
        }else if(!isFront && direction == 2){//后置
            direction = 0;
        }

        // A further half turn is applied when the sensor orientation is 270 and the direction is
        // odd, or 90 and even; for example, a back camera with orientation 90 and direction 0
        // becomes 2, then flips back to 0, giving 0 radians.
        if ((cameraInfo.orientation == 270 && (direction & 1) == 1) || (cameraInfo.orientation == 90 && (direction & 1) == 0)) {
            direction = direction ^ 2;
        }

        // Directions 0 to 3 map to 0, -pi/2, pi and pi/2; any other value leaves 0.
        double radians = 0;
        if (direction == 0) {
            radians = 0f;
        } else if (direction == 1) {
            radians = -Math.PI / 2;
        } else if (direction == 2) {
            radians = Math.PI;
        } else if (direction == 3) {
            radians = Math.PI / 2;
        }

        // Frames are passed with the dimensions fixed by the first frame, not the current one.
        float[] faceParamList = Faces.getInstance(BaseApplication.getInstance()).detect(tmp, this.frameWidth, this.frameHeight, radians);

        if (debug) {}

        prepareCanvas(faceParamList, null, isFront);
    }

    private void prepareCanvas(float[] result, float[] result2, boolean isFront) {
        Canvas preparedCanvas = null;
        if (debug) {
            // In debug mode, an invalid surface or a failed lock returns before any results are
            // published.
            if (!mOverlap.getHolder().getSurface().isValid()) {
                return;
            }
            preparedCanvas = mOverlap.getHolder().lockCanvas();//得到画布
            if (preparedCanvas == null) {
                return;
            }
            preparedCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);  //每次绘制前清屏
            preparedCanvas.setMatrix(matrix);
        }
        List<ZZFaceResult> results = new ArrayList<>();
        // A result whose length is not a positive multiple of 212 yields no faces; for example,
        // 424 floats give two faces, copied one at a time into facePer.
        if (result != null && result.length > 0 && result.length % facePerFloatNum == 0) {
            int facesCount = result.length/facePerFloatNum;
            for(int i = 0; i < facesCount; i++){
                System.arraycopy(result, i*facePerFloatNum, facePer, 0, facePerFloatNum);
                if (debug) {
                    HuluUtils.drawPoints(preparedCanvas, mPaint, facePer, frameWidth, frameHeight, isFront);
                }
                PointF[] points = HuluUtils.getPoints(facePer, frameWidth, frameHeight, isFront);
                ZZFaceResult fixXY = new ZZFaceResult(isFront, frameWidth, frameHeight);
                // Points are converted from frame coordinates to the real view size, with the
                // face's index passed along.
                fixXY.turn(points, realWidth, realHeight, i);
                results.add(fixXY);
            }
        }

        // The manager is updated on every pass, with an empty list when nothing was found.
        ZZFaceManager_v2.getZZFaceManager().updateZZFaceResults(results);

        if (debug) {
            mOverlap.getHolder().unlockCanvasAndPost(preparedCanvas);
        }

        // The loading indicator shows while no face is found and hides as soon as one is.
        if(results.size() > 0){
            isShowLoading(false);
        }else{
            isShowLoading(true);
        }
    }

    @Override
    public void destroy() {
        // The release message is queued before the thread quits so it still runs on the tracker
        // thread.
        trackerHandler.sendEmptyMessage(MESSAGE_FD_DESTROY);
        super.destroy();
    }
}
