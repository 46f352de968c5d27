package unnamed;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * Reports clicks on the rows of a RecyclerView. Only data rows are reported: the header, footer
 * and empty/error rows of a BaseAdapter2 are not. The position is the adapter position.
 */
public class ItemClickSupport implements RecyclerView.OnChildAttachStateChangeListener {

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    /**
     * One instance per RecyclerView; the instance does not refer back to its RecyclerView.
     */
    private static final Map<RecyclerView, ItemClickSupport> ATTACHED = new WeakHashMap<RecyclerView, ItemClickSupport>();

    private OnItemClickListener listener;

    private final View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // A view that is no longer inside a RecyclerView is ignored.
            if (listener == null || !(v.getParent() instanceof RecyclerView)) {
                return;
            }
            RecyclerView recyclerView = (RecyclerView) v.getParent();
            RecyclerView.ViewHolder holder = recyclerView.getChildViewHolder(v);
            // Rows without an adapter position, such as removed ones during a layout change, are
            // ignored.
            if (holder == null || holder.getAdapterPosition() == RecyclerView.NO_POSITION) {
                return;
            }
            // Header, footer and empty rows are filtered only for BaseAdapter2.
            if (recyclerView.getAdapter() instanceof BaseAdapter2 && BaseAdapter2.isFixedViewType(holder.getItemViewType())) {
                return;
            }
            // This is the adapter position, which counts any header rows before it.
            listener.onItemClick(v, holder.getAdapterPosition());
        }
    };

    private ItemClickSupport() {
    }

    /**
     * Sets the click listener of recyclerView's rows (replacing an earlier one); null removes it.
     */
    public static ItemClickSupport attach(RecyclerView recyclerView, OnItemClickListener listener) {
        // The map's keys are weak and the support does not refer to its RecyclerView, so a dropped
        // RecyclerView's entry can be collected.
        ItemClickSupport support = ATTACHED.get(recyclerView);
        if (support == null) {
            support = new ItemClickSupport();
            ATTACHED.put(recyclerView, support);
            // The attach listener is registered once per RecyclerView, however often attach is
            // called.
            recyclerView.addOnChildAttachStateChangeListener(support);
        }
        support.listener = listener;
        // Rows already attached get no attach callback, so they are wired here.
        for (int i = 0; i < recyclerView.getChildCount(); i++) {
            support.onChildViewAttachedToWindow(recyclerView.getChildAt(i));
        }
        return support;
    }

    @Override
    public void onChildViewAttachedToWindow(View view) {
        if (listener != null) {
            // This replaces any click listener the row view had. After the listener is set to
            // null, rows keep clickListener, which then does nothing.
            view.setOnClickListener(clickListener);
        }
    }

    @Override
    public void onChildViewDetachedFromWindow(View view) {
    }
}
