/*
 * Screen listing the users on the blacklist. onCreate prepares the window, then builds the
 * adapter, presenter and empty view, configures the recycler, registers for events and asks for
 * the first page. The presenter reports back through onListLoaded and onMoreLoaded, which fill the
 * adapter and decide whether paging stays on. An unblock event removes the matching row. Event
 * registration is made during setup and undone in onDestroy.
 */
package mobi.albemex.seeu.personal.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import butterknife.BindView;

import mobi.albemex.seeu.R;
import mobi.albemex.seeu.po.POMaster;
import mobi.albemex.seeu.po.eventbus.EBlackListMessage;
import mobi.albemex.seeu.widget.PublicEmptyView;
import tv.privonex.base.view.recycler.LoadingMoreFooter;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import tv.privonex.base.po.POListData;
import tv.privonex.base.ui.BaseFragmentActivity;
import tv.privonex.base.view.recycler.BRecyclerView;

import unnamed.ActivityChecker;
import unnamed.BlackListAdapter;
import unnamed.BlackListPresenter;
import unnamed.DividerDecoration;
import unnamed.DrawableUtils;
import unnamed.EventDispatcher;
import unnamed.ListCallback;
import unnamed.ToastUtil;

/**
 * 黑名单
 */
public class BlackListActivity extends BaseFragmentActivity implements ListCallback<POListData<POMaster>> {
    @BindView(R.id.vv_recycle)
    BRecyclerView mVVBlack;
    BlackListAdapter adapter;
    BlackListPresenter presenter;

    @Override
    protected void initHeadView() {
        super.initHeadView();
        mHeadView.setTitle(getString(R.string.black_list));
        mHeadView.setLeftButton(R.drawable.back_black);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initCommonWindow();
        readIntentExtras();
        setupViews();
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_black_list;
    }

    public static Intent newIntent(Context context) {
        Intent intent = new Intent(context, BlackListActivity.class);
        intent.putExtras(new Bundle());
        return intent;
    }

    public void readIntentExtras() {
        getIntent().getExtras();
    }
    /**
     * Shown by the recycler whenever setEmpty is called, after a load returns no rows or after the
     * last row is removed.
     */
    PublicEmptyView emptyView;
    private void setupViews() {
        adapter = new BlackListAdapter();
        presenter = new BlackListPresenter(this);
        emptyView = new PublicEmptyView(this);
        emptyView.setEmptyviewStyle("黑名单是空的", DrawableUtils.getDrawable(this, R.drawable.icon_empty_3));
        // Load-more starts off and refresh on. onListLoaded turns load-more back on only when a
        // full page arrives.
        mVVBlack.setAdapter(adapter).setPresenter(presenter).setEmptyView(emptyView)
                .addItemDecoration(new DividerDecoration(this,R.drawable.shape_divider_left_15)).setLoadMoreEnabled(false).setRefreshEnabled(true).setLoadMoreFooter(new LoadingMoreFooter(this));
        // Registering before the first load lets unblock events reach the screen. It must stay
        // paired with the unregister in onDestroy.
        EventDispatcher.getDefault().register(this);
        // The result arrives later in onListLoaded through the ListCallback interface.
        presenter.loadData(true);
    }

    @Override
    public void onListLoaded(boolean success, POListData<POMaster> listData) {
        // Results that arrive after the activity is gone are dropped without touching any views.
        if (ActivityChecker.isAlive(this)) {
            // loadComplete runs before the branching, so the loading indicator stops on success
            // and on failure alike.
            mVVBlack.loadComplete();
            if (success) {
                if (listData.getList() != null && listData.getList().size() > 0) {
                    // A fresh load replaces all rows rather than appending to them.
                    adapter.clear();
                    adapter.addAll(listData.getList());
                    // Ten rows is treated as a full page. A page of 7 turns paging off, while a
                    // page of 10 turns it on and leaves hasMore to decide.
                    if (listData.getList().size() < 10) {
                        mVVBlack.setLoadMoreEnabled(false);
                    } else {
                        mVVBlack.setLoadMoreEnabled(true);
                        mVVBlack.setHasMore(listData.hasMore());
                    }
                    adapter.notifyDataSetChanged();
                } else {
                    // A null list and an empty list both show the empty view.
                    mVVBlack.setEmpty(null);
                }
            }else {
                ToastUtil.showError();
            }
        }
    }

    @Override
    public void onMoreLoaded(boolean success, POListData<POMaster> listData) {
        if (ActivityChecker.isAlive(this)) {
            mVVBlack.loadComplete();
            if (success) {
                if (listData.getList() != null && listData.getList().size() > 0) {
                    // The next page is appended to the rows already shown.
                    adapter.addAll(listData.getList());
                    if (listData.getList().size() < 10) {
                        mVVBlack.setLoadMoreEnabled(false);
                    } else {
                        mVVBlack.setLoadMoreEnabled(true);
                        mVVBlack.setHasMore(listData.hasMore());
                    }
                    adapter.notifyDataSetChanged();
                } else {
                    mVVBlack.setEmpty(null);
                }
            }else {
                ToastUtil.showError();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public synchronized void onEventMainThread(EBlackListMessage event) {
        // Events that arrive after the screen is gone are ignored.
        if (!isContextAlive())
            return;
        switch (event.getType()) {
            case 512://解除黑名单成功
                // Only a String payload is treated as a user id, so any other payload type changes
                // nothing.
                if (event.getData() instanceof String){
                    String uid = event.getData().toString();
                    POMaster master = new POMaster();
                    master.setUid(uid);
                    // The probe object carries only the uid, so finding and removing the row
                    // depends on POMaster's equals matching on it.
                    if (adapter.getData().contains(master)){
                        adapter.getData().remove(master);
                        adapter.notifyDataSetChanged();
                    }
                    // Removing the last row switches the list to its empty view.
                    if (adapter.getItemCount()==0){
                        mVVBlack.setEmpty(null);
                    }
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Unregistering before super.onDestroy stops events from reaching a destroyed activity.
        EventDispatcher.getDefault().unregister(this);
        super.onDestroy();
    }
}
