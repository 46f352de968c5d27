/*
 * Binds POExchangeRecord items into ExchangeRecordItem holders; on partial updates it rebinds the
 * whole record instead of applying the payload.
 */
package unnamed;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import java.util.List;

import mobi.albemex.seeu.po.POExchangeRecord;
import mobi.albemex.seeu.widget.ExchangeRecordItem;

public class ExchangeRecordAdapter extends BaseAdapter2 {
    @Override
    public ItemViewHolder onCreateItemViewHolder(ViewGroup parent) {
        return new ExchangeRecordItem(parent.getContext(), parent);
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        POExchangeRecord record = (POExchangeRecord) getItem(position);
        ExchangeRecordItem recordItem = (ExchangeRecordItem) viewHolder;
        recordItem.bindRecord(record);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position, List payloads) {

        // RecyclerView passes an empty payload list for a full bind, so this falls back to the
        // two-argument bind.
        if (payloads.isEmpty()) {
            onBindViewHolder(viewHolder, position);
            return;
        }

        // With payloads present, their contents are ignored and bindRecord runs again; a holder of
        // another type is left untouched.
        if (viewHolder instanceof ExchangeRecordItem) {
            ExchangeRecordItem recordItem = (ExchangeRecordItem) viewHolder;
            POExchangeRecord record = (POExchangeRecord) getItem(position);
            recordItem.bindRecord(record);
            return;
        }
    }
}
