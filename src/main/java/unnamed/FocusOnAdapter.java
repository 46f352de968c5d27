/*
 * Binds POFocusOn items into FocusOnListitem holders, handing each the item and its position;
 * partial updates repeat the same bind.
 */
package unnamed;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import java.util.List;

import mobi.albemex.seeu.po.POFocusOn;
import mobi.albemex.seeu.widget.FocusOnListitem;

public class FocusOnAdapter extends BaseAdapter2{

    SearchListener callback;
    int type;
    String title;

    public FocusOnAdapter(SearchListener callback,int type,String title) {
        this.type = type;
        this.callback = callback;
        this.title = title;
    }

    @Override
    public ItemViewHolder onCreateItemViewHolder(ViewGroup parent) {
        // Each new row gets the SearchListener passed to the constructor.
        return new FocusOnListitem(parent.getContext(), parent, callback);
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        FocusOnListitem item = (FocusOnListitem) viewHolder;
        POFocusOn focusOn = (POFocusOn) getItem(position);

        item.bind(focusOn, position);

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position, List payloads) {

        // An empty payload list means a full bind, handled by the two-argument overload.
        if (payloads.isEmpty()) {
            onBindViewHolder(viewHolder, position);
            return;
        }

        // Non-empty payloads are not inspected; the row is rebound with the current item and
        // position, and other holder types are skipped.
        if (viewHolder instanceof FocusOnListitem) {
            FocusOnListitem item = (FocusOnListitem) viewHolder;
            item.bind((POFocusOn) getItem(position), position);
            return;
        }
    }
}
