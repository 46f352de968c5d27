/*
 * A header widget for a topic page: it inflates its layout into itself and shows a topic's image,
 * name, description and viewer count. It also offers two tabs, each marked by an underline view.
 * The view fields are filled by ButterKnife in initView, so setData, setSelectedItem and onClick
 * need initView to have run first, which both constructors do. A tap on either tab layout calls
 * onClick, which moves the underline through setSelectedItem and then tells the optional
 * WorksSelectListener which tab was chosen.
 */
package mobi.albemex.seeu.widget;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;

import mobi.albemex.seeu.R;

import tv.privonex.base.po.POTopic;

import unnamed.CompatUtils;
import unnamed.DrawableUtils;
import unnamed.ImageLoader2;
import unnamed.WorksSelectListener;

public class TopicHeader extends LinearLayout {

    @BindView(R.id.topic_header_item_in_line)
    View topicHeaderItemInLine;
    @BindView(R.id.topic_header_item_like_line)
    View topicHeaderItemLikeLine;
    @BindView(R.id.topic_header_item_bottom)
    LinearLayout topicHeaderItemBottom;
    @BindView(R.id.topic_header_item_img)
    SimpleDraweeView topicHeaderItemImg;
    @BindView(R.id.topic_header_item_title)
    TextView topicHeaderItemTitle;
    @BindView(R.id.topic_header_item_text)
    TextView topicHeaderItemText;
    @BindView(R.id.topic_header_item_num)
    TextView topicHeaderItemNum;
    @BindView(R.id.topic_header_item_in_lay)
    LinearLayout topicHeaderItemInLay;
    @BindView(R.id.topic_header_item_like_lay)
    LinearLayout topicHeaderItemLikeLay;
    WorksSelectListener listener;

    Context context;

    /**
     * Only this constructor sets the listener; a header built from XML has none, so a tab click
     * only moves the underline.
     */
    public TopicHeader(Context context, WorksSelectListener listener) {
        super(context);
        this.listener = listener;
        initView(context);
    }

    public TopicHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public void initView(Context context) {
        this.context = context;
        // Inflating with this as the root attaches the layout's children directly, so
        // ButterKnife.bind(this) can find them by id just below.
        LayoutInflater.from(context).inflate(R.layout.topic_header, this);
        ButterKnife.bind(this);
    }

    /**
     * Only shows the bottom section; no method here hides it again.
     */
    public void setBottomVisi() {
        topicHeaderItemBottom.setVisibility(View.VISIBLE);
    }

    public void setData(POTopic poTopic) {
        // A null topic leaves every view as it was.
        if(poTopic != null) {
            // The image is requested at the full screen width and a height of 190dp converted to
            // pixels.
            ImageLoader2.loadImage(topicHeaderItemImg, ImageLoader2.toUri(poTopic.getImage()), CompatUtils.getScreenWidth(context), CompatUtils.dpToPx(context, 190.0F));
            topicHeaderItemText.setText(poTopic.getContent());
            // This plain text is replaced at the end by a coloured span holding the same
            // characters.
            topicHeaderItemTitle.setText("#" + poTopic.getName());
            // The viewer count goes through %d, so 1200 gives "1200人观看"; a non-integral value
            // would make String.format throw.
            topicHeaderItemNum.setText(String.format("%d人观看", poTopic.getViewers()));
            SpannableString spannableString = new SpannableString("#" + poTopic.getName());
            ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(DrawableUtils.getColor(context, R.color.color_2ebcea));
            // The span covers only index 0 to 1, the leading '#', so just the hash mark takes the
            // accent colour.
            spannableString.setSpan(foregroundColorSpan, 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            topicHeaderItemTitle.setText(spannableString);
        }
    }

    public void setSelectedItem(int i){
        // Both underlines are hidden first, so any value other than 1 or 2, such as 0, leaves
        // neither tab marked.
        topicHeaderItemInLine.setVisibility(View.INVISIBLE);
        topicHeaderItemLikeLine.setVisibility(View.INVISIBLE);
        if(i == 1){
            topicHeaderItemInLine.setVisibility(View.VISIBLE);
        }else if(i == 2) {
            topicHeaderItemLikeLine.setVisibility(View.VISIBLE);
        }
    }

    @OnClick({R.id.topic_header_item_in_lay, R.id.topic_header_item_like_lay})
    public void onClick(View view){
        // Ids other than the two tab layouts match no case and do nothing.
        switch (view.getId()) {
            case R.id.topic_header_item_in_lay:
                setSelectedItem(1);
                if (listener != null) listener.onInTabSelected();
                break;
            case R.id.topic_header_item_like_lay:
                setSelectedItem(2);
                if (listener != null) listener.onLikeTabSelected();
                break;
        }
    }
}
