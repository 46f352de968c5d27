/*
 * Shows the member's recent visitors in a paged list with dividers and an empty view. Follow
 * states are kept in step through event-bus messages, and page start and end are reported to
 * TalkingData. Results delivered to onVisitorsLoaded are stored in visitorData, and showVisitors
 * decides what to display. VIP members with a non-empty result see the list; everyone else sees
 * the empty view, which is given the data. A VIP state-change event runs that decision again on
 * the stored data, and later pages are appended through onMoreLoaded. Registration with the event
 * dispatcher in setupList is paired with unregistration in onDestroy.
 */
package mobi.albemex.seeu.home.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.tendcloud.tenddata.TCAgent;

import mobi.albemex.seeu.R;
import mobi.albemex.seeu.home.adapter.VisitorsAdapter;
import mobi.albemex.seeu.home.widget.VisitorsEmptyView;
import mobi.albemex.seeu.po.POTalkingData;
import mobi.albemex.seeu.po.POVisitor;
import mobi.albemex.seeu.po.eventbus.EVipInfoChange;
import mobi.albemex.seeu.po.eventbus.FocusOnEventBean;
import tv.privonex.base.view.recycler.LoadingMoreFooter;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import tv.privonex.base.po.POListData;
import tv.privonex.base.po.POMember;
import tv.privonex.base.ui.BaseFragmentActivity;
import tv.privonex.base.view.recycler.BRecyclerView;

import unnamed.ActivityChecker;
import unnamed.DividerDecoration;
import unnamed.EventDispatcher;
import unnamed.ToastUtil;
import unnamed.VisitorListListener;
import unnamed.VisitorPresenter;

public class VisitorsActivity extends BaseFragmentActivity implements VisitorListListener<POListData<POVisitor>> {

    @BindView(R.id.rcv_user)
    BRecyclerView mListView;
    VisitorPresenter listAdapter;
    VisitorsAdapter visitorsAdapter;
    VisitorsEmptyView emptyView;
    /**
     * Holds the last successful result; showVisitors reads it again on VIP changes without
     * reloading.
     */
    POListData<POVisitor> visitorData;

    public static Intent createIntent(Context context) {
        Intent intent = new Intent(context, VisitorsActivity.class);
        Bundle bundle = new Bundle();
        intent.putExtras(bundle);
        return intent;
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_visitors;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initCommonWindow();
        setupList();
    }

    @Override
    protected void initHeadView() {
        initCommonWindow();
        mHeadView.setTitle("最近访客");
        mHeadView.setLeftButton(R.drawable.back_black, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }

    private void setupList() {
        // Must be matched by the unregister in onDestroy, otherwise the dispatcher keeps a
        // reference to this activity.
        EventDispatcher.getDefault().register(this);
        listAdapter = new VisitorPresenter(this);
        visitorsAdapter = new VisitorsAdapter(this);
        emptyView = new VisitorsEmptyView(this);
        emptyView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mListView.setAdapter(visitorsAdapter).setPresenter(listAdapter).setLoadMoreFooter(new LoadingMoreFooter(this))
                .addItemDecoration(new DividerDecoration(this, R.drawable.shape_divider)).setEmptyView(emptyView);
        // Starts the first load through the presenter.
        mListView.refresh(true);
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(FocusOnEventBean event) {
        if(!ActivityChecker.isAlive(this)) {
            return;
        }
        // Only follow events are applied, and only for a uid already in the list. The lookup
        // object carries just the uid, so contains and indexOf rely on POVisitor's equality. Type
        // 2 sets follow_state to 1, and any other type sets it to 0. The "refreshFollow" payload
        // is passed to notifyItemChanged for a partial rebind.
        if(event != null && event.isFocuson()) {
            POVisitor creator = new POVisitor();
            creator.setUid(event.getUid());
            if (visitorsAdapter.getData().contains(creator)) {
                int position = visitorsAdapter.getData().indexOf(creator);
                if (event.getType() ==  2){
                    visitorsAdapter.getItem(position).setFollow_state(1);
                }else {
                    visitorsAdapter.getItem(position).setFollow_state(0);
                }
                visitorsAdapter.notifyItemChanged(position,"refreshFollow");
            }
            if (visitorsAdapter.getData().contains(creator)) {
                int position = visitorsAdapter.getData().indexOf(creator);
                if (event.getType() ==  2){
                    visitorsAdapter.getItem(position).setFollow_state(1);
                }else {
                    visitorsAdapter.getItem(position).setFollow_state(0);
                }
                visitorsAdapter.notifyItemChanged(position,"refreshFollow");
            }
        }
    }
    @Override
    public void onListLoaded(boolean ok, POListData<POVisitor> listData) {

    }

    @Override
    public void onMoreLoaded(boolean ok, POListData<POVisitor> listData) {
        if (!ActivityChecker.isAlive(VisitorsActivity.this)){
            return;
        }
        mListView.refreshComplete();
        if (ok) {
            if (listData.getList() != null && listData.getList().size() > 0) {
                visitorsAdapter.addAll(listData.getList());
                // Same rule as the first page: fewer than 10 items turns load-more off, and
                // otherwise hasMore decides.
                if (listData.getList().size() < 10) {
                    mListView.setLoadMoreEnabled(false);
                } else {
                    mListView.setLoadMoreEnabled(true);
                    mListView.setHasMore(listData.hasMore());
                }
                visitorsAdapter.notifyDataSetChanged();
            } else {
                mListView.setEmpty(null);
            }
        } else {
            // Failures only show an error toast; the items already loaded stay.
            ToastUtil.showError();
        }
    }
    /**
     * Example: a non-VIP member with 30 visitors sees the empty view filled with that data. A VIP
     * with 0 visitors also gets the empty view. A VIP with 5 visitors gets a 5-item list with
     * load-more off.
     */
    private void showVisitors() {
        if (visitorData == null){
            emptyView.setData(visitorData);
            mListView.setEmpty();
        }else {
            if (POMember.getInstance().isVip()){
               if (visitorData.getList() != null && visitorData.getList().size() > 0) {
                            // Clearing before adding means a repeat call, such as after a VIP
                            // event, replaces the rows instead of duplicating them.
                            visitorsAdapter.clear();
                            visitorsAdapter.addAll(visitorData.getList());
                            if (visitorData.getList().size() < 10) {
                                mListView.setLoadMoreEnabled(false);
                            } else {
                                mListView.setLoadMoreEnabled(true);
                                mListView.setHasMore(visitorData.hasMore());
                            }
                            visitorsAdapter.notifyDataSetChanged();
               }else {
                    emptyView.setData(visitorData);
                    mListView.setEmpty();
               }
            }else {
                emptyView.setData(visitorData);
                mListView.setEmpty();
            }
        }
    }

    @Override
    public void onVisitorsLoaded(boolean ok, POListData<POVisitor> listData, String tips) {
        if (!isContextAlive()){
            return;
        }
        mListView.refreshComplete();
        if (ok){
            // Stored only on success, so a failed reload keeps the previous data for later VIP
            // events.
            visitorData = listData;
            showVisitors();

         }else {
          ToastUtil.showError();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EVipInfoChange event) {
        if (event != null && isContextAlive()) {
            // Only events flagged as a VIP state change redraw the screen, and they use the stored
            // data without a new request.
            if (event.isVipStateChange()){
                showVisitors();
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Unregistered before super.onDestroy so no event is delivered once teardown has begun.
        EventDispatcher.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with onPageEnd in onPause, so each visible period reports one start and one end.
        TCAgent.onPageStart(this, POTalkingData.recentlyPage);//统计
    }

    @Override
    public void onPause() {
        TCAgent.onPageEnd(this, POTalkingData.recentlyPage);//统计
        super.onPause();
    }
}
