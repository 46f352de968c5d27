/*
 * Shows a centered popup of recording options (record mode, countdown, flash, beauty, auto-save),
 * each kept in a field and drawn into the views by its own refresh method. The constructor binds
 * the views, loads defaults (tap mode 1024, countdown 0, auto-save from the "record_save"
 * preference), then calls refreshAll. onClick changes one option, refreshes it and notifies
 * SettingListener where a callback exists. Flash changes go straight to the camera through
 * CameraHolder. setRecordEnabled greys out the mode and countdown rows.
 */
package mobi.albemex.seeu.recorder.newrecord.view;

import android.graphics.drawable.BitmapDrawable;
import android.hardware.Camera;
import android.view.View;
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

import tv.privonex.base.ui.BaseApplication;

import unnamed.CameraHolder;
import unnamed.PreferenceStore;
import unnamed.ScreenUtil;
import unnamed.ToastUtil;

public class RecorderSettingPopwindow extends PopupWindow {

    @BindView(R.id.pop_recordvideoset_recordModeLinear)
    LinearLayout recordModeLinear;
    @BindView(R.id.pop_recordvideoset_recordModeImage)
    ImageView recordModeImage;
    @BindView(R.id.pop_recordvideoset_recordModeText)
    TextView recordModeText;
    @BindView(R.id.pop_recordvideoset_countDownLinear)
    LinearLayout countDownLinear;
    @BindView(R.id.pop_recordvideoset_countDownImage)
    ImageView countDownImage;
    @BindView(R.id.pop_recordvideoset_countDownText)
    TextView countDownText;
    @BindView(R.id.pop_recordvideoset_recordFlash)
    LinearLayout recordFlash;
    @BindView(R.id.pop_recordvideoset_beautyLinear)
    LinearLayout beautyLinear;
    @BindView(R.id.pop_recordvideoset_saveImage)
    ImageView saveImage;

    /**
     * Cycles 0, 3, 5, 0 on countdown taps, and only in hold mode (768); any mode change resets it
     * to 0.
     */
    public int countDownSeconds = 0;
    // 1024: tap to record, 768: hold to record
    public int recordMode = 1024;
    /**
     * Starts false, so building the popup turns off a lit flash through refreshFlash.
     */
    public boolean flashOn;
    public boolean autoSave = true;
    public boolean beautyOn = true;
    /**
     * When true, beauty taps only show a toast and beautyOn stays false.
     */
    private boolean beautyUnsupported = false;

    public RecorderSettingPopwindow() {
        View mView = View.inflate(BaseApplication.getInstance(), R.layout.pop_recordvideo_set, null);
        mView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        mView.setFocusableInTouchMode(true);
        this.setContentView(mView);
        ButterKnife.bind(this, mView);

        this.setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
        // 345 dp converted to pixels; the height follows the content.
        this.setWidth(ScreenUtil.dpToPx(345.0F, BaseApplication.getInstance()));
        this.setFocusable(true);
        this.setAnimationStyle(R.style.PopwindowAnimationCenter);
        this.setOutsideTouchable(true);
        this.setBackgroundDrawable(new BitmapDrawable());
        // Defaults must load before refreshAll, which reads the fields. settingListener is still
        // null here, so no callbacks fire during construction.
        loadDefaults();
        refreshAll();
    }

    private void loadDefaults() {
        countDownSeconds = 0;
        recordMode = 1024;
        // Stored as a long where 1 means on; a missing key gives 1, so auto-save is on by default
        // and any other stored value such as 0 turns it off.
        long autoSaveInt = PreferenceStore.getInstance().getLong("record_save", 1L);
        autoSave = (autoSaveInt == 1L);
    }

    private void refreshAll() {
        refreshRecordMode();
        refreshCountDown();
        refreshFlash();
        refreshBeauty();
        refreshSave();
    }

    /**
     * Passing true forces beauty off and updates the view without calling onBeautyChanged; passing
     * false does not turn beauty back on.
     */
    public void setBeautyUnsupported(boolean beautyUnsupported) {
        this.beautyUnsupported = beautyUnsupported;
        if (beautyUnsupported) {
            beautyOn = false;
            refreshBeauty();
        }
    }

    /**
     * A recordMode other than 1024 or 768 leaves the views unchanged, but onRefresh is still
     * called.
     */
    private void refreshRecordMode() {
        if (recordMode == 1024) {
            recordModeImage.setImageResource(R.drawable.record_setting_model_click_record);
            recordModeText.setText("点击录制");
        } else if (recordMode == 768) {
            recordModeImage.setImageResource(R.drawable.record_setting_model_longclick_record);
            recordModeText.setText("长按录制");
        }
        if (settingListener != null) {
            settingListener.onRefresh();
        }
    }

    /**
     * In tap mode the countdown row is greyed out and the listener is not told. In hold mode the
     * icon matches 3 or 5 seconds, any other value shows the plain icon, and onCountDownChanged is
     * called.
     */
    private void refreshCountDown() {
        if (recordMode == 1024) {
            showCountDownDisabled();
        } else if (recordMode == 768) {
            if (countDownSeconds == 3) {
                countDownImage.setImageResource(R.drawable.record_setting_model_countdown_three_second);
            } else if (countDownSeconds == 5) {
                countDownImage.setImageResource(R.drawable.record_setting_model_countdown_five_second);
            } else {
                countDownImage.setImageResource(R.drawable.record_setting_model_countdown);
            }
            countDownText.setTextColor(BaseApplication.getInstance().getResources().getColor(R.color.white));

            if (settingListener != null) {
                settingListener.onCountDownChanged(countDownSeconds);
            }
        }
    }

    /**
     * Applies flashOn to the camera's flash, switching it only when the actual state differs.
     */
    private void refreshFlash() {
        recordFlash.setSelected(flashOn);
        boolean isFlashOn = CameraHolder.getInstance().isFlashOn();
        if (flashOn && !isFlashOn) {
            CameraHolder.getInstance().turnOnFlash();
        } else if (!flashOn && isFlashOn) {
            CameraHolder.getInstance().turnOffFlash();
        }
    }

    private void refreshBeauty() {
        beautyLinear.setSelected(beautyOn);
    }

    private void refreshSave() {
        saveImage.setSelected(autoSave);
    }

    @OnClick({R.id.pop_recordvideoset_recordModeLinear, R.id.pop_recordvideoset_countDownLinear,
            R.id.pop_recordvideoset_recordFlash, R.id.pop_recordvideoset_beautyLinear,
            R.id.pop_recordvideoset_saveImage})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.pop_recordvideoset_recordModeLinear:
                // Records an analytics event on every mode tap before toggling.
                TCAgent.onEvent(BaseApplication.getInstance(), POTalkingData._record, POTalkingData.record_photo);
                if (recordMode == 1024) {
                    recordMode = 768;
                } else {
                    recordMode = 1024;
                }
                // Example: in hold mode with 5 seconds, a tap switches to 1024, resets the
                // countdown to 0 and greys out the countdown row.
                countDownSeconds = 0;
                refreshRecordMode();
                refreshCountDown();
                break;
            case R.id.pop_recordvideoset_countDownLinear:
                // Countdown taps do nothing in tap mode.
                if (recordMode == 768) {
                    if (countDownSeconds == 0) {
                        countDownSeconds = 3;
                    } else if (countDownSeconds == 3) {
                        countDownSeconds = 5;
                    } else {
                        countDownSeconds = 0;
                    }
                    refreshCountDown();
                }
                break;
            case R.id.pop_recordvideoset_recordFlash:
                TCAgent.onEvent(BaseApplication.getInstance(), POTalkingData._record, POTalkingData.record_flashlight);
                int cameraType = CameraHolder.getInstance().getFacing();
                // The front camera cannot use the flash, so flashOn stays unchanged and a toast is
                // shown.
                if (cameraType == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                    ToastUtil.show("前置摄像头不支持闪光");
                } else {
                    flashOn = (flashOn ? false : true);
                    refreshFlash();
                }
                break;
            case R.id.pop_recordvideoset_beautyLinear:
                TCAgent.onEvent(BaseApplication.getInstance(), POTalkingData._record, POTalkingData.record_beauty);
                if (beautyUnsupported) {
                    ToastUtil.show("手机Android版本过低暂不支持美颜");
                } else {
                    // Only a user toggle calls onBeautyChanged; setBeautyUnsupported changes
                    // beautyOn without calling it.
                    beautyOn = (beautyOn ? false : true);
                    refreshBeauty();
                    if (settingListener != null) {
                        settingListener.onBeautyChanged(beautyOn);
                    }
                }
                break;
            case R.id.pop_recordvideoset_saveImage:
                TCAgent.onEvent(BaseApplication.getInstance(), POTalkingData._record, POTalkingData.record_autosave);
                // The new value lives only in this field; it is not written back to the
                // "record_save" preference here.
                autoSave = (autoSave ? false : true);
                refreshSave();
                break;
        }
    }

    public void setRecordEnabled(boolean recordEnabled) {
        // Re-enabling redraws both rows from the current state, which also calls onRefresh and, in
        // hold mode, onCountDownChanged.
        if (recordEnabled) {
            recordModeLinear.setEnabled(true);
            countDownLinear.setEnabled(true);
            refreshRecordMode();
            refreshCountDown();
        } else {
            recordModeLinear.setEnabled(false);
            countDownLinear.setEnabled(false);
            showCountDownDisabled();
            // The disabled image is the long-press variant whatever the current mode is;
            // recordMode itself is not changed.
            recordModeImage.setImageResource(R.drawable.record_setting_model_longclick_record_unclick);
        }
    }

    private void showCountDownDisabled() {
        countDownImage.setImageResource(R.drawable.record_setting_model_countdown_unclick);
        countDownText.setTextColor(BaseApplication.getInstance().getResources().getColor(R.color.color_50ffffff));
    }

    public void onRefresh() {
    }

    public void setSettingListener(SettingListener settingListener) {
        this.settingListener = settingListener;
    }

    /**
     * onRefresh follows each record-mode redraw, onCountDownChanged follows only hold-mode
     * countdown redraws, and onBeautyChanged follows only a user's beauty toggle.
     */
    public interface SettingListener {
        void onRefresh();
        void onBeautyChanged(boolean beautyOn);
        void onCountDownChanged(int seconds);
    }

    /**
     * Null until setSettingListener is called; every call site checks for null first.
     */
    private SettingListener settingListener;

}
