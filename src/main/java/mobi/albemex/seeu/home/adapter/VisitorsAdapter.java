/*
 * Renders a RecyclerView list of visitors, each row showing an avatar with VIP and verification
 * badges, a name, a time, a distance, a line saying what was visited, and a follow-or-chat button.
 * Item rows are created in onCreateViewHolder when the display mode is 0 and the type is neither
 * header nor footer, and other types go to BaseAdapter2. onBindItemViewHolder forwards each item
 * holder to bindMessageHolder, which fills it from the POVisitor at that position. The same method
 * attaches handlers that open the visitor's page, a private chat or a follow request.
 */
package mobi.albemex.seeu.home.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import mobi.albemex.seeu.R;
import mobi.albemex.seeu.chat.ui.PrivateChatActivity;
import mobi.albemex.seeu.personal.ui.NewOtherPersonalActivity;
import mobi.albemex.seeu.po.POVisitor;
import mobi.albemex.seeu.widget.HeadView;

import tv.privonex.base.po.POLogin;
import tv.privonex.base.ui.BaseFragmentActivity;

import unnamed.BaseAdapter2;
import unnamed.CompatUtils;
import unnamed.FocusHelper;
import unnamed.ImageLoader2;
import unnamed.ItemType;
import unnamed.ItemViewHolder;
import unnamed.StringUtil;

public class VisitorsAdapter extends BaseAdapter2 {

    private Context context;

    public VisitorsAdapter(Context context) {
        this.context = context;
    }

    @Override
    public POVisitor getItem(int position) {
        // Narrows the base item to POVisitor. The cast fails if the base adapter holds an item of
        // another type.
        return (POVisitor) super.getItem(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent) {
        return createMessageHolder(parent);
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, final int position) {
        bindMessageHolder((ItemViewHolder) holder, position);
    }

    public ItemViewHolder createMessageHolder(ViewGroup parent) {
        return null;
    }

    public void bindMessageHolder(ItemViewHolder holder, int position) {
        // Any holder that is not a FriendMessageHolder is left unchanged.
        if (holder instanceof FriendMessageHolder) {
            final FriendMessageHolder item = (FriendMessageHolder)holder;
            final POVisitor visitor = getItem(position);
            // The avatar size is 45 dp converted to pixels for this context's display density.
            item.mIvHead.setHead(ImageLoader2.toUri(visitor.getProfileImg()), CompatUtils.dpToPx(context, 45.0f));
            item.mIvHead.setVipVisible(visitor.isVip());
            // The verified badge shows whenever the verification text is not blank.
            item.mIvHead.setAuthedVisible(!StringUtil.isBlank(visitor.getSinaVerifyInfo()));
            item.mIvHead.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (visitor != null){
                        context.startActivity(NewOtherPersonalActivity.createIntent(context, visitor.getUid()));
                    }
                }
            });
            if (visitor.isVip()){
                item.mTVName.setTextColor(context.getResources().getColor(R.color.color_vip_name));

            }else {
                item.mTVName.setTextColor(context.getResources().getColor(R.color.color_deauft_name));
            }
            item.mTVName.setText(visitor.getNickname());
            item.mTVTime.setText(visitor.getDiffTime());
            item.mTVLocation.setText(visitor.getDistance());
            // An empty work id selects the profile-visit text. Otherwise isVideo picks the video
            // or picture text, and a non-empty work title is appended between # marks, so a title
            // Sea ends the line with #Sea#.
            if (TextUtils.isEmpty(visitor.getWorkId())) {
                item.mTVContent.setText("访问了您的资料");
                item.rootView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (visitor != null){
                            context.startActivity(NewOtherPersonalActivity.createIntent(context, visitor.getUid()));
                        }
                    }
                });
            }else {

                if (visitor.isVideo()) {
                    item.mTVContent.setText("访问了我的视频");
                }else {
                    item.mTVContent.setText("访问了我的图片");
                }
                if (!TextUtils.isEmpty(visitor.getWork_title())) {
                    item.mTVContent.append("#" + visitor.getWork_title() + "#");
                }
                // Both branches open the visitor's personal page. This one checks the work id
                // again at tap time on the same captured visitor.
                item.rootView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!TextUtils.isEmpty(visitor.getWorkId())) {
                            context.startActivity(NewOtherPersonalActivity.createIntent(context, visitor.getUid()));
                        }
                    }
                });

            }
            // Followed visitors get the pressed background and the chat label. The same isFollow
            // flag is read again on tap and decides between opening the chat and sending a follow.
            if (visitor.isFollow()){
                item.search_item_focuson.setBackgroundResource(R.drawable.shape_btn_follow_bg_press);
                item.search_item_focuson.setTextColor(context.getResources().getColor(R.color.color_47bafe));

                item.search_item_focuson.setText("聊天");
            }else {
                item.search_item_focuson.setBackgroundResource(R.drawable.shape_btn_follow_bg_normal);
                item.search_item_focuson.setTextColor(context.getResources().getColor(R.color.white));
                item.search_item_focuson.setText("关注");
            }

            item.search_item_focuson.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (visitor.isFollow()) {
                        context.startActivity(PrivateChatActivity.newIntent(context, visitor.getUid()));
                    }else {
                        // The follow call takes a POLogin, so the visitor's uid, nickname and
                        // avatar are copied into a new one. The context is cast to
                        // BaseFragmentActivity, so the adapter must be built with such an
                        // activity.
                        POLogin login = new POLogin();
                        login.setUid(visitor.getUid());
                        login.setNickName(visitor.getNickname());
                        login.setProfileImg(visitor.getProfileImg());
                        FocusHelper.follow((BaseFragmentActivity)context, login);
                    }
                }
            });
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // header and footer holders are created by the base adapter
        if (getDisplayMode() == 0 && viewType != ItemType.TYPE_HEADER.ordinal() && viewType != ItemType.TYPE_FOOTER.ordinal()) {
            // Item rows are inflated with the parent for layout params but not attached, because
            // RecyclerView adds them itself. Display modes other than 0 go to the base adapter.
            return new FriendMessageHolder(LayoutInflater.from(context).inflate(R.layout.item_visitor, parent, false));
        }

        return super.onCreateViewHolder(parent, viewType);
    }

    public class FriendMessageHolder extends  ItemViewHolder {


        @BindView(R.id.iv_head)
        HeadView mIvHead;
        @BindView(R.id.tv_nickname)
        TextView mTVName;
        @BindView(R.id.tv_time)
        TextView mTVTime;
        @BindView(R.id.tv_content)
        TextView mTVContent;
        @BindView(R.id.tv_location)
        TextView mTVLocation;
        @BindView(R.id.search_item_focuson)
        TextView search_item_focuson;
        /**
         * The whole row, kept so row-level click listeners can be attached to it.
         */
        View rootView;

        public FriendMessageHolder(View view) {
            super(view);
            this.rootView = view;
            // ButterKnife.bind fills the annotated fields. rootView is set separately because it
            // is the row itself.
            ButterKnife.bind(this,view);
        }

    }

}
