/*
 * Login screen taking a phone number or an email address plus a password. initViews sets up a text
 * watcher and a focus listener on each of the two fields. The watchers keep phoneValid and
 * passwordValid up to date, and those two flags together decide whether the OK button is enabled
 * and how it looks. A click on OK runs attemptLogin, which checks the input again and hands it to
 * a LoginPresenter. The presenter answers through onLoginError or onLoginSuccess. Navigation goes
 * through the hosting activity, which must implement PageView.
 */
package mobi.albemex.seeu.login.ui;

import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.tendcloud.tenddata.TCAgent;

import mobi.albemex.seeu.R;
import mobi.albemex.seeu.po.POTalkingData;

import tv.privonex.base.ui.BaseFragment;

import unnamed.LoginPresenter;
import unnamed.LoginView;
import unnamed.PageView;
import unnamed.PhoneUtils;
import unnamed.StringUtils;
import unnamed.ToastUtil;
import unnamed.WeakHandler;
import android.support.v4.content.ContextCompat;

public class PhoneLoginFragment extends BaseFragment implements LoginView, WeakHandler.MessageListener {
    @BindView(R.id.phonelogin_phone)
    EditText phoneloginPhone;
    @BindView(R.id.phonelogin_cha1)
    ImageView phoneloginCha;
    @BindView(R.id.phonelogin_password)
    EditText phoneloginPassword;
    @BindView(R.id.phonelogin_cha2)
    ImageView phoneloginCha2;
    @BindView(R.id.phonelogin_forgot)
    TextView phoneloginForgot;
    @BindView(R.id.phonelogin_ok)
    TextView phoneloginOk;

    /**
     * Tags passed to each FieldTextWatcher so one watcher class can tell the phone field from the
     * password field.
     */
    private final int phoneFieldId = 1;
    private final int passwordFieldId = 2;
    /**
     * Written only by the watchers; both must be true for OK to be enabled.
     */
    boolean phoneValid;
    boolean passwordValid;
    PageView host;
    private LoginPresenter loginPresenter;
    private WeakHandler requestHandler = new WeakHandler(this);

    @Override
    protected int getLayoutId() {
        return R.layout.phonelogin_fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View contentView = super.onCreateView(inflater, container, savedInstanceState);
        // Fills the @BindView fields and wires the click handler from the inflated view.
        ButterKnife.bind(this, contentView);
        return contentView;
    }

    public static Fragment newInstance() {
        PhoneLoginFragment fragment = new PhoneLoginFragment();
        return fragment;
    }

    @Override
    protected void initViews() {
        super.initViews();
        // Throws ClassCastException if the hosting activity does not implement PageView.
        host = (PageView) getActivity();
        loginPresenter = new LoginPresenter(this);
        // OK starts disabled; only FieldTextWatcher enables it, once both flags are true.
        phoneloginOk.setEnabled(false);
        phoneloginPhone.addTextChangedListener(new FieldTextWatcher(phoneloginPhone, phoneFieldId));
        phoneloginPassword.addTextChangedListener(new FieldTextWatcher(phoneloginPassword, passwordFieldId));
        phoneloginPhone.setOnFocusChangeListener(new FocusHighlightListener(phoneloginPhone, phoneloginCha));
        phoneloginPassword.setOnFocusChangeListener(new FocusHighlightListener(phoneloginPassword, phoneloginCha2));
    }

    @Override
    public void onMessage(Message message) {
    }

    private void attemptLogin() {
        // Both values are trimmed, so input of only spaces counts as empty here, even though the
        // watcher saw it as non-empty.
        String phone = phoneloginPhone.getText().toString().trim();
        String password = phoneloginPassword.getText().toString().trim();
        if (StringUtils.isEmpty(phone)) {
            ToastUtil.show("手机号不能为空");
            return;
        }
        // Input containing "@" is taken as an email and skips the phone format check. For example,
        // "a@b" passes, while "12345" must satisfy PhoneUtils.isValidPhone.
        if (phone.indexOf("@") == -1 && !PhoneUtils.isValidPhone(phone)) {
            ToastUtil.show("请输入正确的手机号");
            return;
        }

        // Password length is not checked here; the 6-character minimum acts only through the OK
        // button's enabled state.
        if (StringUtils.isEmpty(password)) {
            ToastUtil.show("密码不能为空");
            return;
        }
        // The analytics event is recorded only after every check passes, just before the presenter
        // call.
        TCAgent.onEvent(getContext(), POTalkingData._login, POTalkingData.login_mobile_enter);
        loginPresenter.loginByPhoneOrEmail(phone, password);
    }

    @Override
    public void onLoginError(int code, String message) {
        // Code -1 shows the generic error toast; any other code shows the message that came with
        // it.
        if (code == -1)
            ToastUtil.showError();
        else
            ToastUtil.show(message);
    }

    @Override
    public void onLoginSuccess() {
        // Skips the host call if the activity is gone by the time the presenter answers.
        if (isActivityAlive())
            host.onPageShow();
    }

    @OnClick({R.id.phonelogin_back, R.id.phonelogin_cha1, R.id.phonelogin_registered, R.id.phonelogin_forgot, R.id.phonelogin_ok, R.id.phonelogin_cha2})
    public void onClick(View view) {
        // A single handler serves all six bound views, dispatching on the view id.
        switch (view.getId()) {
            case R.id.phonelogin_back:
                host.onPageHide();
                break;
            case R.id.phonelogin_cha1:
                phoneloginPhone.setText("");
                break;
            case R.id.phonelogin_cha2:
                phoneloginPassword.setText("");
                break;
            case R.id.phonelogin_registered:
                // Register and forgot-password open the same fragment, told apart by the argument
                // 1 or 2.
                host.showFragment(RegisteredOneFragment.newInstance(1));
                break;
            case R.id.phonelogin_forgot:
                host.showFragment(RegisteredOneFragment.newInstance(2));
                break;
            case R.id.phonelogin_ok:
                attemptLogin();
                break;
        }
    }


    /**
     * Shows a field's clear icon on focus if the field has text, and hides it on focus loss.
     */
    class FocusHighlightListener implements View.OnFocusChangeListener {
        EditText editText;
        ImageView clearIcon;

        public FocusHighlightListener(EditText editText, ImageView clearIcon) {
            this.editText = editText;
            this.clearIcon = clearIcon;
        }

        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            // Stops if the activity is gone, since getContext is needed below.
            if (!isActivityAlive()) return;  //Fragment Not Existed
            if (hasFocus) {  //focus
                if (editText.getText().toString().length() > 0)
                    clearIcon.setVisibility(View.VISIBLE);//cha show
                editText.setHintTextColor(ContextCompat.getColor(getContext(), R.color.color_e7e7e7));
            } else {  //lost focus
                clearIcon.setVisibility(View.GONE);
                editText.setHintTextColor(ContextCompat.getColor(getContext(), R.color.color_e7e7e7));
            }
        }
    }

    /**
     * One instance per field; fieldType picks which validity flag and which clear icon it updates,
     * while both instances share the OK button logic.
     */
    class FieldTextWatcher implements TextWatcher {
        EditText editText;
        int fieldType;

        public FieldTextWatcher(EditText editText, int type) {
            this.editText = editText;
            this.fieldType = type;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            String content = editText.getText().toString();
            if (content.length() > 0) {
                if (fieldType == phoneFieldId) {
                    phoneValid = true;
                    // The length cap follows the content. With "@" the field allows 18 characters,
                    // otherwise 11. The filter is replaced on every change, so typing "@" into
                    // "1380" raises the cap to 18, and deleting it drops the cap back to 11.
                    if (content.indexOf("@") != -1) {
                        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(18)});
                    } else {
                        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
                    }
                    phoneloginCha.setVisibility(View.VISIBLE); //cha show
                } else if (fieldType == passwordFieldId) {
                    // Fewer than 6 characters keeps the flag false: "12345" gives false, "123456"
                    // gives true.
                    if (content.length() < 6) {
                        passwordValid = false;
                    } else passwordValid = true;
                    phoneloginCha2.setVisibility(View.VISIBLE);//cha show
                }
            } else {
                if (fieldType == phoneFieldId) {
                    phoneValid = false;
                    // Emptying a field uses INVISIBLE, which keeps the icon's layout space, unlike
                    // the GONE used on focus loss.
                    phoneloginCha.setVisibility(View.INVISIBLE);
                } else if (fieldType == passwordFieldId) {
                    passwordValid = false;
                    phoneloginCha2.setVisibility(View.INVISIBLE);
                }
            }
            // Recomputed after every edit in either field, so the button always matches both
            // flags.
            if (phoneValid && passwordValid) {
                phoneloginOk.setBackgroundResource(R.drawable.color_34b6ff_5);
                phoneloginOk.setEnabled(true);
            } else {
                phoneloginOk.setBackgroundResource(R.drawable.color_5034b6ff_5);
                phoneloginOk.setEnabled(false);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Shows the icon again for non-empty text; empty text leaves the visibility that
            // onTextChanged set.
            if (s.length() > 0) {
                if (fieldType == phoneFieldId) {
                    phoneloginCha.setVisibility(View.VISIBLE);
                } else if (fieldType == passwordFieldId) {
                    phoneloginCha2.setVisibility(View.VISIBLE);
                }
            }
        }
    }
}
