/*
 * Shows POWorksList rows, each drawn by a WorksDataItemView created without a listener. Full binds
 * and payload binds both call bindWorks with the item at that position.
 */
package unnamed;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import java.util.List;

import mobi.albemex.seeu.home.widget.WorksDataItemView;
import mobi.albemex.seeu.po.POWorksList;

public class HomepageItemViewAdapter extends BaseAdapter2{
    @Override
    public ItemViewHolder onCreateItemViewHolder(ViewGroup parent) {
        return new WorksDataItemView(parent.getContext(), parent);
    }

    @Override
    public void bindItemView(ItemViewHolder viewHolder, int position) {
        ((WorksDataItemView) viewHolder).bindWorks((POWorksList) getItem(position));
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List payloads) {
        // Empty payloads fall back to the base class's full bind. Otherwise only WorksDataItemView
        // holders are rebound.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else {
            if (holder instanceof WorksDataItemView) {
                ((WorksDataItemView) holder).bindWorks((POWorksList) getItem(position));
            }

        }
    }
}
