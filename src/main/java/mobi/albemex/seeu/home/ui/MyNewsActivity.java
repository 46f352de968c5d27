/*
 * Shows the user's official news in a pull-to-refresh, load-more recycler view and lets the user
 * clear every item or delete one. initBaseView wires an OfficialNewsAdapter and a NewsPresenter
 * into the BRecyclerView and starts the first refresh. The presenter answers through the NewsView
 * callbacks, which update the adapter and newsCount. EventBus registration in initBaseView pairs
 * with unregistration in onDestroy, and each result callback returns early once the context is no
 * longer alive.
 */
package mobi.albemex.seeu.home.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tendcloud.tenddata.TCAgent;

import mobi.albemex.seeu.MeetApplication;
import mobi.albemex.seeu.R;
import mobi.albemex.seeu.login.ui.SplashActivity;
import mobi.albemex.seeu.po.POOfficialNews;
import mobi.albemex.seeu.po.POTalkingData;
import mobi.albemex.seeu.po.eventbus.EMessage;
import mobi.albemex.seeu.widget.PublicEmptyView;
import tv.privonex.base.view.recycler.LoadingMoreFooter;

import tv.privonex.base.po.POListData;
import tv.privonex.base.ui.BaseFragmentActivity;
import tv.privonex.base.view.recycler.BRecyclerView;

import unnamed.ActionSheet;
import unnamed.AlertDialogBuilder;
import unnamed.DividerDecoration;
import unnamed.DrawableUtils;
import unnamed.EventBus;
import unnamed.NewsPresenter;
import unnamed.NewsView;
import unnamed.OfficialNewsAdapter;
import unnamed.ToastUtil;

public class MyNewsActivity extends BaseFragmentActivity implements NewsView {

    @BindView(R.id.officialnews_RecyclerView)
    BRecyclerView officialnewsRecyclerView;

    OfficialNewsAdapter adapter;

    NewsPresenter presenter;

    PublicEmptyView emptyView;

    ActionSheet deleteDialog;

    /**
     * Count of items loaded so far, kept in step by the result callbacks; while it is zero the
     * clear button does nothing.
     */
    int newsCount;

    public static Intent newIntent(Context context) {
        return new Intent(context, MyNewsActivity.class);
    }

    /**
     * Both list callbacks forward to the result handlers below; the raw cast only bridges the
     * generic types.
     */
    @Override
    public void onMoreLoaded(boolean success, POListData<POOfficialNews> o) {
        onLoadMoreResult(success, (POListData) o);
    }

    @Override
    public void onListLoaded(boolean success, POListData<POOfficialNews> o) {
        onRefreshResult(success, (POListData) o);
    }


    @Override
    protected int getContentView() {
        return R.layout.mynews_activity;
    }

    @Override
    protected void initHeadView() {
        initCommonWindow();
        mHeadView.setTitle(getString(R.string.my_message));
        // Clear opens a confirmation dialog only when newsCount is nonzero; otherwise the tap is
        // ignored.
        mHeadView.setRightButton(getString(R.string.clear), -2, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (newsCount!= 0){
                    getAlertDialog().setTitle("清除消息").setNegativeButton("取消", new AlertDialogBuilder.CancelListener() {
                        @Override
                        public void onCancel(Dialog dialog) {
                            dialog.dismiss();
                        }
                    }).setPositiveButton("确定", new AlertDialogBuilder.ConfirmCallback() {
                        @Override
                        public void onSuccess(final Dialog alertDialog) {
                            alertDialog.dismiss();
                            // joinNewsIds is built once for the empty test and again for the
                            // request; with no adapter items the user gets a toast instead.
                            if (!TextUtils.isEmpty(joinNewsIds()))
                                presenter.clearNews(joinNewsIds());
                            else
                                ToastUtil.show("暂无消息");
                        }
                    }).show();
                }
            }

        }, R.color.color_c2c2c2);
        mHeadView.setLeftButton(R.drawable.back_set, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }

        });
    }

    /**
     * Joins the ids of all adapter items in order with commas, so ids 7, 9 and 12 give "7,9,12";
     * returns an empty string when the adapter is null or holds no data.
     */
    private String joinNewsIds() {
        String newsIds = "";
        if (adapter!=null && adapter.getDataCount()>0) {
            for (int i = 0; i < adapter.getData().size(); i++) {
                if (i != 0)
                    newsIds += ",";
                newsIds += ((POOfficialNews) adapter.getItem(i)).getId();
            }
        }
        return newsIds;
    }

    @Override
    protected void initBaseView() {
        super.initBaseView();
        EventBus.getDefault().register(this);

        emptyView = new PublicEmptyView(this);
        emptyView.setEmptyviewStyle("暂无消息", DrawableUtils.getDrawable(this, R.drawable.icon_empty_3));

        // The adapter and presenter must exist, and the "type" parameter must be set, before the
        // chain below receives them and refresh(true) issues the first request.
        adapter = new OfficialNewsAdapter(1);
        presenter = new NewsPresenter(this);
        presenter.putParam("type", 1 + "");
        officialnewsRecyclerView
                .setAdapter(adapter)
                .setPresenter(presenter)
                .setEmptyView(emptyView)
                .setLoadMoreFooter(new LoadingMoreFooter(this));
        officialnewsRecyclerView.setRefreshEnabled(true);

        findViewById(R.id.root).setBackgroundColor(getResources().getColor(R.color.white));
        officialnewsRecyclerView.addItemDecoration(new DividerDecoration(this, R.drawable.shape_divider_left_15));
        // Starts the first load; its outcome arrives through onListLoaded in onRefreshResult.
        officialnewsRecyclerView.refresh(true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }


    public void onRefreshResult(boolean success, POListData<POOfficialNews> list) {
        if (!isContextAlive())
            return;
        // Ends the refresh indicator whether or not the request succeeded.
        officialnewsRecyclerView.refreshComplete();

        // Every refresh also requests a count and posts an EMessage of type 1024, even on failure.
        presenter.requestCount("0");

        EMessage message = new EMessage();
        message.setType(1024);
        EventBus.getDefault().post(message);

        // Resets newsCount to this page's size, or 0 when its list is null, before success is
        // checked.
        newsCount = list.getList() != null ? list.getList().size() : 0;

        if (success) {
            if (list.getList() != null && list.getList().size() > 0) {
                showList(list);
                adapter.notifyDataSetChanged();
            } else {
                officialnewsRecyclerView.setEmpty();
            }
        } else {
            officialnewsRecyclerView.setError();
        }

    }


    /**
     * Any open sheet is dismissed first so only one delete sheet exists; choosing delete sends the
     * item's id to the presenter, and the outcome arrives in onDeleteResult.
     */
    public void showDeleteDialog(final POOfficialNews news) {
        if (deleteDialog != null) {
            deleteDialog.dismiss();
            deleteDialog = null;
        }
        deleteDialog = new ActionSheet(this);
        deleteDialog.build()
                .setCancelable(true)
                .setCanceledOnTouchOutside(true)
                .addItem(getString(R.string.delete), ActionSheet.ItemColor.Red, new ActionSheet.OnItemClickListener() {
                    @Override
                    public void onItemClick(int position) {
                        presenter.deleteNews(news.getId());
                    }

                }).show();
    }

    public void showList(POListData<POOfficialNews> list) {
        adapter.clear();
        adapter.setData(list.getList());
        // A first page under ten items turns load-more off; with ten or more it stays on and
        // follows hasMore. For example, 6 items disable it, while 10 items with hasMore false
        // leave it enabled with nothing more to fetch.
        if (list.getList().size()<10){
            officialnewsRecyclerView.setLoadMoreEnabled(false);
        }else {
            officialnewsRecyclerView.setLoadMoreEnabled(true);
            officialnewsRecyclerView.setHasMore(list.hasMore());
        }
        adapter.notifyDataSetChanged();
    }

    public void onLoadMoreResult(boolean success, POListData<POOfficialNews> list) {
        if (!isContextAlive())
            return;
        officialnewsRecyclerView.loadMoreComplete();
        if (success) {
            // Adds this page's size to newsCount, so pages of 10 and then 4 items make it 14.
            newsCount += list.getList() != null ? list.getList().size() : 0;
            if (list.getList() != null && list.getList().size() > 0) {
                adapter.appendData(list.getList());
            }
            // hasMore changes only on success; a failed page keeps the earlier state.
            officialnewsRecyclerView.setHasMore(list.hasMore());
        }
    }

    @Override
    public void onCountResult(int count) {
        if (!isContextAlive())
            return;
        // Posts an EMessage of type 256 only for a positive count; zero or a negative count posts
        // nothing.
        if (count>0){
            EMessage message = new EMessage();
            message.setType(256);
            EventBus.getDefault().post(message);
        }
    }

    @Override
    public void onClearResult(boolean success, String msg) {
        if (!isContextAlive())
            return;
        if (success) {
            // A successful clear empties the adapter's list in place, zeroes newsCount and shows
            // the empty view with load-more off; a failure only shows the returned message.
            newsCount = 0;
            adapter.getData().clear();
            officialnewsRecyclerView.setLoadMoreEnabled(false);
            officialnewsRecyclerView.setEmpty();
            adapter.notifyDataSetChanged();
        } else {
            ToastUtil.show(msg);
        }
    }

    @Override
    public void onDeleteResult(boolean success, String msg, int resultMsgId) {
        if (!isContextAlive())
            return;
        if (success) {
            // Decrements newsCount but never below zero.
            newsCount = newsCount-1>=0 ? newsCount-1 : 0;
            // A probe item carrying only the returned id locates the row, so the match depends on
            // how POOfficialNews defines equals; if nothing matches, nothing is removed but the
            // list is still redrawn.
            POOfficialNews news = new POOfficialNews();
            news.setId(resultMsgId);
            if (adapter.getData().contains(news)){
                adapter.removeItem(adapter.getData().indexOf(news));
            }
            adapter.notifyDataSetChanged();
        } else {
            ToastUtil.show(msg);
        }
    }

    @Override
    public void onListResult(boolean success, String msg, POListData<POOfficialNews> data) {

    }

    @Override
    protected void onDestroy() {
        // Dismisses an open delete sheet and drops its reference before the activity goes away.
        if (deleteDialog != null) {
            deleteDialog.dismiss();
            deleteDialog = null;
        }
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // After the normal back handling, SplashActivity is started unless
        // MeetApplication.isFlagTwo is set.
        if (!MeetApplication.isFlagTwo)
            startActivity(SplashActivity.newIntent(this));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // TCAgent page timing starts here and ends in onPause, so each resume pairs with one
        // pause.
        TCAgent.onPageStart(this, POTalkingData.myNewsPage);
    }

    @Override
    protected void onPause() {
        TCAgent.onPageEnd(this, POTalkingData.myNewsPage);
        super.onPause();
    }
}
