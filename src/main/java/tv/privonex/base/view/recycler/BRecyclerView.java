package tv.privonex.base.view.recycler;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import unnamed.BaseAdapter2;
import unnamed.BasePresenter;
import unnamed.DisplayUtils;
import unnamed.FooterState;
import unnamed.FooterStateView;
import unnamed.ItemClickSupport;

/**
 * A RecyclerView with pull-to-refresh, load-more and empty/error rows, set up through chained
 * setters (several names each; every setter returns this).
 * <p>
 * The list's loader is a BasePresenter: a refresh calls presenter.loadData(false), reaching the end
 * of the list calls presenter.loadData(true). The screen reports back with refreshComplete /
 * loadMoreComplete, setHasMore, setEmpty and setError. The adapter must be a BaseAdapter2; its
 * header row is set with withHeader, its footer row is the load-more footer, and the empty/error
 * view is shown as one row below the header while the adapter has no data.
 */
public class BRecyclerView extends FrameLayout {

    /**
     * Scroll callbacks of the inner RecyclerView.
     */
    public interface OnScrollListener {
        void onScrollStateChanged(RecyclerView recyclerView, int newState);

        void onScrolled(RecyclerView recyclerView, float dx, float dy);
    }

    /**
     * The pull-to-refresh frame that holds the list.
     */
    public View contentView;

    private SwipeRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private BaseAdapter2 adapter;
    private BasePresenter presenter;
    private View headerView;
    private View footerView;
    private View emptyView;
    private TextView defaultEmptyView;
    private TextView errorView;
    private OnScrollListener onScrollListener;

    private boolean refreshEnabled = true;
    private boolean loadMoreEnabled = true;
    private boolean hasMore = true;
    private boolean refreshing;
    private boolean loadingMore;
    private boolean firstRequest = true;

    public BRecyclerView(Context context) {
        super(context);
        createViews(context);
    }

    public BRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        createViews(context);
    }

    public BRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        createViews(context);
    }

    private void createViews(Context context) {
        refreshLayout = new SwipeRefreshLayout(context);
        recyclerView = new RecyclerView(context);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        refreshLayout.addView(recyclerView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        addView(refreshLayout, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        contentView = refreshLayout;

        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                startLoading(false);
            }
        });
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView view, int newState) {
                if (onScrollListener != null) {
                    onScrollListener.onScrollStateChanged(view, newState);
                }
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    checkLoadMore();
                }
            }

            @Override
            public void onScrolled(RecyclerView view, int dx, int dy) {
                if (onScrollListener != null) {
                    onScrollListener.onScrolled(view, dx, dy);
                }
                if (dy > 0) {
                    checkLoadMore();
                }
            }
        });
    }

    // ---------------------------------------------------------------- views

    public RecyclerView getRecyclerview() {
        return recyclerView;
    }

    public RecyclerView.LayoutManager getLayoutManager() {
        return recyclerView.getLayoutManager();
    }

    /**
     * The adapter position of the topmost visible data row (the header, footer and empty rows are
     * passed over), or -1 when no data row is shown.
     */
    public int getitem() {
        int first = RecyclerView.NO_POSITION;
        for (int i = 0; i < recyclerView.getChildCount(); i++) {
            View child = recyclerView.getChildAt(i);
            RecyclerView.ViewHolder holder = recyclerView.getChildViewHolder(child);
            int position = holder != null ? holder.getAdapterPosition() : RecyclerView.NO_POSITION;
            if (position == RecyclerView.NO_POSITION || BaseAdapter2.isFixedViewType(holder.getItemViewType())) {
                continue;
            }
            if (first == RecyclerView.NO_POSITION || position < first) {
                first = position;
            }
        }
        return first;
    }

    // ---------------------------------------------------------------- setup (each returns this)

    /**
     * Sets the layout manager; in a grid the header, footer and empty rows take the full width.
     */
    public BRecyclerView withLayoutManager(RecyclerView.LayoutManager layoutManager) {
        if (layoutManager instanceof GridLayoutManager) {
            final GridLayoutManager grid = (GridLayoutManager) layoutManager;
            grid.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    RecyclerView.Adapter current = recyclerView.getAdapter();
                    if (current instanceof BaseAdapter2 && BaseAdapter2.isFixedViewType(current.getItemViewType(position))) {
                        return grid.getSpanCount();
                    }
                    return 1;
                }
            });
        }
        recyclerView.setLayoutManager(layoutManager);
        return this;
    }

    public BRecyclerView setAdapter(BaseAdapter2 adapter) {
        this.adapter = adapter;
        applySettings();
        return this;
    }

    public BRecyclerView setPresenter(BasePresenter presenter) {
        this.presenter = presenter;
        return this;
    }

    /**
     * Sets the adapter's header row.
     */
    public BRecyclerView withHeader(View header) {
        this.headerView = header;
        if (adapter != null && adapter.getHeaderView() != header) {
            adapter.addHeaderView(header);
        }
        return this;
    }

    /**
     * The view shown as the list's row while setEmpty is in force; without one a text is shown.
     */
    public BRecyclerView setEmptyView(View emptyView) {
        this.emptyView = emptyView;
        return this;
    }

    /**
     * The load-more footer row; a FooterStateView footer is told the loading state.
     */
    public BRecyclerView setLoadMoreFooter(View footer) {
        this.footerView = footer;
        setFooterState(FooterState.STATE_COMPLETE);
        if (adapter != null) {
            adapter.setFooterView(footer);
        }
        return this;
    }

    public BRecyclerView addItemDecoration(RecyclerView.ItemDecoration decoration) {
        recyclerView.addItemDecoration(decoration);
        return this;
    }

    public BRecyclerView removeDecoration(RecyclerView.ItemDecoration decoration) {
        recyclerView.removeItemDecoration(decoration);
        return this;
    }

    /**
     * Turns pull-to-refresh on or off; refresh(..) still loads when it is off.
     */
    public BRecyclerView setRefreshEnabled(boolean enabled) {
        this.refreshEnabled = enabled;
        refreshLayout.setEnabled(enabled);
        return this;
    }

    /**
     * Turns loading more at the end of the list on or off, with the footer row.
     */
    public BRecyclerView setLoadMoreEnabled(boolean enabled) {
        this.loadMoreEnabled = enabled;
        if (adapter != null) {
            adapter.setFooterEnabled(enabled);
        }
        return this;
    }

    /**
     * Whether the loader has another page; without one the footer says so and no more is loaded.
     */
    public BRecyclerView setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
        if (!loadingMore) {
            setFooterState(hasMore ? FooterState.STATE_COMPLETE : FooterState.STATE_NOMORE);
        }
        return this;
    }

    public BRecyclerView setOnItemClickListener(ItemClickSupport.OnItemClickListener listener) {
        ItemClickSupport.attach(recyclerView, listener);
        return this;
    }

    public BRecyclerView setOnScrollListener(OnScrollListener listener) {
        this.onScrollListener = listener;
        return this;
    }

    /**
     * Applies the settings made so far to the list (the setters apply them at once as well).
     */
    public BRecyclerView build() {
        applySettings();
        return this;
    }

    private void applySettings() {
        refreshLayout.setEnabled(refreshEnabled);
        if (adapter == null) {
            return;
        }
        if (headerView != null && adapter.getHeaderView() != headerView) {
            adapter.addHeaderView(headerView);
        }
        if (adapter.getFooterView() != footerView) {
            adapter.setFooterView(footerView);
        }
        adapter.setFooterEnabled(loadMoreEnabled);
        if (recyclerView.getAdapter() != adapter) {
            recyclerView.setAdapter(adapter);
        }
    }

    // ---------------------------------------------------------------- loading

    /**
     * Marks the next refresh as a first request: the paging state starts over.
     */
    public void setFirstRequest() {
        this.firstRequest = true;
    }

    /**
     * Reloads the list from its loader, with the pull-to-refresh indicator when showIndicator is
     * true and pull-to-refresh is enabled.
     */
    public void refresh(boolean showIndicator) {
        if (showIndicator && refreshEnabled) {
            refreshLayout.setRefreshing(true);
        }
        startLoading(false);
    }

    public void refresh() {
        refresh(true);
    }

    /**
     * true starts a refresh with the indicator; false ends the refresh.
     */
    public void setRefreshing(boolean refreshing) {
        if (refreshing) {
            refresh(true);
        } else {
            refreshComplete();
        }
    }

    public void refreshComplete() {
        refreshing = false;
        firstRequest = false;
        refreshLayout.setRefreshing(false);
    }

    public void loadMoreComplete() {
        loadingMore = false;
        setFooterState(hasMore ? FooterState.STATE_COMPLETE : FooterState.STATE_NOMORE);
    }

    /**
     * Ends both a refresh and a load-more.
     */
    public void loadComplete() {
        refreshComplete();
        loadMoreComplete();
    }

    private void startLoading(boolean more) {
        if (more) {
            loadingMore = true;
            setFooterState(FooterState.STATE_LOADING);
        } else {
            refreshing = true;
            loadingMore = false;
            if (firstRequest) {
                hasMore = true;
                setFooterState(FooterState.STATE_COMPLETE);
            }
        }
        if (presenter != null) {
            presenter.loadData(more);
        }
    }

    private void checkLoadMore() {
        if (!loadMoreEnabled || !hasMore || loadingMore || refreshing || presenter == null || adapter == null
                || adapter.getDisplayMode() != BaseAdapter2.MODE_CONTENT || adapter.getDataCount() == 0) {
            return;
        }
        // The last data row, not the footer: a footer with nothing to say is gone (no height) and never shows.
        if (lastVisiblePosition() >= adapter.getHeaderCount() + adapter.getDataCount() - 1) {
            startLoading(true);
        }
    }

    private int lastVisiblePosition() {
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (manager instanceof LinearLayoutManager) {
            return ((LinearLayoutManager) manager).findLastVisibleItemPosition();
        }
        int count = recyclerView.getChildCount();
        return count > 0 ? recyclerView.getChildAdapterPosition(recyclerView.getChildAt(count - 1)) : -1;
    }

    private void setFooterState(FooterState state) {
        if (footerView instanceof FooterStateView) {
            ((FooterStateView) footerView).setState(state);
        }
    }

    // ---------------------------------------------------------------- empty and error rows

    /**
     * Shows the empty row, with text when no empty view was set (null gives a default text).
     */
    public void setEmpty(String text) {
        if (adapter == null) {
            return;
        }
        View view = emptyView;
        if (view == null) {
            if (defaultEmptyView == null) {
                defaultEmptyView = createStateText();
            }
            defaultEmptyView.setText(text != null ? text : "暂无内容");
            view = defaultEmptyView;
        } else if (text != null && view instanceof TextView) {
            ((TextView) view).setText(text);
        }
        setFooterState(FooterState.STATE_COMPLETE);
        adapter.setDisplayMode(BaseAdapter2.MODE_EMPTY, view);
    }

    public void setEmpty() {
        setEmpty(null);
    }

    /**
     * Shows the error row; tapping it refreshes the list.
     */
    public void setError() {
        if (adapter == null) {
            return;
        }
        if (errorView == null) {
            errorView = createStateText();
            errorView.setText("加载失败，点击重试");
            errorView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    refresh(true);
                }
            });
        }
        setFooterState(FooterState.STATE_COMPLETE);
        adapter.setDisplayMode(BaseAdapter2.MODE_ERROR, errorView);
    }

    private TextView createStateText() {
        TextView text = new TextView(getContext());
        text.setGravity(Gravity.CENTER);
        int padding = DisplayUtils.dp2px(getContext(), 40);
        text.setPadding(padding, padding, padding, padding);
        text.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return text;
    }
}
