/*
 * Hosts WithdrawalFragment in the moneyrecord frame, under a header with a back button and the
 * withdrawal-record title. The fragment is added in onCreate only when there is no saved state.
 */
package mobi.albemex.seeu.personal.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import mobi.albemex.seeu.R;

import tv.privonex.base.ui.BaseFragmentActivity;

import android.support.v4.app.FragmentTransaction;

public class WithdrawalActivity extends BaseFragmentActivity {

    public static Intent getStartIntent(Context context) {
        // Explicit intent with no extras; the activity reads nothing from it.
        return new Intent(context, WithdrawalActivity.class);
    }

    @Override
    protected int getContentView() {
        return R.layout.moneyrecord_activity;
    }


    @Override
    protected void initHeadView() {
        super.initHeadView();
        mHeadView.setLeftButton(R.drawable.back_black);
        mHeadView.setTitle(getString(R.string.withdrawal_record));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initCommonWindow();
        // After a recreation the frame's fragment comes back by itself; adding another would show the list twice.
        if (savedInstanceState == null) {
            showFragment(WithdrawalFragment.newInstance());
        }
    }

    public void showFragment(Fragment fragment) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // Uses add rather than replace, so calling this method again places another fragment in
        // the same frame. commit runs asynchronously, so the fragment attaches a moment later.
        transaction.add(R.id.moneyrecord_frame, fragment);
        transaction.commit();
    }


}
