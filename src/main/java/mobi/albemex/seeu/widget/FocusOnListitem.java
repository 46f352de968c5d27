/*
 * Shows one person in a follow list row. The constructor inflates the row, sizes it to the full
 * screen width and binds the views. bind fills the avatar, badges, nickname color and follow
 * button from a POFocusOn, and a tap on the button reports that person back through the
 * SearchListener. bind stores the item and its position in fields that onClick later reads, so a
 * tap only makes sense after bind has run. The follow state string drives both the button's look
 * and the number passed to the listener.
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
import butterknife.OnClick;

import mobi.albemex.seeu.R;
import mobi.albemex.seeu.po.POFocusOn;

import tv.privonex.base.po.POLogin;
import tv.privonex.base.po.POMember;

import unnamed.CompatUtils;
import unnamed.DensityUtil;
import unnamed.DrawableUtils;
import unnamed.ImageLoader2;
import unnamed.ItemViewHolder;
import unnamed.SearchListener;
import unnamed.StringUtil;

public class FocusOnListitem extends ItemViewHolder {
    @BindView(R.id.message_item_image)
    HeadView messageItemImage;
    @BindView(R.id.message_item_nickname)
    TextView messageItemNickname;
    @BindView(R.id.message_item_signature)
    TextView messageItemSignature;
    @BindView(R.id.message_item_focuson)
    TextView messageItemFocuson;
    @BindView(R.id.message_item_lay)
    LinearLayout messageItemLay;
    POFocusOn focusOn;

    Context context;

    SearchListener listener;
    private int headSize;
    /**
     * Position of the bound item, passed back unchanged in onClick.
     */
    int position;


    public FocusOnListitem(Context context, ViewGroup parent, SearchListener listener) {
        this(LayoutInflater.from(context).inflate(R.layout.message_item, parent, false), context, listener);
    }

    public FocusOnListitem(View itemView, Context context, SearchListener listener) {
        super(itemView);
        this.context = context;
        this.listener = listener;
        // Fixed 45dp avatar size in pixels, reused for every item passed to setHead.
        headSize = DensityUtil.dpToPx(context, 45);
        // Each row spans the full screen width, whatever the parent's width.
        itemView.setLayoutParams(new RecyclerView.LayoutParams(CompatUtils.getScreenWidth(context), RecyclerView.LayoutParams.WRAP_CONTENT));
        ButterKnife.bind(this, itemView);
    }

    public void bind(POFocusOn focusOn, int position) {
        this.focusOn = focusOn;
        this.position = position;
        messageItemImage.setHead(ImageLoader2.toUri(focusOn.getAvatar_url()), headSize);
        messageItemImage.setAuthedVisible(!StringUtil.isBlank(focusOn.getSinaVerifyInfo()));
        messageItemNickname.setText(focusOn.getNickname());
        // Any follow state other than "0" counts as followed; a null state throws here.
        setFollowState(!focusOn.getFollow_state().equals("0"));
        // The button is hidden on the row of the logged-in member, so no one is offered to follow
        // or chat with themself.
        if (TextUtils.equals(POMember.getInstance().getUid(), focusOn.getUser_id())) {
            messageItemFocuson.setVisibility(View.GONE);
        } else {
            messageItemFocuson.setVisibility(View.VISIBLE);
        }
        if (focusOn.isVip()) {
            messageItemImage.setVipVisible(true);
            messageItemNickname.setTextColor(DrawableUtils.getColor(context, R.color.color_vip_name));
        } else {
            messageItemImage.setVipVisible(false);
            messageItemNickname.setTextColor(DrawableUtils.getColor(context, R.color.color_deauft_name));
        }
    }

    /**
     * 设置当前关注状态  true 为关注
     */
    public void setFollowState(boolean state) {
        // Followed shows the pressed style with the text chat; not followed shows the normal style
        // with the text follow.
        if (state) {

            messageItemFocuson.setBackgroundResource(R.drawable.shape_btn_follow_bg_press);
            messageItemFocuson.setTextColor(context.getResources().getColor(R.color.color_47bafe));
            messageItemFocuson.setText("聊天");
        } else {
            messageItemFocuson.setBackgroundResource(R.drawable.shape_btn_follow_bg_normal);
            messageItemFocuson.setTextColor(context.getResources().getColor(R.color.white));
            messageItemFocuson.setText("关注");
        }
    }

    @OnClick(R.id.message_item_focuson)
    public void onClick() {
        // Packs the bound person into a POLogin so the listener gets uid, nickname and avatar in
        // one object.
        POLogin login = new POLogin();
        login.setUid(focusOn.getUser_id());
        login.setNickName(focusOn.getNickname());
        login.setProfileImg(focusOn.getAvatar_url());
        // The first argument is always -1 here. The last is the follow state parsed as an int, so
        // "0" gives 0 and a non-numeric state throws NumberFormatException.
        listener.onSearchResult(-1, login, position, Integer.parseInt(focusOn.getFollow_state()));
    }
}
