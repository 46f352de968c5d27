/*
 * Shows rows whose items are themselves lists, each drawn by a HomepageItem built with the
 * listener from the constructor. The holder receives the raw adapter position rather than a value
 * from getRealPosition. Payload updates repeat the same setData call.
 */
package unnamed;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import java.util.List;

import mobi.albemex.seeu.home.widget.WorksDataItemView;
import mobi.albemex.seeu.widget.HomepageItem;

public class HomepageAdapter extends BaseAdapter2 {
    HomepageListener itemListener;

    public HomepageAdapter(HomepageListener listener) {
        this.itemListener = listener;
    }

    @Override
    public ItemViewHolder onCreateItemViewHolder(ViewGroup parent) {
        return new HomepageItem(parent.getContext(), parent, itemListener);
    }

    @Override
    public void bindItemView(ItemViewHolder viewHolder, int position) {
        ((HomepageItem) viewHolder).setData((List) getItem(position), position);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List payloads) {
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else {
            // With payloads, the row is redrawn only when the holder passes this instanceof check;
            // otherwise nothing is rebound.
            if (holder instanceof WorksDataItemView) {
                ((HomepageItem) holder).setData((List) getItem(position), position);
            }

        }
    }
}
