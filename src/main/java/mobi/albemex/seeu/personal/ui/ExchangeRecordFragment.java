/*
 * Lists exchange records in the base recycler view. initRecyclerView wires the adapter, presenter,
 * empty view, divider and load-more footer. The presenter reports pages through the ListCallback
 * methods, and refreshList or appendList then update the adapter and the list's loading state.
 * Both ignore results that arrive once the fragment is no longer alive.
 */
package mobi.albemex.seeu.personal.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import mobi.albemex.seeu.R;
import mobi.albemex.seeu.po.POExchangeRecord;
import tv.privonex.base.view.recycler.LoadingMoreFooter;

import tv.privonex.base.po.POListData;
import tv.privonex.base.ui.BaseRecycleViewFragment;

import unnamed.DividerDecoration;
import unnamed.ExchangeRecordAdapter;
import unnamed.ExchangeRecordListPresenter;
import unnamed.ListCallback;

public class ExchangeRecordFragment extends BaseRecycleViewFragment implements ListCallback {
    ExchangeRecordListPresenter presenter;
    ExchangeRecordAdapter adapter;

    /**
     * A more-page result is appended, a first-page result replaces the list.
     */
    @Override
    public void onMoreLoaded(boolean status, Object data) {
        appendList(status, (POListData) data);
    }

    @Override
    public void onListLoaded(boolean status, Object data) {
        refreshList(status, (POListData) data);
    }

    public static ExchangeRecordFragment newInstance() {
        return new ExchangeRecordFragment();
    }

    @Override
    protected void initRecyclerView() {
        presenter = new ExchangeRecordListPresenter(this);
        adapter = new ExchangeRecordAdapter();
        mRecyclerView
                .setAdapter(adapter)
                .setPresenter(presenter)
                .setEmptyView(createEmptyView())
                .addItemDecoration(new DividerDecoration(getContext(), R.drawable.shape_divider_left_right_15))
                .setLoadMoreFooter(new LoadingMoreFooter(mContext));
    }

    public void refreshList(boolean status, POListData<POExchangeRecord> listData) {

        if (isAlive()) {
            // The refresh indicator is stopped first, so it ends on success, empty and failure
            // alike.
            mRecyclerView.refreshComplete();
            if (status) {
                if (listData.getList() != null && listData.getList().size() > 0) {
                    adapter.clear();
                    adapter.addAll(listData.getList());
                    // A first page of fewer than 10 items disables loading more; for example, 7
                    // records means no further request. A page of 10 or more enables it and leaves
                    // the rest to hasMore.
                    if (listData.getList().size() < 10) {
                        mRecyclerView.setLoadMoreEnabled(false);
                    } else {
                        mRecyclerView.setLoadMoreEnabled(true);
                        mRecyclerView.setHasMore(listData.hasMore());
                    }
                    adapter.notifyDataSetChanged();
                } else {
                    // A null or empty first page shows the empty state without touching the
                    // adapter.
                    mRecyclerView.setEmpty("暂无记录");
                }
            } else {
                mRecyclerView.setError();
            }
        }
    }

    public void appendList(boolean status, POListData<POExchangeRecord> listData) {

        if (isAlive()) {
            mRecyclerView.loadMoreComplete();
            if (status) {
                // An empty more-page adds nothing, but hasMore is still applied. A failed
                // more-page only ends the footer's loading.
                if (listData.getList() != null && listData.getList().size() > 0) {
                    adapter.appendData(listData.getList());
                }
                mRecyclerView.setHasMore(listData.hasMore());
            }
        }
    }

    /**
     * Builds a full-size empty state with its text set and the join section hidden.
     */
    public View createEmptyView() {
        View view = View.inflate(getActivity(), R.layout.personal_empty_view, null);
        TextView text = (TextView) view.findViewById(R.id.personal_empty_text);
        LinearLayout join = (LinearLayout) view.findViewById(R.id.personal_empty_join);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        text.setText(getString(R.string.empty_Poor));
        join.setVisibility(View.GONE);
        return view;
    }

}
