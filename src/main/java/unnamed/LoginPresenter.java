/*
 * Logs a member in through Weixin, or with a phone number or email and a password, and reports to
 * the LoginView given at construction. The Weixin path is a chain: WeixinAuthTask exchanges the
 * auth code for a union id and access token, ThirdLoginTask fetches the member profile, and
 * completeThirdLogin posts the third-party login to the server. A progress dialog shown at the
 * start is dismissed at the end when the attached view is a BaseFragmentActivity. A successful
 * server reply stores the member with POMember.login and records the uid with the analytics
 * tracker before the view is told.
 */
package unnamed;

import com.tendcloud.appcpa.TalkingDataAppCpa;

import java.util.HashMap;
import java.util.Map;

import mobi.albemex.seeu.po.POWeixinInfo;

import tv.privonex.base.po.POMember;
import tv.privonex.base.ui.BaseFragmentActivity;

public class LoginPresenter extends BasePresenter2{

    LoginView view;

    public LoginPresenter(LoginView v){
        setListener(v);
        view = v;
    }

    public void loginWithWeixin(String authCode){

        // The dialog is only shown for a BaseFragmentActivity; later steps fetch it back with
        // getCurrentProgressDialog to dismiss it.
        if(attachedView instanceof BaseFragmentActivity)
            ((BaseFragmentActivity) attachedView).getNewProgressDialog("").show();

        new WeixinAuthTask() {
            @Override
            public void onAuthResult(boolean success, final POWeixinInfo info) {
                if(success) {

                    // The union id is what later goes out as third_id.
                    final String openId = info.getUnionid();
                    final String token = info.getAccess_token();

                    ThirdLoginTask task = new ThirdLoginTask(){

                        @Override
                        public void onMemberLoaded(POMember member) {

                            // The current dialog is handed over as the ProgressHandle so the
                            // server reply can dismiss it; any other view passes null and nothing
                            // is dismissed.
                            if(LoginPresenter.this.attachedView instanceof BaseFragmentActivity)
                                completeThirdLogin(((BaseFragmentActivity) LoginPresenter.this.attachedView).getCurrentProgressDialog(), POMember.LoginType.weixin, openId,token, member);
                            else
                                completeThirdLogin(null, POMember.LoginType.weixin, openId,token, member);

                        }
                    };
                    task.requestUserInfo(token, openId);
                }
                else{
                    if(LoginPresenter.this.attachedView instanceof BaseFragmentActivity)
                        ((BaseFragmentActivity) LoginPresenter.this.attachedView).getCurrentProgressDialog().dismiss();

                    // An auth failure is reported with state -1 and an empty message, not a server
                    // state.
                    view.onLoginError(-1, "");
                }
            }
        }.fetch(authCode);
    }

    /**
     * Builds and sends the third-party login; handle may be null, and a null pm means only type,
     * id and token are sent.
     */
    private void completeThirdLogin(final ProgressHandle handle, final POMember.LoginType type, final String id, final String access_token, POMember pm){

        String loginType = type.type;

        Map<String, String> params = new HashMap<>();
        params.put("third_type", loginType);
        params.put("third_id", id);
        params.put("third_token", access_token);


        if(pm != null){
            params.put("third_nickname", pm.getNickName());
            params.put("third_sex", "" + pm.getGender());
            // A profile image equal to "/0" is sent as an empty third_headimage.
            String pic = pm.getProfileImg().equals("/0") ? "" : pm.getProfileImg();
            params.put("third_headimage", pic);

        }

        new ThirdLoginRequest(){

            @Override
            public void onFinish(boolean success, String msg, Object obj) {
                handleLoginResult(success, msg, (POMember) obj);
            }

            public void handleLoginResult(boolean success, String msg, POMember obj) {
                if(handle!= null)
                    handle.dismiss();

                if (success) {
                    POMember.login(obj, type);
                    TalkingDataAppCpa.onLogin(obj.getUid());
                    view.onLoginSuccess();
                } else {
                    // The error state is read from the request's responseBean, and msg is the
                    // server's message.
                    view.onLoginError(responseBean.getState(), msg);
                }
            }
        }.startRequest(params);
    }

    public void loginByPhoneOrEmail(final String account, final String pwd){

        POMember.LoginType loginType = POMember.LoginType.phone;

        Map<String, String> params = new HashMap<>();

        // An account without "@" is treated as a phone number and one containing it as an email;
        // the password goes under the same key in both cases.
        if(account.indexOf("@") == -1){
            params.put("third_type", loginType.type);
            params.put("phone", account);
            params.put("", pwd);
        }
        else {
            params.put("third_type", "email");
            params.put("email", account);
            params.put("", pwd);
        }

        new ThirdLoginRequest(){

            @Override
            public void onFinish(boolean success, String msg, Object obj) {
                handleLoginResult(success, msg, (POMember) obj);
            }

            public void handleLoginResult(boolean success, String msg, POMember obj) {

                // Unlike the Weixin path, no progress dialog is shown or dismissed, and the stored
                // login type is phone even for an email account.
                if (success) {
                    POMember.login(obj, loginType);
                    TalkingDataAppCpa.onLogin(obj.getUid());
                    view.onLoginSuccess();
                } else {
                    view.onLoginError(responseBean.getState(), msg);
                }
            }
        }.startRequest(params);
    }
}
