/*
 * A settings row with a label on the left and an image on the right, inflated from
 * view_chat_set_item and given 15 dp of horizontal padding. After construction, callers set the
 * label, the image resource and a click listener for the image only.
 */
package mobi.albemex.seeu.chat.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import mobi.albemex.seeu.R;

import unnamed.CompatUtils;

public class ChatSetItemView extends RelativeLayout {

    @BindView(R.id.tv_left)
    TextView mTVLeft;
    @BindView(R.id.iv_right)
    ImageView mIVRight;

    private Context context;

    public ChatSetItemView(Context context) {
        this(context, null);
    }

    public ChatSetItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ChatSetItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        init();
    }

    private void init() {
        inflate(context, R.layout.view_chat_set_item, this);
        ButterKnife.bind(this);
        // The padding is applied to this container after inflating, so both children sit 15 dp in
        // from each side. Vertical padding is zero.
        setPadding(CompatUtils.dpToPx(context, 15), 0, CompatUtils.dpToPx(context, 15), 0);
    }

    public void setLeftText(String str) {
        // A null or empty string shows an empty label rather than reaching setText.
        mTVLeft.setText(TextUtils.isEmpty(str) ? "" : str);
    }


    public void setRightImgRes(int res) {
        mIVRight.setImageResource(res);
    }

    public void setRightImgOnClickListener(View.OnClickListener listener) {
        mIVRight.setOnClickListener(listener);
    }
}
