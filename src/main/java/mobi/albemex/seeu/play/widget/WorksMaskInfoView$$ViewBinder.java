/*
 * Connects a WorksMaskInfoView to the views of its inflated layout, and later disconnects it. bind
 * casts the target and passes it to createBinding, whose ViewBinding constructor looks up each
 * required view by id and stores it in the matching field of the target. For seven clickable views
 * it also installs a DebouncedClickListener whose doClick forwards to the target's onClick. The
 * ViewBinding keeps its own references to those seven views so that unbind can detach their
 * listeners. unbind may run once per ViewBinding, after construction.
 */
package mobi.albemex.seeu.play.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.facebook.drawee.view.SimpleDraweeView;

import mobi.albemex.seeu.R;

import unnamed.DebouncedClickListener;
import unnamed.UnbinderFactory;
import unnamed.ViewFinder;

public class WorksMaskInfoView$$ViewBinder<T extends WorksMaskInfoView> implements UnbinderFactory {
	@Override public Unbinder bind(ViewFinder finder, Object target, Object source) {
		// The untyped target is cast to T before any field is touched.
		return createBinding(finder, (T) target, source);
	}

	/**
	 * This method is public and overridable, and ViewBinding's constructor is protected, so a
	 * subclass can return its own binding here.
	 */
	public Unbinder createBinding(ViewFinder finder, T target, Object source) {
		return new ViewBinding<>(target, finder, source);
	}

	/**
	 * Holds the target from construction until unbind. The seven View fields keep the clickable
	 * views so their listeners can still be removed after the target's own fields are nulled.
	 */
	public static class ViewBinding<T extends WorksMaskInfoView> implements Unbinder {
		/**
		 * Set to null by unbind, which also uses it as the already-cleared marker.
		 */
		protected T target;

		private View unlockBtnView;
		private View imgCommentView;
		private View imgRewardView;
		private View imgUserIconView;
		private View imgUnfollowView;
		private View viewCountView;
		private View iconWorksViewRef;

		protected ViewBinding(final T target, ViewFinder finder, Object source) {
			this.target = target;

			// A clickable view is fetched once, cast for its typed field, saved locally and given
			// a listener. A plain view is fetched and typed in a single findRequiredViewAsType
			// call.
			View view;
			view = finder.findRequiredView(source, R.id.unlockBtn, "field 'unLockBtn' and method 'onClick'");
			target.unLockBtn = (RelativeLayout) finder.castView(view, R.id.unlockBtn, "field 'unLockBtn'");
			unlockBtnView = view;
			// The listener captures the final target, so a click reaches onClick with the clicked
			// View, whose id onClick switches on. The six other clickable views repeat this
			// pattern.
			view.setOnClickListener(new DebouncedClickListener() {
				@Override
				public void doClick(View v) {
					target.onClick(v);
				}
			});
			target.textPayPrice = finder.findRequiredViewAsType(source, R.id.text_payPrice, "field 'textPayPrice'", TextView.class);
			target.payPriceIco = finder.findRequiredViewAsType(source, R.id.payPrice_ico, "field 'payPriceIco'", ImageView.class);
			target.unlockText = finder.findRequiredViewAsType(source, R.id.unlock_text, "field 'unlockText'", TextView.class);
			view = finder.findRequiredView(source, R.id.img_comment, "field 'imgComment' and method 'onClick'");
			target.imgComment = (ImageView) finder.castView(view, R.id.img_comment, "field 'imgComment'");
			imgCommentView = view;
			view.setOnClickListener(new DebouncedClickListener() {
				@Override
				public void doClick(View v) {
					target.onClick(v);
				}
			});
			// LikeButton is bound like any plain view; its like listener is attached by
			// WorksMaskInfoView itself, not here.
			target.btnLikeIco = finder.findRequiredViewAsType(source, R.id.btn_likeico, "field 'btnLikeIco'", LikeButton.class);
			target.txtLikeCount = finder.findRequiredViewAsType(source, R.id.likeCount, "field 'txtLikeCount'", TextView.class);
			target.rightLay = finder.findRequiredViewAsType(source, R.id.rightLay, "field 'rightLay'", LinearLayout.class);
			target.rewardLay = finder.findRequiredViewAsType(source, R.id.reward_lay, "field 'rewardLay'", RelativeLayout.class);
			view = finder.findRequiredView(source, R.id.img_reward, "field 'imgReward' and method 'onClick'");
			target.imgReward = (ImageView) finder.castView(view, R.id.img_reward, "field 'imgReward'");
			imgRewardView = view;
			view.setOnClickListener(new DebouncedClickListener() {
				@Override
				public void doClick(View v) {
					target.onClick(v);
				}
			});
			target.rewardCount = finder.findRequiredViewAsType(source, R.id.reward_count, "field 'rewardCount'", TextView.class);
			target.userIconParentLay = finder.findRequiredViewAsType(source, R.id.user_icon_parent_lay, "field 'userIconParentLay'", RelativeLayout.class);
			target.userIconLay = finder.findRequiredViewAsType(source, R.id.user_icon_lay, "field 'userIconLay'", RelativeLayout.class);
			view = finder.findRequiredView(source, R.id.img_user_icon, "field 'imgUserIcon' and method 'onClick'");
			target.imgUserIcon = (SimpleDraweeView) finder.castView(view, R.id.img_user_icon, "field 'imgUserIcon'");
			imgUserIconView = view;
			view.setOnClickListener(new DebouncedClickListener() {
				@Override
				public void doClick(View v) {
					target.onClick(v);
				}
			});
			target.imgFollow = finder.findRequiredViewAsType(source, R.id.img_follow, "field 'imgFollow'", ImageView.class);
			view = finder.findRequiredView(source, R.id.img_unfollow, "field 'imgUnfollow' and method 'onClick'");
			target.imgUnfollow = (ImageView) finder.castView(view, R.id.img_unfollow, "field 'imgUnfollow'");
			imgUnfollowView = view;
			view.setOnClickListener(new DebouncedClickListener() {
				@Override
				public void doClick(View v) {
					target.onClick(v);
				}
			});
			target.worksPushed = finder.findRequiredViewAsType(source, R.id.works_pushed, "field 'worksPushed'", ImageView.class);
			target.nickName = finder.findRequiredViewAsType(source, R.id.nick_name, "field 'nickName'", TextView.class);
			target.auth = finder.findRequiredViewAsType(source, R.id.auth, "field 'auth'", ImageView.class);
			target.carCerti = finder.findRequiredViewAsType(source, R.id.car_certi, "field 'carCerti'", ImageView.class);
			target.textcontent = finder.findRequiredViewAsType(source, R.id.works_mask_textcontent, "field 'textcontent'", TextView.class);
			target.difftime = finder.findRequiredViewAsType(source, R.id.difftime, "field 'difftime'", TextView.class);
			target.distance = finder.findRequiredViewAsType(source, R.id.distance, "field 'distance'", TextView.class);
			view = finder.findRequiredView(source, R.id.view_count, "field 'viewCount' and method 'onClick'");
			target.viewCount = (TextView) finder.castView(view, R.id.view_count, "field 'viewCount'");
			viewCountView = view;
			view.setOnClickListener(new DebouncedClickListener() {
				@Override
				public void doClick(View v) {
					target.onClick(v);
				}
			});
			target.iconWorksLocation = finder.findRequiredViewAsType(source, R.id.icon_works_location, "field 'iconWorksLocation'", ImageView.class);
			view = finder.findRequiredView(source, R.id.icon_works_view, "field 'iconWorksView' and method 'onClick'");
			target.iconWorksView = (ImageView) finder.castView(view, R.id.icon_works_view, "field 'iconWorksView'");
			iconWorksViewRef = view;
			view.setOnClickListener(new DebouncedClickListener() {
				@Override
				public void doClick(View v) {
					target.onClick(v);
				}
			});
			// bottomLine is declared as a plain View, so findRequiredView is enough and no cast is
			// needed.
			target.bottomLine = finder.findRequiredView(source, R.id.bottomLine, "field 'bottomLine'");
			target.difftimeShowOther = finder.findRequiredViewAsType(source, R.id.difftimeShowOther, "field 'difftimeShowOther'", TextView.class);
		}

		/**
		 * Nulls each of the 28 fields the constructor assigned on the target, then removes the
		 * seven click listeners, then drops the target.
		 */
		@Override public void unbind() {
			T target = this.target;
			// A second call finds target already null and throws, so each binding can be cleared
			// only once.
			if (target == null) throw new IllegalStateException("Bindings already cleared.");

			target.unLockBtn = null;
			target.textPayPrice = null;
			target.payPriceIco = null;
			target.unlockText = null;
			target.imgComment = null;
			target.btnLikeIco = null;
			target.txtLikeCount = null;
			target.rightLay = null;
			target.rewardLay = null;
			target.imgReward = null;
			target.rewardCount = null;
			target.userIconParentLay = null;
			target.userIconLay = null;
			target.imgUserIcon = null;
			target.imgFollow = null;
			target.imgUnfollow = null;
			target.worksPushed = null;
			target.nickName = null;
			target.auth = null;
			target.carCerti = null;
			target.textcontent = null;
			target.difftime = null;
			target.distance = null;
			target.viewCount = null;
			target.iconWorksLocation = null;
			target.iconWorksView = null;
			target.bottomLine = null;
			target.difftimeShowOther = null;

			// Listeners are removed through the saved views rather than the target's fields,
			// because those fields were nulled just above.
			unlockBtnView.setOnClickListener(null);
			unlockBtnView = null;
			imgCommentView.setOnClickListener(null);
			imgCommentView = null;
			imgRewardView.setOnClickListener(null);
			imgRewardView = null;
			imgUserIconView.setOnClickListener(null);
			imgUserIconView = null;
			imgUnfollowView.setOnClickListener(null);
			imgUnfollowView = null;
			viewCountView.setOnClickListener(null);
			viewCountView = null;
			iconWorksViewRef.setOnClickListener(null);
			iconWorksViewRef = null;

			// Nulling last is what makes the guard at the top reject a repeated unbind.
			this.target = null;
		}
	}
}
