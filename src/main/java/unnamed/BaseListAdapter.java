/*
 * Base RecyclerView adapter over a list that callers replace whole; setItems redraws every row,
 * and a null list counts as empty.
 */
package unnamed;

import android.support.v7.widget.RecyclerView;

import java.util.List;

public abstract class BaseListAdapter<V extends RecyclerView.ViewHolder, T> extends RecyclerView.Adapter<V> {

    protected List<T> items;

    public void setItems(List<T> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    /**
     * An out-of-range position yields null and a printed stack trace instead of an exception.
     */
    public T getItem(int position) {
        T item = null;
        try {
            item = items.get(position);
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        }
        return item;
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public long getItemId(int position) {
        // The position itself serves as the item id.
        return items == null ? 0L : position;
    }

}
