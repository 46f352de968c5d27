/*
 * Connects each child of a WorksDeitalView to its fields and click handling, then undoes all of it
 * later. Creating a Binding looks up every view by id in the source, stores it in the matching
 * field of the target, and keeps a reference to each of the twelve clickable views. Each of those
 * views gets a listener that forwards to the target's single onClick method, which then branches
 * on the view id. unbind reverses this: it clears every target field, detaches every listener, and
 * drops the target, so a Binding can be unbound only once.
 */
package mobi.albemex.seeu.play.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.facebook.drawee.view.SimpleDraweeView;

import mobi.albemex.seeu.R;
import mobi.albemex.seeu.widget.ARGameScoreView;
import mobi.albemex.seeu.widget.HeadView;

import unnamed.ClickListener;
import unnamed.ViewFinder;
import unnamed.ViewBinder;

/**
 * Entry point called with an untyped target; it narrows the target to T and hands the work to
 * createUnbinder.
 */
public class WorksDeitalView$$ViewBinder<T extends mobi.albemex.seeu.play.widget.WorksDeitalView> implements ViewBinder {
  @Override 
  public Unbinder bind(ViewFinder finder, Object target, Object source) {
    // The cast to T is unchecked, so a target of the wrong class fails here or inside
    // createUnbinder, not at compile time.
    return createUnbinder(finder, (T) target, source);
  }

  /**
   * Kept public and separate from bind so a subclass can return a different Unbinder for the same
   * target.
   */
  public Unbinder createUnbinder(ViewFinder finder, T target, Object source) {
    return new Binding<>(target, finder, source);
  }

  /**
   * Holds the bound target and the views that carry listeners, so that unbind can find and clear
   * exactly what the constructor set.
   */
  public static class Binding<T extends mobi.albemex.seeu.play.widget.WorksDeitalView> implements Unbinder {
    /**
     * Stays non-null from construction until unbind; unbind uses null here to tell that the
     * bindings were already cleared.
     */
    protected T target;

    /**
     * This field and the eleven after it each keep one view whose click listener was set in the
     * constructor; unbind needs them to call setOnClickListener(null) on the same objects.
     */
    private View closeView;
    private View moreView;
    private View topicView;
    private View headView;
    private View followView;
    private View unlockView;
    private View commentView;
    private View commentInputView;
    private View likeView;
    private View shareView;
    private View arGameView;
    private View activityView;

    /**
     * Does all lookups eagerly and in layout order, so every field on the target is filled before
     * construction returns. Each lookup passes a text naming the field, plus the click method
     * where there is one.
     */
    protected Binding(final T target, ViewFinder finder, Object source) {
      this.target = target;

      target.mRLParent = finder.findRequiredViewAsType(source, R.id.rl_works_parent, "field 'mRLParent'", android.widget.RelativeLayout.class);
      target.mTVTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'mTVTitle'", android.widget.TextView.class);
      View view;
      // Clickable views follow a two-step pattern: find the view in the source, then look it up
      // again with that view itself as the source and the same id, and cast it to the field's
      // concrete type. If the layout declares a different widget type, the cast throws
      // ClassCastException.
      view = finder.findRequiredView(source, R.id.iv_works_close, "field 'mIVClose' and method 'onClick'");
      target.mIVClose = (ImageView) finder.findRequiredView(view, R.id.iv_works_close, "field 'mIVClose'");
      closeView = view;
      // The listener captures the constructor's final target parameter rather than this.target, so
      // it keeps calling the same WorksDeitalView until unbind removes the listener. onClick tells
      // the twelve views apart by v.getId().
      view.setOnClickListener(new ClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v );
        }
      });
      view = finder.findRequiredView(source, R.id.iv_works_more, "field 'mIVMore' and method 'onClick'");
      target.mIVMore = (ImageView) finder.findRequiredView(view, R.id.iv_works_more, "field 'mIVMore'");
      moreView = view;
      view.setOnClickListener(new ClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v );
        }
      });
      target.mLLWorksTop = finder.findRequiredViewAsType(source, R.id.ll_works_top, "field 'mLLWorksTop'", android.widget.LinearLayout.class);
      target.mLLTopic = finder.findRequiredViewAsType(source, R.id.ll_topic, "field 'mLLTopic'", android.widget.LinearLayout.class);
      target.mIvPushed = finder.findRequiredViewAsType(source, R.id.iv_pushed, "field 'mIvPushed'", android.widget.ImageView.class);
      view = finder.findRequiredView(source, R.id.tv_topic, "field 'mTvTopic' and method 'onClick'");
      target.mTvTopic = (TextView) finder.findRequiredView(view, R.id.tv_topic, "field 'mTvTopic'");
      topicView = view;
      view.setOnClickListener(new ClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v );
        }
      });
      target.mTVName = finder.findRequiredViewAsType(source, R.id.tv_name, "field 'mTVName'", android.widget.TextView.class);
      view = finder.findRequiredView(source, R.id.iv_head, "field 'mVVHead' and method 'onClick'");
      target.mVVHead = (HeadView) finder.findRequiredView(view, R.id.iv_head, "field 'mVVHead'");
      headView = view;
      view.setOnClickListener(new ClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v );
        }
      });
      target.mTVTimeAndLocation = finder.findRequiredViewAsType(source, R.id.tv_time_and_location, "field 'mTVTimeAndLocation'", android.widget.TextView.class);
      view = finder.findRequiredView(source, R.id.tv_follow_or_chat, "field 'mTVFollowOrChat' and method 'onClick'");
      target.mTVFollowOrChat = (TextView) finder.findRequiredView(view, R.id.tv_follow_or_chat, "field 'mTVFollowOrChat'");
      followView = view;
      view.setOnClickListener(new ClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v );
        }
      });
      view = finder.findRequiredView(source, R.id.ll_unlock, "field 'mLLUnlock' and method 'onClick'");
      target.mLLUnlock = (LinearLayout) finder.findRequiredView(view, R.id.ll_unlock, "field 'mLLUnlock'");
      unlockView = view;
      view.setOnClickListener(new ClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v );
        }
      });
      target.mTVUnlockMoney = finder.findRequiredViewAsType(source, R.id.tv_unlock_money, "field 'mTVUnlockMoney'", android.widget.TextView.class);
      view = finder.findRequiredView(source, R.id.ll_comment, "field 'mLLComment' and method 'onClick'");
      target.mLLComment = (LinearLayout) finder.findRequiredView(view, R.id.ll_comment, "field 'mLLComment'");
      commentView = view;
      view.setOnClickListener(new ClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v );
        }
      });
      target.mTVComnetNum = finder.findRequiredViewAsType(source, R.id.tv_comment_num, "field 'mTVComnetNum'", android.widget.TextView.class);
      target.mIVComment = finder.findRequiredViewAsType(source, R.id.iv_comment, "field 'mIVComment'", android.widget.ImageView.class);
      view = finder.findRequiredView(source, R.id.tv_comment, "field 'mTVComment' and method 'onClick'");
      target.mTVComment = (TextView) finder.findRequiredView(view, R.id.tv_comment, "field 'mTVComment'");
      commentInputView = view;
      view.setOnClickListener(new ClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v );
        }
      });
      target.mLLBottomBtns = finder.findRequiredViewAsType(source, R.id.ll_bottom_btns, "field 'mLLBottomBtns'", android.widget.LinearLayout.class);
      target.mLLLocked = finder.findRequiredViewAsType(source, R.id.ll_locked, "field 'mLLLocked'", android.widget.LinearLayout.class);
      view = finder.findRequiredView(source, R.id.ll_like, "field 'mLLLike' and method 'onClick'");
      target.mLLLike = (LinearLayout) finder.findRequiredView(view, R.id.ll_like, "field 'mLLLike'");
      likeView = view;
      view.setOnClickListener(new ClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v );
        }
      });
      target.mTVLikeNum = finder.findRequiredViewAsType(source, R.id.tv_like_num, "field 'mTVLikeNum'", android.widget.TextView.class);
      target.mLLShare = finder.findRequiredViewAsType(source, R.id.ll_share, "field 'mLLShare'", android.widget.LinearLayout.class);
      target.mTvShare = finder.findRequiredViewAsType(source, R.id.tv_share, "field 'mTvShare'", android.widget.TextView.class);
      view = finder.findRequiredView(source, R.id.iv_share, "field 'mIVShare' and method 'onClick'");
      target.mIVShare = (ImageView) finder.findRequiredView(view, R.id.iv_share, "field 'mIVShare'");
      shareView = view;
      view.setOnClickListener(new ClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v );
        }
      });
      // The like button gets no listener here; WorksDeitalView installs its own like listener
      // after binding, and a click on the like row is routed to it through performClick.
      target.btnLikeIco = finder.findRequiredViewAsType(source, R.id.btn_likeico, "field 'btnLikeIco'", mobi.albemex.seeu.play.widget.LikeButton.class);
      view = finder.findRequiredView(source, R.id.vv_argmae, "field 'mVVARGame' and method 'onClick'");
      target.mVVARGame = (ARGameScoreView) finder.findRequiredView(view, R.id.vv_argmae, "field 'mVVARGame'");
      arGameView = view;
      view.setOnClickListener(new ClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v );
        }
      });
      view = finder.findRequiredView(source, R.id.iv_activity, "field 'mIVActivity' and method 'onClick'");
      target.mIVActivity = (SimpleDraweeView) finder.findRequiredView(view, R.id.iv_activity, "field 'mIVActivity'");
      activityView = view;
      view.setOnClickListener(new ClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v );
        }
      });
      // The guide view is the last plain lookup; it has no click listener, so nothing about it is
      // kept for unbind.
      target.mVVGuide = finder.findRequiredViewAsType(source, R.id.vv_guide, "field 'mVVGuide'", mobi.albemex.seeu.play.widget.WorksGuideView.class);
    }

    @Override 
    public void unbind() {
      // Reads the field into a local so the null check and all the clearing below work on one
      // value.
      T target = this.target;
      // A second unbind call lands here because the last step below sets this.target to null.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      // Clears all 29 bound fields so the target no longer holds the inflated views through them.
      target.mRLParent = null;
      target.mTVTitle = null;
      target.mIVClose = null;
      target.mIVMore = null;
      target.mLLWorksTop = null;
      target.mLLTopic = null;
      target.mIvPushed = null;
      target.mTvTopic = null;
      target.mTVName = null;
      target.mVVHead = null;
      target.mTVTimeAndLocation = null;
      target.mTVFollowOrChat = null;
      target.mLLUnlock = null;
      target.mTVUnlockMoney = null;
      target.mLLComment = null;
      target.mTVComnetNum = null;
      target.mIVComment = null;
      target.mTVComment = null;
      target.mLLBottomBtns = null;
      target.mLLLocked = null;
      target.mLLLike = null;
      target.mTVLikeNum = null;
      target.mLLShare = null;
      target.mTvShare = null;
      target.mIVShare = null;
      target.btnLikeIco = null;
      target.mVVARGame = null;
      target.mIVActivity = null;
      target.mVVGuide = null;

      // For each of the twelve clickable views, detaches the listener first and then drops the
      // reference. Without this, a click after unbind would still reach target.onClick.
      closeView.setOnClickListener(null);
      closeView = null;
      moreView.setOnClickListener(null);
      moreView = null;
      topicView.setOnClickListener(null);
      topicView = null;
      headView.setOnClickListener(null);
      headView = null;
      followView.setOnClickListener(null);
      followView = null;
      unlockView.setOnClickListener(null);
      unlockView = null;
      commentView.setOnClickListener(null);
      commentView = null;
      commentInputView.setOnClickListener(null);
      commentInputView = null;
      likeView.setOnClickListener(null);
      likeView = null;
      shareView.setOnClickListener(null);
      shareView = null;
      arGameView.setOnClickListener(null);
      arGameView = null;
      activityView.setOnClickListener(null);
      activityView = null;

      // Sets the flag checked at the start of unbind.
      this.target = null;
    }
  }
}
