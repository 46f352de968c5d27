/*
 * Second registration screen: shows the phone number passed in, collects a verification code and a
 * password, and submits them to RegisterPresenter, which reports back through the LoginView and
 * CodeCallback methods here. Two InputWatchers share the inputCodeValid and passwordValid flags,
 * and the OK button is enabled only while both are true. A 60-second resend countdown runs on a
 * background thread that posts a message each second to the WeakHandler. onMessage then updates
 * the label and ends the loop by clearing counting. The host activity, cast to PageView, is told
 * to change page on back and on success.
 */
package mobi.albemex.seeu.login.ui;

import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.tendcloud.tenddata.TCAgent;

import mobi.albemex.seeu.R;
import mobi.albemex.seeu.po.POTalkingData;

import tv.privonex.base.ui.BaseFragment;

import unnamed.ClickThrottle;
import unnamed.CodeCallback;
import unnamed.DrawableUtils;
import unnamed.LoginView;
import unnamed.PageView;
import unnamed.PhoneUtil;
import unnamed.RegisterPresenter;
import unnamed.ToastUtil;
import unnamed.WeakHandler;

public class RegisteredFragment extends BaseFragment implements LoginView,CodeCallback,WeakHandler.MessageListener {
    @BindView(R.id.registered_back_b) TextView registeredBack;
    @BindView(R.id.registered_input_code) EditText registeredInputCode;
    @BindView(R.id.registered_cha2) ImageView registeredCha2;
    @BindView(R.id.registered_input_code_lay) RelativeLayout registeredInputCodeLay;
    @BindView(R.id.registered_password) EditText registeredPassword;
    @BindView(R.id.registered_cha3) ImageView registeredCha3;
    @BindView(R.id.registered_password_lay) RelativeLayout registeredPasswordLay;
    @BindView(R.id.registered_ok) TextView registeredOk;
    @BindView(R.id.registered_title) TextView registeredTitle;
    @BindView(R.id.registered_get_code) TextView registeredGetCode;
    @BindView(R.id.registered_phone_num) TextView registeredPhoneNum;
    /**
     * Set in initViews by casting the activity, so the fragment must be attached to an activity
     * that implements PageView or the cast throws.
     */
    PageView host;
    RegisterPresenter presenter;
    /**
     * The fragment is passed in as the listener, so messages sent here arrive in onMessage below.
     */
    WeakHandler handler = new WeakHandler(this);
    int type;
    String phoneNum;
    /**
     * counting and countdown are shared: the countdown thread reads counting, while onMessage
     * decrements countdown and clears counting when it reaches zero.
     */
    boolean counting=true;
    int countdown=60;
    boolean inputCodeValid;
    boolean passwordValid;

    /**
     * type and phoneNum travel in the arguments Bundle, so they are still present when the system
     * recreates the fragment; initViews reads them back.
     */
    public static Fragment newInstance(int type,String phoneNum) {
        Fragment fragment = new RegisteredFragment();
        Bundle data = new Bundle();
        data.putInt("type",type);
        data.putString("phoneNum",phoneNum);
        fragment.setArguments(data);
        return fragment;
    }

    @Override protected int getLayoutId() {
        return R.layout.registered_fragment;
    }

    @Override public View onCreateView(LayoutInflater i, ViewGroup c, Bundle save) {
        View v = super.onCreateView(i,c,save);
        // Fills the @BindView fields from the inflated view; they are null until this runs, and
        // initViews relies on them.
        ButterKnife.bind(this,v);
        return v;
    }

    @Override protected void initViews() {
        super.initViews();
        type = getArguments().getInt("type");
        phoneNum = getArguments().getString("phoneNum");
        registeredPhoneNum.setText(phoneNum);
        // OK starts disabled because both validity flags start false; only InputWatcher enables
        // it.
        registeredOk.setEnabled(false);
        host = (PageView) getActivity();
        // The fragment is passed twice: once as the LoginView for register results and once as the
        // CodeCallback for sendVerifyCode results.
        presenter = new RegisterPresenter(this,this);
        registeredInputCode.addTextChangedListener(new InputWatcher(registeredInputCode,2));
        registeredPassword.addTextChangedListener(new InputWatcher(registeredPassword,3));
        registeredInputCode.setOnFocusChangeListener(new FocusHighlighter(registeredInputCode,registeredCha2));
        registeredPassword.setOnFocusChangeListener(new FocusHighlighter(registeredPassword,registeredCha3));
        // This fragment is created from RegisteredOneFragment.onCodeSent, after a code has already
        // been sent. The countdown therefore starts at once: counting is set before onCodeSent so
        // the new thread's loop runs, and the resend button stays disabled until the count reaches
        // zero.
        countdown = 60;
        registeredGetCode.setEnabled(false);
        counting = true;
        onCodeSent();
    }

    class FocusHighlighter implements View.OnFocusChangeListener{
        EditText editText;
        ImageView clearIcon;
        public FocusHighlighter(EditText editText, ImageView clearIcon){
            this.editText=editText;
            this.clearIcon=clearIcon;
        }
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            // Both branches set the same hint colour. The difference is the clear icon, which is
            // shown on focus only when the field already has text and is removed from the layout
            // with GONE on blur.
            if(isActivityAlive()){
                if(hasFocus){
                    if(editText.getText().toString().length()>0){
                        clearIcon.setVisibility(View.VISIBLE);
                    }
                    editText.setHintTextColor(DrawableUtils.getColor(getContext(),R.color.color_e7e7e7));
                }else{
                    clearIcon.setVisibility(View.GONE);
                    editText.setHintTextColor(DrawableUtils.getColor(getContext(),R.color.color_e7e7e7));
                }
            }
        }
    }

    class InputWatcher implements TextWatcher{
        int inputKind;//1:phoneNum,2:InputCode,3:password
        EditText editText;
        public InputWatcher(EditText et,int kind){
            this.editText=et;
            this.inputKind=kind;
        }
        @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Reads the EditText this watcher was built for rather than s; during this callback
            // both hold the same text.
            String str = editText.getText().toString();
            if(str.length()>0){
                if(inputKind==2){
                    inputCodeValid=true;
                    registeredCha2.setVisibility(View.VISIBLE);
                }else if(inputKind==3){
                    // The password needs at least six characters: "abc12" leaves passwordValid
                    // false and "abc123" sets it true, while the clear icon appears for any
                    // non-empty text.
                    if(str.length()<6){
                        passwordValid=false;
                    }else{
                        passwordValid=true;
                    }
                    registeredCha3.setVisibility(View.VISIBLE);
                }
            }else{
                // Empty text hides the clear icon with INVISIBLE, which keeps its space in the
                // layout, unlike the GONE used when focus is lost.
                if(inputKind==2){
                    inputCodeValid=false;
                    registeredCha2.setVisibility(View.INVISIBLE);
                }else if(inputKind==3) {
                    passwordValid=false;
                    registeredCha3.setVisibility(View.INVISIBLE);
                }
            }

            // Runs after every edit in either field, so the button always reflects both flags. For
            // example, code "4821" with password "secret1" enables it and switches its background;
            // deleting the code sets inputCodeValid false and disables it again.
            if(inputCodeValid&&passwordValid){
                registeredOk.setBackgroundResource(R.drawable.color_34b6ff_5);
                registeredOk.setEnabled(true);
            }else{
                registeredOk.setBackgroundResource(R.drawable.color_5034b6ff_5);
                registeredOk.setEnabled(false);
            }
        }

        @Override public void afterTextChanged(Editable s) {
        }
    }

    @Override public void onLoginError(int code,String msg) {
        if(isActivityAlive()){
            // A code of -1 shows a generic error toast instead of msg; any other code shows the
            // message text from the presenter.
            if(code==-1){
                ToastUtil.showError();
            }else{
                ToastUtil.show(msg);
            }
        }
    }

    @Override public void onLoginSuccess() {
        if(isActivityAlive()){
            // type 1 asks the host to refresh the page; any other type, such as 2, asks it to show
            // one.
            if(type==1){
                host.onPageRefresh();
            }else{
                host.onPageShow();
            }
        }
    }

    @OnClick({R.id.registered_back_b,R.id.registered_cha2,R.id.registered_get_code,R.id.registered_cha3,R.id.registered_ok})
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.registered_back_b:
                host.onPageHide();
                break;
            case R.id.registered_cha2:
                registeredInputCode.setText("");
                break;
            case R.id.registered_get_code:
                ClickThrottle.dispatchClick(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The number is checked again before resending. The countdown is then
                        // reset, the button disabled and counting set so that the next onCodeSent
                        // thread loops. onCodeFailed re-enables the button if sending fails.
                        if (PhoneUtil.isPhoneValid(phoneNum)) {
                            countdown = 60;
                            registeredGetCode.setEnabled(false);
                            counting = true;
                            presenter.sendVerifyCode(phoneNum, type);
                        } else {
                            ToastUtil.show(getString(R.string.correctphonenumber));
                        }
                    }
                });
                break;
            case R.id.registered_cha3:
                registeredPassword.setText("");
                break;
            case R.id.registered_ok:
                ClickThrottle.dispatchClick(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The field contents are read when the dispatched click runs and are not
                        // checked again here; the button is enabled only while InputWatcher found
                        // both valid.
                        String verifyCode = registeredInputCode.getText().toString();
                        String password = registeredPassword.getText().toString();
                        // Records a registration event with TalkingData before calling register,
                        // so the event is logged whether or not registration later succeeds.
                        TCAgent.onEvent(getContext(), POTalkingData._login, POTalkingData.login_mobile_register);
                        presenter.register(phoneNum, verifyCode, password, type);
                    }
                });
                break;
        }

    }

    /**
     * Message 1 is one countdown tick. Starting at 60, the label shows "60s", then "59s", down to
     * "1s". On the 61st tick countdown is 0, so counting is cleared, the button is re-enabled with
     * the code_send text, and countdown stays at 0.
     */
    @Override public void onMessage(Message msg) {
        if (isActivityAlive()){
            switch (msg.what){
                case 1:
                    if(countdown==0){
                        counting=false;
                        registeredGetCode.setEnabled(true);
                        registeredGetCode.setText(getString(R.string.code_send));
                        break;
                    }else {
                        registeredGetCode.setText(String.format("%ds",countdown));
                    }
                    countdown--;
                    break;
                default:
                    break;
            }
        } else {
            // Once the activity is gone, clearing counting ends the countdown thread's loop
            // without touching any views.
            counting=false;
        }
    }

    @Override public void onCodeSent() {
        if (isActivityAlive()){
            // posts a countdown tick every second while counting is on
            Runnable run = new Runnable() {
                @Override
                public void run() {
                    // The loop stops when onMessage sets counting to false at zero or once the
                    // activity is gone, so a tick has to be handled for the thread to end.
                    while(counting){
                        handler.sendEmptyMessage(1);
                        try {
                            Thread.sleep(1000);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                }
            };
            // A new thread per call keeps the one-second sleeps off the caller's thread; views
            // change only in onMessage.
            new Thread(run).start();
        }
    }

    @Override public void onCodeFailed() {
        if (isActivityAlive()){
            // Only re-enables the resend button; the label and countdown are left as they are.
            registeredGetCode.setEnabled(true);
        }
    }

}
