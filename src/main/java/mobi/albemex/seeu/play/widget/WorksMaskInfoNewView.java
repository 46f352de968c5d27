/*
 * Shows the mask over a playing work: creator avatar and name, title, time and city, a follow or
 * chat button, the unlock price, and comment and like counts. Taps are routed to a
 * PlayActionListener. setData stores the message in init, then refreshes unlock state, creator
 * info, the follow button and like state in that order, so the later follow refresh overrides the
 * visibility bindMasterInfo gives the follow button. Most tap actions first call
 * LoginGuard.redirectToLogin and go ahead only when it returns false. The host supplies the
 * listener through setEventListener, and the unlock flow reads the adapter position from the
 * holder given to setViewHolder.
 */
package mobi.albemex.seeu.play.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.tendcloud.tenddata.TCAgent;

import mobi.albemex.seeu.R;
import mobi.albemex.seeu.chat.ui.PrivateChatActivity;
import mobi.albemex.seeu.personal.ui.AccountActivity;
import mobi.albemex.seeu.play.holder.PlayWorksHolder;
import mobi.albemex.seeu.play.holder.PlayWorksNewHolder;
import mobi.albemex.seeu.play.ui.NewGroupPlayActivity;
import mobi.albemex.seeu.play.ui.SinglePlayActivity;
import mobi.albemex.seeu.po.POConfig;
import mobi.albemex.seeu.po.POMessage;
import mobi.albemex.seeu.po.POTalkingData;
import mobi.albemex.seeu.widget.HeadView;

import tv.privonex.base.po.POMember;
import tv.privonex.base.ui.BaseFragmentActivity;

import unnamed.ActionTracker;
import unnamed.ConfirmDialogBuilder;
import unnamed.ErrorHintDialog;
import unnamed.ImageLoader2;
import unnamed.LoginGuard;
import unnamed.PayUtils;
import unnamed.PlayActionListener;
import unnamed.ScreenUtil;
import unnamed.StringUtils;

/**
 * 播放作品蒙层，显示主播信息以及各种交互按钮
 *
 */
public class WorksMaskInfoNewView extends LinearLayout {
    /**
     * Used for inflating, dialogs and starting activities; several actions cast it to
     * BaseFragmentActivity, NewGroupPlayActivity or SinglePlayActivity.
     */
    private Context context;
    /**
     * The message currently shown. It stays null until setData receives a non-null message, and
     * several click paths check it before use.
     */
    private POMessage init;
    private PlayActionListener eventListener;
    /**
     * Cached by setData from isUnlocked(); it controls unlock bar visibility and whether the price
     * is written.
     */
    private boolean isUnlocked;

    @BindView(R.id.tv_title)
    TextView mTVTitle;
    @BindView(R.id.tv_name)
    TextView mTVName;
    @BindView(R.id.iv_head)
    HeadView mVVHead;
    @BindView(R.id.tv_time_and_location)
    TextView mTVTimeAndLocation;
    @BindView(R.id.tv_follow_or_chat)
    TextView mTVFollowOrChat;
    @BindView(R.id.ll_unlock)
    LinearLayout mLLUnlock;

    @BindView(R.id.tv_unlock_money)
    TextView mTVUnlockMoney;
    @BindView(R.id.tv_comment_num)
    TextView mTVComnetNum;
    @BindView(R.id.ll_bottom_btns)
    LinearLayout mLLBottomBtns;
    @BindView(R.id.tv_like_num)
    TextView mTVLikeNum;
    @BindView(R.id.iv_share_red)
    ImageView mIvShareRed;
    @BindView(R.id.btn_likeico)
    LikeButton btnLikeIco;

    /**
     * The unlock dialog reads the adapter position from viewHolder if it is set, otherwise from
     * newViewHolder.
     */
    private PlayWorksHolder viewHolder;
    private PlayWorksNewHolder newViewHolder;

    public void setEventListener(PlayActionListener listener) {
        eventListener = listener;
    }

    public WorksMaskInfoNewView(Context context) {
        this(context, null);
    }

    public WorksMaskInfoNewView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The other constructors chain here, so every instance inflates its layout and binds its views
     * during construction.
     */
    public WorksMaskInfoNewView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        init();
    }

    private void init() {
        // Inflation must come before ButterKnife.bind, because the bound fields are looked up
        // among the children just added to this view.
        inflate(context, R.layout.view_playworks_mask_new, this);
        ButterKnife.bind(this);
        btnLikeIco.setOnLikeListener(new LikeButton.OnLikeListener() {
            @Override
            public void onLike(LikeButton likeButton) {
                // A like is reported only when no login redirect happens and a listener is set;
                // the current init, possibly null, is passed along.
                if (!LoginGuard.redirectToLogin(context) && eventListener != null) {
                    eventListener.onLikeClick(init);
                }
            }

            @Override
            public void onUnlike(LikeButton likeButton) {

            }
        });
    }

    public void setData(POMessage msg) {
        // A null message is ignored and leaves the previous content and init in place.
        if (msg != null) {
            init = msg;
            isUnlocked = isUnlocked();
            updateUnlockVisibility();
            bindMasterInfo();
            refreshFollowState();
            // Passing false shows the liked state without animation.
            updateLikeState(false);

            if (!isUnlocked) {
                // The price is written only for locked works. For unlocked ones the unlock bar is
                // already hidden and its old text is left unchanged.
                mTVUnlockMoney.setText("" + msg.getPrice());
            }
        }
    }

    /**
     * 作品属于当前用户，或状态不为 0 时视为已解锁
     */
    private boolean isUnlocked() {
        // For example, a work by another user with status 0 is locked, while the same work with
        // status 1 counts as unlocked.
        boolean isUnlocked = TextUtils.equals(POMember.getInstance().getUid(), init.getUid())
                || init.getStatus() != 0;
        return isUnlocked;
    }

    public void updateLikeState(boolean manual) {
        // A liked work disables the button, so it cannot be toggled back from here. With manual
        // true the like is animated; otherwise the liked state is set at once.
        if (init != null && init.getIsLiked()) {
            btnLikeIco.setEnabled(false);
            if (manual) {
                btnLikeIco.animateLike();
            } else {
                btnLikeIco.setLiked(true);
            }
        } else {
            btnLikeIco.setEnabled(true);
            btnLikeIco.setLiked(false);
        }
        if (init != null) {
            String likeStr = "" + init.getLiked();
            mTVLikeNum.setText(likeStr);
        } else {
            // With no message the count falls back to 1.
            mTVLikeNum.setText("1");
        }
    }

    private void updateUnlockVisibility() {
        int visible = View.VISIBLE;
        // Unlocked works hide the bar with GONE so it takes no space; locked works show it.
        if (isUnlocked) {
            visible = View.GONE;
            mLLUnlock.setVisibility(visible);
        } else {
            mLLUnlock.setVisibility(visible);
        }
    }

    private void bindMasterInfo() {
        // Avatar, badges and name are set only when a master exists; otherwise they keep the
        // previous master's values.
        if (init.getMaster() != null) {
            mVVHead.setHead(ImageLoader2.toUri(init.getMaster()
                    .getProfileImg()), ScreenUtil.dpToPx(45.0F, context));
            mVVHead.setVipVisible(init.getMaster().isVip());
            mVVHead.setAuthedVisible(init.getMaster().isAuth());
            mTVName.setText(init.getMaster().getNick_name());
        }
        if (init.isPushed()) {
        }
        // mIvShareRed is shown only when getShareRewardTimes() is above zero.
        if (init.getShareRewardTimes() > 0) {
            mIvShareRed.setVisibility(View.VISIBLE);
        } else {
            mIvShareRed.setVisibility(View.GONE);
        }

        if (StringUtils.isNotEmpty(init.getTitle())) {
            mTVTitle.setVisibility(View.VISIBLE);
            mTVTitle.setText(init.getTitle());
        } else {
            mTVTitle.setVisibility(View.GONE);
        }

        // Any non-zero verify status hides the whole bottom button row.
        if (init.getVerifyStatus() != 0) {
            mLLBottomBtns.setVisibility(View.GONE);
        } else {
            mLLBottomBtns.setVisibility(View.VISIBLE);
        }
        mTVComnetNum.setText("" + init.getCommentNum());

        // INVISIBLE is set for the user's own works, but setData then calls refreshFollowState,
        // which sets GONE for that case and for a missing master. After setData the follow button
        // is therefore either VISIBLE or GONE.
        if (init.getMaster() != null && POMember.isCurrentUser(init.getMaster().getUid())) {
            mTVFollowOrChat.setVisibility(View.INVISIBLE);
        } else {
            mTVFollowOrChat.setVisibility(View.VISIBLE);
        }

        // With diffTime "2h" and city "X" the text becomes "2h·X"; an empty or null city leaves
        // only the time.
        if (TextUtils.isEmpty(init.getCity())) {
            mTVTimeAndLocation.setText(init.getDiffTime());
        } else {
            mTVTimeAndLocation.setText(init.getDiffTime() + "·" + init.getCity());
        }
    }

    public void refreshFollowState() {
        refreshFollowButton(false);
    }

    /**
     * 刷新关注按钮
     */
    public void refreshFollowButton(boolean withAnim) {
        // A null message or master is treated like the user's own work, which hides the button.
        boolean masterEmt = init == null || init.getMaster() == null;
        updateFollowState(masterEmt || POMember.isCurrentUser(init.getMaster().getUid()),
                !masterEmt && init.getMaster().isFollowed(), withAnim);
    }

    /**
     * 更新关注按钮状态
     */
    public void updateFollowState(boolean isCurrentUser, boolean followed, boolean animate) {
        // Own works hide the button with GONE; other works get the chat or follow label.
        if (isCurrentUser) {
            mTVFollowOrChat.setVisibility(View.GONE);
        } else {
            setFollowed(followed);
        }
    }

    private void setFollowed(boolean isFollowed) {
        // A followed creator gets the chat label, matching onClick, which opens a private chat for
        // followed creators.
        if (isFollowed) {
            mTVFollowOrChat.setText("聊天");
        } else {
            mTVFollowOrChat.setText("关注");
        }

    }

    /**
     * The dialog shows the price. After confirming, the balance check runs against the host
     * activity, so context must be a BaseFragmentActivity. onUnlock reads its target from
     * whichever holder was set through a setViewHolder overload.
     */
    private void showUnlockDialog(final long price) {
        new ConfirmDialogBuilder.Builder(context).setMessage("" + price).setConfirmListener(new
                DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The dialog is dismissed first, so it closes whatever the balance check
                        // returns.
                        dialog.dismiss();
                        // The unlock is reported only if checkDiamondBalance returns true for this
                        // price and a listener is set.
                        if (PayUtils.checkDiamondBalance((BaseFragmentActivity) context,
                                price) && eventListener
                                != null) {
                            // viewHolder takes precedence when both holders are set.
                            eventListener.onUnlockClick(viewHolder != null
                                    ? viewHolder.getAdapterPosition()
                                    : newViewHolder.getAdapterPosition(), init);
                        }

                    }
                }).create().show();
    }

    /**
     * These ids match the views the binder wires to this method, so every tap on the mask arrives
     * here and is split by view id.
     */
    @OnClick({R.id.iv_head, R.id.ll_like, R.id.tv_follow_or_chat, R.id.ll_unlock,
            R.id.ll_comment, R.id.iv_share})
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.iv_head: {
                // Avatar taps are logged to TCAgent and ActionTracker before the listener is
                // notified.
                TCAgent.onEvent(getContext(), POTalkingData._play, POTalkingData.play_portrait);
                ActionTracker.trackEvent(POTalkingData._play, POTalkingData.play_portrait);
                eventListener.onAvatarClick(init);
                break;
            }
            case R.id.ll_like: {
                // The like row hands its tap to btnLikeIco, so the whole row acts like the like
                // button.
                btnLikeIco.performClick();
                break;
            }
            case R.id.tv_follow_or_chat: {
                if (!LoginGuard.redirectToLogin(context) && init != null) {
                    // For a followed creator this opens a private chat with the master's uid;
                    // otherwise it logs the tap and reports a follow click to the listener.
                    if (init.getMaster() != null && init.getMaster().isFollowed()) {
                        if (init.getMaster() != null) {
                            context.startActivity(PrivateChatActivity.newIntent(context,
                                    init.getMaster().getUid()));
                        }

                    } else {
                        TCAgent.onEvent(getContext(), POTalkingData._play, POTalkingData.play_follow);
                        ActionTracker.trackEvent(POTalkingData._play, POTalkingData.play_follow);
                        eventListener.onFollowClick(init);
                    }
                }
                break;
            }
            case R.id.ll_comment: {
                if (!LoginGuard.redirectToLogin(context)) {
                    // When getThirdBinds() has no "phone" entry and the config forces phone
                    // binding, a dialog offering AccountActivity is shown instead of opening
                    // comments.
                    if (!POMember.getInstance().getThirdBinds().contains("phone") && POConfig
                            .getInstance().isForceBindPhone()) {
                        ((BaseFragmentActivity) context).getErrorHintDialog().setContent(context.getString(R.string.binding_mobile_content2)).setTitle(context.getString(R.string.binding_mobile_title2)).setOnSuccessListener(new ErrorHintDialog.ConfirmListener() {
                            @Override
                            public void onSuccess(Dialog dialog) {
                                context.startActivity(AccountActivity.createIntent(context));
                            }
                        }).show();
                    } else {
                        eventListener.onCommentClick(init);
                    }
                }
                break;
            }
            case R.id.iv_share: {
                if (!LoginGuard.redirectToLogin(context) && init != null && init.getMaster() != null) {
                    // The share dialog is shown through the host activity, so only
                    // NewGroupPlayActivity and SinglePlayActivity hosts get one; in any other host
                    // the tap does nothing.
                    if(context instanceof NewGroupPlayActivity){
                        ((NewGroupPlayActivity)context).showShareDialog(init.getMaster().getThumbnail(),
                                init.getMaster().getNick_name(), init.getMaster()
                                        .getUid(), init.getWorkId(), init.getShareRewardTimes());
                    }else if(context instanceof SinglePlayActivity){
                        ((SinglePlayActivity)context).showShareDialog(init.getMaster().getThumbnail(),
                                init.getMaster().getNick_name(), init.getMaster()
                                        .getUid(), init.getWorkId(), init.getShareRewardTimes());
                    }

                }
                break;
            }
            case R.id.ll_unlock: {
                if (!LoginGuard.redirectToLogin(context)) {
                    // The event is logged before init is checked, so a tap with no message is
                    // still counted but opens no dialog.
                    TCAgent.onEvent(getContext(), POTalkingData._play, POTalkingData.play_unlocking);
                    if (init != null) {
                        showUnlockDialog(init.getPrice());
                    }
                }
                break;
            }

            default:
                break;
        }
    }

    /**
     * The two overloads fill separate fields; setting one does not clear the other.
     */
    public void setViewHolder(PlayWorksHolder viewHolder) {
        this.viewHolder = viewHolder;
    }

    public void setViewHolder(PlayWorksNewHolder viewHolder) {
        this.newViewHolder = viewHolder;
    }
}
