package unnamed;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * List adapter of the app: an optional header row, the data rows, and an optional footer row (the
 * load-more footer). In the empty or error display mode the data rows and the footer give way to a
 * single row holding the empty or error view, while the header stays.
 * <p>
 * Positions: getItem, notifyItemChanged and the item hooks take adapter positions (header included);
 * removeItem, insertItem, insertAll and notifyRangeInserted take data indices.
 * Adding, setting, removing and clearing data do not notify, except appendData, which notifies the
 * inserted range.
 * <p>
 * Subclasses create their data rows in onCreateItemViewHolder and bind them in
 * onBindItemViewHolder, or in bindItemView when the row is an ItemViewHolder.
 */
public class BaseAdapter2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Plain ints: setDisplayMode treats any value other than MODE_CONTENT as a state row.
     */
    public static final int MODE_CONTENT = 0;
    public static final int MODE_EMPTY = 1;
    public static final int MODE_ERROR = 2;

    /**
     * getData returns this same list. Changes made through it are not notified either, so the
     * caller must notify.
     */
    protected List data = new ArrayList();

    private View headerView;
    private View footerView;
    private boolean footerEnabled = true;
    private View stateView;
    private int displayMode = MODE_CONTENT;

    // ---------------------------------------------------------------- rows

    @Override
    public int getItemCount() {
        if (getDisplayMode() != MODE_CONTENT) {
            // The footer is hidden here. Without a stateView only the header remains. Example:
            // header set, no data, MODE_EMPTY with a view gives 2 rows.
            return getHeaderCount() + (stateView != null ? 1 : 0);
        }
        return getHeaderCount() + data.size() + getFooterCount();
    }

    @Override
    public int getItemViewType(int position) {
        int headerCount = getHeaderCount();
        // The checks go in this order: header, then state row, then data. Anything after the data
        // is the footer. Example: header and 3 items make positions 1 to 3 content and 4 the
        // footer.
        if (position < headerCount) {
            return ItemType.TYPE_HEADER.ordinal();
        }
        if (getDisplayMode() != MODE_CONTENT) {
            return ItemType.TYPE_EMPTY.ordinal();
        }
        if (position - headerCount < data.size()) {
            return ItemType.TYPE_CONTENT.ordinal();
        }
        return ItemType.TYPE_FOOTER.ordinal();
    }

    /**
     * True for the header, footer and empty/error rows.
     */
    public static boolean isFixedViewType(int viewType) {
        // Every other view type goes to onCreateItemViewHolder, which gets no viewType, so all
        // data rows share one kind of holder.
        return viewType == ItemType.TYPE_HEADER.ordinal() || viewType == ItemType.TYPE_FOOTER.ordinal()
                || viewType == ItemType.TYPE_EMPTY.ordinal();
    }

    private int getFooterCount() {
        return footerView != null && footerEnabled ? 1 : 0;
    }

    private View getFixedView(int viewType) {
        if (viewType == ItemType.TYPE_HEADER.ordinal()) {
            return headerView;
        }
        if (viewType == ItemType.TYPE_FOOTER.ordinal()) {
            return footerView;
        }
        return stateView;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (isFixedViewType(viewType)) {
            FixedViewHolder holder = new FixedViewHolder(parent);
            holder.attach(getFixedView(viewType));
            return holder;
        }
        return onCreateItemViewHolder(parent);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof FixedViewHolder) {
            ((FixedViewHolder) holder).attach(getFixedView(holder.getItemViewType()));
            return;
        }
        onBindItemViewHolder(holder, position);
    }

    // ---------------------------------------------------------------- hooks for the data rows

    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent) {
        // A subclass that shows data rows must override this; the default makes no row.
        return null;
    }

    /**
     * position includes the header; use getItem or getRealPosition for the data index.
     */
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ItemViewHolder) {
            bindItemView((ItemViewHolder) holder, position);
        }
    }

    public void bindItemView(ItemViewHolder holder, int position) {
    }

    // ---------------------------------------------------------------- header, footer, display mode

    public View getHeaderView() {
        return headerView;
    }

    public int getHeaderCount() {
        return headerView != null ? 1 : 0;
    }

    /**
     * Sets the one header row (a later call replaces the earlier header).
     */
    public void addHeaderView(View header) {
        this.headerView = header;
        notifyDataSetChanged();
    }

    public View getFooterView() {
        return footerView;
    }

    public void setFooterView(View footer) {
        this.footerView = footer;
        notifyDataSetChanged();
    }

    /**
     * Shows or hides the footer row (it is shown only in content mode).
     */
    public void setFooterEnabled(boolean enabled) {
        if (footerEnabled != enabled) {
            footerEnabled = enabled;
            notifyDataSetChanged();
        }
    }

    /**
     * Switches between content (MODE_CONTENT) and one empty/error row showing stateView. The
     * empty/error row shows only while there is no data; data rows always win.
     */
    public void setDisplayMode(int mode, View stateView) {
        this.displayMode = mode;
        // Content mode drops the view, so switching back to empty or error needs the view passed
        // again.
        this.stateView = mode == MODE_CONTENT ? null : stateView;
        notifyDataSetChanged();
    }

    public int getDisplayMode() {
        // Data overrides the stored mode. The stored mode returns once the data is empty, with no
        // further setDisplayMode call.
        return data.isEmpty() ? displayMode : MODE_CONTENT;
    }

    // ---------------------------------------------------------------- data

    public List getData() {
        return data;
    }

    public int getDataCount() {
        return data.size();
    }

    /**
     * The data item at an adapter position, or null for the header, footer or a position outside
     * the data.
     */
    public Object getItem(int position) {
        int index = getRealPosition(position);
        // Example: with a header, position 0 gives index -1 and so null.
        return index >= 0 && index < data.size() ? data.get(index) : null;
    }

    /**
     * The data index of an adapter position.
     */
    public int getRealPosition(int position) {
        return position - getHeaderCount();
    }

    @SuppressWarnings("unchecked")
    public void addAll(Collection items) {
        if (items != null) {
            data.addAll(items);
        }
    }

    @SuppressWarnings("unchecked")
    public void addData(Object item) {
        data.add(item);
    }

    /**
     * Replaces the data with the given items.
     */
    public void setData(Collection items) {
        data.clear();
        addAll(items);
    }

    /**
     * Adds the items after the current data and notifies the inserted range.
     */
    public void appendData(Collection items) {
        if (items == null || items.isEmpty()) {
            return;
        }
        // Adapter position of the first new row.
        int start = getHeaderCount() + data.size();
        addAll(items);
        // Old data size. When it was 0, the list may have shown the state row, so it is fully
        // refreshed instead of notified as an insert.
        if (start - getHeaderCount() > 0) {
            notifyItemRangeInserted(start, items.size());
        } else {
            notifyDataSetChanged();
        }
    }

    @SuppressWarnings("unchecked")
    public void insertItem(int index, Object item) {
        // Unlike removeItem, a bad index is not ignored; ArrayList throws
        // IndexOutOfBoundsException.
        data.add(index, item);
    }

    /**
     * Inserts at a data index the elements of a collection, or a single item.
     */
    @SuppressWarnings("unchecked")
    public void insertAll(int index, Object items) {
        if (items instanceof Collection) {
            // Any other object, including a String, goes in as one element; null is ignored.
            data.addAll(index, (Collection) items);
        } else if (items != null) {
            data.add(index, items);
        }
    }

    public void removeItem(int index) {
        if (index >= 0 && index < data.size()) {
            data.remove(index);
        }
    }

    public void remove(Object item) {
        // Removes the first equal element. An Integer argument is matched as an object here, not
        // taken as an index.
        data.remove(item);
    }

    public void clear() {
        data.clear();
    }

    // ---------------------------------------------------------------- notifications

    /**
     * Notifies count items inserted at a data index.
     */
    public void notifyRangeInserted(int index, int count) {
        // Adds the header offset; count is not checked against the data.
        notifyItemRangeInserted(getHeaderCount() + index, count);
    }

    // ---------------------------------------------------------------- item clicks

    /**
     * Reports clicks on the data rows of recyclerView to listener.
     */
    public void setOnItemClickListener(RecyclerView recyclerView, ItemClickSupport.OnItemClickListener listener) {
        ItemClickSupport.attach(recyclerView, listener);
    }

    /**
     * Holder of the header, footer and empty/error rows: a frame that takes the row's view.
     */
    static class FixedViewHolder extends ItemViewHolder {

        FixedViewHolder(ViewGroup parent) {
            super(newFrame(parent));
        }

        private static FrameLayout newFrame(ViewGroup parent) {
            FrameLayout frame = new FrameLayout(parent.getContext());
            frame.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            return frame;
        }

        /**
         * Moves view into this row's frame (a view has one parent, so it leaves an older frame).
         */
        void attach(View view) {
            FrameLayout frame = (FrameLayout) itemView;
            if (view == null) {
                frame.removeAllViews();
                return;
            }
            // Already in this frame, so nothing needs moving.
            if (view.getParent() == frame) {
                return;
            }
            // addView throws IllegalStateException for a view that still has a parent, so it is
            // detached first.
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            frame.removeAllViews();
            ViewGroup.LayoutParams params = view.getLayoutParams();
            int height = params != null ? params.height : ViewGroup.LayoutParams.WRAP_CONTENT;
            // The frame copies only MATCH_PARENT height. Example: a view 200px high leaves the
            // frame at WRAP_CONTENT around it.
            frame.getLayoutParams().height = height == ViewGroup.LayoutParams.MATCH_PARENT
                    ? ViewGroup.LayoutParams.MATCH_PARENT : ViewGroup.LayoutParams.WRAP_CONTENT;
            if (params == null) {
                // A view without layout params fills the width and wraps its height.
                frame.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
            } else {
                frame.addView(view);
            }
        }
    }
}
