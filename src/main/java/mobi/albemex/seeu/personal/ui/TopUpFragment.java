/*
 * Lists top-up records with paging. initRecyclerView wires the base class's recycler view to a
 * TopUpAdapter, a TopUpListPresenter that reports back through this fragment's ListCallback
 * methods, an empty view and a load-more footer. onListLoaded fills the adapter from the first
 * page, and onMoreLoaded appends later pages. Both callbacks return early once the activity is no
 * longer alive.
 */
package mobi.albemex.seeu.personal.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import mobi.albemex.seeu.R;
import mobi.albemex.seeu.po.POTopUp;
import tv.privonex.base.view.recycler.LoadingMoreFooter;

import tv.privonex.base.po.POListData;
import tv.privonex.base.ui.BaseRecycleViewFragment;

import unnamed.DividerDecoration;
import unnamed.ListCallback;
import unnamed.TopUpAdapter;
import unnamed.TopUpListPresenter;

public class TopUpFragment extends BaseRecycleViewFragment implements ListCallback<POListData<POTopUp>> {


    public static TopUpFragment newInstance() {
        return new TopUpFragment();
    }

    TopUpAdapter dataAdapter;
    TopUpListPresenter listPresenter;

    public TopUpFragment() {
    }

    @Override
    protected void initRecyclerView() {
        dataAdapter = new TopUpAdapter();
        listPresenter = new TopUpListPresenter(this);
        // The presenter is given this fragment as its callback, so its results arrive in
        // onListLoaded and onMoreLoaded.
        recyclerView.setAdapter(dataAdapter).setPresenter(listPresenter)
                .setEmptyView(createEmptyView())
                .addItemDecoration(new DividerDecoration(getContext(), R.drawable.shape_divider_left_right_15))
                .setLoadMoreFooter(new LoadingMoreFooter(activity));
    }

    @Override
    public void onListLoaded(boolean success, POListData<POTopUp> poListData) {
        if (!isActivityAlive())
            return;
        // Stopping the refresh indicator first ends it in the success, empty and error cases
        // alike.
        recyclerView.refreshComplete();
        if (success) {
            if (poListData.getList() != null && poListData.getList().size() > 0) {
                dataAdapter.clear();
                dataAdapter.addAll(poListData.getList());
                // A first page with fewer than 10 rows is treated as the whole list, and load-more
                // is disabled whatever hasMore says. With 10 or more rows, hasMore decides.
                if (poListData.getList().size() < 10) {
                    recyclerView.setLoadMoreEnabled(false);
                } else {
                    recyclerView.setLoadMoreEnabled(true);
                    recyclerView.setHasMore(poListData.hasMore());
                }
                dataAdapter.notifyDataSetChanged();
            } else {
                // A null or empty first page shows the empty state with this message instead of
                // rows.
                recyclerView.setEmpty("暂无记录");
            }
        } else {
            recyclerView.setError();
        }
    }

    @Override
    public void onMoreLoaded(boolean success, POListData<POTopUp> poListData) {
        if (!isActivityAlive())
            return;
        recyclerView.loadMoreComplete();
        if (success) {
            if (poListData.getList() != null && poListData.getList().size() > 0) {
                // An empty page appends nothing, but hasMore is still applied so paging can stop.
                // On failure only loadMoreComplete runs.
                dataAdapter.appendData(poListData.getList());
            }
            recyclerView.setHasMore(poListData.hasMore());
        }
    }

    /**
     * Builds a full-size empty view from personal_empty_view, sets its text to the empty_Poor
     * string and hides the join section.
     */
    public View createEmptyView() {
        final View emptyView = View.inflate(getActivity(), R.layout.personal_empty_view, null);
        final TextView tempTextView = (TextView) emptyView.findViewById(R.id.personal_empty_text);
        final LinearLayout tempLinearLayout = (LinearLayout) emptyView.findViewById(R.id.personal_empty_join);

        emptyView.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));

        tempTextView.setText(getString(R.string.empty_Poor));
        tempLinearLayout.setVisibility(View.GONE);
        return emptyView;
    }
}
