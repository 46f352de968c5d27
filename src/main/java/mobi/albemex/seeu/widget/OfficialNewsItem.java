/*
 * A list row for one official news entry, with an optional image and an optional link. The
 * constructor inflates the layout, makes the row screen-wide and binds the views. bindData then
 * fills the time and text, hides the image when the image string is empty, shows mRLNext only when
 * a URL exists, and makes a tap on the row open that URL in OneWebViewActivity. setTopVisible and
 * setTimeVisible toggle the top view and the time.
 */
package mobi.albemex.seeu.widget;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;

import mobi.albemex.seeu.R;
import mobi.albemex.seeu.personal.ui.OneWebViewActivity;
import mobi.albemex.seeu.po.POOfficialNews;

import unnamed.CompatUtils;
import unnamed.ImageLoader2;
import unnamed.ItemViewHolder;
import unnamed.StringUtils;

/**
 * @className OfficialNewsItem
 * 我的消息
 */

public class OfficialNewsItem extends ItemViewHolder {
    Context context;
    View itemView;


    @BindView(R.id.tv_content)
    TextView mTvContent;
    @BindView(R.id.tv_time)
    TextView mTVTime;
    @BindView(R.id.vv_top)
    View mVVTop;
    @BindView(R.id.vv_bottom)
    View mVVBottom;
    @BindView(R.id.rl_next)
    RelativeLayout mRLNext;
    @BindView(R.id.official_new_item_image)
    SimpleDraweeView officialNewItemImage;

    public OfficialNewsItem(Context context, ViewGroup parent) {
        // attachToRoot is false, so the inflated row itself is returned and is not added to parent
        // here.
        this(LayoutInflater.from(context).inflate(R.layout.official_news_item, parent, false), context);
    }

    public OfficialNewsItem(View view, Context context) {
        super(view);
        this.context = context;
        itemView = view;
        // Replaces the params from inflation with full screen width and wrapped height.
        itemView.setLayoutParams(new RecyclerView.LayoutParams(CompatUtils.getScreenWidth(this.context), ViewGroup.LayoutParams.WRAP_CONTENT));
        ButterKnife.bind(this, view);

    }

    public void setTopVisible(boolean visible) {
        mVVTop.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setTimeVisible(boolean visible) {
        mTVTime.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void bindData(final POOfficialNews news) {

        mTVTime.setText(news.getCreateTime());
        mTvContent.setText(news.getText());

        // The image is requested at screen width by half that width, a 2:1 box; for example, 1080
        // by 540 on a 1080 px wide screen.
        final int width = CompatUtils.getScreenWidth(context);
        final int height = CompatUtils.getScreenWidth(context)/2;

        // Both branches set visibility, so binding new data to the same item leaves no image state
        // from the previous entry.
        if (StringUtils.isEmpty(news.getImage())){
            officialNewItemImage.setVisibility(View.GONE);
        }else {
            officialNewItemImage.setVisibility(View.VISIBLE);
            ImageLoader2.loadImage(officialNewItemImage, ImageLoader2.toUri(news.getImage()), width, height);
        }
        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!TextUtils.isEmpty(news.getUrl())) {
                    context.startActivity(OneWebViewActivity.getCollingIntent(context, news.getTitle(),
                            news.getUrl(), news.getText(), news.getImage(), true));
                }
            }
        });
        mTVTime.setText(news.getCreateTime());

        // As with the image, visibility is set either way, so an entry with text re-shows a
        // content view that an earlier empty entry hid.
        if (TextUtils.isEmpty(news.getText())){
            mTvContent.setVisibility(View.GONE);
        }else {
            mTvContent.setVisibility(View.VISIBLE);
            mTvContent.setText(news.getText());
        }

        // mRLNext appears only for entries with a URL, the same condition the row's click listener
        // checks before opening the page.
        if (!TextUtils.isEmpty(news.getUrl())) {
            mRLNext.setVisibility(View.VISIBLE);
        } else {
            mRLNext.setVisibility(View.GONE);
        }
        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The check runs at click time against the captured news, so a row whose entry has
                // no URL does nothing when tapped.
                if (!TextUtils.isEmpty(news.getUrl())) {
                    context.startActivity(OneWebViewActivity.getCollingIntent(context, news.getTitle(),
                            news.getUrl(), news.getText(), news.getImage(), true));
                }
            }
        });
    }
}
