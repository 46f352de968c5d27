/*
 * A text-only row for one official news entry, shown with a fixed system avatar. The constructors
 * inflate the layout, make the row screen-wide and bind its views. bindData then sets the time,
 * links the avatar to the official user's profile, and appends a coloured link hint to the text
 * when the entry has a URL. It also makes a tap on the row open that URL in OneWebViewActivity,
 * while setTopVisible and setTimeVisible toggle the top view and the time.
 */
package mobi.albemex.seeu.widget;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import mobi.albemex.seeu.R;
import mobi.albemex.seeu.personal.ui.NewOtherPersonalActivity;
import mobi.albemex.seeu.personal.ui.OneWebViewActivity;
import mobi.albemex.seeu.po.POConfig;
import mobi.albemex.seeu.po.POOfficialNews;

import unnamed.CompatUtils;
import unnamed.ImageLoader2;
import unnamed.ItemViewHolder;
import unnamed.ScreenUtil;

/**
 * @className OfficialNewsNotImgItem
 */

public class OfficialNewsNotImgItem extends ItemViewHolder {
    Context context;
    View itemView;


    @BindView(R.id.tv_content)
    TextView mTvContent;
    @BindView(R.id.tv_time)
    TextView mTVTime;
    @BindView(R.id.iv_head)
    HeadView mIVHead;
    @BindView(R.id.vv_top)
    View mVVTop;
    @BindView(R.id.vv_bottom)
    View mVVBottom;

    public OfficialNewsNotImgItem(Context context, ViewGroup parent) {
        this(LayoutInflater.from(context).inflate(R.layout.official_news_not_img_item, parent, false), context);
    }

    /**
     * Takes an already inflated view; the other constructor inflates official_news_not_img_item
     * without attaching it to parent and then calls this one.
     */
    public OfficialNewsNotImgItem(View view, Context context) {
        super(view);
        this.context = context;
        itemView = view;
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


        // The avatar is always the bundled system drawable at 40 dp, whatever the entry holds,
        // with the system badge on and the VIP badge off.
        mIVHead.setHead(ImageLoader2.fromResource(R.drawable.list_message_system), ScreenUtil.dpToPx(40.0F, context));
        mIVHead.setAuthedSystemVisible(true);
        mIVHead.setVipVisible(false);
        mIVHead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the profile for the official user id from POConfig, which is the same for
                // every row.
                context.startActivity(NewOtherPersonalActivity.createIntent(context, POConfig.getInstance().getOfficial_user_id()));
            }
        });
        if (TextUtils.isEmpty(news.getUrl())) {
            mTvContent.setText(news.getText());
        } else {
            // The hint is a space followed by 5 characters, and the span covers only the last 5.
            // With text Hi, the string has 8 characters, so [3,8) is coloured and the space stays
            // plain.
            String str = news.getText() + " 点击查看>";
            SpannableStringBuilder localBuilder = new SpannableStringBuilder();
            localBuilder.append(str);
            // SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge from picking up the
            // colour.
            localBuilder.setSpan(new ForegroundColorSpan(Color.argb(255, 52, 182, 255)), str.length() - 5, str.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            mTvContent.setText(localBuilder);

        }

        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!TextUtils.isEmpty(news.getUrl())) {
                    // The image argument is null because this row type carries no image to pass.
                    context.startActivity(OneWebViewActivity.getCollingIntent(context, news.getTitle(),
                            news.getUrl(), news.getText(), null, true));
                }
            }
        });

    }
}
