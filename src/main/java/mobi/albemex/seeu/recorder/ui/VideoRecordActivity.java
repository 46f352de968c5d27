/*
 * Drives a camera screen that either saves a single photo or records video as a stack of segments,
 * then opens WorksEditActivity with the photo or the finished video. Taps on the record button
 * become handler messages: 0 toggles recording at once, while 1 and 2 run a three- or five-step
 * countdown first. Starting and stopping queue work onto the camera view's renderer, whose encoder
 * reports back through RecordStateCallback, which pushes each finished segment path onto
 * CacheHelper. Publishing needs both the complete tap and the encoder's completion, in either
 * order, and joins several segments before the editor opens. onStop cancels recording and
 * remembers a pending countdown for onResume.
 */
package mobi.albemex.seeu.recorder.ui;

import android.app.Dialog;
import android.content.Context;
import android.hardware.Camera;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tendcloud.tenddata.TCAgent;
import com.wefika.horizontalpicker.HorizontalPicker;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.List;

import mobi.albemex.seeu.MeetApplication;
import mobi.albemex.seeu.R;
import mobi.albemex.seeu.po.POTalkingData;
import mobi.albemex.seeu.po.eventbus.EPublic;
import mobi.albemex.seeu.recorder.camera.CameraRecordRenderer;
import mobi.albemex.seeu.recorder.service.MusicService;
import mobi.albemex.seeu.recorder.widget.CameraSurfaceView;
import mobi.albemex.seeu.recorder.widget.RecorderSettingPopwindow;
import mobi.albemex.seeu.recorder.widget.RecorderSpeedPopwindow;
import mobi.albemex.seeu.widget.RecordButtonView;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import tv.privonex.base.po.POTopic;
import tv.privonex.base.ui.BaseFragmentActivity;

import unnamed.ScreenUtil;
import unnamed.Logger;
import unnamed.KeyboardVisibilityHelper;
import unnamed.CameraHolder;
import unnamed.EncoderConfig;
import unnamed.VideoConcatTask;
import unnamed.RecordListener;
import unnamed.CameraFilter;
import unnamed.FilterAdapter;
import unnamed.MusicAdapter;
import unnamed.CacheHelper;
import unnamed.FilterPopupWindow;
import unnamed.MusicPopupWindow;
import unnamed.ActivityChecker;
import unnamed.ActivityUtil;
import unnamed.VideoUtils;
import unnamed.EventBusManager;
import unnamed.CompatUtils;
import unnamed.StorageDirs;
import unnamed.AlertDialogBuilder;
import unnamed.ToastUtil;

/**
 * Handles clicks for the preview, the top icons and the bottom buttons in a single onClick that
 * dispatches on view id.
 */
public class VideoRecordActivity extends BaseFragmentActivity implements View.OnClickListener {


    private CameraSurfaceView cameraView;

    /**
     * Copy of the renderer's recording flag taken once in initViews; later changes on the renderer
     * do not update this boolean.
     */
    private boolean recordingEnabled;

    private LinearLayout completeButton;
    private LinearLayout deleteButton;
    private LinearLayout filterButton;
    private LinearLayout musicButton;

    /**
     * Written by the setting popup's onCountdownChanged callback with the seconds it reports; the
     * record button reads its countdown from settingPopup.countdownSeconds instead.
     */
    private int ratioMode = 0;
    /**
     * 512 means video and 256 photo; isVideoMode tests for 512, and the same codes go to
     * WorksEditActivity.createIntent for each kind of result.
     */
    private int recordMode = 512;
    /**
     * 1024 selects long-press recording, as tested by isLongPressMode; any other value set through
     * onModeChanged makes taps start and stop recording.
     */
    private int pressType = 1024;

    private String fromActName;

    private RelativeLayout progressLayout;
    private FilterPopupWindow filterPopup;
    private MusicPopupWindow musicPopup;
    private RecorderSettingPopwindow settingPopup;
    private RecorderSpeedPopwindow speedPopup;

    private RecordButtonView recordButton;
    private ImageView switchCameraView;
    private ImageView speedView;
    private ImageView modelView;
    private ImageView backView;
    private HorizontalPicker modePicker;

    private RelativeLayout recordLayout;
    private RelativeLayout recordLayoutAdd;
    private LinearLayout recordParent;


    private TextView timeLapseNumberText;
    private TextView countdownText;
    private POTopic topic;

    /**
     * targetUid, topic and fromActName are read from the launching intent in initViews and are
     * only forwarded to WorksEditActivity.
     */
    private String targetUid;
    private String coverPath;
    /**
     * Path of the segment being encoded; assigned on the renderer's queue in startRecording and
     * read by RecordStateCallback when the encoder finishes, so each new recording overwrites it.
     */
    private String outputPath;
    private final int requestCode = 101201;
    private final int modeNone = 0;
    private final int modeFirst = 1;
    private final int modeSecond = 2;

    private boolean isRecording = false;
    /**
     * Ticks already shown in the running countdown; the handler adds one per second and resets it
     * to 0 when recording is toggled, the countdown ends or onStop runs.
     */
    private int countdownSeconds = 0;
    /**
     * The countdown message (1 or 2) that onStop cancelled, sent again on resume; -1 when none.
     */
    private int stoppedCountdown = -1;
    /**
     * True from an accepted complete tap until the next onResume; finishRecording does nothing
     * while it is false.
     */
    private boolean isPublishing = false;
    /**
     * Set by RecordStateCallback when a segment finishes without cancel and cleared when a new
     * recording starts; the second half of finishRecording's gate.
     */
    private boolean recordFinished = false;

    /**
     * Registers on the event bus only after initViews has bound every view; onDestroy unregisters.
     */
    @Override
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
        EventBusManager.getDefault().register(this);
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_video_record;
    }

    /**
     * Reads the intent extras, binds views and installs listeners for the record button, mode
     * picker, filter and music popups, setting popup and navigation-bar changes; it must run
     * before onResume, which uses cameraView and progressLayout.
     */
    private void initViews() {
        targetUid = getIntent().getStringExtra("targetUid");
        topic = (POTopic) getIntent().getSerializableExtra("topic");
        fromActName = getIntent().getStringExtra("fromActName");

        cameraView = (CameraSurfaceView) findViewById(R.id.camera);
        countdownText = (TextView) findViewById(R.id.activity_video_record_countdownNum);
        countdownText.setVisibility(View.GONE);
        recordingEnabled = cameraView.getRenderer().isRecordingEnabled();
        cameraView.setOnClickListener(this);
        recordParent = (LinearLayout) findViewById(R.id.ll_record_parent);
        switchCameraView = (ImageView) findViewById(R.id.top_record_switch_camera);
        speedView = (ImageView) findViewById(R.id.top_record_setting_speed);
        modelView = (ImageView) findViewById(R.id.top_record_setting_model);
        backView = (ImageView) findViewById(R.id.top_record_set_back);
        progressLayout = (RelativeLayout) findViewById(R.id.activity_video_record_progressRel);
        recordLayout = (RelativeLayout) findViewById(R.id.ll_record_lay);
        recordLayoutAdd = (RelativeLayout) findViewById(R.id.ll_record_lay_add);

        switchCameraView.setOnClickListener(this);
        speedView.setOnClickListener(this);
        modelView.setOnClickListener(this);
        backView.setOnClickListener(this);

        musicButton = (LinearLayout) findViewById(R.id.record_music);
        musicButton.setOnClickListener(this);

        filterButton = (LinearLayout) findViewById(R.id.record_filter);
        filterButton.setOnClickListener(this);

        recordButton = (RecordButtonView) findViewById(R.id.record_bottom_button_view);
        // Progress limits for the record button: the complete tap requires at least 3000, the same
        // figure as setMin, and reaching 15000 fires passMaxPoint.
        recordButton.setMax(15000);
        recordButton.setMin(3000);
        recordButton.setRecordingLengthChangedListener(new RecordButtonView.RecordingLengthChangedListener() {
            @Override
            public void passProgressPoint(int progress) {
            }

            @Override
            public void passMinPoint(boolean flag) {
            }

            // Reaching the maximum shows a toast, stops the encoder and brings back the complete
            // and delete controls.
            @Override
            public void passMaxPoint() {
                ToastUtil.show("已到最大时长");
                stopRecording();
                showRecordControls();
                Logger.log("VideoRecordActivity", "已到最大时长");

            }
        });

        recordButton.setRecordStateLinstener(new RecordButtonView.RecordStateListener() {

            // In video mode with tap recording, a tap while recording, or once any progress
            // exists, toggles at once through message 0; a first tap with no progress follows the
            // popup's countdown, where 0, 3 and 5 map to messages 0, 1 and 2 and any other value
            // sends nothing. In photo mode a tap takes a picture.
            @Override
            public void onClick() {
                if (isVideoMode()) {
                    if (!isLongPressMode()) {
                        Logger.log("VideoRecordActivity", "长按录制 点击事件");
                        if (isRecording || (recordButton.getProgress() > 0)) {
                            handler.sendEmptyMessage(0);
                        } else if (settingPopup.countdownSeconds == 0) {
                            handler.sendEmptyMessage(0);
                        } else if (settingPopup.countdownSeconds == 3) {
                            handler.sendEmptyMessage(1);
                        } else if (settingPopup.countdownSeconds == 5) {
                            handler.sendEmptyMessage(2);
                        }
                    } else {
                        Logger.log("VideoRecordActivity", "不是长按录制 点击事件");
                    }
                } else {
                    takePhoto();
                }

            }

            // In long-press mode a press starts recording and hides the controls; a press start
            // while isRecording is already true is ignored.
            @Override
            public void onLongClickStart() {
                if (isVideoMode()) {
                    if (isLongPressMode()) {
                        if (!isRecording) {
                            Logger.log("VideoRecordActivity", "长按录制 长按事件开始");
                            startRecording();
                            recordButton.switchRecordState();
                            hideRecordControls();
                            recordFinished = false;
                        }
                    } else {
                        Logger.log("VideoRecordActivity", "不是长按录制 长按事件开始");
                    }
                }
            }

            // Releasing in long-press mode stops the running recording and restores complete and
            // delete; in photo mode the release also takes a picture.
            @Override
            public void onLongClickend() {
                if (isVideoMode()) {
                    if (!isLongPressMode()) {
                        Logger.log("VideoRecordActivity", "不是长按录制 长按事件结束");
                    } else {
                        if (isRecording) {
                            Logger.log("VideoRecordActivity", "长按录制 长按事件结束");
                            stopRecording();
                            recordButton.switchRecordState();
                            showRecordControls();
                        }
                    }
                } else {
                    takePhoto();
                }

            }
        });


        // Picker index 0 switches to photo mode and any other index to video; item 1 is selected
        // at start, matching the default recordMode of 512.
        modePicker = (HorizontalPicker) findViewById(R.id.record_switch_picker);
        modePicker.setOnItemSelectedListener(new HorizontalPicker.OnItemSelected() {
            @Override
            public void onItemSelected(int index) {

                if (index == 0) {
                    showPhotoMode();
                } else {
                    showVideoMode();
                }
            }
        });
        modePicker.setSelectedItem(1);


        filterPopup = new FilterPopupWindow();
        // The index goes straight into CameraFilter.Type.values(), so the adapter's order must
        // match the enum order and stay within its length.
        filterPopup.setItemListener(new FilterAdapter.OnFilterSelectedListener() {
            @Override
            public void onFilterSelected(int index) {

                TCAgent.onEvent(VideoRecordActivity.this, POTalkingData._record, POTalkingData.record_filter);
                filterButton.setSelected(true);
                cameraView.changeFilter(CameraFilter.Type.values()[index]);
            }
        });


        musicPopup = new MusicPopupWindow();
        musicPopup.setItemListener(new MusicAdapter.MusicListener() {
            // An empty path clears the music button's selection and any other path selects it;
            // either way the path is passed to MusicService.requestPlay and false is returned.
            @Override
            public boolean shouldPlay(String path) {
                if (TextUtils.isEmpty(path)) {
                    musicButton.setSelected(false);
                } else {
                    musicButton.setSelected(true);
                }
                Logger.log("VideoRecordActivity", " path : " + path);
                MusicService.requestPlay(path);
                return false;
            }

            // When playback stops, resetMusic clears the button, the popup selection and the
            // service.
            @Override
            public void onPlaybackStopped() {
                resetMusic();
            }
        });


        settingPopup = new RecorderSettingPopwindow(this);
        settingPopup.refreshBeautyState(cameraView.getRenderer().getIsMeiYan());
        settingPopup.refreshFlashState(CameraHolder.getInstance().isFlashOn());
        settingPopup.setOnRecorderSettingListener(new RecorderSettingPopwindow.OnRecorderSettingListener() {
            // The enabled argument is not used: the flash is flipped from its current CameraHolder
            // state and the state read back afterwards is returned to the popup.
            @Override
            public boolean onFlashToggled(boolean enabled) {
                if (!CameraHolder.getInstance().isFlashOn()) {
                    CameraHolder.getInstance().turnOnFlash();
                } else {
                    CameraHolder.getInstance().turnOffFlash();
                }
                return CameraHolder.getInstance().isFlashOn();
            }

            // Flips the renderer's beauty flag from its current value and returns the flag as read
            // back from the renderer, ignoring the argument.
            @Override
            public boolean onBeautyToggled(boolean enabled) {
                if (!cameraView.getRenderer().getIsMeiYan()) {
                    cameraView.setMeiyanType(true);
                } else {
                    cameraView.setMeiyanType(false);
                }
                return cameraView.getRenderer().getIsMeiYan();
            }

            // The popup's mode value lands in pressType, which isLongPressMode compares with 1024.
            @Override
            public void onModeChanged(int mode) {
                VideoRecordActivity.this.pressType = mode;
            }

            @Override
            public void onCountdownChanged(int seconds) {
                VideoRecordActivity.this.ratioMode = seconds;
            }
        });

        speedPopup = new RecorderSpeedPopwindow(this);

        timeLapseNumberText = (TextView) findViewById(R.id.record_setting_time_lapse_number_textview);

        deleteButton = (LinearLayout) findViewById(R.id.record_delete);
        completeButton = (LinearLayout) findViewById(R.id.record_complete);
        deleteButton.setOnClickListener(this);
        completeButton.setOnClickListener(this);
        // When the navigation bar shows, recordLayoutAdd moves up by the bar height with a
        // matching bottom margin, and recordParent's top margin becomes bar height plus 25 dp;
        // onNavHidden restores a plain 25 dp top margin. Example: a 48 px bar with 25 dp at 3 px
        // per dp gives recordParent a top margin of 48 + 75 = 123 px.
        new KeyboardVisibilityHelper(this, findViewById(R.id.ll_record_lay)).setListener(new KeyboardVisibilityHelper.KeyboardListener() {
            @Override
            public void onNavShown() {
                RelativeLayout.LayoutParams conlp = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
                conlp.setMargins(0, -ActivityUtil.getNavigationBarHeight((Context) VideoRecordActivity.this), 0, ActivityUtil.getNavigationBarHeight((Context) VideoRecordActivity.this));
                recordLayoutAdd.setLayoutParams(conlp);
                RelativeLayout.LayoutParams conlp1 = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
                conlp1.setMargins(0, ActivityUtil.getNavigationBarHeight((Context) VideoRecordActivity.this) + CompatUtils.dpToPx(VideoRecordActivity.this, 25.0F), 0, 0);
                recordParent.setLayoutParams(conlp1);
            }

            @Override
            public void onNavHidden() {
                RelativeLayout.LayoutParams conlp = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
                recordLayoutAdd.setLayoutParams(conlp);
                RelativeLayout.LayoutParams conlp1 = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
                conlp1.setMargins(0, CompatUtils.dpToPx(VideoRecordActivity.this, 25.0F), 0, 0);
                recordParent.setLayoutParams(conlp1);
            }

            @Override
            public void onKeyboardShown(int keyboardHeight) {
            }

            @Override
            public void onKeyboardHidden(int keyboardHeight) {
            }
        });

    }

    /**
     * Clears the music button, sets the popup's selectedIndex to -1 for no selection and asks
     * MusicService to stop; used when playback ends and after a complete tap.
     */
    private void resetMusic() {
        musicButton.setSelected(false);
        musicPopup.selectedIndex = -1;
        MusicService.requestStop();
    }

    public boolean isLongPressMode() {
        return pressType == 1024;
    }

    /**
     * Picks the second picker label from settingPopup.recordMode: 1024 gives the long-press label,
     * 768 the tap label, and any other value keeps the long-press default; the first label is
     * always the photo one. Does nothing before settingPopup exists.
     */
    public void refreshModeTitles() {
        if (settingPopup != null) {
            String[] items = {"拍照", "长按录制"};
            if (settingPopup.recordMode == 1024) {
                items = new String[]{"拍照", "长按录制"};
            } else if (settingPopup.recordMode == 768) {
                items = new String[]{"拍照", "点击录制"};
            }
            modePicker.setValues(items);
        }
    }

    private boolean isVideoMode() {
        return recordMode == 512;
    }

    /**
     * Clears any publish in progress and hides the progress overlay, so coming back from the
     * editor leaves a usable screen, then resumes the preview.
     */
    @Override
    protected void onResume() {
        super.onResume();
        isPublishing = false;
        progressLayout.setVisibility(View.GONE);
        cameraView.onResume();
        // A countdown cut off by onStop starts over.
        if (stoppedCountdown != -1) {
            handler.sendEmptyMessage(stoppedCountdown);
            stoppedCountdown = -1;
        }
        TCAgent.onPageStart(this, POTalkingData.photoPage);
    }

    /**
     * 倒计时
     */
    private Handler handler = new Handler() {
        // State machine for recording toggles and countdowns on the thread that created the
        // activity; countdown messages resend themselves one second apart until their count is
        // reached.
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {

                // Branches on isRecording; the button state is switched in both branches, and any
                // countdown display is cleared and its counter reset.
                case 0://开始或停止录制

                    if (isRecording) {


                        recordButton.switchRecordState();

                        showRecordControls();
                        stopRecording();
                    } else {


                        recordButton.switchRecordState();

                        hideRecordControls();
                        startRecording();
                    }
                    countdownSeconds = 0;
                    countdownText.setText("");
                    countdownText.setVisibility(View.GONE);

                    break;
                // Three-second countdown. With countdownSeconds at 0, 1 and 2 the text shows 3, 2
                // and 1 and the message is resent after 1000 ms; at 3 the text is hidden, message
                // 0 is sent at once and the counter returns to 0, so recording starts about three
                // seconds after the tap.
                case 1:

                    countdownText.setVisibility(View.VISIBLE);
                    countdownText.setText(3 - countdownSeconds + "");

                    if (countdownSeconds == 3) {
                        countdownText.setText("");
                        countdownText.setVisibility(View.GONE);
                        handler.sendEmptyMessageDelayed(0, 0);
                        countdownSeconds = 0;
                    } else {
                        handler.sendEmptyMessageDelayed(1, 1000);
                        countdownSeconds++;
                    }
                    break;
                // Five-second form of case 1: shows 5 down to 1, then on the sixth message hides
                // the text and sends message 0.
                case 2:
                    countdownText.setVisibility(View.VISIBLE);
                    countdownText.setText(5 - countdownSeconds + "");

                    if (countdownSeconds == 5) {
                        countdownSeconds = 0;
                        countdownText.setText("");
                        countdownText.setVisibility(View.GONE);
                        handler.sendEmptyMessageDelayed(0, 0);
                    } else {
                        handler.sendEmptyMessageDelayed(2, 1000);
                        countdownSeconds++;
                    }


                    break;

                default:
                    break;

            }
        }
    };

    /**
     * Pauses the preview and closes the analytics page opened in onResume.
     */
    @Override
    protected void onPause() {
        cameraView.onPause();
        TCAgent.onPageEnd(this, POTalkingData.photoPage);
        super.onPause();
    }

    /**
     * Releases the camera view, clears the segment stack in CacheHelper and leaves the event bus.
     */
    @Override
    protected void onDestroy() {
        cameraView.onDestroy();
        CacheHelper.clear();
        EventBusManager.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.camera:
                Logger.log("VideoRecordActivity", " 点击预览界面 ");
                break;

            case R.id.top_record_switch_camera:
                Logger.log("VideoRecordActivity", " 切换摄像头 ");
                TCAgent.onEvent(this, POTalkingData._record, POTalkingData.record_camera);
                switchCamera();
                break;

            // The speed button only shows a toast, logs and records an analytics event.
            case R.id.top_record_setting_speed:

                ToastUtil.show("暂时不支持设置录制速度");
                Logger.log("VideoRecordActivity", " 设置录制速度 ");

                TCAgent.onEvent(this, POTalkingData._record, POTalkingData.record_speed);
                break;
            case R.id.top_record_set_back:
                TCAgent.onEvent(this, POTalkingData._record, POTalkingData.record_closed);
                finish();
                Logger.log("VideoRecordActivity", " 录制返回 ");
                break;
            case R.id.record_music:
                TCAgent.onEvent(this, POTalkingData._record, POTalkingData.record_music);
                musicPopup.showAtBottom(musicButton);
                break;
            case R.id.record_filter:
                filterPopup.showAtLocation(filterButton, Gravity.BOTTOM, 0, 0);
                break;

            // With segments on the stack, a confirm dialog removes the newest one through
            // deleteRecording; with none, the tap only restores the filter, music and picker
            // controls.
            case R.id.record_delete:
                Logger.log("VideoRecordActivity", " 删除视频按钮 ");
                if(CacheHelper.size() > 0) {
                    getAlertDialog().setMessage(getResources().getString(R.string.record_video_devele))
                            .setNegativeButton("取消", new AlertDialogBuilder.CancelListener() {
                                @Override
                                public void onCancel(Dialog dialog) {
                                    dialog.dismiss();
                                }
                            })
                            .setPositiveButton("确定", new AlertDialogBuilder.ConfirmCallback() {
                                @Override
                                public void onSuccess(Dialog dialog) {
                                    dialog.dismiss();
                                    deleteRecording();
                                }
                            })
                            .show();
                }else {
                    showRecordBar();
                }
                break;

            case R.id.record_complete:
                // The 3000 check comes before analytics or any state change, so a short recording
                // leaves the screen as it was. isPublishing is set before finishRecording: if the
                // encoder has already reported, publishing proceeds now, otherwise
                // RecordStateCallback triggers it later.
                if(recordButton.getProgress() < 3000){
                    ToastUtil.show("录制时间至少三秒");
                    return;
                }
                TCAgent.onEvent(this, POTalkingData._record, POTalkingData.record_recording);
                Logger.log("VideoRecordActivity", " 视频发布按钮 ");
                isPublishing = true;
                progressLayout.setVisibility(View.VISIBLE);
                finishRecording();
                resetMusic();
                break;
            case R.id.top_record_setting_model:
                TCAgent.onEvent(this, POTalkingData._record, POTalkingData.record_change);
                // Shows the setting popup on a later turn of the main loop through a zero-delay
                // post. x centres a 345 dp wide area: on a 1080 px screen at 3 px per dp, (1080 -
                // 1035) / 2 = 22 px; y puts it 10 dp below the bottom of the model icon.
                new Handler().postDelayed(new Runnable() {
                    public void run() {

                        int[] loc = new int[2];
                        modelView.getLocationOnScreen(loc);

                        int loc2 = (ScreenUtil.getScreenWidth(VideoRecordActivity.this) - ScreenUtil.dpToPx(345.0F, VideoRecordActivity.this)) / 2;

                        settingPopup.showAtLocation(modelView, Gravity.NO_GRAVITY, loc2, loc[1] + CompatUtils.dpToPx(VideoRecordActivity.this, 10.0F) + modelView.getHeight());
                    }
                }, 0L);

                Logger.log("VideoRecordActivity", " 设置录制模式 ");
                break;
        }
    }

    /**
     * Marks recording as started on the calling thread, then a new thread queues encoder setup
     * onto cameraView and requests a render. The queued task names the segment video-<millis>.mp4
     * in the cache directory, stores it in outputPath, builds an EncoderConfig with preview height
     * before width and 1000*1024 + 200*1024 = 1228800 as the last argument, attaches
     * RecordStateCallback and enables recording on the renderer.
     */
    private void startRecording() {
        recordFinished = false;
        isRecording = true;
        new Thread(new Runnable() {
            @Override
            public void run() {
                cameraView.queueEvent(new Runnable() {
                    @Override
                    public void run() {

                        CameraRecordRenderer renderer = cameraView.getRenderer();
                        Camera.Size size = CameraHolder.getInstance().getPreviewSize();
                        File cacheFile = new File(CacheHelper.getCacheDirectory(VideoRecordActivity.this, true),
                                "video-" + System.currentTimeMillis() + ".mp4");
                        outputPath = cacheFile.getAbsolutePath();
                        EncoderConfig config = new EncoderConfig(
                                cacheFile,
                                size.height,
                                size.width,
                                1000 * 1024 + 200*1024);
                        config.setRecordListener(new RecordStateCallback(VideoRecordActivity.this));
                        renderer.setEncoderConfig(config);
                        cameraView.getRenderer().setRecordingEnabled(true);
                        Logger.log("VideoRecordActivity", " saveVideoPath : " + outputPath);
                    }
                });
                cameraView.requestRender();
            }
        }).start();
    }

    /**
     * Only disables recording on the renderer's queue; the segment joins CacheHelper later, when
     * the encoder calls onRecordComplete without cancel.
     */
    private void stopRecording() {
        cameraView.queueEvent(new Runnable() {
            @Override
            public void run() {
                // tell the renderer that we want to stop recording
                cameraView.getRenderer().setRecordingEnabled(false);
            }
        });
        cameraView.requestRender();
        Logger.log("VideoRecordActivity", "stopRecordVideo");
    }

    /**
     * Sets the renderer's cancel flag along with disabling recording; RecordStateCallback skips
     * pushing a segment whenever the encoder reports cancel.
     */
    private void cancelRecording() {
        cameraView.queueEvent(new Runnable() {
            @Override
            public void run() {
                // tell the renderer to stop recording and discard the segment
                cameraView.getRenderer().setRecordingEnabled(false);
                cameraView.getRenderer().setRecordingCancel(true);
            }
        });
        cameraView.requestRender();
        Logger.log("VideoRecordActivity", "cancelRecordVideo");
    }

    /**
     * Asks the renderer to save the current frame; the saved path opens WorksEditActivity with
     * kind 256 and no cover.
     */
    public void takePhoto() {
        cameraView.getRenderer().startSavePic(new CameraRecordRenderer.SavePicCallback() {
            @Override
            public void onSaved(String imagePath) {
                Logger.log("VideoRecordActivity", " imagePath : " + imagePath);
                startActivity(WorksEditActivity.createIntent(VideoRecordActivity.this, imagePath, 256, fromActName, targetUid, null, topic));
            }
        });
    }

    /**
     * Does nothing if the file is missing. Otherwise it waits 500 ms on the calling thread and
     * reads the duration: above 25000 the screen closes with an error toast, otherwise the editor
     * opens with kind 512 and coverPath, and outputPath and music are cleared.
     */
    public void processRecordedVideo(String endPathStr) {


        if (StorageDirs.isFileExists(endPathStr)) {
            try {
                Thread.sleep(500);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            long duration = VideoUtils.getVideoDuration(endPathStr);
            Log.e("VideoRecordActivity", "run: duration == " + duration);
            if (duration > 25000) {
                ToastUtil.show("录制异常，请重新录制视频");
                finish();
            } else {
                Logger.log("VideoRecordActivity", "封面地址" + coverPath);
                startActivity(WorksEditActivity.createIntent(VideoRecordActivity.this, endPathStr, 512, fromActName, targetUid, coverPath, topic));
                clearOutputPath();
            }
        }
    }

    private void clearOutputPath() {
        outputPath = "";
        MusicService.requestStop();
    }

    private void switchCamera() {
        // With a single camera the tap is ignored.
        if (Camera.getNumberOfCameras() > 1) {
            cameraView.getRenderer().switchCameraFram();
        }
    }

    /**
     * Hides all six control groups while recording runs.
     */
    public void hideRecordControls() {

        completeButton.setVisibility(LinearLayout.INVISIBLE);
        deleteButton.setVisibility(LinearLayout.INVISIBLE);
        filterButton.setVisibility(LinearLayout.INVISIBLE);
        musicButton.setVisibility(LinearLayout.INVISIBLE);
        modePicker.setVisibility(LinearLayout.INVISIBLE);
        recordParent.setVisibility(LinearLayout.INVISIBLE);
    }

    /**
     * After recording stops: complete, delete and the top row return while filter, music and
     * picker stay hidden until the stack is emptied.
     */
    public void showRecordControls() {
        completeButton.setVisibility(LinearLayout.VISIBLE);
        deleteButton.setVisibility(LinearLayout.VISIBLE);
        filterButton.setVisibility(LinearLayout.INVISIBLE);
        musicButton.setVisibility(LinearLayout.INVISIBLE);
        modePicker.setVisibility(LinearLayout.INVISIBLE);
        recordParent.setVisibility(LinearLayout.VISIBLE);
    }

    /**
     * Layout for an empty stack: filter, music and picker visible, complete and delete hidden;
     * recordParent is left as it is.
     */
    private void showRecordBar() {
        completeButton.setVisibility(LinearLayout.INVISIBLE);
        deleteButton.setVisibility(LinearLayout.INVISIBLE);
        filterButton.setVisibility(LinearLayout.VISIBLE);
        musicButton.setVisibility(LinearLayout.VISIBLE);
        modePicker.setVisibility(LinearLayout.VISIBLE);
    }

    /**
     * Same as showRecordControls except that recordParent is not touched.
     */
    private void showDefaultControls() {
        completeButton.setVisibility(LinearLayout.VISIBLE);
        deleteButton.setVisibility(LinearLayout.VISIBLE);
        filterButton.setVisibility(LinearLayout.INVISIBLE);
        musicButton.setVisibility(LinearLayout.INVISIBLE);
        modePicker.setVisibility(LinearLayout.INVISIBLE);
    }

    /**
     * Removes the newest segment from CacheHelper and from the button's progress; when the stack
     * becomes empty, the empty layout returns and the cover file is deleted. Example: with two
     * segments, one delete leaves one and keeps complete and delete; a second delete empties the
     * stack and shows the record bar.
     */
    private void deleteRecording() {
        showDefaultControls();
        CacheHelper.pop();
        recordButton.deleteLastSegment();
        if (CacheHelper.size() < 1) {
            showRecordBar();
            StorageDirs.deleteFile(coverPath);
            coverPath = null;
        }
    }

    /**
     * Proceeds only when isPublishing and recordFinished are both true; it is called from the
     * complete tap and from the encoder callback, and the later of the two does the work. One
     * segment goes straight to processRecordedVideo; more are first joined into a new file. A
     * failed join is only logged, with the progress overlay already hidden.
     */
    private void finishRecording() {
        if (isPublishing && recordFinished) {
            progressLayout.setVisibility(View.GONE);
            if (CacheHelper.size() > 0) {
                List<String> logStack = CacheHelper.logStack;
                if (logStack.size() == 1) {
                    String endPathStr = logStack.get(0);
                    Logger.log("VideoRecordActivity", " endPathStr : " + endPathStr);
                    processRecordedVideo(endPathStr);
                } else {

                    concatSegments(logStack, new VideoConcatTask.Callback() {
                        @Override
                        public void onSuccess(String outPathStr) {
                            Logger.log("VideoRecordActivity", " outPathStr : " + outPathStr);
                            processRecordedVideo(outPathStr);
                        }

                        @Override
                        public void onFailure(String failMsg) {
                            Logger.log("VideoRecordActivity", " failMsg : " + failMsg);
                        }
                    });


                }
            }
        }
    }

    private void showVideoMode() {
        recordMode = 512;
        musicButton.setVisibility(View.VISIBLE);
        settingPopup.setControlsEnabled(recordMode);
    }

    private void showPhotoMode() {
        recordMode = 256;
        musicButton.setVisibility(View.INVISIBLE);
        settingPopup.setControlsEnabled(recordMode);
    }


    /**
     * Receives encoder results for one recording and holds the activity only through a weak
     * reference, so the encoder does not keep it alive.
     */
    class RecordStateCallback implements RecordListener {

        WeakReference<VideoRecordActivity> activityRef;

        public RecordStateCallback(VideoRecordActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        VideoRecordActivity getActivity() {
            return activityRef != null
                    ? activityRef.get()
                    : null;
        }

        @Override
        public void onRecordComplete(boolean cancel) {
            VideoRecordActivity activity = getActivity();
            if (activity != null) {
                activity.isRecording = false;
                if (!cancel) {
                    CacheHelper.push(activity.outputPath);
                    Logger.log("VideoRecordActivity", "onRecordComplete " + activity.outputPath);
                    recordFinished = true;
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            finishRecording();
                        }
                    });
                }
            }
        }

        @Override
        public void onFailed(Exception e) {
            VideoRecordActivity activity = getActivity();
            activity.isRecording = false;
            Logger.log("VideoRecordActivity", "onRecordComplete onFailed");
        }
    }

    /**
     * The joined file uses the same video-<millis>.mp4 pattern in the cache directory; the join
     * runs on a new thread and reports through callback.
     */
    private void concatSegments(List<String> logStack, VideoConcatTask.Callback callback) {
        String outPutFilePath = CacheHelper.getCacheDirectory(MeetApplication.getContext(), true) + File.separator + "video-" + System.currentTimeMillis() + ".mp4";
        Logger.log("VideoRecordActivity", " outPutFilePath : " + outPutFilePath);
        VideoConcatTask concatTask = new VideoConcatTask(logStack, outPutFilePath, callback);
        new Thread(concatTask).start();
    }


    /**
     * Stores which countdown was pending, message 1 checked before 2, removes all handler
     * messages, clears the countdown display and counter, cancels any recording and stops music;
     * onResume resends the stored message.
     */
    @Override
    protected void onStop() {
        super.onStop();
        isRecording = false;
        stoppedCountdown = handler.hasMessages(1) ? 1 : (handler.hasMessages(2) ? 2 : -1);
        handler.removeMessages(0);
        handler.removeMessages(1);
        handler.removeMessages(2);
        countdownSeconds = 0;
        countdownText.setText("");
        countdownText.setVisibility(View.GONE);
        cancelRecording();
        MusicService.requestStop();
    }

    /**
     * Delivered on the main thread by EventBus and ignored once the activity is no longer alive.
     * Task 4096 shows a toast about the audio-recording permission and 65536 one about the camera
     * permission, and both close the screen; other tasks change nothing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EPublic event) {
        if (!ActivityChecker.isAlive(this)) {
            return;
        }
        if (event != null) {
            if (event.getTask() == 4096) {
                ToastUtil.show("请重新拍摄或去设置开启录音权限");
                finish();
            } else if (event.getTask() == 65536) {
                ToastUtil.show("请重新拍摄或去设置开启相机权限");
                finish();
            }
        }
    }

}
