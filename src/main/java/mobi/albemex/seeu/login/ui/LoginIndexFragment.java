/*
 * Shows the login entry screen, where the user can choose WeChat or phone login, open the privacy
 * page, or close the activity. initViews sets up the terms text and a LoginPresenter that reports
 * back through onLoginError and onLoginSuccess. It also registers with the event bus, and
 * onDestroy undoes that registration. WeChat login sends an authorization request through the
 * WeChat SDK, and the result arrives later as a POEventBus event with id 272, whose data goes to
 * the presenter. Phone login and a successful login are both handed to the PageView host, which is
 * the fragment's context.
 */
package mobi.albemex.seeu.login.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tendcloud.tenddata.TCAgent;

import java.util.Date;

import mobi.albemex.seeu.MeetApplication;
import mobi.albemex.seeu.R;
import mobi.albemex.seeu.personal.ui.OneWebViewActivity;
import mobi.albemex.seeu.po.POConfig;
import mobi.albemex.seeu.po.POTalkingData;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import tv.privonex.base.po.POEventBus;
import tv.privonex.base.ui.BaseFragment;

import unnamed.ActivityUtil;
import unnamed.DeviceUtil;
import unnamed.EventBusManager;
import unnamed.Logger;
import unnamed.LoginPresenter;
import unnamed.LoginView;
import unnamed.PageView;
import unnamed.ThrottledClickListener;
import unnamed.ToastUtil;

public class LoginIndexFragment extends BaseFragment implements View.OnClickListener,LoginView {

    /**
     * The hosting context cast to PageView, set in initViews and used to open phone login and to
     * report success.
     */
    PageView navigator;
    @BindView(R.id.login_activity_terms)
    TextView loginActivityTerms;
    SpannableString termsText;
    @BindView(R.id.login_bottom_1)
    LinearLayout loginBottom1;
    @BindView(R.id.login_weixin)
    TextView loginWeixin;
    @BindView(R.id.login_phone)
    TextView loginPhone;
    @BindView(R.id.login_logo)
    ImageView loginLogo;
    @BindView(R.id.login_bottom_back)
    ImageView loginBottomBack;

    private IWXAPI wxApi;
    private LoginPresenter loginPresenter;

    public static Fragment newInstance() {
        return new LoginIndexFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.login_fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater,ViewGroup container,Bundle savedInstanceState){
        View view = super.onCreateView(inflater,container,savedInstanceState);
        ButterKnife.bind(this,view);
        return view;
    }

    @Override
    protected void initViews() {
        super.initViews();
        // Throws ClassCastException if the host context does not implement PageView.
        navigator = (PageView) getContext();
        termsText = new SpannableString(getResources().getString(R.string.login_bottom2));
        loginActivityTerms.setText(termsText);
        // Replaces whatever click listener the terms view had with the fragment itself; clicks
        // still reach onClick below.
        loginActivityTerms.setOnClickListener(this);
        loginPresenter = new LoginPresenter(this);
        EventBusManager.getDefault().register(this);
        // WeChat has no entry in the @OnClick list, so its click reaches onLoginTypeSelected only
        // through this listener.
        loginWeixin.setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onThrottledClick(View v) {
                onLoginTypeSelected(getContext().getResources().getString(R.string.wechart));
            }
        });
        // When a navigation bar is present, the bottom row gets 20dp of bottom padding, converted
        // to pixels for this device.
        if (ActivityUtil.hasNavigationBar(getActivity().getWindowManager())) {
            loginBottom1.setPadding(0,0,0,DeviceUtil.dpToPx(getContext(),20.0f));
        }
    }

    /**
     * Picks the path by comparing the label with the wechart string resource; any other value,
     * such as the phone label sent from onClick, counts as phone login. Each path first logs its
     * own TalkingData event.
     */
    public void onLoginTypeSelected(String type){
        if(type.equals(getContext().getResources().getString(R.string.wechart))){
            TCAgent.onEvent(getContext(),POTalkingData._login,POTalkingData.login_wechat);
            loginWithWechat();
        }else{
            TCAgent.onEvent(getContext(),POTalkingData._login,POTalkingData.login_mobile);
            goToPhoneLogin();
        }
    }

    private void goToPhoneLogin() {
        navigator.showFragment(PhoneLoginFragment.newInstance());
    }

    private void loginWithWechat(){
        // The API object is created on the first WeChat tap and reused on later ones.
        if (wxApi == null) {
            wxApi = WXAPIFactory.createWXAPI(getContext(), MeetApplication.getInstance().getWechatAppId());
        }
        // Checks run in order: WeChat not installed, then installed but reporting an API level
        // below the SDK's MIN_SDK_INT. Each failure shows its own toast and sends nothing.
        if (!wxApi.isWXAppInstalled()) {
            ToastUtil.show(getContext(),R.string.sns_weixin_uninstall);
        }else if (wxApi.getWXAppSupportAPI() < com.tencent.mm.opensdk.constants.Build.MIN_SDK_INT) {
            ToastUtil.show(getContext(),R.string.sns_weixin_version_low);
        }else {
            wxApi.registerApp(MeetApplication.getInstance().getWechatAppId());
            final SendAuth.Req req = new SendAuth.Req();
            req.scope = "snsapi_userinfo";
            // The current time in milliseconds follows the fixed prefix, so each request carries a
            // different state value.
            req.state = "beketv:" + new Date().getTime();
            // sendReq only hands the request off; the outcome comes back later as the event
            // handled below.
            wxApi.sendReq(req);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(POEventBus event) {
        // Only id 272 is acted on; every other event id is ignored.
        switch (event.getId()) {
            // WeChat authorization succeeded
            case 272:
                Logger.info("微信认证通过");
                loginPresenter.loginWithWeixin(event.getData());
                break;
        }
    }

    @Override
    @OnClick({R.id.login_bottom_back, R.id.login_activity_terms, R.id.login_phone})
    public void onClick(View v){
        // The back arrow finishes the whole host activity, not just this fragment.
        switch (v.getId()) {
            case R.id.login_bottom_back:
                getActivity().finish();
                break;
            case R.id.login_activity_terms:
                // Opens a web view titled with the privacy string, loading the privacy page
                // address held by POConfig.
                startActivity(OneWebViewActivity.getCollingIntent(getContext(), getString(R.string.privacy), POConfig.getInstance().getPrivacy_page()));
                break;
            case R.id.login_phone:
                onLoginTypeSelected(getContext().getResources().getString(R.string.phone));
                break;
        }
    }

    @Override
    public void onLoginError(int errorcode, String message) {
        // Code -1 only dismisses the current toast; any other code is shown to the user with the
        // code appended.
        if(errorcode == -1) {
            ToastUtil.dismiss();
        } else {
            ToastUtil.show("登陆失败,错误码" + errorcode);
        }
    }

    @Override
    public void onLoginSuccess() {
        // The host decides which page follows a successful login.
        navigator.onPageShow();
    }

    @Override
    public void onDestroy() {
        // Matches the register in initViews, so bus events stop reaching this fragment once it is
        // destroyed.
        EventBusManager.getDefault().unregister(this);
        super.onDestroy();
    }
}
