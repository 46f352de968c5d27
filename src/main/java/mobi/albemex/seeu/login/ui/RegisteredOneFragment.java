/*
 * First step of registration or password retrieval: the user enters a phone number, and the code
 * button is enabled once the field is not empty. A click dispatched through ClickThrottle
 * validates the number with PhoneUtil and asks RegisterPresenter to send a code. When the
 * presenter reports success through onCodeSent, the host PageView is shown a RegisteredFragment
 * carrying the same type and number. A type of 2 changes the title to the retrieve-password text.
 */
package mobi.albemex.seeu.login.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import mobi.albemex.seeu.R;
import mobi.albemex.seeu.personal.ui.OneWebViewActivity;
import mobi.albemex.seeu.po.POConfig;

import tv.privonex.base.ui.BaseFragment;

import unnamed.ClickThrottle;
import unnamed.CodeCallback;
import unnamed.DrawableUtils;
import unnamed.PageView;
import unnamed.PhoneUtil;
import unnamed.RegisterPresenter;
import unnamed.ToastUtil;

public class RegisteredOneFragment extends BaseFragment implements CodeCallback{
	@BindView(R.id.registered_phone) EditText registeredPhone;
	@BindView(R.id.registered_cha1) ImageView registeredCha1;
	@BindView(R.id.registered_back) TextView registeredBack;
	@BindView(R.id.registered_code) TextView registeredCode;
	@BindView(R.id.registered_title) TextView registeredTitle;
	@BindView(R.id.registered_text_terms) TextView registeredTextTerms;
	@BindView(R.id.registered_text_lay) LinearLayout registeredTextLay;

	RegisterPresenter presenter;
	int type;
	PageView host;
	/**
	 * Set from the phone field on each code click and passed on in onCodeSent, so the next screen
	 * gets the number that was validated, not any later edits.
	 */
	String phoneNum;

	/**
	 * Only type is stored; the phone number is entered on this screen and handed to
	 * RegisteredFragment later.
	 */
	public static Fragment newInstance(int type) {
		Fragment fragment = new RegisteredOneFragment();
		Bundle data = new Bundle();
		data.putInt("type",type);
		fragment.setArguments(data);
		return fragment;
	}

	@Override protected int getLayoutId() {
		return R.layout.registered_one_fragment;
	}

	@Override public View onCreateView(LayoutInflater i, ViewGroup c, Bundle save) {
		View v = super.onCreateView(i,c,save);
		ButterKnife.bind(this,v);
		return v;
	}

	@Override protected void initViews() {
		super.initViews();
		type = getArguments().getInt("type");
		if(type==2) registeredTitle.setText(getString(R.string.retrieve_password));
		registeredCode.setEnabled(false);
		host = (PageView) getActivity();
		// Only the CodeCallback is passed, since this class does not implement LoginView and never
		// registers.
		presenter = new RegisterPresenter(this);
		registeredPhone.addTextChangedListener(new PhoneWatcher(registeredPhone,1));
		registeredPhone.setOnFocusChangeListener(new PhoneFocusHighlighter(registeredPhone,registeredCha1));
	}

	@OnClick({R.id.registered_back,R.id.registered_text_terms,R.id.registered_code,R.id.registered_cha1})
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.registered_back:
				host.onPageHide();
				break;
            case R.id.registered_cha1:
                registeredPhone.setText("");
                break;
			case R.id.registered_text_terms:
                // Starts OneWebViewActivity with the privacy title and the page address taken from
                // POConfig.
                startActivity(OneWebViewActivity.getCollingIntent(getContext(),getString(R.string.privacy), POConfig.getInstance().getPrivacy_page()));
				break;
			case R.id.registered_code:
				ClickThrottle.dispatchClick(new View.OnClickListener() {
					@Override public void onClick(View v) {
						phoneNum = registeredPhone.getText().toString();
						// The button is enabled for any non-empty text, so the number's format is
						// checked only here; an invalid number shows a toast and nothing is sent.
						if (PhoneUtil.isPhoneValid(phoneNum)) {
							presenter.sendVerifyCode(phoneNum,type);
						} else {
							ToastUtil.show(getString(R.string.correctphonenumber));
						}
					}
				});
				break;
		}
	}

	class PhoneWatcher implements TextWatcher {
		int inputKind;//1:phoneNum,2:InputCode,3:password
		EditText editText;
		public PhoneWatcher(EditText et,int kind){
			this.editText=et;
			this.inputKind=kind;
		}
		@Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
		@Override public void onTextChanged(CharSequence s, int start, int before, int count) {
			String str = editText.getText().toString();
			// Any text enables the code button and shows the clear icon; emptying the field
			// reverses both.
			if(str.length()>0){
				registeredCha1.setVisibility(View.VISIBLE);
				registeredCode.setBackgroundResource(R.drawable.color_34b6ff_5);
				registeredCode.setEnabled(true);
			}else{
				registeredCha1.setVisibility(View.GONE);
				registeredCode.setBackgroundResource(R.drawable.color_5034b6ff_5);
				registeredCode.setEnabled(false);
			}
		}
		@Override public void afterTextChanged(Editable s) {}
	}

	class PhoneFocusHighlighter implements View.OnFocusChangeListener {
		EditText editText;
		ImageView clearIcon;
		public PhoneFocusHighlighter(EditText editText, ImageView clearIcon){
			this.editText=editText;
			this.clearIcon=clearIcon;
		}
		@Override
		public void onFocusChange(View v, boolean hasFocus) {
			if(isActivityAlive()){
				if(hasFocus){
					// On focus the clear icon appears only if text is present; on blur it is
					// hidden regardless, and the hint colour is the same either way.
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

	@Override public void onCodeSent() {
		if (isActivityAlive()){
			// Hands type and the number captured at click time to the next screen, which starts
			// its resend countdown immediately.
			host.showFragment(RegisteredFragment.newInstance(type,phoneNum));
		}
	}

	/**
	 * A failed send leaves this screen as it was, with the number and button state unchanged.
	 */
	@Override public void onCodeFailed() {

	}
}
