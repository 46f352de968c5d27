/*
 * Shows users in a BRecyclerView backed by OnLineUserAdapter and a MasterListPresenter, and lets
 * the user remove rows. onCreate wires the list to the presenter and starts a load, and the
 * replies come back through the MasterListCallback methods. The activity listens on the EventBus
 * from setupList until onDestroy. A matching EOnLineUser event opens an action sheet whose single
 * item removes the user's row and hands the uid to the presenter.
 */
package mobi.albemex.seeu.chat.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.BindView;

import java.util.List;

import mobi.albemex.seeu.R;
import mobi.albemex.seeu.chat.adapter.OnLineUserAdapter;
import mobi.albemex.seeu.po.POMaster;
import mobi.albemex.seeu.po.eventbus.EOnLineUser;
import tv.privonex.base.view.recycler.LoadingMoreFooter;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import tv.privonex.base.po.POListData;
import tv.privonex.base.ui.BaseFragmentActivity;
import tv.privonex.base.view.recycler.BRecyclerView;

import unnamed.ActionSheet;
import unnamed.DividerDecoration;
import unnamed.EventBus;
import unnamed.MasterListCallback;
import unnamed.MasterListPresenter;

public class OnLineUserActivity extends BaseFragmentActivity implements MasterListCallback<POListData<POMaster>> {

    @BindView(R.id.rcv_user)
    BRecyclerView mListView;

    OnLineUserAdapter mAdapter;

    MasterListPresenter presenter;

    /**
     * Holds the action sheet now on screen, so a new request can dismiss the previous one first.
     */
    ActionSheet mDeleteDialog;

    @Override
    public void onListLoaded(boolean successed, POListData<POMaster> listData) {

    }

    @Override
    public void onMoreLoaded(boolean successed, POListData<POMaster> listData) {
        // Results can arrive after the activity is gone, so views are touched only while the
        // context is still alive.
        if (isContextAlive()) {
            // Ends the list's loading state before either outcome branch runs, whether the load
            // succeeded or failed.
            mListView.loadComplete();
            if (successed) {
                if (listData != null && listData.getList() != null && listData.getList().size() > 0) {
                    // The adapter is cleared and refilled with the whole list, not appended to. A
                    // successful reply with a null or empty list leaves the current rows as they
                    // are.
                    mAdapter.clear();
                    List<POMaster> datas = listData.getList();
                    mAdapter.addAll(datas);
                    mAdapter.notifyDataSetChanged();
                }
            } else {
                mListView.setEmpty("此时还没有在线用户哦");
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initCommonWindow();
        // setupList dereferences mListView, so it must run after the views are bound.
        setupList();
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_online_user;
    }

    public static Intent createIntent(Context context) {
        Intent intent = new Intent(context, OnLineUserActivity.class);
        Bundle options = new Bundle();
        intent.putExtras(options);
        return intent;
    }

    @Override
    protected void initHeadView() {
        initCommonWindow();
        mHeadView.setTitleText("附近在线");
        mHeadView.setLeftButton(R.drawable.back_set, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    private void setupList() {
        // Pairs with the unregister in onDestroy; onEventMainThread receives events only while the
        // activity is registered.
        EventBus.getDefault().register(this);
        presenter = new MasterListPresenter(this);
        mAdapter = new OnLineUserAdapter(OnLineUserActivity.this);
        mListView.setAdapter(mAdapter)
                .addItemDecoration(new DividerDecoration(this, R.drawable.shape_divider))
                .setPresenter(presenter)
                .setRefreshEnabled(false)
                .setLoadMoreEnabled(true)
                .setLoadMoreFooter(new LoadingMoreFooter(this));
        // Asks the list to refresh at once; the list was given the presenter above, which was
        // built with this activity as its callback.
        mListView.refresh(true);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EOnLineUser onLineUser) {
        // type 256 asks to offer deleting the given user
        if (isContextAlive() && onLineUser != null && onLineUser.getType() == 256
                && onLineUser.getData() instanceof POMaster) {
            final POMaster master = (POMaster) onLineUser.getData();
            showDeleteDialog(master);
        }
    }

    private void showDeleteDialog(final POMaster master) {
        if (mDeleteDialog != null) {
            mDeleteDialog.dismiss();
            mDeleteDialog = null;
        }
        mDeleteDialog = new ActionSheet(this);
        mDeleteDialog.build()
                .setCancelable(true)
                .setCanceledOnTouchOutside(true)
                .addItem("删除", ActionSheet.ItemColor.Red, new ActionSheet.OnItemClickListener() {
                    @Override
                    public void onItemClick(int position) {
                        // indexOf matches by equals, so the row found is the first one equal to
                        // the event's POMaster; removeItem and notifyItemRemoved use that same
                        // index, which keeps the adapter's data and its display in step.
                        int index = mAdapter.getData().indexOf(master);
                        mAdapter.removeItem(index);
                        mAdapter.notifyItemRemoved(index);
                        presenter.loadMastersByUid(master.getUid());
                    }
                })
                .show();
    }

    @Override
    protected void onDestroy() {
        // Unregistering before super.onDestroy stops further events from reaching an activity that
        // is being destroyed.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
