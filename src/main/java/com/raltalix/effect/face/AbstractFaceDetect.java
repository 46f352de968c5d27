/*
 * Base for face tracking on camera frames. detect(byte[]...) copies each frame into a shared
 * buffer on the caller's thread and posts a draw request to a private HandlerThread, where the
 * subclass's no-argument detect() does the work. init must run before any frame arrives, because
 * it creates that thread and its handler. When an overlay SurfaceView is given, debug drawing is
 * turned on and a paint is prepared for it. Changes to the loading indicator reach the listener on
 * the main thread, and only when the state actually flips.
 */
package com.raltalix.effect.face;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.view.SurfaceView;

import com.quavevex.sdk.Faces;

import tv.privonex.base.ui.BaseApplication;

/**
 * 人脸识别，画脸点的工具类
 */
public abstract class AbstractFaceDetect implements FaceDetect{

    /**
     * Size of the frames the tracker works on, fixed by the first frame with non-zero dimensions.
     */
    protected int frameWidth;
    protected int frameHeight;
    protected int realWidth;
    protected int realHeight;

    protected Paint mPaint;
    protected Matrix matrix = new Matrix();    //for draw points
    protected boolean isFirst = true;
    /**
     * nv21 receives frames from the caller's thread and is guarded by its own monitor; tmp is the
     * tracker thread's working copy.
     */
    protected byte[] nv21, tmp;
    protected HandlerThread trackerHandlerThread;
    protected Handler trackerHandler;
    protected Context context;
    protected boolean debug = false;
    protected SurfaceView mOverlap;
    protected boolean isTrackerPaused = false;
    protected boolean isShowLoading = false;
    protected Handler uiHandler = new Handler(Looper.getMainLooper());

    protected FaceDetectListener mListener;

    @Override
    public void init(SurfaceView overlap, int realWidth, int realHeight, FaceDetectListener listener) {
        this.realWidth = realWidth;
        this.realHeight = realHeight;
        // Tracking and the final release of the face SDK both run on this one background thread,
        // so they never overlap.
        trackerHandlerThread = new HandlerThread("DrawFacePointsThread");
        trackerHandlerThread.start();
        trackerHandler = new Handler(trackerHandlerThread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                if(msg.what == MESSAGE_DRAW_POINTS) {
                    detect();
                }else if(msg.what == MESSAGE_FD_DESTROY) {
                    Faces.getInstance(BaseApplication.getInstance()).destroy();
                }
            }
        };

        mOverlap = overlap;
        // A null overlay means no debug drawing; otherwise the surface is raised above other views
        // and made translucent so only the points show.
        if (mOverlap == null){
            debug = false;
        }else{
            debug = true;
            mOverlap.setZOrderOnTop(true);
            mOverlap.getHolder().setFormat(PixelFormat.TRANSLUCENT);
            mPaint = new Paint();
            mPaint.setColor(Color.rgb(57, 138, 243));
            mPaint.setStrokeWidth(2);
            mPaint.setStyle(Paint.Style.FILL);
        }
        this.mListener = listener;
    }

    @Override
    public void detect(byte[] data, int width, int height, int realWidth, int realHeight) {
        // While the face manager cannot track, the loading indicator is hidden and frames are
        // dropped.
        if(!ZZFaceManager_v2.getZZFaceManager().canTrack){
            isShowLoading(false);
            return;
        }
        if(width == 0 || height == 0 || realWidth == 0 || realHeight == 0){
            return;
        }
        if(frameWidth <= 0 || frameHeight <= 0){
            frameWidth = width;
            frameHeight = height;
        }
        // Buffers get the larger of width*height*2 and the frame length; for example, a 640x480
        // frame gives 614400 bytes, enough for a 460800-byte frame.
        int localSize = width*height*2;

        if(nv21 == null){
            if(localSize >= data.length) {
                nv21 = new byte[localSize];
            }else{
                nv21 = new byte[data.length];
            }
        }else if(nv21.length < data.length){
            synchronized (nv21){
                tmp = new byte[data.length];
                nv21 = new byte[data.length];
            }
        }
        if(tmp == null){
            if(localSize >= data.length) {
                tmp = new byte[localSize];
            }else{
                tmp = new byte[data.length];
            }
        }else if(tmp.length < data.length){
            tmp = new byte[data.length];
        }

        synchronized (nv21){
            System.arraycopy(data, 0, nv21, 0, data.length);
        }

        // The scale is computed once, from the first frame, pairing the real width with the frame
        // height and the real height with the frame width; for example, a 640x480 frame on a
        // 1080x1920 view gives 2.25 by 3.0.
        if(isFirst) {
            float rw = (float) realWidth / (float) height;
            float rh = (float) realHeight / (float) width;
            matrix.setScale(rw, rh);
            isFirst = false;
        }

        // Dropping any queued draw request first keeps at most one pending, so when tracking is
        // slower than the camera, older frames are skipped and the newest buffer contents are
        // used.
        trackerHandler.removeMessages(MESSAGE_DRAW_POINTS);
        trackerHandler.sendEmptyMessage(MESSAGE_DRAW_POINTS);
    }

    @Override
    public void destroy() {
        if (trackerHandlerThread != null) {
            // quitSafely still delivers messages that are already due, so a destroy message queued
            // just before still runs.
            trackerHandlerThread.quitSafely();
        }
    }

    protected abstract void detect();

    /**
     * Acts only when isShow differs from the last reported state, so repeated calls with the same
     * value post nothing.
     */
    protected void isShowLoading(final boolean isShow){
        if(mListener != null && ((isShow && !isShowLoading) || (!isShow && isShowLoading))){
            uiHandler.post(new Runnable() {
                @Override
                public void run() {
                    mListener.onShowLoading(isShow);
                }
            });
            isShowLoading = isShow;
        }
    }
}
