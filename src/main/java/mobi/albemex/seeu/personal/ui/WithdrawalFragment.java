/*
 * Lists withdrawal records with paging. initRecyclerView connects the base class's recycler view
 * to a WithdrawalAdapter, a WithdrawalListPresenter that calls back into this fragment, an empty
 * view and a load-more footer. onListLoaded replaces the adapter contents with the first page, and
 * onMoreLoaded appends each following page.
 */
package mobi.albemex.seeu.personal.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import mobi.albemex.seeu.R;
import mobi.albemex.seeu.po.POWithdrawal;
import tv.privonex.base.view.recycler.LoadingMoreFooter;

import tv.privonex.base.po.POListData;
import tv.privonex.base.ui.BaseRecycleViewFragment;

import unnamed.DividerDecoration;
import unnamed.ListCallback;
import unnamed.WithdrawalAdapter;
import unnamed.WithdrawalListPresenter;

public class WithdrawalFragment extends BaseRecycleViewFragment implements ListCallback<POListData<POWithdrawal>> {
    public static WithdrawalFragment newInstance() {
        return new WithdrawalFragment();
    }

    WithdrawalAdapter dataAdapter;
    WithdrawalListPresenter listPresenter;


    public WithdrawalFragment() {
    }

    @Override
    protected void initRecyclerView() {

        dataAdapter = new WithdrawalAdapter();
        listPresenter = new WithdrawalListPresenter(this);
        // Passing this fragment to the presenter routes its results to onListLoaded and
        // onMoreLoaded.
        recyclerView.setAdapter(dataAdapter)
                .setEmptyView(createEmptyView())
                .setPresenter(listPresenter)
                .addItemDecoration(new DividerDecoration(getContext(), R.drawable.shape_divider_left_right_15))
                .setLoadMoreFooter(new LoadingMoreFooter(activity));
    }

    @Override
    public void onListLoaded(boolean success, POListData<POWithdrawal> poListData) {
        // The refresh indicator stops before the branch, so it ends on success, empty and failure
        // alike.
        recyclerView.refreshComplete();
        if (success) {
            if (poListData.getList() != null && poListData.getList().size() > 0) {
                dataAdapter.clear();
                dataAdapter.addAll(poListData.getList());
                // Example: a first page of 7 rows disables load-more even if hasMore is true. A
                // page of 10 enables it and defers to hasMore.
                if (poListData.getList().size() < 10) {
                    recyclerView.setLoadMoreEnabled(false);
                } else {
                    recyclerView.setLoadMoreEnabled(true);
                    recyclerView.setHasMore(poListData.hasMore());
                }
                dataAdapter.notifyDataSetChanged();
            } else {
                // A null message shows the empty state with no custom text.
                recyclerView.setEmpty(null);
            }
        } else {
            recyclerView.setError();
        }
    }

    @Override
    public void onMoreLoaded(boolean success, POListData<POWithdrawal> poListData) {
        recyclerView.loadMoreComplete();
        if (success) {
            if (poListData.getList() != null && poListData.getList().size() > 0) {
                dataAdapter.appendData(poListData.getList());
            }
            // hasMore is applied even when the page is empty, so the footer can stop asking for
            // more. A failed request leaves it as it was.
            recyclerView.setHasMore(poListData.hasMore());
        }
    }


    /**
     * Builds a full-size empty view whose text is the empty_Poor string and whose join section is
     * hidden.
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
