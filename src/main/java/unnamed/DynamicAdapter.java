/*
 * Shows PODynamicList rows in a RecyclerView, each drawn by a DynamicItem built with the listener
 * given to the constructor. BaseAdapter2 holds the data; this class creates the item holders and
 * binds them. Each bind passes the row data and the value of getRealPosition for that position.
 */
package unnamed;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import java.util.List;

import mobi.albemex.seeu.po.PODynamicList;
import mobi.albemex.seeu.widget.DynamicItem;

public class DynamicAdapter extends BaseAdapter2 {
    DynamicItemListener itemListener;

    public DynamicAdapter(DynamicItemListener listener) {
        this.itemListener = listener;
    }

    @Override
    public List<PODynamicList> getData() {
        return super.getData();
    }

    @Override
    public PODynamicList getItem(int position) {
        // The cast is unchecked, so a stored item that is not a PODynamicList throws
        // ClassCastException here.
        return (PODynamicList) super.getItem(position);
    }

    @Override
    public ItemViewHolder onCreateItemViewHolder(ViewGroup parent) {
        return new DynamicItem(parent.getContext(), parent, itemListener);
    }

    @Override
    public void bindItemView(ItemViewHolder viewHolder, int position) {
        ((DynamicItem) viewHolder).bindData(getItem(position), getRealPosition(position), false);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List payloads) {
        // Empty payloads go through the base class's full bind. Any other payload list rebinds the
        // row directly, and its contents are never read.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else {
            ((DynamicItem) holder).bindData(getItem(position), getRealPosition(position), false);
        }
    }
}
