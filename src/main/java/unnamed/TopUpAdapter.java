/*
 * Binds POTopUp items into TopUpItem holders; partial updates call bindData again with the current
 * item and ignore the payload contents.
 */
package unnamed;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import java.util.List;

import mobi.albemex.seeu.po.POTopUp;
import mobi.albemex.seeu.widget.TopUpItem;

public class TopUpAdapter extends BaseAdapter2 {
    @Override
    public ItemViewHolder onCreateItemViewHolder(ViewGroup parent) {
        return new TopUpItem(parent.getContext(), parent);
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        POTopUp topUpData = (POTopUp) getItem(position);
        TopUpItem item = (TopUpItem) viewHolder;
        item.bindData(topUpData);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position, List payloads) {

        // Empty payloads mean a full bind, sent to the two-argument overload.
        if (payloads.isEmpty()) {
            onBindViewHolder(viewHolder, position);
            return;
        }

        // A holder that is not a TopUpItem is left as it is on a partial update.
        if (viewHolder instanceof TopUpItem) {
            TopUpItem topUpItem = (TopUpItem) viewHolder;
            POTopUp topUp = (POTopUp) getItem(position);
            topUpItem.bindData(topUp);
            return;
        }
    }
}
