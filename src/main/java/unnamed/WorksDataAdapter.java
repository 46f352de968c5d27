/*
 * Shows POWorksList rows in WorksDataItemView holders built without a listener. The no-argument
 * constructor leaves all data handling to BaseAdapter2. Full binds and payload binds both call
 * bindWorks with the item at that position.
 */
package unnamed;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import java.util.List;

import mobi.albemex.seeu.home.widget.WorksDataItemView;
import mobi.albemex.seeu.po.POWorksList;

public class WorksDataAdapter extends BaseAdapter2 {
    public WorksDataAdapter() {

    }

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
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else {
            // With payloads, only holders that pass this check are redrawn.
            if (holder instanceof WorksDataItemView) {
                ((WorksDataItemView) holder).bindWorks((POWorksList) getItem(position));
            }

        }
    }
}
