/*
 * Shows POPhotos items in MediaItemView rows. Each row is built with the view type given to the
 * constructor and wrapped in a plain ItemViewHolder.
 */
package unnamed;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import mobi.albemex.seeu.personal.widget.MediaItemView;

import tv.privonex.base.po.POPhotos;

public class MediaItemAdapter extends BaseAdapter2 {

    private int viewType;

    public MediaItemAdapter(int viewType) {
        this.viewType = viewType;
    }

    @Override
    public ItemViewHolder onCreateItemViewHolder(ViewGroup parent) {
        MediaItemView view = new MediaItemView(parent.getContext(), this.viewType);

        return new ItemViewHolder(view);
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        POPhotos photos = (POPhotos) getItem(position);

        // The holder is a plain ItemViewHolder, so the MediaItemView is reached through itemView
        // rather than by casting the holder.
        MediaItemView view = (MediaItemView) viewHolder.itemView;
        view.setData(photos);
    }

}
