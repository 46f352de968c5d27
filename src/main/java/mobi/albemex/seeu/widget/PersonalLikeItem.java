/*
 * Holds one cell of a two-column list of liked works, showing the picture, the owner's nick name,
 * and the city with a time value. Construction inflates the item layout, binds its fields and
 * computes the cell and avatar sizes. bindData fills the text, calls loadImage and wires the click
 * to the listener. loadImage chooses the picture by status, then by type, then falls back to the
 * decrypted url and the placeholder. It shows the owner's avatar header only when the status is 0.
 */
package mobi.albemex.seeu.widget;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;

import mobi.albemex.seeu.R;
import mobi.albemex.seeu.po.POWorkListLike;

import tv.privonex.base.util.ConstantKey;
import tv.privonex.base.util.DesUtil;

import unnamed.CompatUtils;
import unnamed.ImageLoader2;
import unnamed.ItemViewHolder;
import unnamed.OnItemClickListener;
import unnamed.StringUtils;

public class PersonalLikeItem extends ItemViewHolder {
    Context context;
    OnItemClickListener listener;

    int itemWidth;
    int itemHeight;
    int avatarSize;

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

    public PersonalLikeItem(Context context, ViewGroup parent, OnItemClickListener listener) {
        this(context, LayoutInflater.from(context).inflate(R.layout.personal_like_item, parent, false), listener);
    }

    public PersonalLikeItem(Context context, View itemView, OnItemClickListener listener) {
        super(itemView);
        this.context = context;
        this.listener = listener;
        ButterKnife.bind(this, itemView);
        // Two columns share the screen width minus 1dp. Example: a 1080 px screen where dpToPx
        // gives 3 px yields (1080 - 3) / 2 = 538 px, rounded down.
        itemWidth = (CompatUtils.getScreenWidth(context) - CompatUtils.dpToPx(context, 1)) / 2;
        // Height keeps a 187:249 ratio: 538 * 249 / 187 = 716 after integer division.
        itemHeight = itemWidth * 249 / 187;
        personalLikeLay.setLayoutParams(new RelativeLayout.LayoutParams(itemWidth, itemHeight));
        // Avatar size in pixels, passed to the header when the status is 0.
        avatarSize = CompatUtils.dpToPx(context, 50);
    }

    public void bindData(POWorkListLike data, final int position) {
        if (data != null) {
            // getMaster() must be non-null for every item that is bound.
            personalLikeName.setText(data.getMaster().getNick_name());
            // City and the time text are joined with a middle dot; string concatenation renders a
            // null part as the text null.
            personalLikeCity.setText(data.getCity() + "·" + data.getDiffTime());
            loadImage(data);
            // position is fixed at bind time, and 0 is always passed as the second argument.
            personalLikeImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onItemClick(position, 0);
                }
            });
        }
    }

    public void loadImage(POWorkListLike data) {
        Uri uri = null;
        if (data.getStatus() == 0) {
            if (StringUtils.isNotEmpty(data.getVagueUrl())) {
                if (data.getVagueUrl().startsWith("http")) {
                    uri = uri == null ? ImageLoader2.toUri(data.getVagueUrl()) : uri;
                } else {
                    uri = uri == null ? ImageLoader2.fromFile(data.getVagueUrl()) : uri;
                }
            }
            // The header is shown on each status-0 bind and hidden otherwise, because the same
            // holder may be bound again with another item.
            personalLikeHeader.setVisibility(View.VISIBLE);
            // The owner's profile image is shown at avatarSize, and the VIP mark appears only when
            // getIsVip() returns 1.
            personalLikeHeader.setHead(ImageLoader2.toUri(data.getMaster().getProfileImg()), avatarSize);
            personalLikeHeader.setVipVisible(data.getMaster().getIsVip() == 1);
        } else {
            personalLikeHeader.setVisibility(View.GONE);

              // A non-zero status picks the thumbnail for type 0 or the gif for type 1; other
              // types fall through to the decrypted url.
              if (data.getType() == 0) {
                if (StringUtils.isNotEmpty(data.getThumbnail())) {
                    if (data.getThumbnail().startsWith("http")) {
                        uri = uri == null ? ImageLoader2.toUri(data.getThumbnail()) : uri;
                    } else {
                        uri = uri == null ? ImageLoader2.fromFile(data.getThumbnail()) : uri;
                    }
                }
            }
             else if (data.getType() == 1) {
                if (StringUtils.isNotEmpty(data.getGif())) {
                    if (data.getGif().startsWith("http")) {
                        uri = uri == null ? ImageLoader2.toUri(data.getGif()) : uri;
                    } else {
                        uri = uri == null ? ImageLoader2.fromFile(data.getGif()) : uri;
                    }
                }
            }
        }

        // Fall back to the encrypted work url
        if (uri == null) {
            try {
                // Failures here are printed and swallowed, leaving uri null so the placeholder
                // below is used.
                uri = ImageLoader2.toUri(DesUtil.decrypt(data.getUrl(), ConstantKey.getKeyDes()));
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        uri = uri == null ? ImageLoader2.fromResource(R.drawable.bg_work_photo_placeholder) : uri;
        // The image is requested at the cell's pixel size computed in the constructor.
        ImageLoader2.loadImage(personalLikeImage, uri, itemWidth, itemHeight);
    }
}
