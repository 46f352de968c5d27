/*
 * Shows POReward items in RewardItemView rows that share one follow-click listener. A full bind
 * sets all row data, while any partial update refreshes only the follow state.
 */
package unnamed;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import java.util.List;

import mobi.albemex.seeu.play.widget.RewardItemView;
import mobi.albemex.seeu.po.POReward;

public class RewardAdapter extends BaseAdapter2 {
    RewardItemView.OnFollowClickListener listener;

    public RewardAdapter(RewardItemView.OnFollowClickListener listener) {
        this.listener = listener;
    }

    @Override
    public ItemViewHolder onCreateItemViewHolder(ViewGroup parent) {
        RewardItemView view = new RewardItemView(parent.getContext(), listener);
        // RewardItemView is wrapped in a plain ItemViewHolder, so binding reaches it through
        // itemView.
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        POReward reward = (POReward) getItem(position);
        RewardItemView rewardItemView = (RewardItemView) viewHolder.itemView;
        rewardItemView.setData(position, reward);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position, List payloads) {
        // An empty payload list means a full bind.
        if (payloads.isEmpty()) {
            onBindViewHolder(viewHolder, position);
            return;
        } else {
            // Payload contents are not inspected; any non-empty payload list takes this
            // follow-only path, leaving the rest of the row as last bound.
            ItemViewHolder holder = (ItemViewHolder) viewHolder;
            RewardItemView itemView = (RewardItemView)holder.itemView;
            POReward reward = (POReward) getItem(position);

            // A null follow state counts as not following; only the exact value
            // "1" counts as following.
            String state = reward.getFollow_state();
            boolean following = "1".equals(state);
            itemView.setFollowing(following);
            return;
        }
    }
}
