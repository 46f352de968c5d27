/*
 * A screen that lets the current member invite friends or search for them. Three buttons share
 * through a fresh ShareHelper using a fixed text, the member's thumbnail and a profile link; the
 * fourth opens SearchActivity. The link is the configured share URL plus "/u/" plus the member's
 * uid. Clicks reach onClick through the @OnClick ids, and the header title and back icon are set
 * in initHeadView.
 */
package mobi.albemex.seeu.frineds.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.OnClick;

import mobi.albemex.seeu.R;
import mobi.albemex.seeu.home.ui.SearchActivity;
import mobi.albemex.seeu.po.POConfig;

import tv.privonex.base.po.POMember;
import tv.privonex.base.ui.BaseFragmentActivity;

import unnamed.LoginStatusPresenter;
import unnamed.ShareHelper;

public class AddFrinedActivity extends BaseFragmentActivity {

    private LoginStatusPresenter shareHelper;

    /**
     * Starts the screen from any Context with no extra flags or data.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, AddFrinedActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Connects the @OnClick ids to onClick for this activity.
        ButterKnife.bind(this);
        shareHelper = new LoginStatusPresenter();
        initCommonWindow();
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_add_frined;
    }

    @Override
    protected void initHeadView() {
        super.initHeadView();
        mHeadView.setTitle(getString(R.string.add_frined));
        mHeadView.setLeftButton(R.drawable.back_black);
    }

    @OnClick({R.id.add_by_weixin, R.id.add_by_qq, R.id.add_by_weibo, R.id.add_by_search})
    public void onClick(View view) {

        switch (view.getId()) {

            case R.id.add_by_weixin:
                // With share URL S and uid 42, the shared link is S + "/u/42".
                new ShareHelper(this).shareToWeChat("我最近在玩儿SEEU，10000+帅哥美女尽情聊\n",
                        "", POMember.getInstance().getThumbnail(),
                        POConfig.getInstance().getShareUrl() + "/u/" + POMember.getInstance().getUid());
                break;
            case R.id.add_by_qq:
                // Takes text, thumbnail and link, with no second text argument as passed to the
                // shareToWeChat call.
                new ShareHelper(this).shareToQq("我最近在玩儿SEEU，10000+帅哥美女尽情聊\n",
                        POMember.getInstance().getThumbnail(),
                        POConfig.getInstance().getShareUrl() + "/u/" + POMember.getInstance().getUid());
                break;
            case R.id.add_by_weibo:
                // The argument order differs here: an empty first argument, then the text, then
                // the thumbnail and the link.
                new ShareHelper(this).shareToWeibo("",
                        "我最近在玩儿SEEU，10000+帅哥美女尽情聊\n",
                        POMember.getInstance().getThumbnail(),
                        POConfig.getInstance().getShareUrl() + "/u/" + POMember.getInstance().getUid());
                break;
            case R.id.add_by_search:
                // Opens the search screen; this activity stays on the back stack.
                startActivity(SearchActivity.newIntent(this));
                break;
            default:
                break;
        }

    }
}
