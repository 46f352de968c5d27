package tv.privonex.base.ui;

import android.content.Context;

import mobi.albemex.seeu.R;

import tv.privonex.base.view.recycler.BRecyclerView;

/**
 * A fragment that is one paged list. Subclasses set the list up (adapter, presenter, footer) in
 * initRecyclerView(), reaching the list under the names recyclerView and mRecyclerView; the first
 * page is then loaded.
 */
public abstract class BaseRecycleViewFragment extends BaseFragment {

    protected BRecyclerView recyclerView;
    protected BRecyclerView mRecyclerView;
    protected Context mContext;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_base_recycler;
    }

    @Override
    protected void initViews() {
        super.initViews();
        mContext = getContext();
        recyclerView = (BRecyclerView) rootView.findViewById(R.id.base_recycler_view);
        // Both names refer to the same list.
        mRecyclerView = recyclerView;
        // The list is set up before the first load. Otherwise refresh(true) finds no presenter and
        // loads nothing.
        initRecyclerView();
        recyclerView.refresh(true);
    }

    /** Sets the list up. */
    protected void initRecyclerView() {
    }
}
