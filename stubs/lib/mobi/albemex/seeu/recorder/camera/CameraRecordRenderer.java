/* Stand-in for the recorder's camera preview renderer and video encoder (camera, OpenGL and MediaCodec are a device and a
   renderer this build has none of): see the class comment. */
package mobi.albemex.seeu.recorder.camera;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.util.Log;

import com.raltalix.argame.ARGameControl;
import com.raltalix.argame.GameScoreInfo;
import com.raltalix.effect.face.ZZFaceManager_v2;
import com.raltalix.effect.model.AndroidSize;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

import mobi.albemex.seeu.recorder.listener.IRenderer;

import unnamed.CacheHelper;
import unnamed.CameraFilter;
import unnamed.CameraHolder;
import unnamed.EncoderConfig;
import unnamed.RecordListener;

/**
 * Plain stand-in for the renderer of the recording camera view: it draws nothing and encodes nothing. As the real one
 * does once its surface is ready, it asks the camera thread (message 1001: camera id, width, SurfaceTexture) to open
 * the camera, here once the screen holding it has been set up (and again after a pause, at the next recording or photo). Recording changes
 * take effect with the next "frame", a task on the camera thread one frame time later: a started segment remembers its start, a
 * stopped one writes a stand-in clip (a short text naming the segment, its size, bit rate and length) to the file of
 * its {@link EncoderConfig} and tells the listener; a cancelled one deletes the file and reports cancel. A photo is a
 * plain grey JPEG of the preview size. Filters and the beauty flag are only remembered; the AR game logic is started,
 * stepped each frame and asked as the real renderer does, without drawing its layer.
 */
public class CameraRecordRenderer implements IRenderer {

    private static final String TAG = "CameraRecordRenderer";

    public interface SavePicCallback {
        void onSaved(String imagePath);
    }

    private final Handler mCameraHandler;
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());

    public int mSurfaceWidth = 720;
    public int mSurfaceHeight = 1280;
    public int mFrameWidth;
    public int mFrameHeight;

    private SurfaceTexture mSurfaceTexture;
    private boolean mCameraRequested;

    private volatile CameraFilter.Type mFilterType = CameraFilter.Type.Normal;
    private volatile boolean mIsMeiYan = true;

    private EncoderConfig mEncoderConfig;
    private volatile boolean mRecordingEnabled;
    private boolean mRecordingCancel;
    /** The running segment and when it started; null when none runs. */
    private EncoderConfig mSegment;
    private long mSegmentStart;

    private ARGameControl mGameControl;

    public CameraRecordRenderer(Context context, Handler cameraHandler) {
        mCameraHandler = cameraHandler;
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                requestCameraIfPaused();
            }
        });
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        mSurfaceWidth = width;
        mSurfaceHeight = height;
    }

    @Override
    public void onDrawFrame(GL10 gl) {
        frame();
    }

    private synchronized void requestCamera(int cameraId) {
        if (mCameraHandler == null) {
            return;
        }
        if (mSurfaceTexture == null) {
            mSurfaceTexture = new SurfaceTexture(0);
        }
        mCameraRequested = true;
        mCameraHandler.sendMessage(mCameraHandler.obtainMessage(1001, cameraId, mSurfaceWidth, mSurfaceTexture));
    }

    private void requestCameraIfPaused() {
        if (!mCameraRequested) {
            requestCamera(CameraHolder.getInstance().getCameraId());
        }
    }

    /** The next frame: one frame time (33 ms) later, on the camera thread. */
    private void requestFrame() {
        if (mCameraHandler == null) {
            frame();
            return;
        }
        mCameraHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                frame();
            }
        }, 33);
    }

    private synchronized void frame() {
        if (mRecordingEnabled && mSegment == null && mEncoderConfig != null) {
            mSegment = mEncoderConfig;
            mEncoderConfig = null;
            mSegmentStart = SystemClock.uptimeMillis();
        } else if (!mRecordingEnabled && mSegment != null) {
            EncoderConfig segment = mSegment;
            mSegment = null;
            finish(segment, mRecordingCancel, SystemClock.uptimeMillis() - mSegmentStart);
        }
        mRecordingCancel = false;
    }

    private void finish(EncoderConfig segment, boolean cancel, long durationMs) {
        RecordListener listener = segment.getRecordListener();
        if (cancel) {
            segment.outputFile.delete();
            if (listener != null) {
                listener.onRecordComplete(true);
            }
            return;
        }
        try {
            File parent = segment.outputFile.getParentFile();
            if (parent != null && !parent.exists()) {
                parent.mkdirs();
            }
            try (OutputStream out = new FileOutputStream(segment.outputFile)) {
                String clip = "stand-in clip\nsize=" + segment.width + "x" + segment.height + "\nbitRate="
                        + segment.bitRate + "\ndurationMs=" + durationMs + "\n";
                out.write(clip.getBytes(StandardCharsets.UTF_8));
            }
        } catch (IOException e) {
            Log.e(TAG, "segment " + segment.outputFile + " failed: " + e);
            if (listener != null) {
                listener.onFailed(e);
            }
            return;
        }
        if (listener != null) {
            listener.onRecordComplete(false);
        }
    }

    // ---------------------------------------------------------------- filters

    public void changeFilter(CameraFilter.Type type) {
        mFilterType = type == null ? CameraFilter.Type.Normal : type;
    }

    /**
     * Turns the AR game on: starts the game logic in {@code gamePath}; the camera view hears the game state through
     * message 1100 (isVisibility -1 while loading, 1 when the player can start).
     */
    public void changeFilter(CameraFilter.Type type, String gamePath, boolean isTransparent,
                             String data, int effectLevel, int haveRed) {
        mFilterType = type;
        if (type != CameraFilter.Type.YX) {
            return;
        }
        sendGameState(-1);
        releaseGame();
        try {
            AndroidSize size = new AndroidSize(mSurfaceWidth, mSurfaceHeight);
            mGameControl = new ARGameControl(gamePath, size, size, 0, effectLevel, haveRed);
            mGameControl.gameStart(false);
            requestGameFrame();
        } catch (Throwable e) {
            Log.e(TAG, "AR game not available: " + e);
            mGameControl = null;
        }
        sendGameState(1);
    }

    /** While a game runs, each frame (every 33 ms, on the camera thread) steps it with the tracked faces. */
    private void requestGameFrame() {
        if (mCameraHandler == null) {
            return;
        }
        mCameraHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                ARGameControl control = mGameControl;
                if (control == null) {
                    return;
                }
                try {
                    control.update(ZZFaceManager_v2.getZZFaceManager().getZZFaceResults(), 0);
                } catch (Throwable e) {
                    Log.e(TAG, "game frame failed: " + e);
                }
                requestGameFrame();
            }
        }, 33);
    }

    private void sendGameState(int isVisibility) {
        if (mCameraHandler == null) {
            return;
        }
        Message msg = mCameraHandler.obtainMessage(1100);
        Bundle bundle = new Bundle();
        bundle.putInt("isVisibility", isVisibility);
        bundle.putString("actionInfo", "");
        msg.setData(bundle);
        mCameraHandler.sendMessage(msg);
    }

    private void releaseGame() {
        if (mGameControl != null) {
            try {
                mGameControl.gameStop();
            } catch (Throwable e) {
                Log.e(TAG, "game stop failed: " + e);
            }
            mGameControl = null;
        }
    }

    public CameraFilter.Type getCurrentFilterType() {
        return mFilterType;
    }

    public boolean getIsMeiYan() {
        return mIsMeiYan;
    }

    public void setMeiYanType(boolean isMeiYan) {
        mIsMeiYan = isMeiYan;
    }

    /** The score of the running game, or null when no game runs. */
    public GameScoreInfo getGameResult() {
        try {
            return mGameControl == null ? null : mGameControl.getScoreInfoNative();
        } catch (Throwable e) {
            Log.e(TAG, "no game result: " + e);
            return null;
        }
    }

    public void restartGame() {
        try {
            if (mGameControl != null) {
                mGameControl.restartGame();
            }
        } catch (Throwable e) {
            Log.e(TAG, "game restart failed: " + e);
        }
    }

    public void misRecording(boolean recording) {
        try {
            if (mGameControl != null) {
                mGameControl.misRecordingNative(recording);
            }
        } catch (Throwable e) {
            Log.e(TAG, "game recording flag failed: " + e);
        }
    }

    // ---------------------------------------------------------------- camera

    /** Switches between the front and back camera; the camera thread reopens the camera. */
    public void switchCameraFram() {
        int count = Camera.getNumberOfCameras();
        if (count < 2) {
            return;
        }
        int next = (CameraHolder.getInstance().getCameraId() + 1) % count;
        CameraHolder.getInstance().setCameraId(next);
        requestCamera(next);
    }

    @Override
    public void setCameraPreviewSize(int width, int height) {
        mFrameWidth = width;
        mFrameHeight = height;
    }

    // ---------------------------------------------------------------- recording

    @Override
    public synchronized void setEncoderConfig(EncoderConfig config) {
        requestCameraIfPaused();
        mEncoderConfig = config;
    }

    public boolean isRecordingEnabled() {
        return mRecordingEnabled;
    }

    /** Starting and stopping take effect with the next frame. */
    @Override
    public void setRecordingEnabled(boolean enabled) {
        mRecordingEnabled = enabled;
        requestFrame();
    }

    /** With recording off, the running segment is thrown away at the next frame (the listener hears cancel). */
    @Override
    public synchronized void setRecordingCancel(boolean cancel) {
        mRecordingCancel = cancel && !mRecordingEnabled;
    }

    /** Saves the next frame as a JPEG: a plain grey picture of the preview size (portrait). */
    public void startSavePic(final SavePicCallback callback) {
        requestCameraIfPaused();
        mCameraHandler.post(new Runnable() {
            @Override
            public void run() {
                final File file = CacheHelper.createTempImageFile();
                int width = mFrameHeight > 0 ? mFrameHeight : 480;
                int height = mFrameWidth > 0 ? mFrameWidth : 640;
                Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                bitmap.eraseColor(0xff808080);
                try (OutputStream out = new FileOutputStream(file)) {
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
                } catch (IOException e) {
                    Log.e(TAG, "saving the picture failed: " + e);
                    return;
                }
                mMainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onSaved(file.getAbsolutePath());
                    }
                });
            }
        });
    }

    /** The view is pausing: a segment in progress is thrown away, and the camera is asked for again later. */
    @Override
    public synchronized void notifyPausing() {
        if (mSegment != null) {
            mRecordingEnabled = false;
            mRecordingCancel = true;
            frame();
        }
        mCameraRequested = false;
    }

    /** Stops the game; {@code then} runs afterwards when given. */
    public void filterDestroyed(boolean releaseGame, Runnable then) {
        if (releaseGame) {
            releaseGame();
        }
        if (then != null) {
            then.run();
        }
    }

    @Override
    public void onDestroy() {
        notifyPausing();
        filterDestroyed(true, null);
        if (mSurfaceTexture != null) {
            mSurfaceTexture.release();
            mSurfaceTexture = null;
        }
    }
}
