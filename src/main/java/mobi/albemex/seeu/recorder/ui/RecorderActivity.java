/*
 * Runs a camera screen that takes either a photo or a short video and hands the file to
 * WorksEditActivity. onCreate builds the MediaSnapWrapper preview and starts in video mode; each
 * onStart creates a fresh timestamped folder set and file paths, and the other lifecycle methods
 * forward to the recorder. In video mode the shutter starts a three-step countdown whose end
 * begins recording and a snapshot, and recording stops on a second tap or when the progress
 * callback reaches maxDuration. In photo mode the shutter saves one picture and opens the editor
 * at once. The mode, ledOn, beautyOn and recording flags are shared by the click handler, the tab
 * listener and the recording steps.
 */
package mobi.albemex.seeu.recorder.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.tendcloud.tenddata.TCAgent;
import com.brarario.android.media.MediaSnapWrapper;

import java.io.File;

import mobi.albemex.seeu.MeetApplication;
import mobi.albemex.seeu.R;
import mobi.albemex.seeu.po.POConfig;
import mobi.albemex.seeu.po.POTalkingData;
import mobi.albemex.seeu.recorder.widget.ButtonScrollView;
import mobi.albemex.seeu.widget.RoundProgressBar;

import tv.privonex.base.ui.BaseFragmentActivity;

import unnamed.CameraUtils;
import unnamed.DialogChecker;
import unnamed.FileUtils;
import unnamed.Logger;
import unnamed.ReceiverDialog;
import unnamed.StringUtils;
import unnamed.ToastUtils;

public class RecorderActivity extends BaseFragmentActivity implements View.OnClickListener, MediaSnapWrapper.MediaSnapListener, ButtonScrollView.OnSelectChangeListener {

    /**
     * Created in initRecorder; the lifecycle methods use it without a null check, so onCreate must
     * have completed first.
     */
    MediaSnapWrapper recorder;
    /**
     * The bound fields are package-private so the generated binder in this package can assign and
     * clear them.
     */
    @BindView(R.id.record_countdown)
    TextView recordCountdown;
    /**
     * Value shown in the countdown label; onResume and the end of each countdown reset it to 3.
     */
    int countdown;
    private boolean ledOn;
    private boolean beautyOn;
    private boolean frontChecked;
    @BindView(R.id.view_camrea)
    FrameLayout mRecordLay;
    @BindView(R.id.title_back)
    ImageView mCloseBtn;
    @BindView(R.id.record_camera_led)
    CheckBox mRecordLed;
    @BindView(R.id.record_camera_beauty)
    CheckBox mRecordBeauty;
    @BindView(R.id.record_camera_switcher)
    CheckBox mRecordSwitcher;
    @BindView(R.id.record_camera_led_lay)
    LinearLayout mRecordLedLay;
    @BindView(R.id.record_camera_switcher_lay)
    LinearLayout mRecordSwitcherLay;
    @BindView(R.id.record_progress)
    RoundProgressBar mProgressView;
    @BindView(R.id.pager_view)
    ImageView mPageView;
    @BindView(R.id.button_view)
    ButtonScrollView mButtonView;

    /**
     * True from the start of the countdown until stopRecording or onPause, not only while capture
     * runs.
     */
    private boolean recording = false;
    /**
     * Clip limit in the units of the progress callback, also the progress bar's maximum.
     */
    private final int maxDuration = 15 * 1000;

    private String videoPath;
    private String photoPath;
    private String snapPath;

    private String videoDir;
    private String photoDir;
    private String sessionDir;
    private String timestamp;
    private String receiver;
    private boolean dialogShown;

    /**
     * 1 is video mode and 0 is photo mode, as set by switchToVideoMode and switchToPhotoMode.
     */
    private int mode = 1;

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // Acts only when receiver holds non-blank text and the window gains focus; dialogShown is
        // set first, so DialogChecker is consulted at most once per instance.
        if (!hasReceiver() && hasFocus && !dialogShown) {
            dialogShown = true;
            if (DialogChecker.needsDialog(mActivity)) {
                ReceiverDialog dialog = new ReceiverDialog(mActivity);
                dialog.show();
            }
        }
    }

    @Override
    protected int getContentView() {
        return R.layout.recorder_layout;
    }

    /**
     * Any existing folder is deleted with its contents, so the result is always an empty folder.
     */
    private void prepareDir(String folder) {
        File dir = new File(folder);
        if (dir.exists()) {
            FileUtils.delete(dir);
        }
        dir.mkdirs();
    }

    private boolean hasReceiver() {

        return StringUtils.isBlank(receiver);
    }

    /**
     * Runs on every onStart, so each return to the screen gets a new session folder. With
     * timestamp 12345, the clip is .../12345/video/12345.mp4, its snapshot
     * .../12345/video/12345.jpg and a photo .../12345/photo/12345.jpg. storageDir is joined
     * without a separator, so it must end with one.
     */
    private void initPaths() {
        String storageDir = MeetApplication.getInstance().getRecordDir();
        timestamp = String.valueOf(System.currentTimeMillis());
        sessionDir = storageDir + timestamp;
        prepareDir(sessionDir);

        videoDir = sessionDir + File.separator + "video";
        photoDir = sessionDir + File.separator + "photo";

        new File(videoDir).mkdirs();
        new File(photoDir).mkdirs();

        videoPath = videoDir + File.separator + timestamp + ".mp4";
        snapPath = videoDir + File.separator + timestamp + ".jpg";
        photoPath = photoDir + File.separator + timestamp + ".jpg";

        mProgressView.setProgress(0);
        mProgressView.setVisibility(View.GONE);
    }

    /**
     * Only video mode is reset: the video folder is wiped, removing the partial clip and snapshot.
     */
    private void resetRecording() {
        if (mode == 1) {
            prepareDir(videoDir);
            mProgressView.setProgress(0);
            mProgressView.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        readReceiver();
        // initRecorder uses the bound views, so they must be set once super.onCreate returns.
        initRecorder();
        switchToVideoMode();

    }

    private void readReceiver() {
        this.receiver = getIntent().getStringExtra("receives");
    }

    private void initRecorder() {
        recorder = new MediaSnapWrapper(this);
        // A config value of 0 falls back to 720 by 1280 and a rate of 1000.
        int width = POConfig.getInstance().getWidth() != 0 ? POConfig.getInstance().getWidth() : 720;
        int heigth = POConfig.getInstance().getHeight() != 0 ? POConfig.getInstance().getHeight() : 1280;
        int rate = POConfig.getInstance().getBitrate() != 0 ? POConfig.getInstance().getBitrate() : 1000;
        recorder.init(this, width, heigth, rate);
        recorder.setLight(false);
        recorder.setMicMute(false);
        recorder.setSnapping(false);
        // a double tap on the preview switches the camera
        recorder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Preview taps are ignored while recording or counting down.
                if (recording) {
                    return;
                }
                // clickTimes keeps the last two tap times. Taps at 1000 and 1300 ms give [1000,
                // 1300], and 1000 >= 1300 - 500, so the camera switches; the first tap compares
                // against 0 and does nothing.
                System.arraycopy(clickTimes, 1, clickTimes, 0, clickTimes.length - 1);
                clickTimes[clickTimes.length - 1] = SystemClock.uptimeMillis();
                if (clickTimes[0] >= SystemClock.uptimeMillis() - 500) {
                    RecorderActivity.this.onClick(mRecordSwitcherLay);
                }
            }
        });
        recorder.setBeautify(true);
        beautyOn = true;
        mRecordBeauty.setChecked(true);
        // switchToPhotoMode shows this row again only when a flash exists and the back camera is
        // active.
        if (!CameraUtils.hasFlash(this.getPackageManager())) {
            mRecordLedLay.setVisibility(View.GONE);
        }
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT);
        mRecordLay.addView(recorder, params);

        //进度条
        mProgressView.setMax(maxDuration);
        mButtonView.setOnSelectChangeListener(this);
    }

    @OnClick({R.id.title_back_lay, R.id.pager_view, R.id.record_progress, R.id.record_camera_led_lay,
            R.id.record_camera_beauty_lay, R.id.record_camera_switcher_lay, R.id.photo, R.id.record})
    @Override
    public void onClick(View view) {
        // The double-tap handler also calls in here with mRecordSwitcherLay to switch cameras.
        switch (view.getId()) {
            //关闭
            case R.id.title_back_lay:
                TCAgent.onEvent(this, POTalkingData._record, POTalkingData.record_closed);
                Logger.log("devlog", "拍摄界面按钮点击>>>>view>>>>" + "1111");
                onBackPressed();
                break;
            //拍摄按钮
            case R.id.pager_view:
            // In video mode the first tap only starts the countdown; a tap once recording has
            // begun stops it.
            case R.id.record_progress:
                if (recorder != null) {
                    if (mode == 1) {//视频模式
                        if (!recording) {
                            beginCountdown();
                        } else {
                            TCAgent.onEvent(this, POTalkingData._record, POTalkingData.record_recording);
                            stopRecording();
                        }
                    } else {//拍照模式
                        // In photo mode the flash setting is applied only around the capture and
                        // only on the back camera.
                        if (!recorder.getFront()) {
                            if (ledOn)
                                recorder.setLight(true);
                        }
                        recorder.takeOnePicture(photoPath);
                        if (!recorder.getFront()) {
                            if (ledOn)
                                recorder.setLight(false);
                        }
                        openPhotoEditor();
                    }
                }
                break;
            //闪光灯
            case R.id.record_camera_led_lay:
                TCAgent.onEvent(this, POTalkingData._record, POTalkingData.record_flashlight);
                Logger.log("devlog", "拍摄界面按钮点击>>>>view>>>>" + "3333");
                if (recorder != null) {
                    // Does nothing on the front camera; in video mode the torch changes at once,
                    // in photo mode the setting waits for the next capture.
                    if (!recorder.getFront()) {
                        ledOn = !ledOn ? true : false;
                        mRecordLed.setChecked(ledOn);
                        if (mode == 1) {
                            recorder.setLight(ledOn);
                        }
                    }
                }
                break;
            //美颜
            case R.id.record_camera_beauty_lay:
                TCAgent.onEvent(this, POTalkingData._record, POTalkingData.record_beauty);
                Logger.log("devlog", "拍摄界面按钮点击>>>>view>>>>" + "4444");
                if (recorder != null) {
                    beautyOn = !beautyOn ? true : false;
                    recorder.setBeautify(beautyOn);//美颜配置
                    mRecordBeauty.setChecked(beautyOn);
                }
                break;
            //切换前后置摄像头
            case R.id.record_camera_switcher_lay:
                Logger.log("devlog", "拍摄界面按钮点击>>>>view>>>>" + "2222");
                TCAgent.onEvent(this, POTalkingData._record, POTalkingData.record_camera);
                if (recorder != null) {
                    // Flash state is cleared before flipping, so it never carries over to the
                    // other camera.
                    if (mRecordLed.isChecked()) {
                        recorder.setLight(false);
                        ledOn = false;
                        mRecordLed.setChecked(false);
                    }
                    recorder.setFront(!recorder.getFront());
                    // The front camera disables the flash checkbox and, in photo mode, hides the
                    // flash row; the back camera restores both.
                    if (recorder.getFront()) {
                        mRecordLed.setEnabled(false);
                        if (mode == 0) {
                            mRecordLedLay.setVisibility(View.GONE);
                        }
                    } else {
                        mRecordLed.setEnabled(true);
                        if (mode == 0) {
                            mRecordLedLay.setVisibility(View.VISIBLE);
                        }
                    }
                }
                break;
            case R.id.photo:
                mButtonView.setCurrentItem(0);
                break;
            case R.id.record:
                mButtonView.setCurrentItem(1);
                break;
            default:
                break;
        }
    }

    public void openPhotoEditor() {
        Intent intent = new Intent(this, WorksEditActivity.class);
        // The incoming extras, such as "receives", are passed on with the path and a type added;
        // 256 marks this photo hand-off, while openVideoEditor uses 512.
        Bundle bundle = getIntent().getExtras();
        if (bundle == null) {
            bundle = new Bundle();
        }
        bundle.putString("path", photoPath);
        bundle.putInt("type", 256);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    private void switchToPhotoMode() {
        mode = 0;
        mPageView.setImageResource(R.drawable.photo);
        if (CameraUtils.hasFlash(this.getPackageManager()) && !recorder.getFront())
            mRecordLedLay.setVisibility(View.VISIBLE);
    }

    private void switchToVideoMode() {
        mode = 1;
        mPageView.setImageResource(R.drawable.recording);
        mRecordLedLay.setVisibility(View.GONE);
        // The selector is moved only when it is not already on the video tab.
        if (mButtonView.getCurrentItem() != 1) {
            mButtonView.setCurrentItem(1);
        }
    }

    /**
     * The shutter and page views stay disabled until the countdown ends, so a second tap cannot
     * stop a capture that has not begun.
     */
    private void beginCountdown() {
        recording = true;
        updateRecordingUi();
        playCountdownAnimation();
        mProgressView.setEnabled(false);
        mPageView.setEnabled(false);
    }

    /**
     * Each animator runs 1000 ms and repeats twice, so the set ends after three cycles. The alpha
     * animator's two repeats lower countdown from 3 to 2 to 1, and the end listener starts capture
     * and resets the label to 3.
     */
    public void playCountdownAnimation() {
        recordCountdown.setVisibility(View.VISIBLE);

        ObjectAnimator scaleX = ObjectAnimator.ofFloat(recordCountdown, "scaleX", 1f, 2.0f);
        scaleX.setRepeatCount(2);

        ObjectAnimator scaleY = ObjectAnimator.ofFloat(recordCountdown, "scaleY", 1f, 2.0f);
        scaleY.setRepeatCount(2);
        ObjectAnimator alpha = ObjectAnimator.ofFloat(recordCountdown, "alpha", 1f, 0f);
        alpha.setRepeatCount(2);

        alpha.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationRepeat(Animator animation) {
                super.onAnimationRepeat(animation);
                countdown--;
                recordCountdown.setText(String.format("%d", countdown));
            }
        });

        AnimatorSet set = new AnimatorSet();
        set.play(scaleX).with(scaleY).with(alpha);
        set.setDuration(1000);

        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                startCapture();
                countdown = 3;
                recordCountdown.setText(String.format("%d", countdown));
                mProgressView.setEnabled(true);
                mPageView.setEnabled(true);
            }
        });

        set.start();
    }

    public void startCapture() {
        recorder.startRecordShortVideo(videoPath, 720, 1280, 100 * 1000);
        // The snapshot runs on a new thread, so this method returns without waiting for it.
        new Thread(new Runnable() {
            @Override
            public void run() {
                recorder.takeOnePicture(snapPath);
            }
        }).start();
    }

    /**
     * Recording leaves only the progress ring visible; otherwise the normal controls return. The
     * flash row layout is not changed here.
     */
    private void updateRecordingUi() {
        if (recording) {//z正在录像时,隐藏所有按钮,除了录制进度条按钮
            mPageView.setVisibility(View.INVISIBLE);
            mProgressView.setVisibility(View.VISIBLE);
            mButtonView.setVisibility(View.INVISIBLE);
            mRecordLed.setVisibility(View.GONE);
            mRecordSwitcher.setVisibility(View.GONE);
            mRecordBeauty.setVisibility(View.GONE);
            mCloseBtn.setVisibility(View.GONE);
        } else {
            mPageView.setVisibility(View.VISIBLE);
            mProgressView.setVisibility(View.GONE);
            mButtonView.setVisibility(View.VISIBLE);
            mRecordLed.setVisibility(View.VISIBLE);
            mCloseBtn.setVisibility(View.VISIBLE);
            mRecordSwitcher.setVisibility(View.VISIBLE);
            mRecordBeauty.setVisibility(View.VISIBLE);
            mRecordSwitcher.setVisibility(View.VISIBLE);
        }
    }

    private void stopRecording() {
        recording = false;
        recorder.stopRecordShortVideo();
        updateRecordingUi();
        // Example: progress 2400 is under 3000, so a toast is shown and the clip is wiped; 3000 or
        // more goes to the editor.
        if (mProgressView.getProgress() < 3000) {
            ToastUtils.show("拍摄时长小于3秒哦，请重新拍摄吧");
            resetRecording();
        } else {
            openVideoEditor();
        }
    }

    private void openVideoEditor() {
        // If no file exists at videoPath the folder is reset instead.
        if (FileUtils.exists(videoPath)) {
            Intent intent = new Intent(this, WorksEditActivity.class);
            Bundle bundle = getIntent().getExtras();
            if (bundle == null) {
                bundle = new Bundle();
            }
            bundle.putInt("type", 512);
            bundle.putString("path", videoPath);
            bundle.putString("snapPath", snapPath);
            intent.putExtras(bundle);
            startActivity(intent);
        } else {
            resetRecording();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        initPaths();
    }

    @Override
    protected void onResume() {
        super.onResume();
        TCAgent.onPageStart(RecorderActivity.this, POTalkingData.recordPage);
        recorder.resume();

        // The front camera is picked only on the first resume and only when one exists; later
        // resumes keep the last choice.
        if (!frontChecked) {
            frontChecked = true;

            if (recorder.hasFront()) {
                recorder.setFront(true);
            }
        }
        // A countdown cut short by a pause restarts from 3.
        countdown = 3;
        recordCountdown.setText(String.format("%d", countdown));
    }

    @Override
    protected void onPause() {
        super.onPause();
        TCAgent.onPageEnd(RecorderActivity.this, POTalkingData.recordPage);
        Logger.log("devlog", "record page onPause");
        // An interrupted recording or countdown is marked finished and the controls are restored
        // before the recorder pauses.
        if (recording) {
            recording = false;
            updateRecordingUi();
        }
        recorder.pause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        recorder.destroy();
    }

    /**
     * Field initializers run before any method, so the array exists before the first preview tap.
     */
    long[] clickTimes = new long[2];

    @Override
    public void onSnappingProgress(int progress) {
        if (progress >= maxDuration) {
            // The Thread object serves only as the Runnable and is never started; the recording
            // check keeps repeated callbacks at the limit from stopping twice.
            runOnUiThread(new Thread(new Runnable() {
                @Override
                public void run() {
                    if (recording)
                        stopRecording();
                }
            }));
        } else {
            mProgressView.setProgress(progress);
        }
    }

    @Override
    public void onSelectChanged(int index) {
        // Every tab change turns the torch off and unchecks the flash box first; index 0 selects
        // photo, 1 video, and any other value changes only the flash.
        recorder.setLight(false);
        ledOn = false;
        mRecordLed.setChecked(false);
        switch (index) {
            case 0:
                switchToPhotoMode();
                break;
            case 1:
                switchToVideoMode();
                break;
            default:
                break;
        }
    }
}
