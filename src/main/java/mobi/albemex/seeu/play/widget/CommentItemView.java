/*
 * Holds and fills one row of a comment list: avatar, nickname, optional reply-to name, text, like
 * count and state, time with location, and a badge. The layout is inflated and its fields bound
 * first, and then bindComment is called for each row the holder shows. bindComment resets every
 * listener, color and visibility, so a recycled holder keeps nothing from its previous comment.
 * Likes, replies and deletes go out through OnCommentActionListener. Tapping the avatar opens
 * another user's profile. Tapping the comment body first checks the phone-binding requirement.
 */
package mobi.albemex.seeu.play.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tendcloud.tenddata.TCAgent;

import io.github.rockerhieu.emojicon.EmojiconTextView;

import mobi.albemex.seeu.R;
import mobi.albemex.seeu.personal.ui.AccountActivity;
import mobi.albemex.seeu.personal.ui.NewOtherPersonalActivity;
import mobi.albemex.seeu.po.POComment;
import mobi.albemex.seeu.po.POConfig;
import mobi.albemex.seeu.po.POTalkingData;
import mobi.albemex.seeu.widget.HeadView;

import tv.privonex.base.po.POMember;
import tv.privonex.base.ui.BaseFragmentActivity;

import unnamed.ActionSheet;
import unnamed.CompatUtils;
import unnamed.DisplayUtil;
import unnamed.ErrorHintDialog;
import unnamed.ImageLoader2;
import unnamed.ItemViewHolder;
import unnamed.Logger;
import unnamed.ScreenUtil;
import unnamed.ToastUtil;

public class CommentItemView extends ItemViewHolder {
    @BindView(R.id.head_image)
    HeadView headImage;
    @BindView(R.id.nick_name)
    TextView nickName;
    @BindView(R.id.tv_author)
    TextView mTVAuthor;
    @BindView(R.id.tv_replace)
    TextView mTVReplace;
    @BindView(R.id.tv_replace_name)
    TextView mTVReplaceName;

    @BindView(R.id.comment)
    EmojiconTextView comment;
    @BindView(R.id.iv_comment_like)
    ImageView iv_comment_like;
    @BindView(R.id.tv_like_count)
    TextView tv_like_count;
    @BindView(R.id.iv_super)
    ImageView mIVSuper;
    @BindView(R.id.ll_like)
    LinearLayout ll_like;
    @BindView(R.id.tv_time_and_location)
    TextView timeAndLocation;
    @BindView(R.id.contentItem)
    RelativeLayout contentItem;
    private OnCommentActionListener listener;
    private int avatarSize;
    /**
     * Only the three-argument constructor assigns this, and bindComment and all of its click
     * handlers rely on it.
     */
    Context context;

    public CommentItemView(Context context, ViewGroup container, OnCommentActionListener onCommentActionListener) {
        // The container supplies layout parameters during inflation, but the view is not attached
        // to it; the list adds it itself.
        this(LayoutInflater.from(context).inflate(R.layout.itemview_comment, container, false), onCommentActionListener);
        this.context = context;
        // The delegated constructor must run first, because the comment field exists only after
        // binding.
        comment.setEmojiconSize(ScreenUtil.dpToPx(20.0F, context));
    }


    public CommentItemView(View itemView, OnCommentActionListener onCommentActionListener) {
        super(itemView);
        this.listener = onCommentActionListener;
        // Binding fills every annotated field, so it must come before any field is touched.
        ButterKnife.bind(this, itemView);
        avatarSize = DisplayUtil.dpToPx(itemView.getContext(), 36.0F);
        // Replaces the inflated parameters so the row fills the list width and wraps its content
        // height.
        itemView.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
    }

    /**
     * position drives the badge rule and is passed back through onLike and onDelete. index only
     * picks the comment text color. A null comment returns at once and leaves the row showing
     * whatever it had before.
     */
    public void bindComment(final int position, final POComment poComment, int index) {
        if (null == poComment)
            return;
        headImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping your own avatar does nothing. Any other uid opens that user's profile.
                if (!poComment.getUid().equals(POMember.getInstance().getUid())) {
                    context.startActivity(NewOtherPersonalActivity.createIntent(context, poComment.getUid()));
                }
            }
        });
        ll_like.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onLike(position, poComment);
                }
            }
        });
        // Concatenating with an empty string turns the count into text, so 12 is shown as "12".
        tv_like_count.setText(poComment.getLikeCount() + "");
        // Both branches set the color and the icon, so a recycled row never keeps the previous
        // comment's like state.
        if (poComment.isLiked()) {
            tv_like_count.setTextColor(context.getResources().getColor(R.color.color_f74c31));
            iv_comment_like.setImageResource(R.drawable.icon_comment_like_press);
        } else {
            tv_like_count.setTextColor(context.getResources().getColor(R.color.color_979797));
            iv_comment_like.setImageResource(R.drawable.icon_comment_like_normal);
        }

        Logger.log("devuser", "dataContent:" + poComment.getContent() + "|||datauserId:" + poComment.getUid());
        contentItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no third-party binding list, taps on the comment are ignored.
                if (null == POMember.getInstance().getThirdBinds())
                    return;
                // If no phone is bound and the config forces binding, the tap only shows a hint
                // dialog. Confirming the dialog opens the account screen, and no reply or delete
                // follows.
                if (!POMember.getInstance().getThirdBinds().contains("phone") && POConfig.getInstance().isForceBindPhone()) {
                    ((BaseFragmentActivity) context).getErrorHintDialog().setContent(context.getString(R.string.binding_mobile_content2)).setTitle(context.getString(R.string.binding_mobile_title2)).setOnSuccessListener(new ErrorHintDialog.OnSuccessListener() {
                        @Override
                        public void onSuccess(Dialog dialog) {
                            context.startActivity(AccountActivity.createIntent(context));
                        }
                    }).show();
                } else if (TextUtils.equals(poComment.getUid(), POMember.getInstance().getUid()) || TextUtils.equals(poComment.getUid(), POMember.getInstance().getUid())) {
                    // The sheet can be cancelled, but not by touching outside it.
                    ActionSheet actionSheet = new ActionSheet(context).build().setCancelable(true).setCanceledOnTouchOutside(false);
                    if (!TextUtils.equals(poComment.getUid(), POMember.getInstance().getUid())) {
                        actionSheet.addItem("回复评论", ActionSheet.ItemColor.BlueDeauft, new ActionSheet.OnItemClickListener() {
                            @Override
                            public void onItemClick(int i2) {
                                if (listener != null) {
                                    TCAgent.onEvent(context, POTalkingData._play, POTalkingData.play_comment_list);
                                    listener.onReply(poComment);
                                }
                            }
                        });
                    }
                    // Delete passes the row position, so the listener can remove that row.
                    actionSheet.addItem("删除评论", ActionSheet.ItemColor.BlueDeauft, new ActionSheet.OnItemClickListener() {
                        @Override
                        public void onItemClick(int i2) {
                            if (listener != null) {
                                listener.onDelete(position, poComment);
                            }
                        }
                    }).show();
                } else {
                    // Replying logs an analytics event before notifying the listener, the same as
                    // the reply item in the sheet.
                    if (listener != null) {
                        TCAgent.onEvent(context, POTalkingData._play, POTalkingData.play_comment_list);
                        listener.onReply(poComment);
                    }
                }
            }
        });
        // A non-empty address is prefixed with a space separator, for example "Paris" plus time
        // "5m" gives "Paris 5m". A null or empty address leaves just the time.
        String tl = (!TextUtils.isEmpty(poComment.getAddress()) ? poComment.getAddress() + " " : "") + poComment.getTime();
        timeAndLocation.setText(tl);

        // The badge can appear only in positions 0 to 2, and only when the comment is flagged
        // super. INVISIBLE keeps its space, so the row layout does not shift.
        if (position < 3) { //前三位显示超神标识
            if (poComment.isSuper()) {
                mIVSuper.setVisibility(View.VISIBLE);
            } else {
                mIVSuper.setVisibility(View.INVISIBLE);
            }
        } else {
            mIVSuper.setVisibility(View.INVISIBLE);
        }

        mIVSuper.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The toast tells the user that more likes can earn this badge.
                ToastUtil.show("更多人为你的评论点赞，就可能获得神评标识哦");

            }
        });
        headImage.setHead(ImageLoader2.toUri(poComment.getProfileImg()), CompatUtils.dpToPx(context, 36.0F));
        if (poComment.isVip()) {
            nickName.setTextColor(context.getResources().getColor(R.color.color_vip_name));
        } else {
            nickName.setTextColor(context.getResources().getColor(R.color.color_b2b2b2));
        }
        // The reply-to name is colored by the reply target's VIP flag, separately from the
        // author's.
        if (poComment.isReplyVip()) {
            mTVReplaceName.setTextColor(context.getResources().getColor(R.color.color_vip_name));
        } else {
            mTVReplaceName.setTextColor(context.getResources().getColor(R.color.color_b2b2b2));
        }

        // A reply shows both names, so each is capped at 4 ems to fit. A plain comment hides the
        // reply views and lets the nickname use 7 ems.
        if (poComment.isReplyComment()) {
            mTVReplaceName.setVisibility(View.VISIBLE);
            mTVReplace.setVisibility(View.VISIBLE);
            mTVReplaceName.setMaxEms(4);
            nickName.setMaxEms(4);
        } else {
            mTVReplaceName.setVisibility(View.INVISIBLE);
            mTVReplace.setVisibility(View.INVISIBLE);
            mTVReplaceName.setMaxEms(7);
            nickName.setMaxEms(7);
        }

        headImage.setVipVisible(poComment.isVip());
        headImage.setAuthedVisible(poComment.isAuth());

        nickName.setText(poComment.getNickName());
        mTVReplaceName.setText(poComment.getReplyNickName());
        comment.setText(poComment.getContent());

        if (TextUtils.equals(poComment.getUid(), "")) {
            mTVAuthor.setVisibility(View.VISIBLE);
        } else {
            mTVAuthor.setVisibility(View.GONE);
        }
        // Row index 0 gets dark #333333 text, and every other index gets white.
        if (index == 0) {
            comment.setTextColor(Color.parseColor("#333333"));
        } else {
            comment.setTextColor(Color.parseColor("#ffffff"));
        }
    }

    /**
     * Callbacks that let the owner handle reply, delete and like. Delete and like also receive the
     * row position given to bindComment.
     */
    public interface OnCommentActionListener {
        void onReply(POComment poComment);

        void onDelete(int i, POComment poComment);

        void onLike(int position, POComment poComment);

    }
}
