package com.brarario.android.media;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.TextureView;
import android.widget.FrameLayout;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import unnamed.CameraHolder;
import unnamed.VideoRecorder;

/**
 * Camera preview with short-video recording and snapshots for the old one-clip recorder. The
 * preview runs on a TextureView through {@link CameraHolder}; clips are recorded with the
 * platform MediaRecorder ({@link VideoRecorder}); a snapshot is the current preview picture as a
 * JPEG. While recording, the listener hears the recorded length (ms) about every 100 ms.
 */
public class MediaSnapWrapper extends FrameLayout implements TextureView.SurfaceTextureListener {

    private static final String TAG = "MediaSnapWrapper";
    private static final int PROGRESS_INTERVAL_MS = 100;

    public interface MediaSnapListener {
        void onSnappingProgress(int progress);
    }

    private final MediaSnapListener listener;
    private final TextureView textureView;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private SurfaceTexture surfaceTexture;

    private int videoWidth = 720;
    private int videoHeight = 1280;
    private int bitrate = 1000;
    private boolean front;
    private boolean light;
    private boolean micMute;
    private boolean beautify;
    private boolean snapping;
    private boolean paused = true;

    private VideoRecorder videoRecorder;
    private long recordStart;
    private int maxRecordMs;

    private final Runnable progressTask = new Runnable() {
        @Override
        public void run() {
            if (videoRecorder == null) {
                return;
            }
            int progress = (int) (System.currentTimeMillis() - recordStart);
            if (listener != null) {
                listener.onSnappingProgress(progress);
            }
            if (maxRecordMs > 0 && progress >= maxRecordMs) {
                stopRecordShortVideo();
                return;
            }
            handler.postDelayed(this, PROGRESS_INTERVAL_MS);
        }
    };

    /**
     * @param listener the screen, told the recording progress
     */
    public MediaSnapWrapper(MediaSnapListener listener) {
        super((Context) listener);
        this.listener = listener;
        textureView = new TextureView(getContext());
        textureView.setSurfaceTextureListener(this);
        addView(textureView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * The size (px) and bit rate (kbit/s) the screen would like to record at; clips use the
     * camera's recording profile at the preview size.
     */
    public void init(Context context, int width, int height, int rate) {
        videoWidth = width;
        videoHeight = height;
        bitrate = rate;
    }

    public void resume() {
        paused = false;
        openCamera();
    }

    public void pause() {
        paused = true;
        stopRecordShortVideo();
        CameraHolder.getInstance().release();
    }

    public void destroy() {
        pause();
        CameraHolder.getInstance().release();
        handler.removeCallbacksAndMessages(null);
    }

    private void openCamera() {
        if (paused || surfaceTexture == null) {
            return;
        }
        int cameraId = front ? findCamera(Camera.CameraInfo.CAMERA_FACING_FRONT)
                : findCamera(Camera.CameraInfo.CAMERA_FACING_BACK);
        CameraHolder holder = CameraHolder.getInstance();
        holder.setCameraId(cameraId);
        holder.setPreviewSize(null);
        holder.setPreviewCallback(null);
        if (holder.openCamera(surfaceTexture, getContext(), cameraId) != null) {
            holder.startPreview();
            holder.setFlashEnabled(light && !front);
        }
    }

    private static int findCamera(int facing) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == facing) {
                return i;
            }
        }
        return 0;
    }

    public boolean hasFront() {
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                return true;
            }
        }
        return false;
    }

    public boolean getFront() {
        return front;
    }

    /**
     * Switches to the front or the back camera; not while recording.
     */
    public void setFront(boolean front) {
        if (this.front == front || videoRecorder != null) {
            return;
        }
        this.front = front;
        CameraHolder.getInstance().release();
        openCamera();
    }

    public void setLight(boolean on) {
        light = on;
        CameraHolder.getInstance().setFlashEnabled(on && !front);
    }

    public boolean getLight() {
        return light;
    }

    public void setMicMute(boolean mute) {
        micMute = mute;
    }

    public void setBeautify(boolean on) {
        beautify = on;
    }

    public boolean getBeautify() {
        return beautify;
    }

    public void setSnapping(boolean on) {
        snapping = on;
    }

    /**
     * Records the camera to {@code path} until {@link #stopRecordShortVideo} or maxDurationMs.
     */
    public void startRecordShortVideo(String path, int width, int height, int maxDurationMs) {
        if (videoRecorder != null) {
            return;
        }
        File parent = new File(path).getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        VideoRecorder recorder = new VideoRecorder();
        int orientation = CameraHolder.getInstance().getCameraInfo().orientation;
        if (!recorder.prepareRecording(path, orientation) || !recorder.startRecording()) {
            Log.e(TAG, "cannot record to " + path);
            recorder.releaseRecorder();
            return;
        }
        videoRecorder = recorder;
        snapping = true;
        maxRecordMs = maxDurationMs;
        recordStart = System.currentTimeMillis();
        handler.postDelayed(progressTask, PROGRESS_INTERVAL_MS);
    }

    public void stopRecordShortVideo() {
        handler.removeCallbacks(progressTask);
        VideoRecorder recorder = videoRecorder;
        videoRecorder = null;
        snapping = false;
        if (recorder != null) {
            recorder.stopRecording();
            recorder.releaseRecorder();
        }
    }

    /**
     * Saves what the preview shows now as a JPEG; may be called from any thread.
     */
    public void takeOnePicture(final String path) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    takeOnePicture(path);
                }
            });
            return;
        }
        Bitmap bitmap = textureView.isAvailable() ? textureView.getBitmap() : null;
        if (bitmap == null) {
            Log.e(TAG, "no preview picture for " + path);
            return;
        }
        File file = new File(path);
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            Log.e(TAG, "cannot save " + path + ": " + e);
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
            bitmap.recycle();
        }
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        surfaceTexture = surface;
        openCamera();
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        stopRecordShortVideo();
        CameraHolder.getInstance().release();
        surfaceTexture = null;
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
    }
}
