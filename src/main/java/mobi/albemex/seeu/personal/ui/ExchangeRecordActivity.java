/*
 * Shows the exchange record list. The screen sets its back button and title, and on a first
 * creation adds an ExchangeRecordFragment into its layout's frame.
 */
package mobi.albemex.seeu.personal.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import mobi.albemex.seeu.R;

import tv.privonex.base.ui.BaseFragmentActivity;

import android.support.v4.app.FragmentTransaction;

public class ExchangeRecordActivity extends BaseFragmentActivity {

    public static Intent getStartIntent(Context context) {
        return new Intent(context, ExchangeRecordActivity.class);
    }
    @Override
    protected int getContentView() {
        return R.layout.moneyrecord_activity;
    }

    @Override
    protected void initHeadView() {
        super.initHeadView();
        mHeadView.setLeftButton(R.drawable.back_black);
        mHeadView.setTitleText(getString(R.string.for_record));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initCommonWindow();
        // After a recreation the frame's fragment comes back by itself; adding another would show the list twice.
        if (savedInstanceState == null) {
            showFragment(ExchangeRecordFragment.newInstance());
        }
    }

    /**
     * Uses add rather than replace, so each call stacks another fragment in the same frame.
     */
    public void showFragment(Fragment fragment) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(R.id.moneyrecord_frame, fragment);
        transaction.commit();
    }
}
