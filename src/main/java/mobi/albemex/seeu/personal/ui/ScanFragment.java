/*
 * Runs a camera QR scanner inside a fragment and routes each decoded text. onResume builds a new
 * CameraManager and gives it to both viewfinder views. It opens the camera once the preview
 * surface exists, either at once or later from surfaceCreated, and initCamera then starts a
 * CaptureHandler. handleDecode receives results and opens a member page for share.do links built
 * from the configured share URL, a web view for other URLs, or an alert otherwise. onPause stops
 * the handler, timer, beeper and camera in that order; the hasSurface flag carries the surface
 * state between these callbacks.
 */
package mobi.albemex.seeu.personal.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import butterknife.BindView;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;

import mobi.albemex.seeu.R;
import mobi.albemex.seeu.po.POConfig;
import mobi.albemex.seeu.zxing.view.ViewfinderNoView;
import mobi.albemex.seeu.zxing.view.ViewfinderView;

import tv.privonex.base.ui.BaseFragment;
import tv.privonex.base.ui.BaseFragmentActivity;

import unnamed.ScanResult;
import unnamed.BeepManager;
import unnamed.CaptureHandler;
import unnamed.FinishOnClickListener;
import unnamed.InactivityTimer;
import unnamed.CameraManager;
import unnamed.AlertDialogBuilder;

public class ScanFragment extends BaseFragment implements SurfaceHolder.Callback {

    public static ScanFragment newInstance() {
        ScanFragment fragment = new ScanFragment();
        return fragment;
    }

    @BindView(R.id.viewfinder_view)
    ViewfinderView viewfinderView;
    @BindView(R.id.preview_view)
    SurfaceView previewView;
    @BindView(R.id.viewfinderno_view)
    ViewfinderNoView viewfinderNoView;

    public ViewfinderView getViewfinderView() {
        return this.viewfinderView;
    }

    /**
     * Exposes the capture handler as a plain Handler. It is null between onPause and the next
     * successful initCamera.
     */
    public Handler getCaptureHandler() {
        return this.captureHandler;
    }

    private CaptureHandler captureHandler;
    private boolean hasSurface;
    private InactivityTimer inactivityTimer;
    private BeepManager beepManager;

    private SurfaceHolder surfaceHolder;

    public CameraManager getCameraManager() {
        return this.cameraManager;
    }

    private CameraManager cameraManager;

    public void drawViewfinder() {
        this.viewfinderView.drawViewfinder();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = activity.getWindow();
        // Keeps the screen from turning off while this window carries the flag.
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    protected void initViews() {
        hasSurface = false;
        inactivityTimer = new InactivityTimer(activity);
        beepManager = new BeepManager(activity);
        // Beep and vibration are both switched off when the views are set up.
        beepManager.setBeepEnabled(false);
        beepManager.setVibrateEnabled(false);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // The flag stops a repeated callback from opening the camera twice; onResume covers the
        // case where the surface already exists.
        if (!hasSurface) {
            hasSurface = true;
            initCamera(holder);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Clearing the flag makes the next onResume register the callback again instead of opening
        // the camera right away.
        hasSurface = false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_scan;
    }

    @Override
    public void onResume() {
        super.onResume();
        // A new CameraManager is built on each resume, because onPause closed the driver of the
        // previous one.
        cameraManager = new CameraManager(activity.getApplication());
        viewfinderView.setCameraManager(cameraManager);
        viewfinderNoView.setCameraManager(cameraManager);

        // Reset so that initCamera builds a CaptureHandler for the new camera manager.
        captureHandler = null;

        surfaceHolder = previewView.getHolder();
        if (hasSurface) {
            initCamera(surfaceHolder);
        } else {
            surfaceHolder.addCallback(this);
        }
        beepManager.updatePrefs();
        inactivityTimer.resume();
    }

    private void initCamera(SurfaceHolder surfaceHolder) {
        if (surfaceHolder == null) {
            throw new IllegalStateException("No SurfaceHolder provided");
        } else if (!cameraManager.isOpen()) {
            try {
                cameraManager.openDriver(surfaceHolder);
                if (captureHandler == null) {
                    captureHandler = new CaptureHandler(this, cameraManager);
                }
            } catch (RuntimeException re) {
                // Runtime and I/O failures during opening show the same alert; both its button and
                // a cancel go to a FinishOnClickListener.
                showCameraError();
            } catch (IOException ioe) {
                showCameraError();
            }
        }
    }

    private void showCameraError() {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle("扫一扫");
        builder.setMessage(getString(R.string.msg_camera_framework_bug));
        builder.setPositiveButton(R.string.button_ok, new FinishOnClickListener(activity));
        builder.setOnCancelListener(new FinishOnClickListener(activity));
        builder.show();
    }

    @Override
    public void onPause() {
        // The handler is stopped before the driver closes, and nulling it lets the next initCamera
        // create a new one.
        if (this.captureHandler != null) {
            this.captureHandler.quitSynchronously();
            this.captureHandler = null;
        }
        this.inactivityTimer.pause();
        this.beepManager.close();
        this.cameraManager.closeDriver();
        // The callback is removed only while no surface exists, which is the case where onResume
        // added it.
        if (!this.hasSurface) {
            this.surfaceHolder.removeCallback(this);
        }
        super.onPause();
    }

    @Override
    public void onDestroy() {
        this.inactivityTimer.pause();
        super.onDestroy();
    }

    /**
     * Reports activity to the inactivity timer, plays the feedback and passes the decoded text on.
     */
    public void handleDecode(ScanResult rawResult) {
        this.inactivityTimer.onActivity();
        this.beepManager.playBeepSoundAndVibrate();
        handleResultText(rawResult.getText());
    }

    /**
     * 二维码扫描本地化（判断是否url）
     */
    private void handleResultText(String resultText) {
        if (!TextUtils.isEmpty(resultText)) {
            if (isValidUrl(resultText)) { //url,进webview
                // URLs that have a query are compared with the link that QRCodeFragment builds:
                // the part before the first '?' must equal <shareUrl>/share.do exactly.
                if (resultText.contains("?")) {
                    if ((POConfig.getInstance().getShareUrl() + "/share.do").equals(resultText.split("\\?")[0])) {

                        // The uid is the value of the last parameter. For
                        // ...share.do?uid=42&id=42, splitting on '&' gives "...?uid=42" and
                        // "id=42". The last piece splits on '=' into "id" and "42", so uid is 42.
                        String[] params = resultText.split("&");
                        params = params[params.length - 1].split("=");
                        String uid = params[params.length - 1];

                        startActivity(NewOtherPersonalActivity.createIntent(activity, uid));
                    } else {
                        startActivity(OneWebViewActivity.getCollingIntent(activity, "", resultText));
                    }
                } else {
                    startActivity(OneWebViewActivity.getCollingIntent(activity, "", resultText));
                }

            } else {
                // For text that is not a URL, the normal viewfinder is swapped for the alternate
                // one until the alert's button swaps them back.
                setViewfinderVisible(false);
                ((BaseFragmentActivity) (getContext())).getAlertDialog().setTitle("").setMessage("识别不出来").setSingleButton()
                        .setButton(getString(R.string.determine), new AlertDialogBuilder.CancelListener() {
                            @Override
                            public void onCancel(Dialog dialog) {
                                setViewfinderVisible(true);
                                dialog.dismiss();
                            }
                        }).show();
            }
        }
    }

    /**
     * Any non-empty string that the URL constructor accepts counts as valid, which requires a
     * protocol it knows. A MalformedURLException is printed and gives false.
     */
    private boolean isValidUrl(String url) {
        try {
            if (!TextUtils.isEmpty(url)) {
                URL ur = new URL(url);
            } else {
                return false;
            }
            return true;
        } catch (MalformedURLException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * The two viewfinder views always take opposite visibility.
     */
    private void setViewfinderVisible(boolean visible) {
        viewfinderView.setVisibility(visible ? View.VISIBLE : View.GONE);
        viewfinderNoView.setVisibility(visible ? View.GONE : View.VISIBLE);
    }
}
