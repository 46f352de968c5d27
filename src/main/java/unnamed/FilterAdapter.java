/*
 * Shows a horizontal list of filters, each with an image, a title and a border that marks the
 * chosen one. Selection is kept in two places: each FilterItem's selected flag, which sets the
 * look on every bind, and selectedIndex on the FilterPopupWindow, which is shared with the popup.
 * A click unmarks the previous item, marks the new one, stores its holder and index, and reports
 * the position to the OnFilterSelectedListener.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import mobi.albemex.seeu.MeetApplication;
import mobi.albemex.seeu.R;

public class FilterAdapter extends RecyclerView.Adapter<FilterAdapter.FilterViewHolder> {

    private List<FilterItem> items;
    private OnFilterSelectedListener listener;
    private FilterPopupWindow selection;
    /**
     * Holder of the last clicked item; null until the first click made through this adapter.
     */
    private FilterViewHolder selectedHolder;

    public void setOnFilterSelectedListener(OnFilterSelectedListener listener){
        this.listener = listener;
    }

    public FilterAdapter(FilterPopupWindow selection, List<FilterItem> items) {
        this.selection = selection;
        this.items = items;
    }

    @Override
    public FilterViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(MeetApplication.getAppContext()).inflate(R.layout.horizontalview_filter_item_layout, parent, false);
        return new FilterViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final FilterViewHolder holder, final int position) {
        // Border and title state come only from the item flag, so a recycled holder shows the
        // right state for its new position.
        final FilterItem filterItem = items.get(position);
        Log.e("ceshi", "onBindViewHolder: " + filterItem.selected + ", " + position);
        if (filterItem.selected){
            holder.setSelected(true);
        }else{
            holder.setSelected(false);
        }
        holder.imageView.setImageDrawable(items.get(position).drawable);
        // The position is fixed at bind time. The listener is called without a null check, so
        // setOnFilterSelectedListener must run before any click.
        holder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The previous selection is cleared before this one is marked, so at most one item
                // stays flagged; its row is rebound, as a recycled holder may show it now.
                if (selectedHolder != null){
                    selectedHolder.setSelected(false);
                    items.get(selection.selectedIndex).selected = false;
                    notifyItemChanged(selection.selectedIndex);
                }
                holder.setSelected(true);
                listener.onFilterSelected(position);
                items.get(position).selected = true;
                selectedHolder = holder;
                selection.selectedIndex = position;
            }
        });
        holder.titleView.setText(items.get(position).name);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public interface OnFilterSelectedListener{
        void onFilterSelected(int position);
    }

    public class FilterViewHolder extends RecyclerView.ViewHolder {

        ImageView imageView;
        ImageView borderView;
        TextView titleView;

        public FilterViewHolder(View itemView) {
            super(itemView);
            this.imageView = (ImageView) itemView.findViewById(R.id.image_content);
            this.borderView = (ImageView) itemView.findViewById(R.id.image_border);
            this.titleView = (TextView) itemView.findViewById(R.id.title_text);
        }

        /**
         * The title's activated state and the border's visibility together show the selection;
         * INVISIBLE keeps the border's space, so row size does not change.
         */
        public void setSelected(boolean selected){
            if (selected){
                this.titleView.setActivated(true);
                this.borderView.setVisibility(View.VISIBLE);
            }else{
                this.titleView.setActivated(false);
                this.borderView.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Data for one row; selected is the flag that onBindViewHolder applies to the holder.
     */
    public static class FilterItem{
        public Drawable drawable;
        public String name;
        public boolean selected = false;
        public FilterItem(Drawable drawable, String name){
            this.drawable = drawable;
            this.name = name;
        }
    }
}
