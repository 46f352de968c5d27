/*
 * Shows POSearch rows, each drawn by a Searchitem built with the listener from the constructor.
 * The holder receives the raw adapter position. A non-empty payload list repeats the same bindData
 * call, but only for Searchitem holders.
 */
package unnamed;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import java.util.List;

import mobi.albemex.seeu.po.POSearch;
import mobi.albemex.seeu.widget.Searchitem;

public class SearchAdapter extends BaseAdapter2 {
    SearchListener listener;
    int mode;

    public SearchAdapter(SearchListener listener, int mode) {
        this.listener = listener;
        this.mode = mode;
    }

    @Override
    public ItemViewHolder onCreateItemViewHolder(ViewGroup parent) {
        return new Searchitem(parent.getContext(), parent, listener);
    }

    @Override
    public void bindItemView(ItemViewHolder viewHolder, int position) {
        ((Searchitem) viewHolder).bindData((POSearch) getItem(position), position);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List payloads) {
        // Empty payloads take the base class's full bind; the payload contents are never read.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else {
            if (holder instanceof Searchitem) {
                ((Searchitem) holder).bindData((POSearch) getItem(position), position);
            }
        }
    }
}
