/*
 * A RecyclerView holder that inflates message_item, finds its four views once, and fills them from
 * a POSearch in bindData. The bound item and position are kept for the follow button's click. That
 * click builds a POLogin from the same user and passes it, with the position and follow flag, to
 * the SearchListener. The holder never changes the follow state itself, so a new state appears
 * only when bindData runs again.
 */
package mobi.albemex.seeu.widget;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import mobi.albemex.seeu.R;
import mobi.albemex.seeu.po.POSearch;

import tv.privonex.base.po.POLogin;
import tv.privonex.base.po.POMember;

import unnamed.CompatUtils;
import unnamed.DensityUtil;
import unnamed.DrawableUtils;
import unnamed.ImageLoader2;
import unnamed.ItemViewHolder;
import unnamed.SearchListener;

/**
 * One user in the search results or recommendations (message_item layout, like FocusOnListitem):
 * head, nickname, intro and a follow button. The button hands the user and the current follow
 * state (1 followed) to the SearchListener, which follows or unfollows.
 */
public class Searchitem extends ItemViewHolder implements View.OnClickListener {

    HeadView messageItemImage;
    TextView messageItemNickname;
    TextView messageItemSignature;
    TextView messageItemFocuson;
    Context context;
    SearchListener listener;
    POSearch search;
    int position;
    /**
     * Head image size in pixels, converted from 45dp once per holder.
     */
    private int headSize;

    public Searchitem(Context context, ViewGroup parent, SearchListener listener) {
        // Inflated with the parent so the layout params resolve, but not attached; the
        // RecyclerView attaches it.
        this(LayoutInflater.from(context).inflate(R.layout.message_item, parent, false), context, listener);
    }

    public Searchitem(View itemView, Context context, SearchListener listener) {
        super(itemView);
        this.context = context;
        this.listener = listener;
        headSize = DensityUtil.dpToPx(context, 45);
        // Each row is given the screen width, whatever width the parent has.
        itemView.setLayoutParams(new RecyclerView.LayoutParams(CompatUtils.getScreenWidth(context), RecyclerView.LayoutParams.WRAP_CONTENT));
        messageItemImage = (HeadView) itemView.findViewById(R.id.message_item_image);
        messageItemNickname = (TextView) itemView.findViewById(R.id.message_item_nickname);
        messageItemSignature = (TextView) itemView.findViewById(R.id.message_item_signature);
        messageItemFocuson = (TextView) itemView.findViewById(R.id.message_item_focuson);
        messageItemFocuson.setOnClickListener(this);
    }

    public void bindData(POSearch search, int position) {
        this.search = search;
        this.position = position;
        // Uses the pixel size computed in the constructor.
        messageItemImage.setHead(ImageLoader2.toUri(search.getAvatar()), headSize);
        // The verification mark shows whenever the verify info is non-empty.
        messageItemImage.setAuthedVisible(!TextUtils.isEmpty(search.getSinaVerifyInfo()));
        messageItemImage.setVipVisible(search.isVip());
        messageItemNickname.setText(search.getNick_name());
        messageItemNickname.setTextColor(DrawableUtils.getColor(context,
                search.isVip() ? R.color.color_vip_name : R.color.color_deauft_name));
        messageItemSignature.setText(search.getIntro());
        setFollowState(search.isFollow());
        // No follow button on the user's own row.
        messageItemFocuson.setVisibility(TextUtils.equals(POMember.getInstance().getUid(), search.getUid())
                ? View.GONE : View.VISIBLE);
    }

    /**
     * Sets only the button's background, text colour and text; the POSearch is not changed.
     */
    private void setFollowState(boolean followed) {
        if (followed) {
            messageItemFocuson.setBackgroundResource(R.drawable.shape_btn_follow_bg_press);
            messageItemFocuson.setTextColor(DrawableUtils.getColor(context, R.color.color_47bafe));
            messageItemFocuson.setText("已关注");
        } else {
            messageItemFocuson.setBackgroundResource(R.drawable.shape_btn_follow_bg_normal);
            messageItemFocuson.setTextColor(DrawableUtils.getColor(context, R.color.white));
            messageItemFocuson.setText("关注");
        }
    }

    @Override
    public void onClick(View v) {
        // Clicks before the first bindData, or with no listener, are ignored.
        if (search == null || listener == null) {
            return;
        }
        // Only uid, nickname and avatar are copied into the POLogin given to the listener.
        POLogin login = new POLogin();
        login.setUid(search.getUid());
        login.setNickName(search.getNick_name());
        login.setProfileImg(search.getAvatar());
        // Passes -1 as the first argument and the state from before the click, which this holder
        // does not toggle.
        listener.onSearchResult(-1, login, position, search.isFollow() ? 1 : 0);
    }
}
