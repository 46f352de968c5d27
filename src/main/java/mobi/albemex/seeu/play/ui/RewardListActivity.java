/*
 * Shows a paged list of users tied to a work id, each with a follow button. createIntent stores
 * the id, and onCreate reads it, registers with EventBus and sets up the list. The presenter is
 * given the id and reports pages through onListLoaded and onMoreLoaded, which refresh or extend
 * the adapter. Follow clicks go through FocusHelper. The outcome comes back as a FocusOnEventBean
 * on the main thread and updates the follow state of the matching row. The EventBus registration
 * is removed in onDestroy.
 */
package mobi.albemex.seeu.play.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import butterknife.BindView;

import mobi.albemex.seeu.R;
import mobi.albemex.seeu.play.widget.RewardItemView;
import mobi.albemex.seeu.po.POReward;
import mobi.albemex.seeu.po.eventbus.FocusOnEventBean;
import tv.privonex.base.view.recycler.LoadingMoreFooter;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import tv.privonex.base.po.POListData;
import tv.privonex.base.po.POLogin;
import tv.privonex.base.ui.BaseFragmentActivity;
import tv.privonex.base.view.recycler.BRecyclerView;

import unnamed.ActivityChecker;
import unnamed.DividerDecoration;
import unnamed.EventBus;
import unnamed.FocusHelper;
import unnamed.RewardAdapter;
import unnamed.RewardPresenter;
import unnamed.RewardView;
import unnamed.ToastUtil;

/**
 * 看过作品的用户列表
 */
public class RewardListActivity extends BaseFragmentActivity implements RewardView, RewardItemView.OnFollowClickListener {
    /**
     * recyclerView
     */
    @BindView(R.id.bRecyclerView)
    BRecyclerView mBRecyclerView;

    /**
     * 适配器
     */
    RewardAdapter adapter;
    /**
     * 數據源
     */
    private RewardPresenter dataSource;
    /**
     * The empty default is replaced in onCreate by the intent extra, which is null if the extra is
     * missing.
     */
    String worksId = "";
    FocusHelper userHelper ;

    /**
     * The id is stored under the key "worksId", which onCreate reads back.
     */
    public static Intent createIntent(Context context, String worksId) {
        Intent intent = new Intent(context, RewardListActivity.class);
        intent.putExtra("worksId", worksId);
        return intent;
    }


    @Override
    public void onListLoaded(boolean success, POListData<POReward> data) {
        refreshList(success, data);
    }

    @Override
    public void onMoreLoaded(boolean success, POListData<POReward> data) {
        appendList(success, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        worksId = getIntent().getStringExtra("worksId");
        // Registration happens before the list starts loading. It must stay paired with the
        // unregister in onDestroy.
        EventBus.getDefault().register(this);
        initRecyclerView();
    }

    @Override
    protected void initHeadView() {
        initCommonWindow();
        mHeadView.setTitle("看过的人");
        mHeadView.setLeftButton(R.drawable.back_white);
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_rewardlist;
    }

    /**
     * 初始化recycleView
     */
    protected void initRecyclerView() {
        userHelper = new FocusHelper() ;
        dataSource = new RewardPresenter(this);
        // The presenter parameter key is "workId", which is not the same as the intent key
        // "worksId".
        dataSource.putParam("workId", worksId);
        adapter = new RewardAdapter(this);
        mBRecyclerView.setAdapter(adapter).setPresenter(dataSource)
            .addItemDecoration(new DividerDecoration(this, R.drawable.shape_divider_left_right_15)).setLoadMoreFooter(new LoadingMoreFooter(mActivity));
        mBRecyclerView.getRecyclerview().setOverScrollMode(mBRecyclerView.getRecyclerview().OVER_SCROLL_NEVER);
        // The list starts in the refreshing state. refreshList ends it with refreshComplete.
        mBRecyclerView.setRefreshing(true);
    }

    @Override
    public void onStop() {
        super.onStop();
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    public void refreshList(boolean success, POListData<POReward> datas) {
        // Results that arrive after the activity is gone are dropped.
        if (!ActivityChecker.isAlive(this)) {
            return;
        }
        // The refresh indicator is stopped first, whether the load succeeded or not.
        mBRecyclerView.refreshComplete();
        if (success) {
            if (datas.getList() != null && datas.getList().size() > 0) {
                adapter.clear();
                adapter.addAll(datas.getList());
                // For example, 8 rows turn paging off, while 10 or more rows turn it on, and the
                // response's hasMore flag decides whether another page is offered.
                if (datas.getList().size() < 10) {
                    // 数据小于10条，没有分页
                    mBRecyclerView.setLoadMoreEnabled(false);
                } else {
                    mBRecyclerView.setLoadMoreEnabled(true);
                    mBRecyclerView.setHasMore(datas.hasMore());
                }
                adapter.notifyDataSetChanged();
            } else {
                //没有数据显示
                mBRecyclerView.setEmpty(null);
            }
        } else {
            // A failed first load shows an error toast and leaves the list as it was.
            ToastUtil.showError();
        }
    }

    public void appendList(boolean success, POListData<POReward> datas) {
        if (!ActivityChecker.isAlive(this)) {
            return;
        }
        // The load-more footer is always completed. On failure, hasMore stays as it was.
        mBRecyclerView.loadMoreComplete();
        if (success) {
            if (datas.getList() != null && datas.getList().size() > 0) {
                adapter.appendData(datas.getList());
            }
            mBRecyclerView.setHasMore(datas.hasMore());
        }
    }

    @Override
    public void onFollowClick(int pos,POReward reward){
      // A follow state of "0" triggers a follow, using a POLogin filled from the row's user id,
      // avatar and nickname. Any other state triggers an unfollow by user id.
      if(reward.getFollow_state().equals("0")){
          POLogin user = new POLogin();
          user.setUid(reward.getUser_id());
          user.setProfileImg(reward.getProfileImg());
          user.setNickName(reward.getNickname());
          userHelper.follow(this,user);
      }else{
          userHelper.unfollow(this,reward.getUser_id());
      }
    }
    //关注事件监听
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(FocusOnEventBean data) {
        if(!ActivityChecker.isAlive(this)){
            return ;
        }
        // Only events with isFocuson set change the list.
        if(data != null && data.isFocuson()){
            POReward temp = new POReward();
            temp.setUser_id(data.getUid());
            // The probe object carries only the user id. contains and indexOf use POReward's
            // equals, so a row matches only if that comparison uses the user id.
            if(adapter.getData().contains(temp)){
                int position = adapter.getData().indexOf(temp);
                // For example, an event of type 2 marks the row as followed ("1"), and any other
                // type marks it as not followed ("0").
                if(data.getType() == 2){
                    ((POReward) adapter.getItem(position)).setFollow_state("1");
                }else{
                    ((POReward) adapter.getItem(position)).setFollow_state("0");
                }
                // The "refreshFollow" payload asks the adapter for a partial rebind of that row
                // instead of a full one.
                adapter.notifyItemChanged(position,"refreshFollow");
            }
        }
    }
}
