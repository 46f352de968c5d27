/*
 * Shows topic rows in a RecyclerView. setTopics copies the given list into the adapter's own list.
 * Each row view is inflated from a layout and bound to its topic, and every row gets the same
 * selection listener.
 */
package unnamed;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import mobi.albemex.seeu.R;
import mobi.albemex.seeu.recorder.widget.ItemTopicView;
import mobi.albemex.seeu.recorder.widget.RecorderEditTopicPopwindow;

import tv.privonex.base.po.POTopic;

/**
 * The topic rows of the editor's topic picker; a tapped row reports its topic.
 */
public class TopicAdapter extends RecyclerView.Adapter<ItemTopicView> {

    private final Context context;
    private final RecorderEditTopicPopwindow.OnTopicSelectedListener listener;
    /**
     * An owned copy, so later changes to the caller's list do not alter the rows until setTopics
     * runs again.
     */
    private final List<POTopic> topics = new ArrayList<>();

    public TopicAdapter(Context context, RecorderEditTopicPopwindow.OnTopicSelectedListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /**
     * Replaces the rows; call notifyDataSetChanged afterwards.
     */
    public void setTopics(List<POTopic> list) {
        topics.clear();
        // A null list leaves the adapter empty.
        if (list != null) {
            topics.addAll(list);
        }
    }

    @Override
    public ItemTopicView onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ItemTopicView(context, LayoutInflater.from(context).inflate(R.layout.item_record_edit_topic, parent, false));
    }

    @Override
    public void onBindViewHolder(ItemTopicView holder, int position) {
        holder.setTopic(topics.get(position));
        holder.setListener(listener);
    }

    @Override
    public int getItemCount() {
        return topics.size();
    }
}
