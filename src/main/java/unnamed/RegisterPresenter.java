/*
 * Requests verification codes for a phone number, registers or resets a password by phone, and
 * binds a phone to the current member. Each public method builds a parameter map, starts its
 * request and routes the reply to a callback: LoginView for register, reset and bind, CodeCallback
 * for sendVerifyCode, and BindView2 for sendBindCode. Which callbacks are set depends on the
 * constructor used. Code callbacks sit behind null checks, but register and bindPhone call the
 * LoginView directly, so they need a constructor that supplies it.
 */
package unnamed;

import com.tendcloud.appcpa.TalkingDataAppCpa;

import java.util.HashMap;
import java.util.Map;

import tv.privonex.base.po.POMember;
import tv.privonex.base.ui.BaseFragmentActivity;

public class RegisterPresenter extends BasePresenter2{

    LoginView view;
    /**
     * Set only by the first constructor; null otherwise.
     */
    BindView2 bindCallback;
    /**
     * Set by the second and third constructors; null with the first.
     */
    CodeCallback codeCallback;

    public RegisterPresenter(LoginView v, BindView2 callback){
        setListener(v);
        view = v;
        bindCallback = callback;
    }

    public RegisterPresenter(LoginView v, CodeCallback callback){
        setListener(v);
        view = v;
        codeCallback = callback;
    }

    public RegisterPresenter(CodeCallback callback){
        // The code callback doubles as the presenter's listener, and no LoginView is kept.
        setListener(callback);
        codeCallback = callback;
    }


    /**
     * Requests a code of type bind. On success BindView2 receives onBindSuccess with the caller's
     * phone, extra and directBind passed back unchanged; on failure only the server message is
     * toasted.
     */
    public void sendBindCode(final String phone,final String extra,final boolean directBind){

        Map<String, String> params = new HashMap<>();
        params.put("type", "bind");
        params.put("phone_number", phone);

        new SendCodeRequest() {
            @Override
            public void onFinish(boolean success, String msg, Object obj) {
                if(success){
                    if(bindCallback != null)
                        bindCallback.onBindSuccess(phone, extra, directBind);
                }
                else{
                    ToastUtil.show(msg);
                }
            }
        }.startRequest(params);
    }

    public void sendVerifyCode(final String phone,int type){

        Map<String, String> params = new HashMap<>();

        // Type 1 asks for a registration code and type 2 for a forgotten-password code; any other
        // value sends no type parameter.
        if(type == 1)
            params.put("type", "reg");
        else if(type == 2)
            params.put("type", "forget");

        params.put("phone_number", phone);

        new SendCodeRequest() {
            @Override
            public void onFinish(boolean success, String msg, Object obj) {
                if(success){
                    if(codeCallback != null)
                        codeCallback.onCodeSent();
                }
                else{
                    // A failure both toasts the message and notifies codeCallback.
                    ToastUtil.show(msg);
                    if(codeCallback != null)
                        codeCallback.onCodeFailed();
                }
            }
        }.startRequest(params);
    }

    /**
     * Type 1 registers a new phone account; any other type goes to the reset-password request,
     * which sends the phone under phoneNumber. Both log the returned member in as a phone login on
     * success and pass the server state and message to the view on failure.
     */
    public void register(final String phone,String code,String pwd,int type){

        Map<String, String> params = new HashMap<>();
        params.put("verify_code", code);

        if(type == 1){
            params.put("type", POMember.LoginType.phone.type);
            params.put("", phone);
            params.put("", pwd);
            new RegisterRequest(){

                @Override
                public void onFinish(boolean success, String msg, Object obj) {
                    handleResult(success, msg, (POMember) obj);
                }

                public void handleResult(boolean success, String msg, POMember obj) {
                    if(success) {
                        POMember.login(obj,POMember.LoginType.phone);
                        // Only registration records the analytics register event; the reset path
                        // does not.
                        TalkingDataAppCpa.onRegister(obj.getUid());
                        view.onLoginSuccess();
                    } else {
                        view.onLoginError(responseBean.getState(), msg);
                    }
                }
            }.sendRequest(params);
        }
        else{
            params.put("phoneNumber", phone);
            params.put("", pwd);
            new ResetPasswordRequest(){

                @Override
                public void onFinish(boolean success, String msg, Object obj) {
                    handleResult(success, msg, (POMember) obj);
                }

                public void handleResult(boolean success, String msg, POMember obj) {
                    if(success) {
                        POMember.login(obj, POMember.LoginType.phone);
                        view.onLoginSuccess();
                    } else {
                        view.onLoginError(responseBean.getState(), msg);
                    }
                }
            }.sendRequest(params);

        }
    }

    public void bindPhone(final String phone, String code, final String extra){

        // The progress dialog is shown only for a BaseFragmentActivity and is dismissed in
        // onFinish before the result is handled, whatever the outcome.
        if(attachedView instanceof BaseFragmentActivity)
            ((BaseFragmentActivity) attachedView).getNewProgressDialog("").show();

        new BindAccountRequest(){

            @Override
            public void onFinish(boolean success, String msg, Object obj) {

                if(RegisterPresenter.this.attachedView instanceof BaseFragmentActivity)
                    ((BaseFragmentActivity) RegisterPresenter.this.attachedView).getCurrentProgressDialog().dismiss();

                if(success){
                    // On success the member is marked as bound to phone and the number is stored
                    // before the view is told; a failure only toasts, and the view is not
                    // notified.
                    POMember.bindingThird("phone");
                    POMember.addPhoneNum(phone);
                    view.onLoginSuccess();
                }
                else{
                    ToastUtil.show(msg);
                }
            }
        }.bindPhone(phone, code, extra);
    }

}
