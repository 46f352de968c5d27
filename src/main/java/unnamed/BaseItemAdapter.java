package unnamed;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import java.util.List;

/**
 * A BaseListAdapter whose rows are made by createHolder/bindHolder; setDataList keeps the given
 * list by reference and refreshes.
 */
public abstract class BaseItemAdapter extends BaseListAdapter<RecyclerView.ViewHolder, Object> {

    public abstract RecyclerView.ViewHolder createHolder(ViewGroup parent, int viewType);

    public abstract void bindHolder(RecyclerView.ViewHolder holder, int position);

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder(holder, position);
    }

    @SuppressWarnings("unchecked")
    public void setDataList(List dataList) {
        setItems(dataList);
    }
}
