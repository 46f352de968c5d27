/*
 * Holds one topic row in a RecyclerView. Views are bound in the constructor, and setTopic fills
 * the name and content. A tap anywhere on the row hands the current topic, possibly null, to the
 * listener.
 */
package mobi.albemex.seeu.recorder.widget;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import mobi.albemex.seeu.R;

import tv.privonex.base.po.POTopic;

public class ItemTopicView extends RecyclerView.ViewHolder implements View.OnClickListener {

    @BindView(R.id.tv_topic_name)
    TextView mTVTopicName;
    @BindView(R.id.tv_topic_content)
    TextView mTVTopicContent;

    POTopic topic;
    Context context;
    View itemView;
    RecorderEditTopicPopwindow.OnTopicSelectedListener listener;

    public ItemTopicView(Context context, View itemView) {
        super(itemView);
        this.context = context;
        ButterKnife.bind(this, itemView);
        this.itemView = itemView;
        // The whole row is the click target.
        this.itemView.setOnClickListener(this);
    }

    public void setTopic(POTopic topic) {
        this.topic = topic;
        updateViews();
    }

    public void setListener(RecorderEditTopicPopwindow.OnTopicSelectedListener listener) {
        this.listener = listener;
    }

    /**
     * A null topic leaves the earlier text in place, which a reused holder may still show.
     */
    private void updateViews() {
        if (topic != null) {
            mTVTopicName.setText(topic.getName());
            mTVTopicContent.setText(topic.getContent());
        }
    }

    @Override
    public void onClick(View v) {
        if (listener != null) {
            listener.onTopicSelected(topic);
        }
    }
}
