/*
 * Shows one of several personal lists, picked by the type passed to the constructor. Type 1 draws
 * POPersonalMode in PersonalTimeItem. Type 2 draws POWorksList in PersonalGridItem, and type 3
 * draws POWorksList in WorksDataItemView. Type 5 draws PODynamicList in DynamicItem, and any other
 * value creates a PersonalLikeItem. The same type picks the cast in bindItemView, so the data
 * placed in the base class must match it.
 */
package unnamed;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import java.util.List;

import mobi.albemex.seeu.home.widget.WorksDataItemView;
import mobi.albemex.seeu.po.PODynamicList;
import mobi.albemex.seeu.po.POPersonalMode;
import mobi.albemex.seeu.po.POWorkListLike;
import mobi.albemex.seeu.po.POWorksList;
import mobi.albemex.seeu.widget.DynamicItem;
import mobi.albemex.seeu.widget.PersonalGridItem;
import mobi.albemex.seeu.widget.PersonalLikeItem;
import mobi.albemex.seeu.widget.PersonalTimeItem;

public class PersonalAdapter extends BaseAdapter2 {
    /**
     * Fixed for the adapter's life. It selects both the holder class and the item cast.
     */
    int type;
    OnItemClickListener listener;

    public PersonalAdapter(int type, OnItemClickListener listener) {
        this.type = type;
        this.listener = listener;
    }

    /**
     * Type 5 gets a DynamicItem with a null listener. Types 3 and 5 ignore the listener field.
     */
    @Override
    public ItemViewHolder onCreateItemViewHolder(ViewGroup parent) {
        return type == 1 ? new PersonalTimeItem(parent.getContext(), parent, listener) : type == 2 ?
                new PersonalGridItem(parent.getContext(), parent, listener) : type == 3 ?
                new WorksDataItemView(parent.getContext(), parent) : type == 5 ?
                new DynamicItem(parent.getContext(), parent, null) : new PersonalLikeItem(parent.getContext(), parent, listener);
    }

    @Override
    public void bindItemView(ItemViewHolder viewHolder, int position) {
        // Only type 4 binds a PersonalLikeItem. A type outside 1 to 5 creates one, but nothing is
        // bound to it.
        if (type == 1) {
            ((PersonalTimeItem) viewHolder).bindData((POPersonalMode) getItem(position), position);
        } else if (type == 2) {
            ((PersonalGridItem) viewHolder).bindData((POWorksList) getItem(position), position);
        } else if (type == 3) {
            ((WorksDataItemView) viewHolder).bindWorks((POWorksList) getItem(position));
        } else if (type == 4) {
            ((PersonalLikeItem) viewHolder).bindData((POWorkListLike) getItem(position), position);
        } else if (type == 5) {
            ((DynamicItem) viewHolder).bindData((PODynamicList) getItem(position), position, true);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List payloads) {
        if (payloads.isEmpty()) {
            // Empty payloads take the base class's full bind.
            onBindViewHolder(holder, position);
        } else {
            // With payloads, the type branches below run only when the holder passes this
            // WorksDataItemView check.
            if (holder instanceof WorksDataItemView) {
                if (type == 1) {
                    ((PersonalTimeItem) holder).bindData((POPersonalMode) getItem(position), position);
                } else if (type == 2) {
                    ((PersonalGridItem) holder).bindData((POWorksList) getItem(position), position);
                } else if (type == 3) {
                    ((WorksDataItemView) holder).bindWorks((POWorksList) getItem(position));
                } else if (type == 4) {
                    ((PersonalLikeItem) holder).bindData((POWorkListLike) getItem(position), position);
                } else if (type == 5) {
                    ((DynamicItem) holder).bindData((PODynamicList) getItem(position), position, true);
                }
            }

        }
    }
}
