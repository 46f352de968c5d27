/*
 * Recycler adapter for the friend list. Each item holder is a FrinedsItem built with a reference
 * back to this adapter, and each bind casts the item at that position to POFriend and passes it to
 * bindData.
 */
package unnamed;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import java.util.List;

import mobi.albemex.seeu.frineds.adapter.holder.FrinedsItem;
import mobi.albemex.seeu.frineds.widget.SlidingButtonView;
import mobi.albemex.seeu.po.POFriend;

public class FriendsAdapter extends BaseAdapter2 {
    public SlidingButtonView slidingButton;

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent) {
        return createFriendItem(parent);
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        bindFriendItem((ItemViewHolder) viewHolder, position);
    }

    public ItemViewHolder createFriendItem(ViewGroup parent) {
        return new FrinedsItem(parent.getContext(), parent,this);
    }

    public void bindFriendItem(ItemViewHolder viewHolder, int position) {
        ((FrinedsItem) viewHolder).bindData((POFriend) getItem(position));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position,
                                 List<Object> payloads) {
        // With no payloads the full two-argument bind runs. Any payload, such as a partial change
        // notification, rebinds the same friend straight through bindData, which relies on the
        // holder being a FrinedsItem.
        if (payloads.isEmpty()) {
            this.onBindViewHolder(holder, position);
        } else {
            ((FrinedsItem) holder).bindData((POFriend) getItem(position));
        }
    }
}
