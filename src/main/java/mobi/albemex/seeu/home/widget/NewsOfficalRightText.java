/*
 * List item holder for an official news text entry on the right side, with the current member's
 * avatar, the message text and a time label. Binding happens in the View constructor. The
 * (Context, ViewGroup) constructor inflates the layout and caps the text width. bindNews fills the
 * time, avatar and text, and the two setters toggle the top divider and the time label.
 */
package mobi.albemex.seeu.home.widget;

import android.content.Context;
import android.net.Uri;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import mobi.albemex.seeu.R;
import mobi.albemex.seeu.personal.ui.NewOtherPersonalActivity;
import mobi.albemex.seeu.po.POOfficialNews;
import mobi.albemex.seeu.widget.HeadView;

import tv.privonex.base.po.POMember;

import unnamed.DeviceUtil;
import unnamed.ItemViewHolder;
import unnamed.WeakHandler;

public class NewsOfficalRightText extends ItemViewHolder implements WeakHandler.MessageListener {

    Context mContext;
    View    mItemView;

    @BindView(R.id.iv_head)
    HeadView    mIvHead;
    @BindView(R.id.tv_content)
    TextView    mTvContent;

    @BindView(R.id.tv_time)
    TextView         mTVTime;
    @BindView(R.id.vv_top)
    View             mVVTop;
    @BindView(R.id.vv_bottom)
    View             mVVBottom;

    public void setTopVisible(boolean isTopVisible) {
        mVVTop.setVisibility(isTopVisible ? View.VISIBLE : View.GONE);
    }

    public void setTimeVisible(boolean isTimeVisible) {
        mTVTime.setVisibility(isTimeVisible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onMessage(Message msg) {

    }

    public NewsOfficalRightText(View itemView) {
        super(itemView);
        mItemView = itemView;
        mContext = itemView.getContext();
        ButterKnife.bind(this, mItemView);
    }

    /**
     * The View-only constructor takes the context from the item view; this one replaces it with
     * the given context.
     */
    public NewsOfficalRightText(Context context, ViewGroup parent) {
        // Inflated without attaching to parent; parent only supplies layout parameters.
        this(LayoutInflater.from(context).inflate(R.layout.item_news_offical_right_text, parent,
            false));
        // Overrides the item view's context set by the chained constructor; the width cap and the
        // avatar click use this one.
        this.mContext = context;
        // Caps the text width at the screen width minus 155 dp. For example, a 1080 px screen at
        // 3x density gives 1080 - 465 = 615 px.
        mTvContent.setMaxWidth(DeviceUtil.getScreenWidth(mContext)- DeviceUtil.dpToPx(mContext, 155));
    }

    public void bindNews(POOfficialNews news) {
        mTVTime.setText(news.getCreateTime());
        // The avatar comes from the POMember instance at 40 dp, not from the news item.
        mIvHead.setHead(Uri.parse(POMember.getInstance().getThumbnail()), DeviceUtil.dpToPx(mContext,
            40));
        mIvHead.setVipVisible(POMember.getInstance().isVip());
        // A new listener is set on each bindNews call, replacing the one left from the holder's
        // previous item.
        mIvHead.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                mContext.startActivity(NewOtherPersonalActivity.createIntent(mContext, POMember.getInstance()
                    .getUid()));
            }
        });
        mTvContent.setText(news.getText());
    }
}
