/*
 * Press-and-hold button that records a voice clip and sends it to the user set by setUid. Touch
 * events drive the flags: a press starts recording when canSendVoice is set, a release or cancel
 * stops it, and the release position decides shouldSend. The recorder's progress callback, posted
 * through mHandler, then reads shouldSend and the duration to send, discard or reject the clip,
 * and reports each step to an optional VoiceStateListener. isRecording, shouldSend and mFilePath
 * are shared between the touch handler and that callback.
 */
package mobi.albemex.seeu.chat.widget;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tendcloud.tenddata.TCAgent;

import mobi.albemex.seeu.MeetApplication;
import mobi.albemex.seeu.R;
import mobi.albemex.seeu.po.POTalkingData;

import unnamed.PermissionChecker;
import unnamed.VoiceRecorder;
import unnamed.Logger;
import unnamed.RongMessageManager;
import unnamed.FileUtils;
import unnamed.StorageUtil;
import unnamed.WeakHandler;
import unnamed.ToastUtil;

public class VoiceButton extends RelativeLayout implements View.OnTouchListener, WeakHandler.MessageListener {
    private VoiceStateListener voiceStateListener;
    private Context mContext;
    @BindView(R.id.tv_voice)
    TextView mTVVoice;

    WeakHandler mHandler = new WeakHandler(this);

    private String mUid;

    /**
     * Set true only by a release inside the button while recording. It is reset by sendVoice, by a
     * release outside and by a cancel.
     */
    private boolean shouldSend;
    /**
     * False until setCanSendVoice(true), so by default a press only shows a toast and the other
     * touch cases do nothing.
     */
    private boolean canSendVoice;

    private boolean isRecording;

    /**
     * Path of the current clip; a new path is made for each recording and is used to delete a
     * discarded clip.
     */
    private String mFilePath;


    public VoiceButton(Context context) {
        this(context, null);
    }

    public VoiceButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VoiceButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        initView();
    }

    private void initView() {
        inflate(mContext, R.layout.view_voice_button, this);
        ButterKnife.bind(this);
        setOnTouchListener(this);
        setState(false);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returning true for the handled actions keeps the rest of the touch sequence coming to
        // this view after ACTION_DOWN; other actions return false.
        boolean result = true;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                Logger.log("VoiceButton", "按下");
                if (!canSendVoice) {
                    ToastUtil.show("只有好友才可以发送语音！");
                } else {
                    startRecording();
                    setState(true);
                    // The analytics event and onRecordStart fire only when a listener is set.
                    if (voiceStateListener != null) {
                        TCAgent.onEvent(getContext(), POTalkingData._news, POTalkingData.news_chat_voice);
                        voiceStateListener.onRecordStart();
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                if (canSendVoice) {
                    Logger.log("VoiceButton", "松手");
                    setState(false);
                    // The event Y is in this view's coordinates, so a release at or below the
                    // button's top edge counts as inside.
                    if (event.getY() >= 0) {
                        Logger.log("VoiceButton", "ACTION_MOVE  里面 motionEvent.getY():" + event.getY() + " getTop():" + getTop());
                        // A release inside marks the clip to send only if recording is still
                        // running.
                        if (isRecording) {
                            shouldSend = true;
                        }
                    } else {
                        shouldSend = false;
                        Logger.log("VoiceButton", "ACTION_MOVE  外面 motionEvent.getY():" + event.getY() + " getTop():" + getTop());
                    }
                    // shouldSend is decided before stopRecording, so the finishing callback, which
                    // reaches the UI through mHandler, reads the final choice.
                    stopRecording();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (canSendVoice) {
                    if (event.getY() >= 0) {
                        if (isRecording && voiceStateListener != null) {
                            voiceStateListener.onCancelHint();
                        }
                    } else {
                        if (isRecording && voiceStateListener != null) {
                            voiceStateListener.onResumeHint();
                        }
                    }
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                if (canSendVoice) {
                    setState(false);
                    // A cancelled gesture always discards the clip.
                    shouldSend = false;
                    stopRecording();
                }
                break;
            default:
                result = false;
                break;
        }
        return result;
    }

    public void setUid(String uid) {
        this.mUid = uid;
    }

    public void startRecording() {
        if (!isRecording) {
            // The file name comes from the current time in milliseconds, so each recording gets a
            // new .amr file in that directory.
            mFilePath = StorageUtil.getGiftDirectory(MeetApplication.getInstance()) + System.currentTimeMillis() + ".amr";
            Logger.log("VoiceButton", "开始录制语音文件:" + mFilePath);
            // The recorder is a shared instance, so each start replaces its listener. Setting the
            // listener before startRecording lets the earliest callbacks reach this button.
            VoiceRecorder.getInstance().setListener(new VoiceRecorder.RecordListener() {
                @Override
                public void onRecordProgress(final String filepath, final int state, final long duration) {
                    Logger.log("VoiceButton", "onStateChange:" + filepath + " duration:" + duration);
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (state == 256) {
                                // A clip is discarded when it is not marked to send and is shorter
                                // than 60000 ms, so one that reached 60000 ms is sent even after a
                                // release outside. Otherwise it is sent only if longer than 1000
                                // ms; for example, an 800 ms clip released inside is rejected as
                                // too short and its file is deleted.
                                if (!shouldSend && duration < 60000L) {
                                    if (voiceStateListener != null) {
                                        voiceStateListener.onRecordFinished();
                                    }
                                    Logger.log("VoiceButton", "不发送  删除文件");
                                    FileUtils.delete(mFilePath);
                                } else {
                                    isRecording = false;
                                    if (duration > 1000) {
                                        setState(false);
                                        sendVoice(filepath, duration);
                                        Logger.log("VoiceButton", "发送语音消息:filepath:" + filepath + " duration:" + duration);
                                        if (voiceStateListener != null) {
                                            voiceStateListener.onRecordFinished();
                                        }
                                    } else {
                                        if (voiceStateListener != null) {
                                            voiceStateListener.onRecordTooShort();
                                        }
                                        Logger.log("VoiceButton", "录制时长不够");
                                        FileUtils.delete(mFilePath);
                                    }
                                }
                            } else if (state == 512) {
                                // This branch deletes the clip and reports onPermissionDenied to
                                // the listener.
                                FileUtils.delete(mFilePath);
                                if (voiceStateListener != null) {
                                    voiceStateListener.onPermissionDenied();
                                }
                                if (!hasNoRecordPermission()) {
                                    ToastUtil.show("没有录音权限！");
                                }
                            } else if (state == 768) {
                                // Passes the running duration to the listener.
                                if (voiceStateListener != null) {
                                    voiceStateListener.onRecordDuration(duration);
                                }
                            }
                        }
                    });
                }
            });
            VoiceRecorder.getInstance().startRecording(mFilePath);
            // Set only after startRecording returns; a second press while recording only logs.
            isRecording = true;
        } else {
            Logger.log("VoiceButton", "录制中");
        }
    }

    private boolean hasNoRecordPermission() {
        return PermissionChecker.checkSelfPermission(mContext, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED;
    }


    /**
     * true shows the pressed background and the cancel_end label; false restores the normal
     * background and the press_talk label.
     */
    private void setState(boolean start) {
        if (start) {
            setBackgroundResource(R.drawable.shape_voice_button_press_bg);
            mTVVoice.setText(mContext.getString(R.string.cancel_end));
        } else {
            setBackgroundResource(R.drawable.shape_voice_button_normal_bg);
            mTVVoice.setText(mContext.getString(R.string.press_talk));
        }
    }

    private void sendVoice(String filepath, long duration) {
        // Resetting shouldSend makes the next recording discard by default until a release inside
        // marks it.
        shouldSend = false;
        // Caps the length at 60000 ms before the message goes to the recipient in mUid; for
        // example, 65000 becomes 60000.
        duration = duration > 60000L ? 60000L : duration;
        RongMessageManager.getInstance().sendVoiceMessage(filepath, duration, mUid);
    }

    /**
     * Returns true only when a recording was running. Clearing isRecording first makes repeated
     * calls return false and only log.
     */
    public boolean stopRecording() {
        boolean res = false;
        if (isRecording) {
            isRecording = false;
            VoiceRecorder.getInstance().stopRecording();
            res = true;
        } else {
            Logger.log("VoiceButton", "不在录制中");
        }
        return res;
    }

    @Override
    public void onMessage(Message msg) {

    }


    /**
     * Callbacks for each step of a recording. Every call site checks for a null listener first, so
     * a listener is optional.
     */
    public interface VoiceStateListener {
        public void onRecordStart();

        public void onRecordDuration(long duration);

        public void onCancelHint();

        public void onResumeHint();

        public void onRecordFinished();

        public void onPermissionDenied();

        public void onRecordTooShort();
    }


    public void setCanSendVoice(boolean canSend) {
        canSendVoice = canSend;
    }

    public void setOnVoiceStateListener(VoiceStateListener voiceStateListener) {
        this.voiceStateListener = voiceStateListener;
    }
}
