/*
 * Shows the member's three verification states (avatar video, identity and car) and routes a tap
 * on each row into the matching upload or re-verify flow. initBaseView reads the status codes from
 * the POMember singleton, and the three update methods map them to a label and color: 0 not
 * verified, 1 under review, 2 verified, 3 failed. The screen registers with EventBus in
 * initBaseView and unregisters in onDestroy. A successful EUploadAuthRep event marks the uploaded
 * kind as under review in both POMember and the label. Taps go through
 * ClickThrottle.dispatchClick.
 */
package mobi.albemex.seeu.personal.ui;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import mobi.albemex.seeu.R;
import mobi.albemex.seeu.po.POConfig;
import mobi.albemex.seeu.po.eventbus.EUploadAuthRep;
import mobi.albemex.seeu.recorder.ui.VideoAuthActivity;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import tv.privonex.base.po.POMember;
import tv.privonex.base.ui.BaseFragmentActivity;

import unnamed.AlertDialogBuilder;
import unnamed.ClickThrottle;
import unnamed.DrawableUtils;
import unnamed.EventBus;
import unnamed.StringUtils;
import unnamed.ToastUtil;

public class CertificationActivkity extends BaseFragmentActivity {
    @BindView(R.id.certification_header)
    TextView certificationHeader;
    @BindView(R.id.certification_identity)
    TextView certificationIdentity;
    @BindView(R.id.certification_car)
    TextView certificationCar;

    /**
     * Taken from POMember.getInstance() in initBaseView. The verified-state labels read their
     * detail text from it, while click handling calls getInstance() again on each tap.
     */
    POMember member;

    @Override
    protected int getContentView() {
        return R.layout.certification_activity;
    }

    @Override
    protected void initHeadView() {
        super.initHeadView();
        mHeadView.setLeftButton(R.drawable.back_black);
        mHeadView.setTitle(getResources().getString(R.string.information_authentication));
        initCommonWindow();
    }

    @Override
    protected void initBaseView() {
        super.initBaseView();
        // Registering here lets upload results posted while the screen is open reach
        // onEventMainThread; onDestroy undoes it.
        EventBus.getDefault().register(this);
        member = POMember.getInstance();
        updateIdentityStatus(member.getOfficialVerifyStatus());
        updateHeaderStatus(member.getVideoVerifyStatus());
        updateCarStatus(member.getCarVerifyStatus());
    }

    /**
     * Status codes outside 0–3 match no case and leave the label unchanged. For 2, the label shows
     * the official verify info in grey, or the getSinaVerifyInfo value when the official one is
     * empty.
     */
    public void updateIdentityStatus(int status) {
        switch (status) {
            case 0:
                certificationIdentity.setTextColor(DrawableUtils.getColor(this, R.color.color_fe2173));
                certificationIdentity.setText("未认证");
                break;
            case 1:
                certificationIdentity.setTextColor(DrawableUtils.getColor(this, R.color.color_fe2173));
                certificationIdentity.setText("审核中");
                break;
            case 2:
                certificationIdentity.setTextColor(DrawableUtils.getColor(this, R.color.color_979797));
                certificationIdentity.setText(StringUtils.isNotEmpty(member.getOfficialVerifyInfo()) ? member.getOfficialVerifyInfo() : member.getSinaVerifyInfo());
                break;
            case 3:
                certificationIdentity.setTextColor(DrawableUtils.getColor(this, R.color.color_fe2173));
                certificationIdentity.setText("审核失败");
                break;
        }
    }

    /**
     * Uses the same 0–3 mapping as updateIdentityStatus, with a fixed "verified" label for 2.
     */
    public void updateHeaderStatus(int status) {
        switch (status) {
            case 0:
                certificationHeader.setTextColor(DrawableUtils.getColor(this, R.color.color_fe2173));
                certificationHeader.setText("未认证");
                break;
            case 1:
                certificationHeader.setTextColor(DrawableUtils.getColor(this, R.color.color_fe2173));
                certificationHeader.setText("审核中");
                break;
            case 2:
                certificationHeader.setTextColor(DrawableUtils.getColor(this, R.color.color_979797));
                certificationHeader.setText("已认证");
                break;
            case 3:
                certificationHeader.setTextColor(DrawableUtils.getColor(this, R.color.color_fe2173));
                certificationHeader.setText("审核失败");
                break;
        }
    }

    /**
     * For 2, the label reads "座驾：" followed by the car type name, or nothing after the colon when
     * the name is empty.
     */
    public void updateCarStatus(int status) {
        switch (status) {
            case 0:
                certificationCar.setTextColor(DrawableUtils.getColor(this, R.color.color_fe2173));
                certificationCar.setText("未认证");
                break;
            case 1:
                certificationCar.setTextColor(DrawableUtils.getColor(this, R.color.color_fe2173));
                certificationCar.setText("审核中");
                break;
            case 2:
                certificationCar.setTextColor(DrawableUtils.getColor(this, R.color.color_979797));
                certificationCar.setText(String.format("座驾：%s", StringUtils.isEmpty(member.getCarTypeName()) ? "" : member.getCarTypeName()));
                break;
            case 3:
                certificationCar.setTextColor(DrawableUtils.getColor(this, R.color.color_fe2173));
                certificationCar.setText("审核失败");
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @OnClick({R.id.certification_header_lay, R.id.certification_identity_lay, R.id.certification_car_lay})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.certification_header_lay:
                // Nothing happens while the configured default profile image value is empty. A
                // member whose profile image is empty or still equals that default is asked to
                // upload one first. Otherwise, video status 1 only shows a toast, 2 asks to
                // re-verify, and 0, 3 or any other value opens VideoAuthActivity with this class
                // name as its argument.
                ClickThrottle.dispatchClick(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (StringUtils.isEmpty(POConfig.getInstance().getDefault_prifile_img())) {
                            return;
                        }
                        if (POConfig.getInstance().getDefault_prifile_img().equals(POMember.getInstance().getProfileImg()) || !StringUtils.isNotEmpty(POMember.getInstance().getProfileImg())) {
                            showUploadAvatarDialog();
                        } else {
                            if (POMember.getInstance().getVideoVerifyStatus() == 1) {
                                ToastUtil.show("信息正在审核中..");
                            } else if (POMember.getInstance().getVideoVerifyStatus() == 2) {
                                showReauthHeaderDialog();
                            } else {
                                startActivity(VideoAuthActivity.createIntent(CertificationActivkity.this, CertificationActivkity.this.getClass().getName()));
                            }
                        }
                    }
                });
                break;
            case R.id.certification_identity_lay:
                // The identity row has no re-verify dialog: any status other than 1, including
                // verified, opens AuthenticationActivity directly.
                ClickThrottle.dispatchClick(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (POMember.getInstance().getOfficialVerifyStatus() == 1) {
                            ToastUtil.show("信息正在审核中..");
                        } else {
                            startActivity(AuthenticationActivity.createIntent(CertificationActivkity.this));
                        }
                    }
                });
                break;
            case R.id.certification_car_lay:
                // Works like the avatar row without the profile image check: 1 shows a toast, 2
                // asks to re-verify, and any other value opens CarAuthorizedActivity.
                ClickThrottle.dispatchClick(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (POMember.getInstance().getCarVerifyStatus() == 1) {
                            ToastUtil.show("信息正在审核中..");
                        } else if (POMember.getInstance().getCarVerifyStatus() == 2) {
                            showReauthCarDialog();
                        } else {
                            startActivity(CarAuthorizedActivity.newIntent(CertificationActivkity.this));
                        }
                    }
                });
                break;
        }
    }

    /**
     * Shown when the profile image is empty or still the default. Confirming opens
     * EditDataActivity and then dismisses the dialog.
     */
    private void showUploadAvatarDialog() {
        getAlertDialog()
                .setTitle("提示")
                .setMessage("您还未上传头像，请上传头像后进行视频认证")
                .setNegativeButton(getString(R.string.cancel), new AlertDialogBuilder.CancelListener() {
                    @Override
                    public void onCancel(Dialog dialog) {
                        dialog.dismiss();
                    }
                })
                .setPositiveButton("上传头像", new AlertDialogBuilder.ConfirmCallback() {
                    @Override
                    public void onSuccess(Dialog dialog) {
                        startActivity(EditDataActivity.newIntent(CertificationActivkity.this));
                        dialog.dismiss();
                    }
                }).show();
    }

    /**
     * Confirming starts video verification again with the same arguments as a first attempt.
     */
    private void showReauthHeaderDialog() {
        getAlertDialog()
                .setTitle("提示")
                .setMessage("您已经认证头像，是否重新认证？")
                .setNegativeButton(getString(R.string.cancel), new AlertDialogBuilder.CancelListener() {
                    @Override
                    public void onCancel(Dialog dialog) {
                        dialog.dismiss();
                    }
                })
                .setPositiveButton("上传头像", new AlertDialogBuilder.ConfirmCallback() {
                    @Override
                    public void onSuccess(Dialog dialog) {
                        startActivity(VideoAuthActivity.createIntent(CertificationActivkity.this, CertificationActivkity.this.getClass().getName()));
                        dialog.dismiss();
                    }
                }).show();
    }

    /**
     * Confirming reopens CarAuthorizedActivity, the same screen a first car verification uses.
     */
    private void showReauthCarDialog() {
        getAlertDialog()
                .setTitle("提示")
                .setMessage("您已经认证车辆，是否重新认证？")
                .setNegativeButton(getString(R.string.cancel), new AlertDialogBuilder.CancelListener() {
                    @Override
                    public void onCancel(Dialog dialog) {
                        dialog.dismiss();
                    }
                })
                .setPositiveButton("上传头像", new AlertDialogBuilder.ConfirmCallback() {
                    @Override
                    public void onSuccess(Dialog dialog) {
                        startActivity(CarAuthorizedActivity.newIntent(CertificationActivkity.this));
                        dialog.dismiss();
                    }
                }).show();
    }

    /**
     * Runs on the main thread because it updates views. Event type 0 is the avatar video, 1 the
     * car and 2 identity; each success sets that kind's state in POMember to 1 and redraws its
     * label as under review. Failed events, other types and events arriving while isContextAlive()
     * is false are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EUploadAuthRep event) {
        if (event != null && isContextAlive()) {
            if (event.isSuccess()) {
                if (event.getType() == 0) {
                    POMember.getInstance().fixVideoState(1);
                    updateHeaderStatus(1);
                } else if (event.getType() == 1) {
                    POMember.getInstance().fixCarState(1);
                    updateCarStatus(1);
                } else if (event.getType() == 2) {
                    POMember.getInstance().fixInfoState(1);
                    updateIdentityStatus(1);
                }
            }
        }
    }

    /**
     * Unregistering before super.onDestroy keeps EventBus from delivering to this activity while
     * it is being destroyed.
     */
    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
