package unnamed;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import java.util.List;

import mobi.albemex.seeu.home.widget.HomepageItemView;
import mobi.albemex.seeu.home.widget.WorksDataItemView;
import mobi.albemex.seeu.po.POWorksList;

public class HomepageItemViewAdapter extends BaseAdapter2{
    @Override
    public ItemViewHolder createItemView(ViewGroup parent) {
        return new HomepageItemView(parent.getContext(), parent);
    }

    @Override
    public void bindItemView(ItemViewHolder viewHolder, int position) {
        ((HomepageItemView) viewHolder).bindWork((POWorksList) getItem(position));
    }


    /**
     * Rebinds on a payload only for WorksDataItemView holders; others keep their content.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List payloads) {
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else {
            if (holder instanceof WorksDataItemView) {
                ((HomepageItemView) holder).bindWork((POWorksList) getItem(position));
            }

        }
    }
}
