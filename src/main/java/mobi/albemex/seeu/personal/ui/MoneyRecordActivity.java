/*
 * Shows the top-up record list on its own screen, with a back button and title in the header. On
 * first creation it puts one TopUpFragment into the moneyrecord_frame container.
 */
package mobi.albemex.seeu.personal.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import butterknife.ButterKnife;

import mobi.albemex.seeu.R;

import tv.privonex.base.ui.BaseFragmentActivity;

import android.support.v4.app.FragmentTransaction;

public class MoneyRecordActivity extends BaseFragmentActivity {

    @Override
    protected void initHeadView() {
        super.initHeadView();
        mHeadView.setLeftButton(R.drawable.back_black);
        mHeadView.setTitle(getString(R.string.prepaid_phone_records));
    }

    @Override
    protected int getContentView() {
        return R.layout.moneyrecord_activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initCommonWindow();
        ButterKnife.bind(this);
        // After a recreation the frame's fragment comes back by itself; adding another would show the list twice.
        if (savedInstanceState == null) {
            showFragment(TopUpFragment.newInstance());
        }
    }

    /**
     * Each call adds the fragment to moneyrecord_frame without removing what is there, so two
     * calls stack two fragments in one container. commit schedules the transaction rather than
     * running it at once.
     */
    public void showFragment(Fragment fragment) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(R.id.moneyrecord_frame, fragment);
        transaction.commit();
    }
}
