package unnamed;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Holder base of the list rows; rootView is the row view given to the constructor.
 */
public class ItemViewHolder extends RecyclerView.ViewHolder {

    /**
     * The same view as itemView.
     */
    public View rootView;

    public ItemViewHolder(View itemView) {
        super(itemView);
        this.rootView = itemView;
    }
}
