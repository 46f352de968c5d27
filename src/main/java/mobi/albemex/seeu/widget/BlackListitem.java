/*
 * Holds the RecyclerView row for one blacklisted user. The constructors inflate the row layout,
 * give it the full display width and bind its views. setData then fills the views from a POMaster
 * and wires the remove button. A click passes the user's uid to BlackListManager with a null
 * second argument; the row itself does not change on click.
 */
package mobi.albemex.seeu.widget;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import mobi.albemex.seeu.R;
import mobi.albemex.seeu.po.POMaster;

import unnamed.BlackListManager;
import unnamed.DensityUtil;
import unnamed.DeviceUtil;
import unnamed.DrawableUtils;
import unnamed.ImageLoader;
import unnamed.ItemViewHolder;

public class BlackListitem extends ItemViewHolder {

    @BindView(R.id.tv_remove)
    TextView tv_remove;
    @BindView(R.id.message_item_image)
    HeadView messageItemImage;
    @BindView(R.id.message_item_nickname)
    TextView messageItemNickname;
    @BindView(R.id.message_item_signature)
    TextView messageItemSignature;
    @BindView(R.id.message_item_lay)
    LinearLayout messageItemLay;

    /**
     * Avatar size in pixels, computed once from 45dp, so setHead gets the same pixel size on every
     * bind.
     */
    private int avatarSize;
    Context context;
    POMaster master;

    public BlackListitem(Context context, ViewGroup parent) {
        // Inflates with attachToRoot false, so the RecyclerView adds the view to parent, not this
        // constructor.
        this(LayoutInflater.from(context).inflate(R.layout.black_list_item, parent, false), context);
    }

    public BlackListitem(View itemView, Context context) {
        super(itemView);
        this.context = context;
        avatarSize = DensityUtil.dpToPx(context, 45);
        // Replaces the inflated layout's params with RecyclerView ones: width fixed to the display
        // width in pixels, height wrapping content.
        itemView.setLayoutParams(new RecyclerView.LayoutParams(DeviceUtil.getDisplayWidth(context), RecyclerView.LayoutParams.WRAP_CONTENT));
        // Binding runs last, once the item view is ready; setData relies on the fields it fills.
        ButterKnife.bind(this, itemView);
    }

    public void setData(final POMaster master) {
        this.master = master;
        messageItemImage.setHead(ImageLoader.toUri(master.getProfileImg()), avatarSize);
        messageItemNickname.setText(master.getNick_name());
        messageItemSignature.setText(master.getDescription());
        // The authed badge shows only when the verify info is non-empty; TextUtils.isEmpty treats
        // null as empty too.
        messageItemImage.setAuthedVisible(!TextUtils.isEmpty(master.getSinaVerifyInfo()));
        // Both branches set the VIP badge and the name color. A recycled holder may still show the
        // previous user's VIP state, so neither may be left unset.
        if (master.isVip()) {
            messageItemImage.setVipVisible(true);
            messageItemNickname.setTextColor(DrawableUtils.getColor(context, R.color.golden));
        } else {
            messageItemImage.setVipVisible(false);
            messageItemNickname.setTextColor(DrawableUtils.getColor(context, R.color.color_101010));
        }
        // A new listener is set on every bind and captures the final master parameter. A recycled
        // row therefore removes the user it currently shows.
        tv_remove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BlackListManager.removeFromBlacklist(master.getUid(), null);
            }
        });
    }
}
