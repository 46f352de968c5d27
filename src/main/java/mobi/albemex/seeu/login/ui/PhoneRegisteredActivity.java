/*
 * Hosts a binding flow inside a fragment container and passes callbacks between its fragments and
 * a RegisterPresenter. onCreate reads the page type from the intent, builds the presenter and, on
 * a fresh start, shows BindingAndReplaceOneFragment with that type. onCodeSent and onPhoneVerified
 * forward to the presenter. onBindSuccess pushes the second fragment when phoneOrEmail is true.
 * onLoginSuccess sets RESULT_OK and finishes. Every callback checks isContextAlive first.
 */
package mobi.albemex.seeu.login.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import mobi.albemex.seeu.R;
import mobi.albemex.seeu.personal.ui.BindingAndReplaceOneFragment;
import mobi.albemex.seeu.personal.ui.BindingAndReplaceTwoFragment;

import tv.privonex.base.ui.BaseFragmentActivity;

import unnamed.BindView2;
import unnamed.LoginView;
import unnamed.RegisterPresenter;
import unnamed.ToastUtil;
import android.support.v4.app.FragmentTransaction;

public class PhoneRegisteredActivity extends BaseFragmentActivity implements LoginView, BindView2 {

    RegisterPresenter bindingPresenter;
    int pageType;

    /**
     * The type is stored under "key", the same key readArguments reads it back from.
     */
    public static Intent newIntent(Context context, int type) {
        Intent intent = new Intent(context, PhoneRegisteredActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("key", type);
        intent.putExtras(bundle);
        return intent;
    }

    public void readArguments() {
        pageType = getIntent().getExtras().getInt("key");
    }

    @Override
    protected int getContentView() {
        return R.layout.phoneregistered_activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.initCommonWindow();
        readArguments();
        bindingPresenter = new RegisterPresenter(this, this);
        // Skipped on restore, where the fragment manager brings back the existing fragments;
        // adding again would stack a second copy.
        if (savedInstanceState == null)
            showFragment(BindingAndReplaceOneFragment.newInstance(pageType));
    }


    public void showFragment(Fragment fragemnt) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // add keeps the previous fragment underneath, while pushFragment replaces it with slide
        // animations. Both go on the back stack so back returns to the earlier step.
        transaction.add(R.id.phoneregistered_frame, fragemnt);
        transaction.addToBackStack((String) null);
        transaction.commit();
    }

    public void pushFragment(Fragment fragemnt) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.setCustomAnimations(R.anim.slide_right_in, R.anim.slide_left_out, R.anim.slide_left_in, R.anim.slide_right_out);
        transaction.replace(R.id.phoneregistered_frame, fragemnt);
        transaction.addToBackStack((String) null);
        transaction.commit();
    }


    @Override
    public void onLoginError(int code, String message) {
        if (code == -1)
            ToastUtil.showError();
        else
            ToastUtil.show(message);
    }

    @Override
    public void onLoginSuccess() {
        if(isContextAlive()) {
            setResult(Activity.RESULT_OK);
            finish();
        }
    }

    @Override
    public void onCodeSent(String phone, String password,
                           boolean phoneOrEmail) {
        if (isContextAlive())
            bindingPresenter.sendBindCode(phone, password, phoneOrEmail);
    }

    @Override
    public void onBindSuccess(String phone, String password, boolean phoneOrEmail) {
        if (!isContextAlive()) return;
        // Only phoneOrEmail true moves on to the second step; false does nothing here.
        if (phoneOrEmail) {
            pushFragment(BindingAndReplaceTwoFragment.newInstance(phone, password));
        }
    }

    @Override
    public void onPhoneVerified(String phone, String password, String audio) {
        if (isContextAlive())
            bindingPresenter.bindPhone(phone, password, audio);
    }

    @Override
    public void onBackPressed() {
        // A count of 1 is the first fragment alone, so back finishes the activity instead of
        // leaving an empty container. More entries pop one step, and zero falls back to the
        // default behaviour.
        if (getSupportFragmentManager().getBackStackEntryCount() == 1)
            finish();
        else if (getSupportFragmentManager().getBackStackEntryCount() > 1)
            getSupportFragmentManager().popBackStack();
        else
            super.onBackPressed();
    }

    @Override
    public void onCancel() {
        // Cancel from a fragment behaves exactly like the back button.
        onBackPressed();
    }
}
