/*
 * Holds one friend row in a RecyclerView. Views are bound in the constructor, and setFriend fills
 * them. A tap on the select label reports the row's friend to the listener. The selected look
 * changes only through setSelectedState; a tap does not change it.
 */
package mobi.albemex.seeu.recorder.widget;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import mobi.albemex.seeu.R;
import mobi.albemex.seeu.po.POFriend;
import mobi.albemex.seeu.widget.HeadView;

import unnamed.ImageLoader2;
import unnamed.ScreenUtil;

public class ItemFriendView extends RecyclerView.ViewHolder implements View.OnClickListener {

    @BindView(R.id.iv_head)
    HeadView mVVHead;
    @BindView(R.id.tv_name)
    TextView mTVName;
    @BindView(R.id.tv_desc)
    TextView mTVDesc;
    @BindView(R.id.tv_select)
    TextView mTVSelect;

    POFriend friend;
    Context context;
    View itemView;
    RecorderEditFriendPopwindow.OnFriendToggleListener listener;

    public ItemFriendView(Context context, View itemView) {
        super(itemView);
        this.context = context;
        ButterKnife.bind(this, itemView);
        this.itemView = itemView;

        // Only the select label is clickable, not the whole row.
        mTVSelect.setOnClickListener(this);
    }

    public void setFriend(POFriend friend) {
        this.friend = friend;
        updateViews();
    }

    public void setListener(RecorderEditFriendPopwindow.OnFriendToggleListener listener) {
        this.listener = listener;
    }

    /**
     * Does nothing when no friend is set. An empty signature shows a fixed placeholder text. The
     * avatar is sized to 45dp converted to pixels. Both name colors are set because holders are
     * reused for other friends, and a VIP color would otherwise stay on the next row.
     */
    private void updateViews() {
        if (friend != null) {
            mTVName.setText(friend.getNickname());
            if (TextUtils.isEmpty(friend.getSignature())) {
                mTVDesc.setText("这个人很懒，什么都没留下");
            } else {
                mTVDesc.setText(friend.getSignature());
            }
            mVVHead.setHead(ImageLoader2.toUri(friend.getProfileImg()), ScreenUtil.dpToPx(45.f, context));
            mVVHead.setVipVisible(friend.isVip());
            mVVHead.setAuthedVisible(friend.isAuth());
            if (friend.isVip()){
                mTVName.setTextColor(context.getResources().getColor(R.color.color_vip_name));
            } else {
                mTVName.setTextColor(context.getResources().getColor(R.color.white));
            }
        }
    }

    public void setSelectedState(boolean isSelected) {
        mTVSelect.setSelected(isSelected);
    }

    @Override
    public void onClick(View v) {
        // friend is still null if setFriend was never called, and it is passed on as is.
        if (listener != null) {
            listener.onFriendToggled(friend);
        }
    }
}
