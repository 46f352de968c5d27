/*
 * The camera opens only when both the runtime permission and the preview surface exist; whichever
 * arrives last triggers openCamera, and the check for an already open camera keeps the two paths
 * from opening it twice. One button both starts and stops recording, and the field holding the
 * active recorder is the only recording flag. A delayed task stops recording at the upper limit. A
 * stop releases the recorder and camera, uploads a non-empty file and closes the screen. Leaving
 * the screen while recording discards the clip.
 */
package mobi.albemex.seeu.recorder.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.Gravity;
import android.view.TextureView;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.io.File;

import unnamed.AuthUploader;
import unnamed.CameraHolder;
import unnamed.PermissionHelper;
import unnamed.StorageUtil;
import unnamed.ToastUtil;
import unnamed.VideoRecorder;

/**
 * Video verification: the user records a short clip of their face with the front camera
 * (CameraHolder + VideoRecorder), which is then uploaded as a type 0 auth (AuthUploader); the
 * result comes back as EUploadAuthRep 0. The screen closes once the upload has started.
 */
public class VideoAuthActivity extends FragmentActivity implements TextureView.SurfaceTextureListener {

    /**
     * Bounds in milliseconds; the hint text divides them by 1000, so it shows 3 and 10 seconds.
     */
    private static final long MIN_DURATION = 3000;
    private static final long MAX_DURATION = 10000;

    private TextureView previewView;
    private TextView hintView;
    private Button recordButton;
    /**
     * Main-looper handler so autoStop runs on the UI thread alongside the button and lifecycle
     * calls.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private SurfaceTexture surfaceTexture;
    private boolean permissionGranted;
    private VideoRecorder recorder;
    private String videoPath;
    private long startTime;

    public static Intent createIntent(Context context, String fromActName) {
        Intent intent = new Intent(context, VideoAuthActivity.class);
        intent.putExtra("fromActName", fromActName);
        return intent;
    }

    /**
     * Posted for MAX_DURATION when recording starts and removed on every stop, so a clip ends by
     * itself after ten seconds.
     */
    private final Runnable autoStop = new Runnable() {
        @Override
        public void run() {
            stopRecording();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(Color.BLACK);
        previewView = new TextureView(this);
        previewView.setSurfaceTextureListener(this);
        root.addView(previewView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        hintView = new TextView(this);
        hintView.setTextColor(Color.WHITE);
        hintView.setGravity(Gravity.CENTER);
        hintView.setPadding(32, 64, 32, 32);
        hintView.setText("请正对镜头，录制" + MIN_DURATION / 1000 + "-" + MAX_DURATION / 1000 + "秒的认证视频");
        root.addView(hintView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP));
        recordButton = new Button(this);
        recordButton.setText("开始录制");
        recordButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null recorder means idle, so the tap starts; while recording, a tap 2000 ms
                // after the start only shows a toast, and one at 3500 ms stops and uploads.
                if (recorder == null) {
                    startRecording();
                } else if (System.currentTimeMillis() - startTime < MIN_DURATION) {
                    ToastUtil.show("录制时间至少三秒");
                } else {
                    stopRecording();
                }
            }
        });
        FrameLayout.LayoutParams buttonParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        buttonParams.bottomMargin = 96;
        root.addView(recordButton, buttonParams);
        setContentView(root);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Checked on every resume because onPause released the camera; the callback sets the flag
        // and tries to open the camera, which still waits if the surface is not ready.
        PermissionHelper.check(this, new PermissionHelper.Callback() {
            @Override
            public void onCall() {
                permissionGranted = true;
                openCamera();
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        // An interrupted clip is thrown away; the camera is freed for other screens.
        if (recorder != null) {
            // The pending auto-stop is removed first so it cannot fire on a recorder that is
            // already gone.
            handler.removeCallbacks(autoStop);
            recorder.stopRecording();
            recorder.releaseRecorder();
            recorder = null;
            // Deleting the partial file and clearing recorder return the screen to idle for the
            // next resume.
            new File(videoPath).delete();
            recordButton.setText("开始录制");
        }
        // Runs even when idle, so the camera is free for other screens while this one is paused.
        CameraHolder.getInstance().release();
    }

    private void openCamera() {
        if (!permissionGranted || surfaceTexture == null || CameraHolder.getInstance().getCamera() != null) {
            return;
        }
        if (CameraHolder.getInstance().openCamera(surfaceTexture, this, findFrontCamera()) == null) {
            ToastUtil.show("无法打开相机");
            return;
        }
        CameraHolder.getInstance().startPreview();
    }

    /**
     * Returns the index of the first front-facing camera, or 0 when the device has none.
     */
    private static int findFrontCamera() {
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                return i;
            }
        }
        return 0;
    }

    private void startRecording() {
        if (CameraHolder.getInstance().getCamera() == null) {
            ToastUtil.show("无法打开相机");
            return;
        }
        String dir = StorageUtil.getSeeuDirectory(this) + "auth" + File.separator;
        StorageUtil.ensureDirectory(dir);
        videoPath = dir + System.currentTimeMillis() + ".mp4";
        VideoRecorder videoRecorder = new VideoRecorder();
        // The camera's orientation is passed to the recorder; if prepare or start fails, the
        // recorder is released and the field stays null, so the next tap tries again.
        if (!videoRecorder.prepareRecording(videoPath, CameraHolder.getInstance().getCameraInfo().orientation)
                || !videoRecorder.startRecording()) {
            videoRecorder.releaseRecorder();
            ToastUtil.show("录制失败");
            return;
        }
        // Assigned only after a successful start, since the button and stopRecording treat a
        // non-null recorder as recording.
        recorder = videoRecorder;
        startTime = System.currentTimeMillis();
        recordButton.setText("完成");
        handler.postDelayed(autoStop, MAX_DURATION);
    }

    private void stopRecording() {
        // Both the button and autoStop lead here, so the null check makes a second call do
        // nothing.
        if (recorder == null) {
            return;
        }
        handler.removeCallbacks(autoStop);
        recorder.stopRecording();
        recorder.releaseRecorder();
        recorder = null;
        CameraHolder.getInstance().release();
        File video = new File(videoPath);
        // A missing or zero-byte file counts as a failed recording and nothing is uploaded; the
        // screen closes either way.
        if (video.isFile() && video.length() > 0) {
            AuthUploader.uploadAuth(this, videoPath);
            ToastUtil.show("认证视频已提交");
        } else {
            ToastUtil.show("录制失败");
        }
        finish();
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
        // Clearing the surface stops later openCamera calls; returning true tells TextureView to
        // release the SurfaceTexture itself.
        surfaceTexture = null;
        CameraHolder.getInstance().release();
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
    }
}
