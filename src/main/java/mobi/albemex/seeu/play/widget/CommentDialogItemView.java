/*
 * Shows one comment in a RecyclerView list and routes taps on it to a CommentActionListener. The
 * three-argument constructor inflates the row and passes it to the view-based constructor, which
 * binds the views. bindComment then fills them from a POComment and sets click handlers for the
 * avatar, like area, badge and comment body. Like and comment-body taps first pass a login check.
 * When the config forces phone binding and the member has none, they show a dialog that leads to
 * the account screen in place of the action.
 */
package mobi.albemex.seeu.play.widget;

import android.app.Dialog;
import android.content.Context;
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
import mobi.albemex.seeu.po.POMessage;
import mobi.albemex.seeu.po.POTalkingData;
import mobi.albemex.seeu.widget.HeadView;

import tv.privonex.base.po.POMember;
import tv.privonex.base.ui.BaseFragmentActivity;

import unnamed.ActionSheet;
import unnamed.CompatUtils;
import unnamed.DensityUtil;
import unnamed.ErrorHintDialog;
import unnamed.ImageLoader2;
import unnamed.ItemViewHolder;
import unnamed.LoginGuard;
import unnamed.Logger;
import unnamed.ScreenUtil;
import unnamed.ToastUtil;

/**
 * Description:评论列表item
 */
public class CommentDialogItemView extends ItemViewHolder {
	
	/**
	 * Assigned only by the three-argument constructor; the handlers and color lookups in
	 * bindComment read it.
	 */
	Context context;
	POMessage message;
	private CommentActionListener listener;
	public CommentDialogItemView(Context context, ViewGroup viewGroup, CommentActionListener listener) {
		this(LayoutInflater.from(viewGroup.getContext()).inflate(
				R.layout.itemview_comment_dialog, viewGroup, false),listener);
		// Runs after delegation, so comment is already bound when its emoji size is set just
		// below.
		this.context = context;
		//设置表情大小
		comment.setEmojiconSize(ScreenUtil.dpToPx(20,context));
	}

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

	private int headSizePx;
	/**
	 * Binds the fields, then gives the row full-width, wrap-content RecyclerView layout params.
	 */
	public CommentDialogItemView(View view, CommentActionListener listener) {
		super(view);
		this.listener = listener;
		ButterKnife.bind(this,view);
		headSizePx = DensityUtil.dpToPx(view.getContext(), 36f);
		view.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
	}
	
	/**
	 * position drives the badge check and is passed to the like and delete callbacks. If
	 * commentData is null, nothing is changed, so the row keeps whatever it showed before.
	 */
	public void bindComment(final int position, final POComment commentData, int postion, final POMessage message) {
		if (commentData != null){
			this.message = message;

			/*
			 * 设置头像点击
			 */
			headImage.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Tapping your own avatar does nothing; tapping any other opens that user's
					// profile.
					if(!commentData.getUid().equals(POMember.getInstance().getUid())){
						context.startActivity(NewOtherPersonalActivity.createIntent(context, commentData.getUid()));
					}
				}
			});

			ll_like.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					// Stops here when redirectToLogin returns true.
					if (LoginGuard.redirectToLogin(context))
						return;
					// If getThirdBinds returns null, the tap does nothing at all.
					if (POMember.getInstance().getThirdBinds() != null) {
						if (!POMember.getInstance().getThirdBinds().contains("phone")
								&& POConfig.getInstance().isForceBindPhone()) {
							((BaseFragmentActivity) context).getErrorHintDialog()
									.setContent(context.getString(R.string.binding_mobile_content2))
									.setTitle(context.getString(R.string.binding_mobile_title2))
									.setOnSuccessListener(new ErrorHintDialog.OnSuccessListener() {
										@Override
										public void onSuccess(Dialog dialog) {
											// 前往绑定手机号
											context.startActivity(AccountActivity.createIntent(context));
										}
									}).show();
						} else {
							if (listener!=null){
								listener.onLike(position, commentData);
							}
						}
					}
				}
			});

			//设置神评标识
			if (position < 3 && commentData.isSuper()) {
				mIVSuper.setVisibility(View.VISIBLE);
			} else {
				mIVSuper.setVisibility(View.INVISIBLE);
			}

			mIVSuper.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					ToastUtil.show("更多人为你的评论点赞，就可能获得神评标识哦");
				}
			});

			// Concatenating with an empty string turns the count into text.
			tv_like_count.setText("" + commentData.getLikeCount());
			if (commentData.isLiked()) {
				tv_like_count.setTextColor(context.getResources().getColor(R.color.color_f74c31));
				iv_comment_like.setImageResource(R.drawable.icon_comment_like_press);
			} else {
				tv_like_count.setTextColor(context.getResources().getColor(R.color.color_979797));
				iv_comment_like.setImageResource(R.drawable.icon_comment_like_normal);
			}

			/*
			 * 设置评论点击
			 */
			contentItem.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (LoginGuard.redirectToLogin(context))
						return;
					//手机绑定
					if (POMember.getInstance().getThirdBinds() != null) {
						if (!POMember.getInstance().getThirdBinds().contains("phone")
								&& POConfig.getInstance().isForceBindPhone()) {
							((BaseFragmentActivity) context).getErrorHintDialog()
									.setContent(context.getString(R.string.binding_mobile_content2))
									.setTitle(context.getString(R.string.binding_mobile_title2))
									.setOnSuccessListener(new ErrorHintDialog.OnSuccessListener() {
										@Override
										public void onSuccess(Dialog dialog) {
											// 前往绑定手机号
											context.startActivity(AccountActivity.createIntent(context));
										}
									}).show();
						} else {
							//设置回复
							if ((message != null && TextUtils.equals(message.getUid(), POMember.getInstance().getUid()))
									|| TextUtils.equals(commentData.getUid(), POMember.getInstance().getUid())) {
								ActionSheet actionSheet = new ActionSheet(context).build()
										.setCancelable(true)
										.setCanceledOnTouchOutside(false);
								// Reply is offered only for other people's comments. So the post
								// owner sees reply and delete on someone else's comment, and
								// anyone sees only delete on their own.
								if (!TextUtils.equals(commentData.getUid(), POMember.getInstance().getUid())) {
									actionSheet.addItem("回复评论", ActionSheet.ItemColor.BlueDeauft, new ActionSheet.OnItemClickListener() {
										@Override
										public void onItemClick(int position) {
											if (listener != null) {
												TCAgent.onEvent(context, POTalkingData._play, POTalkingData.play_comment_list);
												listener.onReply(commentData);
											}
										}
									});
								}
								actionSheet.addItem("删除评论", ActionSheet.ItemColor.BlueDeauft, new ActionSheet.OnItemClickListener() {
									@Override
									public void onItemClick(int which) {
										if (listener != null) {
											listener.onCommentDelete(position, commentData);
										}
									}
								}).show();
							} else {
								if (listener != null) {
									TCAgent.onEvent(context, POTalkingData._play, POTalkingData.play_comment_list);
									listener.onReply(commentData);
								}
							}
						}
					}
				}
			});
			Logger.log("tester", "dataContent:" + commentData.getContent() + "|||datauserId:" + commentData.getUid());

			//设置时间和地点
			String addrStr = TextUtils.isEmpty(commentData.getAddress()) ? "" : commentData.getAddress()+" ";
			String timeStr = commentData.getTime();
			String timeAndLocationText = addrStr + timeStr;
			timeAndLocation.setText(timeAndLocationText);

			headImage.setHead(ImageLoader2.toUri(commentData.getProfileImg()), CompatUtils.dpToPx(context,36));
			if(commentData.isVip()){
				nickName.setTextColor(context.getResources().getColor(R.color.color_vip_name));
			}else{
				nickName.setTextColor(context.getResources().getColor(R.color.white));
			}
			if(commentData.isReplyVip()){
				mTVReplaceName.setTextColor(context.getResources().getColor(R.color.color_vip_name));
			}else{
				mTVReplaceName.setTextColor(context.getResources().getColor(R.color.white));
			}
			// A reply row shows two names, so each is capped at 4 ems; a plain comment allows 7.
			if(commentData.isReplyComment()){
				mTVReplaceName.setVisibility(View.VISIBLE);
				mTVReplace.setVisibility(View.VISIBLE);
				mTVReplaceName.setMaxEms(4);
				nickName.setMaxEms(4);
			}else{
				mTVReplaceName.setVisibility(View.INVISIBLE);
				mTVReplace.setVisibility(View.INVISIBLE);
				mTVReplaceName.setMaxEms(7);
				nickName.setMaxEms(7);
			}
			nickName.setText(commentData.getNickName());
			mTVReplaceName.setText(commentData.getReplyNickName());
			//作者
			String authorUid = "";
			// The author uid comes from the message, falling back to its master's uid when the
			// message uid is empty; with no message it stays empty.
			if(message != null){
				if(!TextUtils.isEmpty(message.getUid())){
					authorUid = message.getUid();
				}else if(message.getMaster() != null){
					authorUid = message.getMaster().getUid();
				}
			}
			if(TextUtils.equals(commentData.getUid(), authorUid)){
				mTVAuthor.setVisibility(View.VISIBLE);
			}else{
				// GONE removes the label from layout here, unlike the INVISIBLE used for the reply
				// labels, which keeps their space.
				mTVAuthor.setVisibility(View.GONE);
			}
			//添加认证icon
			headImage.setVipVisible(commentData.isVip());
			headImage.setAuthedVisible(commentData.isAuth());
			comment.setText(commentData.getContent());
		}
	}

	/**
	 * Callbacks for the three actions a row can trigger; like and delete also receive the row
	 * position.
	 */
	public interface CommentActionListener{
		void onLike(int position, POComment commentData);
		void onReply(POComment commentData);
		void onCommentDelete(int position, POComment commentData);
	}
}
