/*
 * Hosts the friend list fragment with a back button and an add-friend button, and reports page
 * visits to the analytics agent. onCreate places a new FrinedFragment into the layout's fragment
 * container. onResume and onPause bracket each visible span with onPageStart and onPageEnd for the
 * same page key.
 */
package mobi.albemex.seeu.frineds.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.OnClick;

import com.tendcloud.tenddata.TCAgent;

import mobi.albemex.seeu.R;
import mobi.albemex.seeu.home.ui.FrinedFragment;
import mobi.albemex.seeu.po.POTalkingData;

import tv.privonex.base.ui.BaseFragmentActivity;

public class FriendActivity extends BaseFragmentActivity {
    public static void start(Context context) {
        Intent intent = new Intent(context, FriendActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // replace puts a fresh fragment into the container on every onCreate, including after the
        // activity is recreated; commit is applied asynchronously.
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment, new FrinedFragment()).commit();
        initCommonWindow();
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_frined;
    }

    @OnClick({R.id.back, R.id.frined_add})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.frined_add:
                // The analytics event is recorded before the add-friend screen is started.
                TCAgent.onEvent(this, POTalkingData._news, POTalkingData.news_friends_add);
                AddFrinedActivity.start(this);
                break;
            default:
                break;
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        TCAgent.onPageStart(this, POTalkingData.friendsPage);
    }

    @Override
    protected void onPause() {
        // Ended before super.onPause, mirroring the start logged after super.onResume.
        TCAgent.onPageEnd(this, POTalkingData.friendsPage);
        super.onPause();
    }
}
