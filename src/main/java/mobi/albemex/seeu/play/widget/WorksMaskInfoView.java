/*
 * Shows the overlay for one works item on a play screen: author avatar, name and badges, title,
 * distance, time, view and reward counts, like state, follow icons, and an unlock button with its
 * price. The constructor inflates the layout and binds the fields. setData then stores a POMessage
 * and, in order, decides ownership, sets margins, fills text and visibility, and applies follow
 * and like state. Clicks arrive at onClick, which logs analytics events, opens activities or
 * dialogs, or hands the works to a WorksEventListener. setEventListener and setViewHolder should
 * be called before clicks arrive, because several click paths call those fields directly.
 */
package mobi.albemex.seeu.play.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.tendcloud.tenddata.TCAgent;

import mobi.albemex.seeu.R;
import mobi.albemex.seeu.personal.ui.AccountActivity;
import mobi.albemex.seeu.play.holder.PlayWorksHolder;
import mobi.albemex.seeu.play.ui.NewGroupPlayActivity;
import mobi.albemex.seeu.play.ui.RewardListActivity;
import mobi.albemex.seeu.play.ui.SinglePlayActivity;
import mobi.albemex.seeu.po.POConfig;
import mobi.albemex.seeu.po.POMessage;
import mobi.albemex.seeu.po.POTalkingData;

import tv.privonex.base.po.POMember;
import tv.privonex.base.ui.BaseFragmentActivity;

import unnamed.LoginGuard;
import unnamed.DisplayUtil;
import unnamed.ImageLoader2;
import unnamed.ErrorHintDialog;
import unnamed.PayUtils;
import unnamed.ActionTracker;
import unnamed.StringUtil;
import unnamed.ConfirmDialogBuilder;
import unnamed.WorksEventListener;

/**
 * The annotated fields below are filled by ButterKnife.bind inside initView, so they are usable
 * once any constructor returns.
 */
public class WorksMaskInfoView extends LinearLayout {
	@BindView(R.id.unlockBtn)
	RelativeLayout unLockBtn;
	@BindView(R.id.text_payPrice)
	TextView textPayPrice;
	@BindView(R.id.payPrice_ico)
	ImageView payPriceIco;
	@BindView(R.id.unlock_text)
	TextView unlockText;
	@BindView(R.id.img_comment)
	ImageView imgComment;
	@BindView(R.id.btn_likeico)
	LikeButton btnLikeIco;
	@BindView(R.id.likeCount)
	TextView txtLikeCount;
	@BindView(R.id.rightLay)
	LinearLayout rightLay;
	@BindView(R.id.reward_lay)
	RelativeLayout rewardLay;
	@BindView(R.id.img_reward)
	ImageView imgReward;
	@BindView(R.id.reward_count)
	TextView rewardCount;
	@BindView(R.id.user_icon_parent_lay)
	RelativeLayout userIconParentLay;
	@BindView(R.id.user_icon_lay)
	RelativeLayout userIconLay;
	@BindView(R.id.img_user_icon)
	SimpleDraweeView imgUserIcon;
	@BindView(R.id.img_follow)
	ImageView imgFollow;
	@BindView(R.id.img_unfollow)
	ImageView imgUnfollow;
	@BindView(R.id.works_pushed)
	ImageView worksPushed;
	@BindView(R.id.nick_name)
	TextView nickName;
	@BindView(R.id.auth)
	ImageView auth;
	@BindView(R.id.car_certi)
	ImageView carCerti;
	@BindView(R.id.works_mask_textcontent)
	TextView textcontent;
	@BindView(R.id.difftime)
	TextView difftime;
	@BindView(R.id.distance)
	TextView distance;
	@BindView(R.id.view_count)
	TextView viewCount;
	@BindView(R.id.icon_works_location)
	ImageView iconWorksLocation;
	@BindView(R.id.icon_works_view)
	ImageView iconWorksView;
	@BindView(R.id.bottomLine)
	View bottomLine;
    @BindView(R.id.difftimeShowOther)
    TextView difftimeShowOther;
	/**
	 * Holds the item from the last non-null setData call and stays null before that, so the like
	 * and click paths check it.
	 */
	private POMessage works;
	private PlayWorksHolder viewHolder;
	private Context context;
	/**
	 * Recomputed on each setData. When true, the unlock button is hidden, the margins are
	 * tightened and the price is left unwritten.
	 */
	private boolean ownWorks;
	private WorksEventListener eventListener;

	public void setEventListener(WorksEventListener eventListener) {
		this.eventListener = eventListener;
	}

	
	public WorksMaskInfoView(Context context) {
		this(context,null);
	}

	public WorksMaskInfoView(Context context, AttributeSet attrs) {
		this(context,attrs,0);
	}
	
	/**
	 * Every constructor ends here. context is stored before initView because the inflation and the
	 * like listener both read it.
	 */
	public WorksMaskInfoView(Context context, AttributeSet attrs, int defStyle) {
		super(context,attrs,defStyle);
		this.context = context;
		initView();
	}

	private void initView() {
		// Inflating with this as the root attaches the layout, so ButterKnife.bind(this) can find
		// its ids.
		inflate(context,R.layout.view_playworks_mask,this);
		ButterKnife.bind(this);
		// 点赞
		btnLikeIco.setOnLikeListener(new LikeButton.OnLikeListener() {
			@Override
			public void onUnlike(LikeButton likeButton) {
				// 取消赞
			}

			@Override
			public void onLike(LikeButton likeButton) {
				// 点赞
				if (!LoginGuard.redirectToLogin(context) && eventListener != null) {
					eventListener.onLike(works);
				}
			}
		});
	}

	/**
	 * A null argument leaves the view unchanged. ownWorks must be computed first, because
	 * applyMargins and the price step read it.
	 */
	public void setData(POMessage works) {
		if(works != null){
			this.works = works;
			ownWorks = isOwnWorks();
			applyMargins();
			updateWorkInfo();
			refreshFollowState();
			updateLikeState(false);
			if(!ownWorks){
				// The price is written only for works that are not the member's own, since the
				// unlock button is hidden otherwise.
				textPayPrice.setText(works.getPrice() + "");
			}
		}
	}

	/**
	 * 是否是自己的作品或者状态不为0的作品
	 * @return true：自己的作品或者状态不为0的作品，否侧false
	 */
	private boolean isOwnWorks(){
		// For example, a works uploaded by another member but with status 1 still counts as own,
		// so its unlock button is hidden.
		return TextUtils.equals(POMember.getInstance().getUid(), works.getUid()) || works.getStatus() != 0;
	}

	/**
	 * 刷新点赞
	 * @param animate 是否播放点赞动画
	 */
	public void updateLikeState(boolean animate) {
		// A liked works disables the button, so the view cannot send a second like for it.
		if(works != null && works.getIsLiked()) {
			btnLikeIco.setEnabled(false);
			if(animate){
				btnLikeIco.animateLike();
			}else {
				btnLikeIco.setLiked(true);
			}
		}else{
			btnLikeIco.setEnabled(true);
			btnLikeIco.setLiked(false);
		}
		if(works != null){
			txtLikeCount.setText(""+ works.getLiked());
		}else{
			// When no works has been set yet, the count shows 1.
			txtLikeCount.setText("1");
		}
	}

	/**
	 * Own works get 14dp reward, 17dp comment, -3dp like, 17dp count and 13dp avatar-block
	 * margins. Other works get 9dp more each: 23, 26, 6, 26 and 22. Each cast must match the
	 * parent's LayoutParams type, or it throws ClassCastException.
	 */
	private void applyMargins() {
		imgComment.setImageResource(R.drawable.ico_play_commentcount);
		if (ownWorks) {
			unLockBtn.setVisibility(View.GONE);
			((LayoutParams) rewardLay.getLayoutParams()).rightMargin = DisplayUtil.dpToPx(getContext(),14);
			((LayoutParams) imgComment.getLayoutParams()).rightMargin = DisplayUtil.dpToPx(getContext(),17);
			((FrameLayout.LayoutParams) btnLikeIco.getLayoutParams()).rightMargin = -DisplayUtil.dpToPx(getContext(),3);
			((FrameLayout.LayoutParams) txtLikeCount.getLayoutParams()).rightMargin = DisplayUtil.dpToPx(getContext(),17);

			((LinearLayout.LayoutParams) userIconParentLay.getLayoutParams()).rightMargin = DisplayUtil.dpToPx(getContext(),13);
		} else {
			unLockBtn.setVisibility(View.VISIBLE);
			((LayoutParams) rewardLay.getLayoutParams()).rightMargin = DisplayUtil.dpToPx(getContext(),23);
			((LayoutParams) imgComment.getLayoutParams()).rightMargin = DisplayUtil.dpToPx(getContext(),26);
			((FrameLayout.LayoutParams) btnLikeIco.getLayoutParams()).rightMargin = DisplayUtil.dpToPx(getContext(),6);
			((FrameLayout.LayoutParams) txtLikeCount.getLayoutParams()).rightMargin = DisplayUtil.dpToPx(getContext(),26);

			((LinearLayout.LayoutParams) userIconParentLay.getLayoutParams()).rightMargin = DisplayUtil.dpToPx(getContext(),22);
		}
	}

	private void updateWorkInfo() {
		// With no master, the avatar, name and badges keep whatever a previous works set on them.
		if(works.getMaster() != null) {
			ImageLoader2.load(imgUserIcon,works.getMaster().getProfileImg());
			nickName.setText(works.getMaster().getNick_name());

			// Only a status of 2 shows the badge; any other value hides it. The car badge below
			// follows the same rule.
			if (works.getMaster().getVideoVerifyStatus() == 2) {
				auth.setVisibility(View.VISIBLE);
				auth.setImageResource(R.drawable.authed);
			} else{
				auth.setVisibility(View.GONE);
			}
			if (works.getMaster().getCarVerifyStatus() == 2) {
				carCerti.setVisibility(View.VISIBLE);
				carCerti.setImageResource(R.drawable.car_certification);
			} else {
				carCerti.setVisibility(View.GONE);
			}
		}

		if (works.isPushed()) {
		    worksPushed.setVisibility(View.VISIBLE);
		} else {
			worksPushed.setVisibility(View.GONE);
		}
		distance.setText(works.getDistance());
		// A zero or negative reward count hides the counter. A value of 3, for example, shows "3".
		if (works.getShareRewardTimes() <= 0) {
		    rewardCount.setVisibility(View.GONE);
		} else {
			rewardCount.setVisibility(View.VISIBLE);
			rewardCount.setText(works.getShareRewardTimes()+"");
		}
		// 显示内容
		if (StringUtil.isNotEmpty(works.getTitle())) {
			textcontent.setVisibility(View.VISIBLE);
			textcontent.setText(works.getTitle());
		} else {
			textcontent.setVisibility(View.GONE);
		}

		// 审核状态不为0时隐藏右侧信息
		if(works.getVerifyStatus() != 0) {
			rightLay.setVisibility(View.GONE);
		} else {
			rightLay.setVisibility(View.VISIBLE);
		}

		// Both branches show works.getDiffTime(). The author sees it in difftime next to the view
		// count, while everyone else sees it in difftimeShowOther.
		if (works.getMaster() != null && POMember.isCurrentUser(works.getMaster().getUid())) {
			iconWorksView.setVisibility(View.VISIBLE);
			viewCount.setVisibility(View.VISIBLE);
            difftimeShowOther.setVisibility(View.GONE);
			difftime.setVisibility(View.VISIBLE);
			viewCount.setText("" + works.getViewed());
			difftime.setText(works.getDiffTime());
		} else {
			// 不是发布者，不显示浏览数，发布时间显示在另一处
			iconWorksView.setVisibility(View.GONE);
			viewCount.setVisibility(View.GONE);
			difftime.setVisibility(View.GONE);
            difftimeShowOther.setVisibility(View.VISIBLE);
            difftimeShowOther.setText(works.getDiffTime());
		}

	}

	public void refreshFollowState() {
		refreshFollow(false);
	}

	/**
	 * followsenable is true when there is no master or the master is the current member, and then
	 * both follow icons are hidden. For example, with hasAnim true and followed true the animation
	 * plays, while with hasAnim true and followed false the view snaps to unfollowed.
	 */
	public void refreshFollow(boolean hasAnim) {
		boolean worksHasMaster = works != null && works.getMaster() != null;
		boolean followsenable = !worksHasMaster || POMember.isCurrentUser(works.getMaster().getUid());
		boolean followed = worksHasMaster ? works.getMaster().isFollowed() : false;
		updateFollowButtons(followsenable,followed,hasAnim);
	}

	public void updateFollowButtons(boolean followsenable,boolean followed,boolean hasAnim) {
		if(followsenable){
			// 自己或没有作者时不显示关注
			imgUnfollow.setVisibility(View.GONE);
			imgFollow.setVisibility(View.GONE);
		}else{
			if(hasAnim){
				if(followed){
					playFollowAnimation();
				}else{
					setFollowed(false);
				}
			}else{
				setFollowed(followed);
			}
		}
	}

	/**
	 * A followed author hides both icons; an unfollowed one shows only imgUnfollow.
	 */
	private void setFollowed(boolean followed){
		if(followed){
			imgUnfollow.setVisibility(View.GONE);//未关注
			imgFollow.setVisibility(View.GONE);
		}else{
			imgUnfollow.setVisibility(View.VISIBLE);
			imgFollow.setVisibility(View.GONE);//已关注
		}
	}

	/**
	 * Runs for 1000ms in total. First, for 600ms, imgUnfollow turns from 0 to 90 degrees and fades
	 * out while imgFollow turns from -90 to 0 degrees and fades in. Then comes a 100ms hold, and
	 * finally imgFollow shrinks to zero over 300ms. The end listeners hide each icon and restore
	 * its alpha, rotation and scale, so a later setFollowed starts from normal transforms.
	 */
	private void playFollowAnimation(){
		imgUnfollow.setVisibility(View.VISIBLE);
		imgFollow.setVisibility(View.VISIBLE);

		PropertyValuesHolder rotationHolder1 = PropertyValuesHolder.ofFloat(View.ROTATION, 0, 90);
		PropertyValuesHolder alphaHolder1 = PropertyValuesHolder.ofFloat(View.ALPHA, 1.0F, 0.0F);
		ObjectAnimator o1 = ObjectAnimator.ofPropertyValuesHolder(imgUnfollow, rotationHolder1, alphaHolder1);
		o1.setDuration(600);
		o1.addListener(new AnimatorListenerAdapter() {
			@Override
			public void onAnimationEnd(Animator animation) {
				imgUnfollow.setVisibility(View.GONE);
				imgUnfollow.setAlpha(1);
				imgUnfollow.setRotation(0);
			}
		});


		PropertyValuesHolder rotationHolder2 = PropertyValuesHolder.ofFloat(View.ROTATION, -90, 0);
		PropertyValuesHolder alphaHolder2 = PropertyValuesHolder.ofFloat(View.ALPHA, 0.0F, 1.0F);
		ObjectAnimator o2 = ObjectAnimator.ofPropertyValuesHolder(imgFollow, rotationHolder2, alphaHolder2);
		o2.setDuration(600);


		AnimatorSet set1 = new AnimatorSet();
		set1.playTogether(o1,o2);

		// Animating alpha from 1 to 1 changes nothing on screen and only spaces the two stages
		// apart.
		ObjectAnimator pause = ObjectAnimator.ofFloat(imgFollow, View.ALPHA, new float[]{1, 1});
		pause.setDuration(100);

		PropertyValuesHolder holderx1 = PropertyValuesHolder.ofFloat(View.SCALE_X, 1, 0);
		PropertyValuesHolder holdery1 = PropertyValuesHolder.ofFloat(View.SCALE_Y, 1, 0);
		ObjectAnimator o3 = ObjectAnimator.ofPropertyValuesHolder(imgFollow, holderx1, holdery1);
		o3.setDuration(300);
		o3.addListener(new AnimatorListenerAdapter() {
			@Override
			public void onAnimationEnd(Animator animation) {
				imgFollow.setVisibility(View.GONE);
				imgFollow.setScaleX(1);
				imgFollow.setScaleY(1);
				imgFollow.setAlpha(1);
				imgFollow.setRotation(0);
			}
		});

		AnimatorSet set2 = new AnimatorSet();
		set2.playSequentially(set1,pause,o3);
		set2.start();
	}
	/**
	 * Confirming logs the event and closes the dialog. If PayUtils.checkDiamondBalance accepts the
	 * price, the listener receives the holder's adapter position and the works. This needs a
	 * BaseFragmentActivity context and a prior setViewHolder call.
	 */
	private void showUnlockDialog(final long price) {
		new ConfirmDialogBuilder.Builder(context)
			.setMessage("" + price)
			.setConfirmListener(new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					TCAgent.onEvent(getContext(), POTalkingData._play, POTalkingData.play_chat_moey);
					dialog.dismiss();
					if (PayUtils.checkDiamondBalance((BaseFragmentActivity)context, price)) {
						if(eventListener != null) {
							eventListener.onUnlock(viewHolder.getAdapterPosition(),works);
						}
					}
				}
			}).create().show();
	}

	@OnClick({R.id.view_count, R.id.img_user_icon, R.id.img_unfollow, R.id.img_comment,
				R.id.img_reward, R.id.icon_works_view, R.id.unlockBtn})
	public void onClick(View view){
		// view_count and icon_works_view share one case, and both open the reward list for the
		// works id.
		switch(view.getId()) {
			case R.id.view_count:
			case R.id.icon_works_view:
				if (works != null) {
					TCAgent.onEvent(getContext(), POTalkingData._play, POTalkingData.play_pay);
					context.startActivity(RewardListActivity.createIntent(context, works.getWorkId()));
				}
				break;

			case R.id.img_user_icon:
				TCAgent.onEvent(getContext(), POTalkingData._play, POTalkingData.play_portrait);
				ActionTracker.trackEvent(POTalkingData._play, POTalkingData.play_portrait);
				// This path has no login check and calls eventListener directly, so it needs
				// setEventListener to have been called.
				eventListener.onUserIconClick(works);
				break;
			case R.id.img_unfollow:
				if (!LoginGuard.redirectToLogin(context)) {
					TCAgent.onEvent(getContext(), POTalkingData._play, POTalkingData.play_follow);
					ActionTracker.trackEvent(POTalkingData._play, POTalkingData.play_follow);
					eventListener.onFollow(works);
				}
				break;
			case R.id.img_comment:
				if (!LoginGuard.redirectToLogin(context)) {
					// A member with no "phone" bind, under a config that forces phone binding,
					// gets a dialog offering AccountActivity instead. The return skips onChat.
					if (!POMember.getInstance().getThirdBinds().contains("phone") && POConfig.getInstance().isForceBindPhone()) {
						((BaseFragmentActivity)context).getErrorHintDialog()
								.setContent(context.getString(R.string.binding_mobile_content2))
								.setTitle(context.getString(R.string.binding_mobile_title2))
								.setOnSuccessListener(new ErrorHintDialog.OnSuccessListener() {
									@Override
									public void onSuccess(Dialog dialog) {
										context.startActivity(AccountActivity.createIntent(context));
									}
								}).show();
						return;
					}
					TCAgent.onEvent(getContext(), POTalkingData._play, POTalkingData.play_chat);
					eventListener.onChat(works);
				}
				break;
			case R.id.img_reward:
				if (!LoginGuard.redirectToLogin(context) && works != null && works.getMaster() != null) {
					// The share dialog opens only when the hosting context is one of the two play
					// activities. For any other context, the tap does nothing after the checks.
					if(context instanceof NewGroupPlayActivity){
						((NewGroupPlayActivity)context).showShareDialog(works.getMaster().getThumbnail(), works.getMaster().getNick_name(),
								works.getMaster().getUid(), works.getWorkId(), works.getShareRewardTimes());
					}else if(context instanceof SinglePlayActivity){
						((SinglePlayActivity)context).showShareDialog(works.getMaster().getThumbnail(), works.getMaster().getNick_name(),
								works.getMaster().getUid(), works.getWorkId(), works.getShareRewardTimes());
					}
				}
				break;
			case R.id.unlockBtn:
				if (!LoginGuard.redirectToLogin(context)) {
					TCAgent.onEvent(getContext(), POTalkingData._play, POTalkingData.play_unlocking);
					// Without a works item, the tap only logs the event after the login check.
					if(works != null) {
						showUnlockDialog(works.getPrice());
					}
				}
				break;
		}
	}

	/**
	 * showUnlockDialog reads this holder's adapter position when an unlock is confirmed.
	 */
	public void setViewHolder(PlayWorksHolder viewHolder){
		this.viewHolder = viewHolder;
	}
}
