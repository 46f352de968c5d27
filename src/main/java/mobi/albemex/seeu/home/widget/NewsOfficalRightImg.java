/*
 * List item holder for an official news entry shown on the right side as an image, with the
 * current member's avatar and a time label. The View constructor binds the child views; the
 * (Context, ViewGroup) constructor inflates the item layout first. bindNews fills the time, avatar
 * and cover from a POOfficialNews. setTopVisible and setTimeVisible toggle the top divider and the
 * time label on their own.
 */
package mobi.albemex.seeu.home.widget;

import android.content.Context;
import android.net.Uri;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;

import mobi.albemex.seeu.R;
import mobi.albemex.seeu.personal.ui.NewOtherPersonalActivity;
import mobi.albemex.seeu.po.POOfficialNews;
import mobi.albemex.seeu.widget.HeadView;

import tv.privonex.base.po.POMember;

import unnamed.DeviceUtil;
import unnamed.ImageLoader;
import unnamed.ItemViewHolder;
import unnamed.WeakHandler;

public class NewsOfficalRightImg extends ItemViewHolder implements WeakHandler.MessageListener {

    WeakHandler mHandler = new WeakHandler(this);

    Context  mContext;
    View     mItemView;
    /**
     * Cover width in dp; converted to pixels with dpToPx before each use.
     */
    int      mMaxCoverWidth   = 180;

    @BindView(R.id.iv_head)
    HeadView         mIvHead;
    @BindView(R.id.iv_cover)
    SimpleDraweeView mIvCover;
    @BindView(R.id.tv_time)
    TextView         mTVTime;
    @BindView(R.id.vv_top)
    View             mVVTop;
    @BindView(R.id.vv_bottom)
    View             mVVBottom;
    @BindView(R.id.rl_cover)
    RelativeLayout   mRLCover;

    public NewsOfficalRightImg(View itemView) {
        super(itemView);
        mItemView = itemView;
        mContext = itemView.getContext();
        // Binding is given the item view because this holder is not itself a view.
        ButterKnife.bind(this, mItemView);
    }

    public void setTopVisible(boolean isTopVisible) {
        mVVTop.setVisibility(isTopVisible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onMessage(Message msg) {

    }

    /**
     * mContext is first taken from the item view and then replaced with the given context after
     * the chained constructor returns.
     */
    public NewsOfficalRightImg(Context context, ViewGroup parent) {
        // Inflated with attachToRoot false, so the view is not added to parent here; parent only
        // supplies layout parameters.
        this(LayoutInflater.from(context).inflate(R.layout.item_news_offical_right_media,
            parent, false));
        // Replaces the context taken from the item view with the one passed in; bindNews and the
        // avatar click use it.
        this.mContext = context;
    }

    public void setTimeVisible(boolean isTimeVisible) {
        mTVTime.setVisibility(isTimeVisible ? View.VISIBLE : View.GONE);
    }

    public void bindNews(final POOfficialNews news) {
        mTVTime.setText(news.getCreateTime());
        // The avatar shows the current POMember instance at 40 dp, not an author taken from the
        // news item.
        mIvHead.setHead(Uri.parse(POMember.getInstance().getThumbnail()), DeviceUtil.dpToPx(mContext,
            40));
        mIvHead.setVipVisible(POMember.getInstance().isVip());
        // Both dimensions must be positive: the height formula divides by getWeight, used here as
        // the width, so zero would throw.
        if (news.getWeight() > 0 && news.getHeight() > 0) {
            // Scale the cover to the fixed width, keeping the image's aspect ratio
            ViewGroup.LayoutParams layoutParams = mIvCover.getLayoutParams();
            layoutParams.width = DeviceUtil.dpToPx(mContext, mMaxCoverWidth);
            // Height keeps the image's ratio, multiplying before dividing so integer division
            // loses little. For example, a 600 by 900 image with 180 dp at 2x density gives a
            // width of 360 px and a height of 900 * 360 / 600 = 540 px.
            layoutParams.height = (news.getHeight() * DeviceUtil.dpToPx(mContext, mMaxCoverWidth)) / news
                .getWeight();
            mIvCover.setLayoutParams(layoutParams);
            ImageLoader.loadImage(mIvCover, news.getImage(), news.getWeight(), news.getHeight());
        } else {
            // Without known dimensions the layout params stay as they are and only the target
            // width is passed to the loader.
            ImageLoader.load(mIvCover, Uri.parse(news.getImage()), DeviceUtil.dpToPx(mContext,
                mMaxCoverWidth));
        }
        mIvHead.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Opens the personal page for the POMember instance's uid, the same member whose
                // avatar is shown.
                mContext.startActivity(NewOtherPersonalActivity.createIntent(mContext, POMember.getInstance()
                    .getUid()));
            }
        });
    }

}
