/*
 * Shows one official news entry as a RecyclerView row. The row has an avatar with a VIP badge, a
 * name, a time, the text, and an optional work cover with its distance. The constructor sizes the
 * row to the screen width and fills the view fields through ButterKnife. bindData must run for
 * every position because it resets each visual state and listener of a recycled holder. A tap
 * hands the entry's work to the player through the shared WorksListCache, and a long press asks
 * the hosting MyNewsActivity to offer deletion.
 */
package mobi.albemex.seeu.widget;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

import mobi.albemex.seeu.R;
import mobi.albemex.seeu.home.ui.MyNewsActivity;
import mobi.albemex.seeu.personal.ui.NewOtherPersonalActivity;
import mobi.albemex.seeu.play.ui.GroupPlayActivity;
import mobi.albemex.seeu.po.POHomeCityWorksList;
import mobi.albemex.seeu.po.POOfficialNews;
import mobi.albemex.seeu.po.POWorksList;

import unnamed.CompatUtils;
import unnamed.DimensionUtils;
import unnamed.ImageLoader2;
import unnamed.ItemViewHolder;
import unnamed.StringUtils;
import unnamed.WorksListCache;

public class MyMessageItem extends ItemViewHolder {
    Context context;
    View itemView;
    /**
     * Avatar size in pixels, converted from 45 dp once per holder.
     */
    int avatarSize;
    @BindView(R.id.iv_head)
    HeadView mIvHead;
    @BindView(R.id.iv_cover)
    SimpleDraweeView mIVCover;
    @BindView(R.id.tv_nickname)
    TextView mTVName;
    @BindView(R.id.tv_time)
    TextView mTVTime;
    @BindView(R.id.tv_content)
    TextView mTVContent;
    @BindView(R.id.tv_location)
    TextView mTVLocation;

    public MyMessageItem(
        View itemView, Context context) {
        super(itemView);
        this.context = context;
        this.itemView = itemView;
        avatarSize = DimensionUtils.dpToPx(context, 45.0F);
        // The row spans the full screen width and wraps its content in height, with RecyclerView
        // layout params.
        itemView
            .setLayoutParams(new RecyclerView.LayoutParams(CompatUtils.getScreenWidth(context), RecyclerView.LayoutParams.WRAP_CONTENT));
        // Binding comes last, once itemView is stored, and fills the @BindView fields below.
        ButterKnife.bind(this, itemView);
    }

    public MyMessageItem(Context context, ViewGroup parent) {
        // The layout is inflated against the parent without attaching, so the RecyclerView can add
        // it itself.
        this(LayoutInflater.from(context).inflate(R.layout.item_news_my, parent, false), context);
    }

    public void bindData(final POOfficialNews news, final int position) {
        // Without an image the avatar is cleared and the badge hidden, even when the entry is VIP.
        if (StringUtils.isNotEmpty(news.getImage())) {
            mIvHead.setHead(ImageLoader2.toUri(news.getImage()), avatarSize);
            mIvHead.setVipVisible(news.isVip());
        } else {
            mIvHead.setHead(null, avatarSize);
            mIvHead.setVipVisible(false);
        }
        // A uid of "0" clears any click listener set by an earlier bind of this recycled holder.
        if (!news.getUid().equals("0")) {
            mIvHead.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(
                    View v) {
                    context.startActivity(NewOtherPersonalActivity.createIntent(context, news.getUid()));
                }
            });
        } else {
            mIvHead.setOnClickListener(null);
        }
        // Only an isRead value of 1 gives a white background, and any other value gets the unread
        // highlight.
        if (news.getIsRead() == 1) {
            itemView.setBackgroundResource(R.color.white);
        } else {
            itemView.setBackgroundResource(R.color.color_f1fbff);
        }
        if (news.isVip()) {
            mTVName.setTextColor(context.getResources().getColor(R.color.color_vip_name));
        } else {
            mTVName.setTextColor(context.getResources().getColor(R.color.color_576b95));
        }
        // The content colour is set again on every bind, so a recycled row always starts from the
        // same colour.
        mTVContent.setTextColor(context.getResources().getColor(R.color.color_383157));
        mTVName.setVisibility(View.VISIBLE);
        // Without work data the cover is hidden and the distance is emptied, so a reused row shows
        // nothing from its last entry.
        if (news.getWorkData() != null) {
            mIVCover.setVisibility(View.VISIBLE);
            mTVLocation.setText(news.getWorkData().getDistance());
            // getWeight is used as the image width here, and both sides must be positive.
            if (news.getWeight() > 0 && news.getHeight() > 0) {
                ViewGroup.LayoutParams layoutParams = mIVCover.getLayoutParams();
                layoutParams.width = CompatUtils.dpToPx(context, 60.0F);
                // The cover stays 60 dp wide and keeps the image's aspect ratio in integer maths,
                // for example height 1280, width 720 and 60 dp = 120 px give 1280 * 120 / 720 =
                // 213 px.
                layoutParams.height =
                    news.getHeight() * CompatUtils.dpToPx(context, 60.0F) / news.getWeight();
                mIVCover.setLayoutParams(layoutParams);
                ImageLoader2.load(mIVCover,
                    news.getWorkData().getThumbnail(),
                    news.getWeight(),
                    news.getHeight());
            } else {
                // With unknown dimensions the image loads at 60 dp, and the cover keeps whatever
                // layout params it already had.
                ImageLoader2.loadImage(mIVCover,
                    Uri.parse(news.getWorkData().getThumbnail()),
                    CompatUtils.dpToPx(context, 60.0F));
            }
        } else {
            mIVCover.setVisibility(View.GONE);
            mTVLocation.setText("");
        }
        // The title is shown if present, and the text is shown when the title is null or empty.
        if (TextUtils.isEmpty(news.getTitle())) {
            mTVContent.setText(news.getText());
        } else {
            mTVContent.setText(news.getTitle());
        }
        mTVName.setText(news.getNickname());
        mTVTime.setText(news.getCreateTime());

        // Returning true consumes the long press so the click listener does not also fire, and the
        // context must be a MyNewsActivity for the cast to succeed.
        itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(
                View v) {
                ((MyNewsActivity) context).showDeleteDialog(news);
                return true;
            }
        });
        // The listener captures this bind's entry and position and is replaced on each bind.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(
                View v) {
                playWork(news, position);

            }
        });

    }

    /**
     * Wraps the news item's work in a single-entry list and opens the player on it.
     */
    public void playWork(
        POOfficialNews news,
        int position) {
        // An entry without a work gives no playback.
        if (news.getWorkData() == null) {
            return;
        }
        // A single group holding a single work is built from the entry's work data.
        List<POHomeCityWorksList> listWorksList = new ArrayList<>();
        POHomeCityWorksList pHomeCityWorksList = new POHomeCityWorksList();
        List<POWorksList> listWorks = new ArrayList<>();
        POWorksList pWorksList =
            new POWorksList(news.getWorkData().getTitle(), news.getWorkData().getMaster(),
                news.getWorkData().getDiffTime(), news.getWorkData().getDistance(), news.getWorkData()
                .getPrice(), news.getWorkData().getType(), news.getWorkData().getUrl(), news.getWorkData()
                .getThumbnail(), news.getWorkData().getGif(), news.getWorkData().getStatus());
        // The work id is set after construction because the constructor does not take it.
        pWorksList.setWorkId(news.getWorkData().getWorkId());
        listWorks.add(pWorksList);
        pHomeCityWorksList.setWorks(listWorks);
        // The group's master is copied from its one work.
        pHomeCityWorksList.setMaster(listWorks.get(0).getMaster());
        listWorksList.add(pHomeCityWorksList);
        // The list is stored in the shared cache before the activity starts, and the adapter
        // position is passed along in the intent.
        WorksListCache.getInstance().setHomeCityWorks(listWorksList);
        context.startActivity(GroupPlayActivity.createIntent(context, position));
    }
}
