/*
 * Settings panel for the recorder. It keeps its own copy of recording mode, countdown, flash,
 * beauty and auto-save state, redraws its views from that copy, and reports changes to an
 * OnRecorderSettingListener. Flash and beauty ask the listener for the resulting state and show
 * what it returns, while mode and countdown changes are only announced. Auto-save alone is stored
 * in PreferenceStore, and mode and countdown reset to defaults each time the popup is built. The
 * host can push flash and beauty state back in and lock the mode and countdown rows through
 * setControlsEnabled.
 */
package mobi.albemex.seeu.recorder.widget;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.tendcloud.tenddata.TCAgent;

import mobi.albemex.seeu.R;
import mobi.albemex.seeu.po.POTalkingData;
import mobi.albemex.seeu.recorder.ui.VideoRecordActivity;

import unnamed.CameraHolder;
import unnamed.PreferenceStore;
import unnamed.ScreenUtil;
import unnamed.ToastUtil;

public class RecorderSettingPopwindow extends PopupWindow {

    @BindView(R.id.ll_record_mode)
    LinearLayout mLLRecordMode;
    @BindView(R.id.iv_record_mode)
    ImageView mIVRecordMode;
    @BindView(R.id.tv_record_mode)
    TextView mTVRecordMode;
    @BindView(R.id.ll_record_beauty)
    LinearLayout mLLRecordBeauty;
    @BindView(R.id.ll_record_flash)
    LinearLayout mLLRecordFlash;
    @BindView(R.id.ll_record_countdown)
    LinearLayout mLLRecordCountdown;
    @BindView(R.id.iv_record_countdown)
    ImageView mIVRecordCountdown;
    @BindView(R.id.iv_record_countdownText)
    TextView mIVRecordCountdownText;
    @BindView(R.id.iv_record_save)
    ImageView mIVRecordSave;

    boolean flashOn;
    boolean saveEnabled = true;
    boolean beautyOn = true;
    /**
     * countdownSeconds moves through 0, 3 and 5. Any other value is drawn like 0 by
     * updateCountdownIcon and becomes 0 on the next countdown click.
     */
    public int countdownSeconds = 0; // 3, 5
    /**
     * recordMode holds 1024 or 768 in this class, and only 768 lets the countdown row cycle.
     */
    public int recordMode = 1024;
    Context context;
    private OnRecorderSettingListener listener;
    private View contentView;

    public RecorderSettingPopwindow(Context context) {
        this.context = context;
        contentView = View.inflate(context, R.layout.record_setting_model_layout, null);
        contentView.measure(0, 0);
        setContentView(contentView);
        setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        setWidth(ScreenUtil.dpToPx(345, context));
        setFocusable(true);
        setAnimationStyle(R.style.PopwindowAnimationCenter);
        setOutsideTouchable(true);
        setBackgroundDrawable(new BitmapDrawable());
        contentView.setFocusableInTouchMode(true);
        // initViews must run before loadSettings, because loadSettings writes to the bound views.
        initViews();
        loadSettings();
    }

    private void initViews() {
        ButterKnife.bind(this, contentView);
        setFlashSelected(flashOn);
    }

    /**
     * Mode and countdown are forced back to 1024 and 0, while auto-save comes from the stored
     * "record_save" value. With the default of 1, nothing stored means enabled, and any stored
     * value other than 1 reads as off.
     */
    private void loadSettings() {
        countdownSeconds = 0;
        recordMode = 1024;
        saveEnabled = PreferenceStore.getInstance().getLong("record_save", 1)==1;
        mIVRecordSave.setSelected(saveEnabled);
        updateModeViews();
        updateCountdownViews();
    }

    @OnClick({R.id.ll_record_mode, R.id.ll_record_countdown, R.id.ll_record_flash,
            R.id.ll_record_beauty, R.id.iv_record_save})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_record_mode:
                TCAgent.onEvent(context, POTalkingData._record, POTalkingData.record_photo);
                toggleRecordMode();
                break;
            case R.id.ll_record_countdown:
                if (recordMode == 768) {
                    onCountdownClicked();
                }
                break;
            case R.id.ll_record_flash:
                // When CameraHolder reports camera id 1, only a toast is shown, and neither
                // flashOn nor the listener is touched.
                if (CameraHolder.getInstance().getCameraId() == 1) {
                    ToastUtil.show("前置摄像头不支持闪光");
                } else {
                    TCAgent.onEvent(context, POTalkingData._record, POTalkingData.record_flashlight);
                    if (listener != null) {
                        // The listener's return value, not the requested !flashOn, becomes the new
                        // state, so the listener decides the outcome. With no listener the click
                        // only logs the event.
                        flashOn = listener.onFlashToggled(!flashOn);
                        setFlashSelected(flashOn);
                    }
                }
                break;
            case R.id.ll_record_beauty:
                if (listener != null) {
                    TCAgent.onEvent(context, POTalkingData._record, POTalkingData.record_beauty);
                    beautyOn = listener.onBeautyToggled(!beautyOn);
                    setBeautySelected(beautyOn);
                }
                break;
            case R.id.iv_record_save:
                TCAgent.onEvent(context, POTalkingData._record, POTalkingData.record_autosave);
                // Unlike flash and beauty, auto-save flips locally with no listener call and is
                // stored at once, so it outlasts a rebuilt popup.
                saveEnabled = !saveEnabled;
                setAutoSaveEnabled(saveEnabled);
                break;
        }
    }

    /**
     * Example: successive clicks give 0 → 3 → 5 → 0. The icon is redrawn before the listener hears
     * the new value.
     */
    private void onCountdownClicked() {
        TCAgent.onEvent(context, POTalkingData._record, POTalkingData.record_countdown);
        if (countdownSeconds == 0) {
            countdownSeconds = 3;
        } else if (countdownSeconds == 3) {
            countdownSeconds = 5;
        } else {
            countdownSeconds = 0;
        }
        updateCountdownIcon();
        if (listener != null) listener.onCountdownChanged(countdownSeconds);
    }

    private void updateCountdownIcon() {
        if (countdownSeconds == 3) {
            mIVRecordCountdown.setImageResource(R.drawable.record_setting_model_countdown_three_second);
        } else if (countdownSeconds == 5) {
            mIVRecordCountdown.setImageResource(R.drawable.record_setting_model_countdown_five_second);
        } else {
            mIVRecordCountdown.setImageResource(R.drawable.record_setting_model_countdown);
        }
    }

    private void toggleRecordMode() {
        if (recordMode == 1024) {
            recordMode = 768;
        } else {
            recordMode = 1024;
        }
        updateModeViews();
        if (listener != null) listener.onModeChanged(recordMode);
    }

    /**
     * Besides the mode row, this asks a VideoRecordActivity host to refresh its mode titles, and
     * it always restyles the countdown row. A recordMode other than 1024 or 768 leaves the mode
     * row as it was.
     */
    private void updateModeViews() {
        if (recordMode == 1024) {
            mIVRecordMode.setImageResource(R.drawable.record_setting_model_click_record);
            mTVRecordMode.setText("点击录制");
        } else if (recordMode == 768) {
            mIVRecordMode.setImageResource(R.drawable.record_setting_model_longclick_record);
            mTVRecordMode.setText("长按录制");
        }
        Context context = this.context;
        if (context instanceof VideoRecordActivity) {
            ((VideoRecordActivity) context).refreshModeTitles();
        }
        updateCountdownViews();
    }

    /**
     * Mode 1024 draws the countdown row with the unclick icon and color_50ffffff text. Mode 768
     * draws the plain countdown icon and white text, whatever countdownSeconds holds.
     */
    private void updateCountdownViews() {
        if (recordMode == 1024) {
            mIVRecordCountdown.setImageResource(R.drawable.record_setting_model_countdown_unclick);
            mIVRecordCountdownText.setTextColor(context.getResources().getColor(R.color.color_50ffffff));
        } else if (recordMode == 768) {
            mIVRecordCountdown.setImageResource(R.drawable.record_setting_model_countdown);
            mIVRecordCountdownText.setTextColor(context.getResources().getColor(R.color.white));
        }
    }

    private void setBeautySelected(boolean beauty) {
        beautyOn = beauty;
        mLLRecordBeauty.setSelected(beauty);
    }

    private void setFlashSelected(boolean flash) {
        flashOn = flash;
        mLLRecordFlash.setSelected(flash);
    }

    private void setAutoSaveEnabled(boolean enable) {
        PreferenceStore.getInstance().putLong("record_save", enable?1:0);
        mIVRecordSave.setSelected(enable);
    }

    public void setOnRecorderSettingListener(OnRecorderSettingListener listener) {
        this.listener = listener;
    }

    public void refreshBeautyState(boolean beauty) {
        // Stores the passed beauty state and applies it to the view.
        setBeautySelected(beauty);
    }

    public void refreshFlashState(boolean flash) {
        setFlashSelected(flash);
    }

    /**
     * Enabled rows are redrawn from the current state. A disabled mode row always shows the
     * longclick unclick icon and its fixed label whatever recordMode is, and a disabled countdown
     * row shows the unclick icon.
     */
    private void refreshEnabledState() {
        if (mLLRecordMode.isEnabled()) {
            updateModeViews();
        } else {
            mIVRecordMode.setImageResource(R.drawable.record_setting_model_longclick_record_unclick);
            mTVRecordMode.setText("长按录制");
        }
        if (mLLRecordCountdown.isEnabled()) {
            updateCountdownIcon();
        } else {
            mIVRecordCountdown.setImageResource(R.drawable.record_setting_model_countdown_unclick);
        }

    }

    /**
     * 256 disables the mode and countdown rows and 512 enables them. Any other value leaves them
     * as they are but still redraws both through refreshEnabledState.
     */
    public void setControlsEnabled(int mode) {
        if (mode == 256) {
            mLLRecordMode.setEnabled(false);
            mLLRecordCountdown.setEnabled(false);
        } else if (mode == 512) {
            mLLRecordMode.setEnabled(true);
            mLLRecordCountdown.setEnabled(true);
        }
        refreshEnabledState();
    }

    /**
     * onFlashToggled and onBeautyToggled get the requested state and return the state to display,
     * while the other two methods only receive notice of a change.
     */
    public interface OnRecorderSettingListener {
        boolean onFlashToggled(boolean on);

        boolean onBeautyToggled(boolean on);

        void onModeChanged(int mode);

        void onCountdownChanged(int seconds);
    }

}
