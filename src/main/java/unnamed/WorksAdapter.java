/*
 * RecyclerView adapter for POWorksDataForList items shown in PlayWorksHolder rows, with a per-work
 * POMessage cache that callers fill through putMessage. A full bind picks a detail or a plain
 * layout, depending on whether the cache already holds a message for the work. It then asks the
 * PlayActionListener to load that work. Partial updates read an integer code from the first
 * payload to toggle masks, rebind details from the cache or reset the row.
 */
package unnamed;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import java.util.HashMap;
import java.util.List;

import mobi.albemex.seeu.play.holder.PlayWorksHolder;
import mobi.albemex.seeu.po.POMessage;
import mobi.albemex.seeu.po.POWorksDataForList;

public class WorksAdapter extends BaseAdapter2 {

    private PlayActionListener listener;
    private String userId;
    /**
     * Keyed by workId; getMessage returns null for a work that has no entry yet.
     */
    private HashMap<String, POMessage> messageCache;

    public WorksAdapter(PlayActionListener listener, String userId) {
        messageCache = new HashMap();
        this.listener = listener;
        this.userId = userId;
    }

    @Override
    public ItemViewHolder onCreateItemViewHolder(ViewGroup parent) {
        Logger.log("devtag1111","onCreateItemViewHolder position\u300b\u300b");
        return new PlayWorksHolder(parent.getContext(), parent, listener);
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder viewHolder, int position) {

        POWorksDataForList pwo = (POWorksDataForList) getItem(position);

        Logger.log("devtag1111","onBindItemViewHolder position\u300b\u300b"+position);
        Logger.log("devtag1111","workId>>>"+pwo.getWorkId());

        ((PlayWorksHolder) viewHolder).setCurrentPosition(position);
        ((PlayWorksHolder) viewHolder).setDescription(userId);

        POMessage message = getMessage(pwo.getWorkId());

        // With a cached message the row shows details at once; otherwise it shows the plain data.
        if (message != null) {
            ((PlayWorksHolder) viewHolder).bindWorksDetail(pwo, message);
        } else {
            ((PlayWorksHolder) viewHolder).bindWorksData(pwo);
        }

        // Runs on every bind, including when a recycled row is rebound, so the listener can be
        // asked more than once for the same work.
        listener.onLoadWork(position, pwo.getWorkId());
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position, List payloads) {
        if (payloads.isEmpty()) {
            Logger.log("devtag1111","onBindViewHolder111 position\u300b\u300b"+position);
            onBindViewHolder(viewHolder, position);
            return;
        }

        if (viewHolder instanceof PlayWorksHolder) {
            // Only the first payload is read, and it must be an Integer or this cast throws
            // ClassCastException. For example, payload 4 binds the cached details and then resets
            // the row.
            int type = (int) payloads.get(0);
            Logger.log("devtag2","onBindViewHolder222 position\u300b\u300b"+position+"||||type>>"+type);
            switch (type) {
                case 0:
                    ((PlayWorksHolder) viewHolder).setMaskInfoVisible(true);
                    break;
                case 1:
                    ((PlayWorksHolder) viewHolder).setMaskInfoActive(true);
                    break;
                case 2:
                    // The cached message is null if putMessage has not yet run for this work.
                    POMessage message = getMessage(((POWorksDataForList) getItem(position)).getWorkId());
                    ((PlayWorksHolder) viewHolder).bindDetailInfo(message);
                    break;
                case 3:
                    ((PlayWorksHolder) viewHolder).resetState();
                    break;
                case 4:
                case 5:
                    POMessage message2 = getMessage(((POWorksDataForList) getItem(position)).getWorkId());
                    ((PlayWorksHolder) viewHolder).bindDetailInfo(message2);
                    ((PlayWorksHolder) viewHolder).resetState();
                    break;
                default:
                    break;
            }
            return;
        }
    }

    public POMessage getMessage(String workId) {
        return messageCache.get(workId);
    }

    public void putMessage(String workId, POMessage message) {
        messageCache.put(workId, message);
    }
}
