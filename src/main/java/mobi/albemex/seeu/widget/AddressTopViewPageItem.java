/*
 * One pager page: a grid of region names that marks the selected name and reports taps to an
 * AddressCallback. The owner calls setItems, which gives the list to both this view and its
 * GridAdapter and attaches the adapter. The owner then calls setSelectedItem whenever the
 * selection changes. When drawing a cell, the adapter compares each name to selectedItem.
 */
package mobi.albemex.seeu.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.List;

import mobi.albemex.seeu.R;

import unnamed.AddressCallback;

public class AddressTopViewPageItem extends LinearLayout {
    @BindView(R.id.alladress_current_grid)
    MyGridView alladressCurrentGrid;
    List<String> items;
    GridAdapter adapter;
    String selectedItem;
    AddressCallback listener;
    public AddressTopViewPageItem(Context context, AddressCallback listener) {
        super(context);
        this.listener = listener;
        initView(context);
    }

    /**
     * This constructor leaves listener null, so taps on its grid are ignored.
     */
    public AddressTopViewPageItem(Context context, AttributeSet attr) {
        super(context, attr);
        initView(context);
    }

    private void initView(Context context){
        inflate(context,R.layout.address_top_item, this);
        ButterKnife.bind(this);
        adapter = new GridAdapter();
        alladressCurrentGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if(AddressTopViewPageItem.this.listener != null) {
                    // Reads the outer items list, which setItems shares with the adapter, so the
                    // tapped position maps to the name shown in that cell.
                    AddressTopViewPageItem.this.listener.onAddressClicked(items.get(position));
                }
            }
        });
    }

    public void setSelectedItem(String item) {
        // Before setItems runs, the call is ignored and selectedItem stays unchanged.
        if(items != null) {
            selectedItem = item;
            adapter.notifyDataSetChanged();
        }
    }

    public class GridAdapter extends BaseAdapter {
        /**
         * This shadows the outer items field. After setItems, both fields refer to the same list.
         */
        List<String> items;

        public void setItems(List<String> items) {
            this.items = items;
        }

        @Override
        public int getCount() {
            // A null list counts as empty, so the grid draws nothing before setItems.
            return items == null ? 0 : items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Every item reports id 0. The click handler works from position instead of id.
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            // Recycled cells reuse the ViewHolder stored in their tag, which skips inflation and
            // binding.
            if(convertView == null) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.address_item, null);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder)convertView.getTag();
            }
            holder.labelItemText1.setText(items.get(position));
            // The comparison calls equals on the item, so a null selectedItem marks nothing. The
            // else branch is needed because a recycled cell keeps its previous selected state.
            if(items.get(position).equals(selectedItem)) {
                holder.labelItemText1.setSelected(true);
            } else {
                holder.labelItemText1.setSelected(false);
            }
            return convertView;
        }

    }

    public void setItems(List<String> items) {
        this.items = items;
        adapter.setItems(items);
        alladressCurrentGrid.setAdapter(adapter);
    }

    static class ViewHolder {
        @BindView(R.id.address_item_)
        TextView labelItemText1;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

}
