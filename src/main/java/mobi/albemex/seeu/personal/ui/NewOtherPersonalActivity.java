/*
 * Shows another user's personal page by placing a NewPersonalFragment in the other_frame
 * container. The caller builds the intent from either a uid or a POMember; initBaseView prefers a
 * non-empty uid and falls back to the member. Activity results are passed on to that fragment.
 */
package mobi.albemex.seeu.personal.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import mobi.albemex.seeu.R;
import mobi.albemex.seeu.home.ui.NewPersonalFragment;

import tv.privonex.base.po.POMember;
import tv.privonex.base.ui.BaseFragmentActivity;

import unnamed.StringUtils;
import android.support.v4.app.FragmentTransaction;

public class NewOtherPersonalActivity extends BaseFragmentActivity {

    @BindView(R.id.other_frame)
    FrameLayout otherFrame;
    NewPersonalFragment personalFragment;
    String uid;
    POMember member;

    /**
     * Stores only "uid"; initBaseView reads it back under the same key.
     */
    public static Intent createIntent(Context context, String uid) {
        Intent intent = new Intent(context, NewOtherPersonalActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("uid", uid);
        intent.putExtras(bundle);
        return intent;
    }

    public static Intent createIntent(Context context, POMember potheruser) {
        Intent intent = new Intent(context, NewOtherPersonalActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("poMember", potheruser);
        intent.putExtras(bundle);
        return intent;

    }

    @Override
    protected int getContentView() {
        return R.layout.newother_personal;
    }


    @Override
    protected void initBaseView() {
        super.initBaseView();
        // An intent built with the POMember overload has no "uid" extra, so uid is null here and
        // the member branch below is taken.
        uid = getIntent().getExtras().getString("uid");
        member = (POMember) getIntent().getSerializableExtra("poMember");
        if (StringUtils.isNotEmpty(uid)) {
            personalFragment = NewPersonalFragment.newInstance(uid, true, true);
        } else {
            personalFragment = NewPersonalFragment.newInstance(member, true, true);
        }
        initTransparentWindow();


        // replace swaps out any fragment already in other_frame, so showing a page again does not
        // stack a second one.
        showFragment(personalFragment);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initTransparentWindow();
        ButterKnife.bind(this);
    }

    public void showFragment(Fragment fragment) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.other_frame, fragment);
        // commit schedules the change, so the fragment is attached after this method returns
        // rather than during it.
        transaction.commit();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Until initBaseView creates the fragment, the field is null and results are dropped.
        if (personalFragment != null) {
            personalFragment.handleActivityResult(requestCode, resultCode, data);
        }
    }


}
