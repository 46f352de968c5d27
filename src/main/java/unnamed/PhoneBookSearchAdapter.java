package unnamed;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import java.util.List;

import mobi.albemex.seeu.frineds.adapter.holder.PhoneBookSearchItem;
import mobi.albemex.seeu.po.POLocalPhoneBook;

/**
 * Search results adapter for local phone-book entries, one PhoneBookSearchItem per row.
 */
public class PhoneBookSearchAdapter extends BaseAdapter2 {
    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent) {
        return createSearchItem(parent);
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        bindSearchItem((ItemViewHolder) viewHolder, position);
    }

    public ItemViewHolder createSearchItem(ViewGroup parent) {
        return new PhoneBookSearchItem(parent.getContext(), parent,this);
    }

    public void bindSearchItem(ItemViewHolder viewHolder, int position) {
        ((PhoneBookSearchItem) viewHolder).bindItem((POLocalPhoneBook) getItem(position));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position,
                                 List payloads) {
        // An empty payload falls back to a full bind. Otherwise the row is rebound whole with its
        // item.
        if (payloads.isEmpty()) {
            this.onBindViewHolder(holder, position);
        } else {
            ((PhoneBookSearchItem) holder).bindItem((POLocalPhoneBook) getItem(position));
        }
    }
}
