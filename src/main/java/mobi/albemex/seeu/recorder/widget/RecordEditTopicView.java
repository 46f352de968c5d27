/*
 * A horizontal pill that shows the chosen topic or, when there is none, an add prompt. init
 * inflates its own layout into the view, binds the child views and styles the container. It then
 * calls refresh to draw the empty state. setData stores a topic and redraws.
 */
package mobi.albemex.seeu.recorder.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import mobi.albemex.seeu.R;

import tv.privonex.base.po.POTopic;

import unnamed.ScreenUtil;

public class RecordEditTopicView extends LinearLayout {

    private Context context;

    @BindView(R.id.tv_topic)
    TextView mTVTopic;
    @BindView(R.id.tv_topic_name)
    TextView mTVTopicName;
    @BindView(R.id.iv_delete)
    ImageView mIVDelete;

    private POTopic topic;

    public RecordEditTopicView(Context context) {
        this(context, null);
    }

    public RecordEditTopicView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs ,0);
    }

    public RecordEditTopicView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;

        init();
    }

    private void init() {
        // Inflating and binding must come before refresh, which reads the bound views.
        inflate(context, R.layout.view_record_edit_topic, this);
        ButterKnife.bind(this);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setBackgroundResource(R.drawable.shape_record_edit_topic_bg);
        // Padding is 5dp left and right and 3dp top and bottom, converted to pixels.
        setPadding(ScreenUtil.dpToPx(5.f, context), ScreenUtil.dpToPx(3.f, context), ScreenUtil.dpToPx(5.f, context), ScreenUtil.dpToPx(3.f, context));
        refresh();
    }

    public void setData(POTopic topic) {
        this.topic = topic;
        refresh();
    }

    /**
     * With a topic, the name is shown, the label takes the accent color and the delete icon
     * appears. With null, a fixed prompt text and a white label are shown, and the icon is removed
     * from the layout with GONE.
     */
    private void refresh() {
        mTVTopicName.setText(topic != null ? topic.getName() : "添加话题");
        mTVTopic.setTextColor(getResources().getColor(topic != null ? R.color.color_3baafd : R.color.whiteColor));
        mIVDelete.setVisibility(topic != null ? VISIBLE : GONE);
    }
}
