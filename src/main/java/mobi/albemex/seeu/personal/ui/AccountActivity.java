/*
 * Account security screen that shows which login methods the member has bound and lets the user
 * bind or change a phone number and bind or unbind WeChat. refreshBindStatus rebuilds the labels
 * from POMember's third-party bind list and keeps that list as the comma-joined boundTypes string,
 * which click handling and confirmUnbind later test. WeChat binding goes out through the WeChat
 * SDK and comes back as an EventBus event, whose data onEventMainThread hands to the presenter.
 * Phone flows return through onActivityResult with request code 8. onFinish, reached on a
 * successful phone result and exposed as the ErrorCallback, redraws the status.
 */
package mobi.albemex.seeu.personal.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.Date;

import mobi.albemex.seeu.MeetApplication;
import mobi.albemex.seeu.R;
import mobi.albemex.seeu.login.ui.PhoneRegisteredActivity;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import tv.privonex.base.po.POEventBus;
import tv.privonex.base.po.POMember;
import tv.privonex.base.ui.BaseFragmentActivity;

import unnamed.AlertDialogBuilder;
import unnamed.ClickThrottle;
import unnamed.DrawableUtils;
import unnamed.ErrorCallback;
import unnamed.EventBus;
import unnamed.Logger;
import unnamed.StringUtils;
import unnamed.ThirdPartyBindingPresenter;
import unnamed.ToastUtil;

public class AccountActivity extends BaseFragmentActivity implements ErrorCallback{

    public  static Intent createIntent(Context context){
        return new Intent(context, AccountActivity.class);
    }

    @BindView(R.id.account_phone_img)           ImageView accountPhoneImg;
    @BindView(R.id.account_phone_text)          TextView accountPhoneText;
    @BindView(R.id.account_phone)               TextView accountPhone;
    @BindView(R.id.account_wechat)              TextView accountWechat;
    @BindView(R.id.account_newLogin)            TextView accountNewLogin;
    @BindView(R.id.account_phone_num)           TextView accountPhoneNum;

    private IWXAPI wxApi;

    /**
     * Comma-joined bind types, e.g. "phone,weixin," for a list of phone and weixin; rebuilt on
     * each refreshBindStatus and searched with indexOf.
     */
    String boundTypes;

    ThirdPartyBindingPresenter presenter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initCommonWindow();
        presenter = new ThirdPartyBindingPresenter(this);
        // The masked number stays hidden until refreshBindStatus finds a phone binding.
        accountPhoneNum.setVisibility(View.INVISIBLE);
        refreshBindStatus(); //刷新三方绑定的状态
        refreshLoginType(); //刷新登录类型
        // Registered after the first refresh and unregistered in onDestroy, so the bus does not
        // keep a destroyed activity.
        EventBus.getDefault().register(this); //绑定事件总线
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this); //解绑事件总线
        super.onDestroy();
    }

    @Override
    protected int getContentView() {
        return R.layout.account_activity;
    }

    @Override
    protected void initHeadView() {
        super.initHeadView();
        mHeadView.setLeftButton(R.drawable.back_black);
        mHeadView.setTitle(getString(R.string.account));
    }

    public void refreshBindStatus(){
        // Reset first so that repeat calls do not append to the previous list.
        boundTypes = "";
        int count = 0;
        // A null list counts as zero binds, so every label falls to its unbound or low-security
        // state.
        if (POMember.getInstance().getThirdBinds() != null) {
            count = POMember.getInstance().getThirdBinds().size(); //判断绑定的总数量
        }

        for (int i = 0; i < count; i++) {
            boundTypes = boundTypes + POMember.getInstance().getThirdBinds().get(i) + ",";
        }

        //手机是否已绑定
        if (boundTypes.indexOf("phone") != -1) {
            // With the phone plus another bind, the phone can be changed; when the phone is the
            // only bind, the row is shown as bound and disabled.
            if (count > 1) {
                accountPhone.setText("更换");
                accountPhone.setEnabled(true);
                accountPhone.setTextColor(DrawableUtils.getColor(this, R.color.color_979797));
            } else {
                accountPhone.setEnabled(false);
                accountPhone.setText("已绑定");
                accountPhone.setTextColor(DrawableUtils.getColor(this, R.color.color_979797));
            }
            accountPhoneNum.setVisibility(View.VISIBLE);
            if(StringUtils.isNotEmpty( POMember.getInstance().getPhoneNumber())){
                String phoneNumber =  POMember.getInstance().getPhoneNumber();
                // Masks the middle digits, e.g. 13812345678 becomes 138****5678 by keeping the
                // first three characters and everything from index 7 on.
                accountPhoneNum.setText(phoneNumber.substring(0,3) + "****" + phoneNumber.substring(7, phoneNumber.length()));
            }

        } else {
            accountPhone.setEnabled(true);
            accountPhone.setText("未绑定");
            accountPhone.setTextColor(DrawableUtils.getColor(this,R.color.color_fe2971));
        }

        //微信是否已绑定
        if (boundTypes.indexOf("weixin") != -1) {
            // The WeChat row stays enabled in both states, since its click either starts binding
            // or asks to unbind.
            accountWechat.setText("解绑");
            accountWechat.setEnabled(true);
            accountWechat.setTextColor(DrawableUtils.getColor(this, R.color.color_979797));
        } else {
            accountWechat.setText("未绑定");
            accountWechat.setEnabled(true);
            accountWechat.setTextColor(DrawableUtils.getColor(this,R.color.color_fe2971));
        }

        //安全等级根据绑定的情况而定
        if (count > 1) {
            accountPhoneImg.setImageResource(R.drawable.security_high);
            accountPhoneText.setText("安全等级：高");
            accountPhoneText.setTextColor(DrawableUtils.getColor(this, R.color.color_34b6ff));
        } else {
            accountPhoneImg.setImageResource(R.drawable.security_low);
            accountPhoneText.setText("安全等级：低");
            accountPhoneText.setTextColor(DrawableUtils.getColor(this,R.color.color_fe2971));
        }
    }

    /**
     * 绑定/更换手机号, 绑定/解绑微信
     */
    @OnClick({R.id.account_phone_lay, R.id.account_wechat_lay})
    public void onClick(View view){
        switch (view.getId()){
            case R.id.account_phone_lay:
                // The choice rests on the label text set by refreshBindStatus, and the "已绑定" state
                // matches neither branch, so it does nothing. Both branches use request code 8,
                // which onActivityResult answers with a refresh.
                if(accountPhone.getText().equals("未绑定")) {
                    startActivityForResult(PhoneRegisteredActivity.newIntent(this, 3), 8);
                }else  if(accountPhone.getText().equals("更换")) {
                    startActivityForResult(PhoneRegisteredActivity.newIntent(this, 4), 8);
                }
                break;
            case R.id.account_wechat_lay:
                ClickThrottle.dispatchClick(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // boundTypes is read when the wrapped listener runs, so it reflects the
                        // last refreshBindStatus.
                        if (boundTypes.indexOf("weixin") == -1) {
                            startWechatAuth();
                        } else {
                            confirmUnbind("weixin");
                        }
                    }
                });

                break;
        }
    }

    /**
     * 刷新登录方式,手机或者微信
     */
    public void refreshLoginType(){
        // Only the phone and weixin login types set a message; any other value leaves the label as
        // the layout has it.
        if( POMember.getInstance().getLastLoginType() != null ) {
            if (POMember.getInstance().getLastLoginType().equals("phone")) {
                accountNewLogin.setText("您正在使用手机号登录SEEU");
            }
            if (POMember.getInstance().getLastLoginType().equals("weixin")) {
                accountNewLogin.setText("您正在使用微信账号登录SEEU");
            }
        }

    }

    private void startWechatAuth() {
        // The WeChat API object is created on first use and reused afterwards.
        if (wxApi == null) {
            wxApi = WXAPIFactory.createWXAPI(this, MeetApplication.getInstance().getWechatAppId());
        }
        if (!wxApi.isWXAppInstalled()) {
            ToastUtil.show(mActivity, R.string.sns_weixin_uninstall);
        } else if (wxApi.getWXAppSupportAPI() < com.tencent.mm.opensdk.constants.Build.MIN_SDK_INT) {
            ToastUtil.show(mActivity, R.string.sns_weixin_version_low);
        } else {
            wxApi.registerApp(MeetApplication.getInstance().getWechatAppId());
            SendAuth.Req req = new SendAuth.Req();
            req.scope = "snsapi_userinfo";
            // The state is a fixed prefix followed by the current time in milliseconds, so each
            // request carries a different value.
            req.state = "beketv:" + new Date().getTime();
            wxApi.sendReq(req);
        }
    }

    //微信认证通过的通知
    @Subscribe(threadMode = ThreadMode.MAIN)
    @Override
    public void onEventMainThread(POEventBus poEventBus) {
        // Only event 272 is handled, and its data goes to presenter.bindWeixin; any other id is
        // ignored.
        switch (poEventBus.getId()) {
            case 272:
                Logger.log("微信认证通过");
                presenter.bindWeixin(poEventBus.getData()); //根据认证信息绑定微信
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful results refresh; a cancelled phone flow leaves the screen as it was.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 8:
                    onFinish();
                    break;
            }
        }
    }

    //关于三方绑定时候的回调
    @Override
    public void onFinish() {
        // Skips the refresh when isContextAlive reports false, so late callbacks do not touch the
        // views.
        if (!isContextAlive()) {
            return;
        }
        refreshBindStatus();
    }

    @Override
    public void onError(int code, String message) {
        // Code -1 shows the generic error toast; any other code is included in the failure
        // message.
        if (code == -1) {
            ToastUtil.showError();
        } else {
            ToastUtil.show("绑定失败,错误码" + code);
        }
    }

    public void confirmUnbind(final String type) {
        // Unbinding is refused unless a phone is bound, and the dialog says a login method must
        // remain; confirming starts the phone bind flow with the same request code 8.
        if (boundTypes.indexOf("phone") == -1) {
            getAlertDialog().setTitle("解绑失败").setMessage("您需要至少绑定一个社交账号或者手机号否则无法登陆SEEU\n立即绑定手机号？")
                    .setNegativeButton(getString(R.string.cancel), new AlertDialogBuilder.CancelListener() {
                        @Override
                        public void onCancel(Dialog dialog) {
                            dialog.dismiss();
                        }
                    }).setPositiveButton(this.getString(R.string.determine), new AlertDialogBuilder.ConfirmCallback() {
                @Override
                public void onSuccess(Dialog dialog) {
                    startActivityForResult(PhoneRegisteredActivity.newIntent(AccountActivity.this, 3), 8);
                    dialog.dismiss();
                }
            }).show();
        } else {
            getAlertDialog().setTitle("是否解除绑定？")
                    .setNegativeButton(getString(R.string.cancel), new AlertDialogBuilder.CancelListener() {
                        @Override
                        public void onCancel(Dialog dialog) {
                            dialog.dismiss();
                        }
                    }).setPositiveButton(this.getString(R.string.determine), new AlertDialogBuilder.ConfirmCallback() {
                @Override
                public void onSuccess(Dialog dialog) {
                    // The presenter unbinds the type passed in, which is "weixin" from onClick.
                    presenter.unbindThirdParty(type);
                    dialog.dismiss();
                }
            }).show();
        }
    }
}
