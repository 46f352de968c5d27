/*
 * Binds POWithdrawal items into WithdrawalItem holders; partial updates repeat setWithdrawal with
 * the current item instead of reading the payload.
 */
package unnamed;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import java.util.List;

import mobi.albemex.seeu.po.POWithdrawal;
import mobi.albemex.seeu.widget.WithdrawalItem;

public class WithdrawalAdapter extends BaseAdapter2 {
    @Override
    public ItemViewHolder onCreateItemViewHolder(ViewGroup parent) {
        return new WithdrawalItem(parent.getContext(), parent);
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // Throws ClassCastException if the stored item is not a POWithdrawal.
        POWithdrawal withdrawal = (POWithdrawal) getItem(position);
        WithdrawalItem item = (WithdrawalItem) viewHolder;
        item.setWithdrawal(withdrawal);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position, List payloads) {
        // RecyclerView sends an empty payload list for a full bind, which is routed to the
        // two-argument overload.
        if (payloads.isEmpty()) {
            onBindViewHolder(viewHolder, position);
            return;
        }

        // Other holder types receive nothing on a partial update.
        if (viewHolder instanceof WithdrawalItem) {
            WithdrawalItem withdrawalItem = (WithdrawalItem) viewHolder;
            POWithdrawal withdrawal = (POWithdrawal) getItem(position);
            withdrawalItem.setWithdrawal(withdrawal);
            return;
        }
    }
}
