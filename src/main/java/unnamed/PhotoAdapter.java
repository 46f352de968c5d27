/*
 * RecyclerView adapter that shows a list of POPhotos in MediaItemView rows and tracks the row
 * being dragged. Its inner holders report clicks to the SwipeActionListener. As
 * SwipeCallback.ItemStateListener, they record the selected row in selectedPositions when a
 * selection is reported, and rebind the list when it is cleared. The list passed in is kept by
 * reference, so clearPhotos and addPhotos change the caller's list.
 */
package unnamed;

import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

import mobi.albemex.seeu.personal.widget.MediaItemView;

import tv.privonex.base.po.POPhotos;

public class PhotoAdapter extends RecyclerView.Adapter<PhotoAdapter.PhotoViewHolder> {

    private List<POPhotos> photos;
    private SwipeCallback.SwipeActionListener listener;

    /**
     * Holds at most one entry, keyed and valued by the adapter position of the last selected row;
     * a click or a new selection clears it.
     */
    public SparseArray<Integer> selectedPositions;

    int itemViewType;

    public class PhotoViewHolder extends RecyclerView.ViewHolder implements SwipeCallback.ItemStateListener {

        private SwipeCallback.SwipeActionListener listener;

        public PhotoViewHolder(final View itemView, SwipeCallback.SwipeActionListener listener) {
            super(itemView);
            this.listener = listener;

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        selectedPositions.clear();
                        // getAdapterPosition can be NO_POSITION (-1) while the adapter has pending
                        // updates.
                        listener.onItemClick(getAdapterPosition(), view);
                    }
                }
            });
        }

        @Override
        public void onItemSelected() {
            itemView.setSelected(true);

            selectedPositions.clear();
            // Key and value are the same position; for example, selecting row 3 stores 3 -> 3.
            selectedPositions.put(getAdapterPosition(), getAdapterPosition());
        }

        @Override
        public void onItemCleared() {
            itemView.setSelected(false);

            // Rebinds every row once the interaction ends.
            PhotoAdapter.this.notifyDataSetChanged();
        }
    }

    public PhotoAdapter(SwipeCallback.SwipeActionListener listener, List<POPhotos> photos, int itemViewType) {
        selectedPositions = new SparseArray<>();
        this.photos = photos;
        this.listener = listener;
        this.itemViewType = itemViewType;
    }

    /**
     * Replaces the list reference without notifying, so rows keep showing old data until a later
     * notify call.
     */
    public void setPhotos(List<POPhotos> photos) {
        this.photos = photos;
    }

    @Override
    public PhotoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        MediaItemView view = new MediaItemView(parent.getContext(), itemViewType);
        return new PhotoViewHolder(view, listener);
    }

    @Override
    public void onBindViewHolder(PhotoViewHolder holder, int position) {
        POPhotos photos = this.photos.get(position);

        MediaItemView view = (MediaItemView) holder.itemView;
        view.setData(photos);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return photos != null ? photos.size() : 0;
    }


    public POPhotos getPhoto(int position) {
        return photos.get(position);
    }

    public List<POPhotos> getPhotos() {
        return photos;
    }

    public void clearPhotos() {
        if (photos != null) {
            photos.clear();
        }
    }

    public void addPhotos(List<POPhotos> list) {
        // Does nothing if either list is null; otherwise it appends and rebinds all rows.
        if (list != null && photos != null) {
            photos.addAll(list);
            notifyDataSetChanged();
        }
    }
}
