/*
 * Shows one grid cell for a work: its cover image, title, points and city, plus the author's
 * avatar for works with status 0. The constructor binds the annotated views through ButterKnife.
 * It then sizes the cell to half the screen width at a fixed aspect ratio. bindWorks fills the
 * texts and passes the same object to bindMedia. bindMedia picks an image URI by status and type,
 * falls back first to a decrypted url and then to a placeholder drawable, and loads the result at
 * the cell size.
 */
package mobi.albemex.seeu.home.widget;

import android.content.Context;
import android.net.Uri;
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
import mobi.albemex.seeu.personal.ui.NewOtherPersonalActivity;
import mobi.albemex.seeu.po.POWorksDataForList;
import mobi.albemex.seeu.po.POWorksList;
import mobi.albemex.seeu.widget.HeadView;

import tv.privonex.base.util.ConstantKey;
import tv.privonex.base.util.DesUtil;

import unnamed.CompatUtils;
import unnamed.ImageLoader2;
import unnamed.PointsFormatter;
import unnamed.StringUtils;
import unnamed.ItemViewHolder;

public class WorksDataItemView extends ItemViewHolder {

    /**
     * Computed once in the constructor and used both for the cell's layout params and as the
     * decode size in bindMedia.
     */
    int itemWidth;
    int itemHeight;

    @BindView(R.id.personal_like_image)
    SimpleDraweeView personalLikeImage;
    @BindView(R.id.personal_like_name)
    TextView personalLikeName;
    @BindView(R.id.personal_like_city)
    TextView personalLikeCity;
    @BindView(R.id.personal_like_lay)
    RelativeLayout personalLikeLay;
    @BindView(R.id.personal_like_header)
    HeadView personalLikeHeader;
    int headSize;
    Context context;

    public WorksDataItemView(Context context, ViewGroup parent) {
        // The parent is used only to resolve layout params, because attachToRoot is false; the
        // caller adds the view.
        this(context, LayoutInflater.from(context).inflate(R.layout.personal_like_item, parent, false));
    }

    public WorksDataItemView(Context context, View itemView) {
        super(itemView);
        this.context = context;
        // Must run before the layout params are set below, since personalLikeLay stays null until
        // it is bound.
        ButterKnife.bind(this, itemView);

        // Integer arithmetic: with a 1080 px screen and 1 dp = 3 px, this gives (1080 - 3) / 2 =
        // 538.
        itemWidth = (CompatUtils.getScreenWidth(context) - CompatUtils.dpToPx(context, 1.0f)) / 2;
        // Multiplying before dividing keeps precision: 538 * 249 / 187 = 133962 / 187 = 716.
        itemHeight = itemWidth * 249 / 187;

        personalLikeLay.setLayoutParams(new RelativeLayout.LayoutParams(itemWidth, itemHeight));

        // Pixel size of the avatar, passed to HeadView.setHead for each bind.
        headSize = CompatUtils.dpToPx(context, 50.0f);
    }

    public void bindWorks(POWorksList w) {
        // On null input nothing is touched, so the views keep whatever they showed before.
        if (w != null) {
            personalLikeName.setText(w.getTitle());
            if (w.getPoints() > 0) {
                // With positive points the line reads as the formatted points, then "积分", then a
                // space and the city; zero or negative points show the city alone.
                personalLikeCity.setText(String.format("%s积分", PointsFormatter.formatPoints(w.getPoints())) + " " + w.getCity());
            } else {
                personalLikeCity.setText(w.getCity());
            }
            // The same object is passed to bindMedia, so POWorksList must be a POWorksDataForList.
            bindMedia(w);
        }
    }

    public void bindMedia(final POWorksDataForList media) {
        Uri localUri = null;

        // Status 0 shows the vague image plus the author's avatar; any other status hides the
        // avatar and picks the image by type.
        if (media.getStatus() == 0) {
            //显示模模糊糊内容
            if (StringUtils.isNotEmpty(media.getVagueUrl())) {
                // The "http" prefix also matches https; any other string is treated as a local
                // file path.
                if (media.getVagueUrl().startsWith("http")) {
                    localUri = ImageLoader2.toUri(media.getVagueUrl());//网络地址
                } else {
                    localUri = ImageLoader2.fromFile(media.getVagueUrl());//本地地址
                }
            }
            personalLikeHeader.setVisibility(View.VISIBLE);
            // getMaster() is dereferenced without a null check in this branch.
            personalLikeHeader.setHead(ImageLoader2.toUri(media.getMaster().getProfileImg()), headSize);
            personalLikeHeader.setVipVisible(media.getMaster().getIsVip() == 1);
            personalLikeHeader.setAuthedVisible(!TextUtils.isEmpty(media.getMaster().getSinaVerifyInfo()));
            // The listener captures this item's media; a later bind replaces it, so a click always
            // opens the currently bound author.
            personalLikeHeader.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    context.startActivity(NewOtherPersonalActivity.createIntent(context, media.getMaster().getUid()));
                }
            });
        } else {
            //隐藏头像
            personalLikeHeader.setVisibility(View.GONE);
            //默认显示正常内容
            if (media.getType() == 0) {
                // Type 0 uses the thumbnail, types 1 and 3 use the gif, and any other type leaves
                // the URI null, so it reaches the fallbacks below.
                if (StringUtils.isNotEmpty(media.getThumbnail())) {
                    if (media.getThumbnail().startsWith("http")) {
                        localUri = ImageLoader2.toUri(media.getThumbnail());//网络地址
                    } else {
                        localUri = ImageLoader2.fromFile(media.getThumbnail());//本地地址
                    }
                }
            } else if (media.getType() == 1 || media.getType() == 3) {
                if (StringUtils.isNotEmpty(media.getGif())) {
                    if (media.getGif().startsWith("http")) {
                        localUri = ImageLoader2.toUri(media.getGif());//网络地址
                    } else {
                        localUri = ImageLoader2.fromFile(media.getGif());//本地地址
                    }
                }
            }
        }
        // Reached when the chosen field is empty or the type has no branch.
        if (localUri == null) {//如果都取不到数据
            try {
                localUri = ImageLoader2.toUri(DesUtil.decrypt(media.getUrl()
                        , ConstantKey.getKeyDes()));//则使用原来格式的url地址（解析可能为null）
            } catch (Exception e) {
                // A decrypt failure is only printed, leaving localUri null for the placeholder
                // step.
                e.printStackTrace();
            }
        }
        if (localUri == null) {
            // This makes sure loadImage never receives a null URI.
            localUri = ImageLoader2.fromResource(R.drawable.bg_work_photo_placeholder);
        }
        ImageLoader2.loadImage(personalLikeImage, localUri, itemWidth, itemHeight);
    }
}
