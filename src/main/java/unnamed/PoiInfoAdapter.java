/*
 * ListView adapter showing a copy of a place list, with one selected row marked by a check icon.
 * setPoiList replaces the copy and resets the selection to the first row. getView reuses row views
 * through a holder kept in the view tag and reapplies the selection on each bind. Neither setter
 * calls notifyDataSetChanged, so the caller has to refresh the list.
 */
package unnamed;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.mapapi.search.core.PoiInfo;

import java.util.ArrayList;
import java.util.List;

import mobi.albemex.seeu.R;

public class PoiInfoAdapter extends BaseAdapter{

    private Context context;

    List<PoiInfo> poiList = new ArrayList<>();
    private int selectedIndex = 0;

    public PoiInfoAdapter(Context context){
        this.context = context;
    }

    public void setPoiList(List<PoiInfo> poiList){
        // A null list is ignored and keeps the previous rows and selection. The items are copied,
        // so later changes to the caller's list don't affect the adapter.
        if (poiList != null){
            selectedIndex = 0;
            this.poiList.clear();
            this.poiList.addAll(poiList);
        }
    }

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }

    public PoiInfo getSelectedPoi(){
        // Returns null when the index is past the end, e.g. on an empty list, where the default
        // index 0 has no row.
        return selectedIndex < poiList.size() ? poiList.get(selectedIndex) : null;
    }

    @Override
    public int getCount() {
        return poiList.size();
    }

    @Override
    public Object getItem(int position) {
        return poiList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PoiViewHolder holder;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_location,
                    null);
            holder = new PoiViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (PoiViewHolder) convertView.getTag();
        }
        holder.bind(poiList.get(position), position);
        // Set on every bind because a recycled row may still show the icon state of the row it
        // displayed before.
        holder.setSelectedState(selectedIndex == position);
        return convertView;
    }

    public class PoiViewHolder extends RecyclerView.ViewHolder {

        View itemView;
        TextView addressText;
        TextView nameText;
        ImageView selectedIcon;

        public PoiViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            addressText = (TextView) itemView.findViewById(R.id.tv_location2);
            nameText = (TextView) itemView.findViewById(R.id.tv_location1);
            selectedIcon= (ImageView) itemView.findViewById(R.id.iv_select);
        }

        public void bind(PoiInfo poiInfo, int position){
            // The first row always shows the fixed label instead of the place's own name.
            if (position == 0){
                nameText.setText("[位置]");
            }else{
                nameText.setText(poiInfo.name);
            }
            addressText.setText(poiInfo.address);
        }

        public void setSelectedState(boolean selected){
            if (selected) {
                selectedIcon.setVisibility(View.VISIBLE);
            } else {
                // INVISIBLE rather than GONE keeps the icon's space, so a row has the same layout
                // whether selected or not.
                selectedIcon.setVisibility(View.INVISIBLE);
            }
        }
    }
}
