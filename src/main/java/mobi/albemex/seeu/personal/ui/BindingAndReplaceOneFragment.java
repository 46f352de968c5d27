/*
 * First step of binding or changing a phone number: the user types a phone number and a password,
 * then taps next. Two InputTextWatcher instances share the phoneFilled and passwordFilled flags.
 * They enable next only while both fields are non-empty and show each field's clear icon while it
 * has text. onClick either clears a field or, for next, checks the phone with PhoneUtils and
 * passes phone and password to the host through BindView2. The host activity must implement
 * BindView2, and the fragment needs the type argument that newInstance supplies.
 */
package mobi.albemex.seeu.personal.ui;

import android.os.Bundle;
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
import unnamed.PhoneUtils;
import unnamed.ToastUtil;

/**
 * 绑定或更换手机界面
 */
public class BindingAndReplaceOneFragment extends BaseFragment {

  /**
   * Written only by InputTextWatcher; both start false, matching the next button that initViews
   * disables.
   */
  boolean phoneFilled;
  boolean passwordFilled;
  /**
   * Read from the arguments: 3 selects the bind title, and any other value selects the change
   * title.
   */
  int type;
  @BindView(R.id.binding_activity_title)
  HeaderView bindingActivityTitle;
  @BindView(R.id.binding_activity_phone)
  EditText bindingActivityPhone;
  @BindView(R.id.binding_activity_cha1)
  ImageView bindingActivityCha1;
  @BindView(R.id.binding_activity_password)
  EditText bindingActivityPassword;
  @BindView(R.id.binding_activity_cha3)
  ImageView bindingActivityCha3;
  @BindView(R.id.binding_activity_next)
  TextView bindingActivityNext;

  /**
   * The hosting activity, cast in initViews; a host that is not a BindView2 fails there with
   * ClassCastException.
   */
  BindView2 callback;

  public static Fragment newInstance(int type) {
    BindingAndReplaceOneFragment fragment = new BindingAndReplaceOneFragment();
    Bundle bundle = new Bundle();
    bundle.putInt("type", type);
    fragment.setArguments(bundle);
    return fragment;
  }

  @Override
  protected int getLayoutId() {
    return R.layout.bindingandreplaceone_fragment;
  }

  @Override
  protected void initViews() {
    super.initViews();
    callback = (BindView2) getActivity();
    // The arguments hold the type key only when the fragment came from newInstance.
    type = getArguments().getInt("type");
    if (type == 3) {
      bindingActivityTitle.setTitle("绑定手机");
    } else {
      bindingActivityTitle.setTitle("更换手机");
    }
    bindingActivityTitle.setLeftButton(R.drawable.back_black, new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Back in the header hands control to the host instead of closing anything here.
        callback.onCancel();
      }
    });
    // Starts disabled because both fields start empty; the watchers turn it on.
    bindingActivityNext.setEnabled(false);
    bindingActivityPhone.addTextChangedListener(new InputTextWatcher(bindingActivityPhone, 1));
    bindingActivityPassword.addTextChangedListener(new InputTextWatcher(bindingActivityPassword, 3));
    bindingActivityPhone.setOnFocusChangeListener(new FocusHintListener(1));
    bindingActivityPassword.setOnFocusChangeListener(new FocusHintListener(3));

  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = super.onCreateView(inflater, container, savedInstanceState);
    // Binds the fields against the view returned by super.
    ButterKnife.bind(this, view);
    return view;
  }


  @OnClick({R.id.binding_activity_cha1, R.id.binding_activity_cha3, R.id.binding_activity_next})
  public void onClick(View view) {
    switch (view.getId()) {
      case R.id.binding_activity_cha1:
        // Setting "" fires the watcher, which hides this icon, clears phoneFilled and disables
        // next.
        bindingActivityPhone.setText("");
        break;

      case R.id.binding_activity_cha3:
        bindingActivityPassword.setText("");
        break;

      case R.id.binding_activity_next:
        // An invalid number only shows a toast and the fragment stays on this step; a valid one
        // goes to the host with the fixed flag true.
        if (PhoneUtils.isValidPhone(bindingActivityPhone.getText().toString())) {
          this.callback.onCodeSent(bindingActivityPhone.getText().toString(), bindingActivityPassword.getText().toString(), true);
        } else {
          ToastUtil.show(getContext().getString(R.string.correctphonenumber));
        }
        break;
    }

  }

  class InputTextWatcher implements TextWatcher {

    EditText editText;

    // 1 = phone field, 3 = password field
    int inputKind;

    public InputTextWatcher(EditText editText, int inputKind) {
      this.editText = editText;
      this.inputKind = inputKind;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
      // Reads the whole field rather than the changed span, so deletions and pastes are judged by
      // the final text.
      if (editText.getText().toString().length() > 0) {
        if (inputKind == 1) {
          phoneFilled = true;
          bindingActivityCha1.setVisibility(View.VISIBLE);
        } else if (inputKind == 3) {
          passwordFilled = true;
          bindingActivityCha3.setVisibility(View.VISIBLE);
        }
      } else {
        if (inputKind == 1) {
          phoneFilled = false;
          bindingActivityCha1.setVisibility(View.INVISIBLE);
        } else if (inputKind == 3) {
          passwordFilled = false;
          bindingActivityCha3.setVisibility(View.INVISIBLE);
        }
      }
      // Worked case: phone "138" with an empty password leaves phoneFilled true and passwordFilled
      // false, so next keeps color_e6e6e6_3_solid and stays disabled. Typing one password
      // character makes both flags true, which switches it to color_47bafe_3_solid with white text
      // and enables it.
      if (phoneFilled && passwordFilled) {
        bindingActivityNext.setBackgroundResource(R.drawable.color_47bafe_3_solid);
        bindingActivityNext.setEnabled(true);
        bindingActivityNext.setTextColor(DrawableUtils.getColor(getContext(), R.color.white));

      } else {
        bindingActivityNext.setBackgroundResource(R.drawable.color_e6e6e6_3_solid);
        bindingActivityNext.setEnabled(false);
        bindingActivityNext.setTextColor(DrawableUtils.getColor(getContext(), R.color.color_bababa));
      }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
  }

  /**
   * Changes only the hint colour: color_8d8d8d while the field has focus, color_dfdfdf after it
   * loses focus.
   */
  class FocusHintListener implements View.OnFocusChangeListener {

    int inputKind;

    public FocusHintListener(int inputKind) {
      this.inputKind = inputKind;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
      if (hasFocus) {
        if (inputKind == 1) {
          bindingActivityPhone.setHintTextColor(DrawableUtils.getColor(getContext(), R.color.color_8d8d8d));
        } else if (inputKind == 3) {
          bindingActivityPassword.setHintTextColor(DrawableUtils.getColor(getContext(), R.color.color_8d8d8d));
        }

      } else {
        if (inputKind == 1) {
          // The losing-focus branch checks for null because unbind sets these fields to null.
          if (bindingActivityPhone != null) {
            bindingActivityPhone.setHintTextColor(DrawableUtils.getColor(getContext(), R.color.color_dfdfdf));
          }
        } else if (inputKind == 3) {
          if (bindingActivityPassword != null) {
            bindingActivityPassword.setHintTextColor(DrawableUtils.getColor(getContext(), R.color.color_dfdfdf));
          }
        }

      }

    }
  }
}
