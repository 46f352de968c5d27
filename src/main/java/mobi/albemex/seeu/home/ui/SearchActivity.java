/*
 * Hosts SearchFragment in an activity that reuses the money record layout with its header hidden.
 * onCreate binds the header field. initBaseView then hides the header and, when the frame is
 * empty, adds the fragment through showFragment.
 */
package mobi.albemex.seeu.home.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import mobi.albemex.seeu.R;

import tv.privonex.base.ui.BaseFragmentActivity;
import tv.privonex.base.view.HeaderView;

import android.support.v4.app.FragmentTransaction;

public class SearchActivity extends BaseFragmentActivity {

    @BindView(R.id.header_view)
    HeaderView moneyrecordTitle;

    public static Intent newIntent(Context context) {
        return new Intent(context, SearchActivity.class);
    }

    @Override
    protected int getContentView() {
        return R.layout.moneyrecord_activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    protected void initBaseView() {
        super.initBaseView();
        initCommonWindow();
        moneyrecordTitle.setVisibility(View.GONE);
        // Called from initBaseView, so only add when the manager has not restored one already.
        if (getSupportFragmentManager().findFragmentById(R.id.moneyrecord_frame) == null) {
            showFragment(SearchFragment.newInstance());
        }
    }

    /**
     * Uses add rather than replace, so each call puts another fragment into the frame on top of
     * any already there.
     */
    public void showFragment(Fragment fragment) {
        FragmentTransaction fragmentManager = getSupportFragmentManager()
                .beginTransaction();
        fragmentManager.add(R.id.moneyrecord_frame, fragment);
        fragmentManager.commit();
    }

}
