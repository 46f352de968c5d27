/*
 * Binds POMaster items into BlackListitem rows. The row widget is itself the view holder, so
 * creation returns it directly and binding casts the holder back to it.
 */
package unnamed;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import java.util.List;

import mobi.albemex.seeu.po.POMaster;
import mobi.albemex.seeu.widget.BlackListitem;

public class BlackListAdapter extends BaseAdapter2 {
	@Override
	public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent) {
		return createHolder(parent);
	}

	@Override
	public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
		bindHolder((ItemViewHolder) holder, position);
	}

	public ItemViewHolder createHolder(ViewGroup parent) {
		return new BlackListitem(parent.getContext(), parent);
	}

	public void bindHolder(ItemViewHolder holder, int position) {
		((BlackListitem) holder).setData((POMaster) getItem(position));
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List payloads) {
		// An empty payload list means a full bind. With payloads, only BlackListitem holders are
		// refreshed, by setting the item data on them again.
		if (payloads.isEmpty()) {
			onBindViewHolder(holder, position);
		} else if (holder instanceof BlackListitem) {
			((BlackListitem) holder).setData((POMaster) getItem(position));
		}
	}

}
