/*
 * Feeds a RecyclerView list of online users. Each row shows an avatar, name, last-active time,
 * distance, signature and a strip of colored tags. onCreateViewHolder inflates a user row only in
 * display mode 0 and only for types other than header and footer; every other case goes to the
 * base adapter. bindItemView then fills the row from the POMaster at that position and wires the
 * avatar tap, chat tap and long-press actions. Tag labels are rebuilt on every bind by createTag
 * and take their colors in turn from three background drawables.
 */
package mobi.albemex.seeu.chat.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import mobi.albemex.seeu.R;
import mobi.albemex.seeu.chat.ui.PrivateChatActivity;
import mobi.albemex.seeu.personal.ui.NewOtherPersonalActivity;
import mobi.albemex.seeu.po.POMaster;
import mobi.albemex.seeu.po.eventbus.EOnLineUser;
import mobi.albemex.seeu.widget.HeadView;

import tv.privonex.base.po.POMember;

import unnamed.CompatUtils;
import unnamed.EventBus;
import unnamed.ImageLoader2;
import unnamed.ItemType;
import unnamed.ItemViewHolder;
import unnamed.ScreenUtil;
import unnamed.TimeFormatter;
import unnamed.BaseAdapter2;

public class OnLineUserAdapter extends BaseAdapter2 {

    private Context context;
    /**
     * Tag backgrounds are picked by index modulo 3, so the fourth tag reuses the first color.
     */
    int[] itemBackgrounds = new int[]{R.drawable.color_6192f8_5, R.drawable.color_ff984c_5, R.drawable.color_30d8c0_5};

    public OnLineUserAdapter(Context context) {
        this.context = context;

    }

    @Override
    public ItemViewHolder onCreateItemViewHolder(ViewGroup parent) {
        return null;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Custom rows are used only in display mode 0. Header and footer types, and every type in
        // other modes, fall through to the base adapter.
        if (getDisplayMode() == 0) {
            if (viewType != ItemType.TYPE_HEADER.ordinal() && viewType != ItemType.TYPE_FOOTER.ordinal()) {
                View view = LayoutInflater.from(context).
                        inflate(R.layout.item_online_user, parent, false);
                return new FriendMessageHolder(view);
            } else {
                return super.onCreateViewHolder(parent, viewType);
            }

        } else {
            return super.onCreateViewHolder(parent, viewType);
        }

    }

    /**
     * Builds one tag label 36dp wide. Every tag after index 0 gets a 6dp left margin, so only the
     * first tag sits flush against the container edge. Example: index 4 gets the margin and the
     * background at 4 % 3 = 1, which is the second drawable.
     */
    private TextView createTag(Context context, String content, int index) {
        TextView tv = new TextView(context);
        LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(ScreenUtil.dpToPx(36, context), ViewGroup.LayoutParams.WRAP_CONTENT);
        if (index != 0) {
            llp.setMargins(ScreenUtil.dpToPx(6, context), 0, 0, 0);
        }

        tv.setGravity(Gravity.CENTER);
        tv.setLayoutParams(llp);
        tv.setPadding(0, ScreenUtil.dpToPx(2, context), 0, ScreenUtil.dpToPx(2, context));
        tv.setBackgroundResource(itemBackgrounds[index % itemBackgrounds.length]);
        tv.setTextSize(8);
        tv.setTextColor(context.getResources().getColor(R.color.white));
        tv.setText(content);
        return tv;
    }

    @Override
    public void bindItemView(ItemViewHolder holder, final int position) {

        if (holder instanceof FriendMessageHolder) {
            FriendMessageHolder friendMessageHolder = (FriendMessageHolder) holder;
            // The item at this position is cast to POMaster, so the base adapter's items must be
            // POMaster instances for user rows.
            final POMaster poMaster = (POMaster) getItem(position);
            friendMessageHolder.mIvHead.setHead(ImageLoader2.toUri(poMaster.getProfileImg()), CompatUtils.dpToPx(context, 45f));
            friendMessageHolder.mIvHead.setVipVisible(poMaster.isVip());

            friendMessageHolder.mIvHead.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (poMaster != null) {
                        context.startActivity(NewOtherPersonalActivity.createIntent(context, poMaster.getUid()));
                    }
                }
            });

            if (poMaster.isVip()) {
                friendMessageHolder.mTVName.setTextColor(context.getResources().getColor(R.color.color_vip_name));
            } else {
                friendMessageHolder.mTVName.setTextColor(context.getResources().getColor(R.color.color_101010));
            }
            if (TextUtils.isEmpty(poMaster.getSignature())) {
                friendMessageHolder.mTVDesc.setText("这个人很懒什么也没留下");
            } else {
                friendMessageHolder.mTVDesc.setText(poMaster.getSignature());
            }
            // A recycled holder still carries the tags of the user it showed before, so the
            // container is emptied before new tags are added.
            friendMessageHolder.mLLTags.removeAllViews();
            int index = 0;
            // A constellation tag, when present, takes index 0 and moves the custom tags to start
            // at index 1. This keeps the margins and colors in one continuous sequence.
            if (!TextUtils.isEmpty(poMaster.getConstellation())) {
                friendMessageHolder.mLLTags.setVisibility(View.VISIBLE);
                friendMessageHolder.mLLTags.addView(createTag(context, poMaster.getConstellation(), index));
                index = 1;
            }

            if (poMaster.getMe_tags() != null && poMaster.getMe_tags().size() > 0) {
                friendMessageHolder.mLLTags.setVisibility(View.VISIBLE);
                // Example: with a constellation and two me_tags, the custom tags get indices 1 and
                // 2. Only the constellation then sits flush left, and the three tags use the
                // first, second and third colors.
                for (int j = 0; j < poMaster.getMe_tags().size(); j++) {
                    friendMessageHolder.mLLTags.addView(createTag(context, poMaster.getMe_tags().get(j).getName(), index + j));
                }
            }

            // The container stays visible only when at least one tag was added. A recycled row
            // whose earlier user had tags is hidden again here.
            if (friendMessageHolder.mLLTags.getChildCount() <= 0) {
                friendMessageHolder.mLLTags.setVisibility(View.GONE);
            }

            friendMessageHolder.mTVName.setText(poMaster.getNickname());
            // A positive last-active time is multiplied by 1000 before it goes to TimeFormatter.
            // Otherwise the diff-time text from the model is shown as it is.
            if (poMaster.getLastActiveTime() > 0) {
                friendMessageHolder.mTVTime.setText(TimeFormatter.format(poMaster.getLastActiveTime() * 1000));
            } else {
                friendMessageHolder.mTVTime.setText(poMaster.getDiffTime());
            }
            friendMessageHolder.mTVLocation.setText(poMaster.getDistance());
            friendMessageHolder.mIVChat.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (poMaster != null) {
                        context.startActivity(PrivateChatActivity.newIntent(context, poMaster.getUid()));
                    }
                }
            });

            friendMessageHolder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // tell listeners this user's row was long-pressed
                    EventBus.getDefault().post(new EOnLineUser(256, poMaster));
                    // Returning true consumes the long press, so no click is delivered after it.
                    return true;
                }
            });
        }
    }

    /**
     * Row holder whose annotated fields are filled by ButterKnife.bind in its constructor.
     * itemView is set from the same view that is passed to super.
     */
    public class FriendMessageHolder extends ItemViewHolder {
        @BindView(R.id.iv_head)
        HeadView mIvHead;
        @BindView(R.id.tv_nickname)
        TextView mTVName;
        @BindView(R.id.tv_time)
        TextView mTVTime;
        @BindView(R.id.tv_location)
        TextView mTVLocation;
        @BindView(R.id.tv_desc)
        TextView mTVDesc;
        @BindView(R.id.iv_chat)
        ImageView mIVChat;
        @BindView(R.id.ll_tag)
        LinearLayout mLLTags;
        View itemView;

        public FriendMessageHolder(View view) {
            super(view);
            this.itemView = view;
            ButterKnife.bind(this, view);
        }

    }

}
