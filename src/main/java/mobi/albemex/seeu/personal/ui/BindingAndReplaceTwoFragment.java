/*
 * Screen where the user types a verification code sent to a phone number. newInstance stores the
 * number and password as arguments, and initViews reads them back, casts the host activity to the
 * BindView2 callback and wires the input field. A text watcher shows the clear icon and enables
 * Next only while the field has text. Tapping Get asks the callback to send a code and starts a
 * 60-second countdown on that button. Tapping Next hands the number, the typed code and the
 * password to the callback.
 */
package mobi.albemex.seeu.personal.ui;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.app.Fragment;
import android.text.Editable;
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

import mobi.albemex.seeu.R;

import tv.privonex.base.ui.BaseFragment;
import tv.privonex.base.view.HeaderView;

import unnamed.BindView2;
import unnamed.DrawableUtils;

/**
 * 填写验证码的fragment
 */
public class BindingAndReplaceTwoFragment extends BaseFragment {

    @BindView(R.id.replace_activity_title)
    HeaderView replaceActivityTitle;
    @BindView(R.id.replace_activity_code)
    EditText replaceActivityCode;
    @BindView(R.id.replace_activity_cha2)
    ImageView replaceActivityCha2;
    @BindView(R.id.replace_activity_get)
    TextView replaceActivityGet;
    @BindView(R.id.replace_activity_next)
    TextView replaceActivityNext;
    @BindView(R.id.replace_activity_text)
    TextView replaceActivityText;

    /**
     * Both strings are filled from the fragment arguments in initViews, under the keys newInstance
     * wrote.
     */
    String phoneNumber;
    String password;

    /**
     * The host activity, which receives cancel, send-code and verified events.
     */
    BindView2 callback;

    /**
     * Written only by the text watcher: true while the code field is non-empty.
     */
    boolean codeEntered;

    CodeCountDownTimer countDownTimer;

    @Override
    protected int getLayoutId() {
        return R.layout.bindingandreplacetwo_fragment;
    }

    /**
     * The keys "num" and "password" must match the ones initViews reads, or the values come back
     * null.
     */
    public static Fragment newInstance(String phoneNumber, String password){
        BindingAndReplaceTwoFragment fragment = new BindingAndReplaceTwoFragment();

        Bundle args = new Bundle();
        args.putString("num",phoneNumber);
        args.putString("password",password);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initViews() {
        super.initViews();

        // The cast throws a ClassCastException if the hosting activity does not implement
        // BindView2.
        callback = (BindView2) getActivity();
        phoneNumber = getArguments().getString("num");
        password = getArguments().getString("password");
        // Next starts disabled, and only the text watcher turns it on once a character is typed.
        replaceActivityNext.setEnabled(false);
        replaceActivityCode.addTextChangedListener(new CodeTextWatcher());
        replaceActivityCode.setOnFocusChangeListener(new CodeFocusListener());
        replaceActivityText.setText(phoneNumber);
        replaceActivityTitle.setTitle("填写验证码");
        replaceActivityTitle.setLeftButton(R.drawable.back_black, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.onCancel();
            }
        });

        // 60 * 1000 = 60000 ms total with 1000 ms ticks. The timer is only created here and starts
        // when Get is tapped.
        countDownTimer = new CodeCountDownTimer(60 * 1000, 1000, replaceActivityGet);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view =  super.onCreateView(inflater, container, savedInstanceState);
        // Binds the annotated fields and the @OnClick handler against the inflated root view.
        ButterKnife.bind(this, view);
        return view;
    }

    @OnClick({R.id.replace_activity_cha2,R.id.replace_activity_get,R.id.replace_activity_next})
    public void onClick(View view){
        switch (view.getId()){
            case R.id.replace_activity_cha2:
                // Setting empty text fires the text watcher, which hides the clear icon and
                // disables Next again.
                replaceActivityCode.setText("");
                break;
            case R.id.replace_activity_get:
                callback.onCodeSent(phoneNumber,password,false);
                // The countdown starts as soon as the callback returns, without waiting for any
                // result from the send.
                countDownTimer.start();
                break;
            case R.id.replace_activity_next:
                // The code is sent exactly as typed, with no trimming or length check.
                callback.onPhoneVerified(phoneNumber,replaceActivityCode.getText().toString(),password);
                break;
        }
    }

    class CodeFocusListener implements View.OnFocusChangeListener {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            if (hasFocus) {
                // A darker hint color marks the focused field, and the lighter one below is used
                // when focus leaves it.
                replaceActivityCode.setHintTextColor(DrawableUtils.getColor(getContext(), R.color.color_8d8d8d));
            }else {
                // The null check guards only the focus-lost branch.
                if (replaceActivityCode != null) {
                    replaceActivityCode.setHintTextColor(DrawableUtils.getColor(getContext(), R.color.color_dfdfdf));
                }
            }
        }
    }

    class CodeTextWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Any single character, even a space, counts as an entered code.
            if (s.toString().length() > 0) {
                codeEntered = true;
                replaceActivityCha2.setVisibility(View.VISIBLE);
            } else {
                codeEntered = false;
                replaceActivityCha2.setVisibility(View.INVISIBLE);
            }

            if (codeEntered) {
                replaceActivityNext.setBackgroundResource(R.drawable.shape_btn_follow_bg_normal);
                replaceActivityNext.setEnabled(true);
                replaceActivityNext.setTextColor(DrawableUtils.getColor(getContext(), R.color.white));
            }  else {
                replaceActivityNext.setBackgroundResource(R.drawable.info_button_g);
                replaceActivityNext.setEnabled(false);
                replaceActivityNext.setTextColor(DrawableUtils.getColor(getContext(), R.color.color_bababa));
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }

    /**
     * Shows the remaining seconds on the button until the code can be requested again.
     */
    class CodeCountDownTimer extends CountDownTimer {

        TextView countdownButton;

        public CodeCountDownTimer(long millisInFuture, long countDownInterval, TextView button) {
            super(millisInFuture, countDownInterval);
            this.countdownButton = button;
        }

        @Override
        public void onFinish() {
            // isAdded stops the timer from touching the button after the fragment is detached,
            // since the timer keeps running on its own.
            if (countdownButton != null && isAdded()){
                countdownButton.setEnabled(true);
                // When the countdown ends, the button is re-enabled with its resend label.
                countdownButton.setText("重新发送");
            }
        }

        @Override
        public void onTick(long millisUntilFinished) {
            if (countdownButton != null && isAdded()) {
                // Integer division floors the seconds: 45300 ms left shows 45 followed by the
                // string resource. Each tick also keeps the button disabled.
                countdownButton.setText(String.format("%d%s", millisUntilFinished / 1000, getActivity().getString(R.string.load_get_verification_code)));
                countdownButton.setEnabled(false);
            }
        }
    }

}
