/*
 * Passes every adapter call straight to the wrapped section adapter, so the list shows exactly its
 * rows. Subclasses can add section lookups through the protected context and delegate fields.
 */
package unnamed;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

/**
 * A list adapter that shows a SectionListAdapter's rows unchanged, for subclasses that add section
 * lookups on top. Data changes of the wrapped adapter are passed on.
 */
public class SectionAdapterWrapper extends BaseAdapter {

    protected final Context context;
    protected final SectionListAdapter delegate;

    public SectionAdapterWrapper(Context context, SectionListAdapter delegate) {
        this.context = context;
        this.delegate = delegate;
        // Without this observer, the list would not refresh when the wrapped adapter's data
        // changes. The observer stays registered for as long as the delegate lives.
        delegate.registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }

            @Override
            public void onInvalidated() {
                notifyDataSetInvalidated();
            }
        });
    }

    @Override
    public int getCount() {
        return delegate.getCount();
    }

    @Override
    public Object getItem(int position) {
        return delegate.getItem(position);
    }

    @Override
    public long getItemId(int position) {
        return delegate.getItemId(position);
    }

    @Override
    public boolean hasStableIds() {
        return delegate.hasStableIds();
    }

    @Override
    public int getItemViewType(int position) {
        // View types and their count come from the delegate. The list can then recycle each row
        // into a view of the same type, which the delegate's getView expects.
        return delegate.getItemViewType(position);
    }

    @Override
    public int getViewTypeCount() {
        return delegate.getViewTypeCount();
    }

    @Override
    public boolean areAllItemsEnabled() {
        return delegate.areAllItemsEnabled();
    }

    @Override
    public boolean isEnabled(int position) {
        // Which rows can be clicked is decided by the delegate as well, together with
        // areAllItemsEnabled above.
        return delegate.isEnabled(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The recycled view goes to the delegate unchanged, because the delegate created it.
        return delegate.getView(position, convertView, parent);
    }
}
