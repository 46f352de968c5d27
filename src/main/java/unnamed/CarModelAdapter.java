/*
 * Shows POCarItem entries as CarModelView rows. Each view is wrapped in a plain ItemViewHolder
 * when it is created, and binding casts the holder's itemView back to CarModelView to pass it the
 * item at that position.
 */
package unnamed;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import mobi.albemex.seeu.po.POCarItem;
import mobi.albemex.seeu.widget.CarModelView;

public class CarModelAdapter extends BaseAdapter2 {
	@Override
	public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent) {
		return createHolder(parent);
	}

	@Override
	public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
		bindHolder((ItemViewHolder) holder, position);
	}

	public ItemViewHolder createHolder(ViewGroup parent) {
		CarModelView item = new CarModelView(parent.getContext());
		return new ItemViewHolder(item);
	}

	public void bindHolder(ItemViewHolder holder, int position) {
		POCarItem data = (POCarItem) getItem(position);
		((CarModelView) holder.itemView).setData(data);
	}
}
