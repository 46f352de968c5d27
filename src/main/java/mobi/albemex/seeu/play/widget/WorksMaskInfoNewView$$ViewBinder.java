/*
 * Wires WorksMaskInfoNewView to its layout. bind casts the target and passes it to createUnbinder,
 * which builds a Bindings object. Bindings fills the view's annotated fields and routes taps on
 * six views to the view's single onClick method. It keeps the target and each clickable view so
 * that unbind can later detach the listeners. Fields and listeners stay set until unbind is
 * called, and only the first unbind on a Bindings instance succeeds.
 */
package mobi.albemex.seeu.play.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import mobi.albemex.seeu.R;
import mobi.albemex.seeu.widget.HeadView;

import unnamed.ClickListener;
import unnamed.ViewBinder;
import unnamed.ViewFinder;

public class WorksMaskInfoNewView$$ViewBinder<T extends WorksMaskInfoNewView> implements ViewBinder {
  @Override
  public Unbinder bind(ViewFinder finder, Object target, Object source) {
    // The cast is unchecked, so callers must pass a WorksMaskInfoNewView as target.
    return createUnbinder(finder, (T) target, source);
  }

  public Unbinder createUnbinder(ViewFinder finder, T target,
      Object source) {
    return new Bindings<T>(target, finder, source);
  }

  public static class Bindings<T extends WorksMaskInfoNewView> implements Unbinder {
    /**
     * Cleared at the end of unbind; a null value afterwards marks these bindings as released.
     */
    protected T target;

    /**
     * Kept only so unbind can remove the click listener later. The head, follow and unlock views
     * are also stored on the target, but the comment, share and like views are held only here.
     */
    private View headClick;
    private View followClick;
    private View unlockClick;
    private View commentClick;
    private View shareClick;
    private View likeClick;

    protected Bindings(final T target, ViewFinder finder, Object source) {
      this.target = target;

      target.mTVTitle = finder.findViewAsType(source, R.id.tv_title, "field 'mTVTitle'", TextView.class);
      target.mTVName = finder.findViewAsType(source, R.id.tv_name, "field 'mTVName'", TextView.class);
      // A view that is both a field and a click target is found once as a plain View, then cast
      // for the field and given a listener. The local view is reused for each such lookup.
      View view = finder.findView(source, R.id.iv_head, "field 'mVVHead' and method 'onClick'");
      target.mVVHead = (HeadView) finder.castView(view, R.id.iv_head, "field 'mVVHead'");
      headClick = view;
      // Every listener here forwards to target.onClick, which tells the taps apart by view id.
      view.setOnClickListener(new ClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
      target.mTVTimeAndLocation = finder.findViewAsType(source, R.id.tv_time_and_location, "field 'mTVTimeAndLocation'", TextView.class);
      view = finder.findView(source, R.id.tv_follow_or_chat, "field 'mTVFollowOrChat' and method 'onClick'");
      target.mTVFollowOrChat = (TextView) finder.castView(view, R.id.tv_follow_or_chat, "field 'mTVFollowOrChat'");
      followClick = view;
      view.setOnClickListener(new ClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
      view = finder.findView(source, R.id.ll_unlock, "field 'mLLUnlock' and method 'onClick'");
      target.mLLUnlock = (LinearLayout) finder.castView(view, R.id.ll_unlock, "field 'mLLUnlock'");
      unlockClick = view;
      view.setOnClickListener(new ClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
      target.mTVUnlockMoney = finder.findViewAsType(source, R.id.tv_unlock_money, "field 'mTVUnlockMoney'", TextView.class);
      target.mTVComnetNum = finder.findViewAsType(source, R.id.tv_comment_num, "field 'mTVComnetNum'", TextView.class);
      target.mLLBottomBtns = finder.findViewAsType(source, R.id.ll_bottom_btns, "field 'mLLBottomBtns'", LinearLayout.class);
      target.mTVLikeNum = finder.findViewAsType(source, R.id.tv_like_num, "field 'mTVLikeNum'", TextView.class);
      target.mIvShareRed = finder.findViewAsType(source, R.id.iv_share_red, "field 'mIvShareRed'", ImageView.class);
      target.btnLikeIco = finder.findViewAsType(source, R.id.btn_likeico, "field 'btnLikeIco'", LikeButton.class);
      (commentClick = finder.findView(source, R.id.ll_comment, "method 'onClick'")).setOnClickListener(new ClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
      (shareClick = finder.findView(source, R.id.iv_share, "method 'onClick'")).setOnClickListener(new ClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
      (likeClick = finder.findView(source, R.id.ll_like, "method 'onClick'")).setOnClickListener(new ClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A second unbind call throws instead of silently doing nothing.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mTVTitle = null;
      target.mTVName = null;
      target.mVVHead = null;
      target.mTVTimeAndLocation = null;
      target.mTVFollowOrChat = null;
      target.mLLUnlock = null;
      target.mTVUnlockMoney = null;
      target.mTVComnetNum = null;
      target.mLLBottomBtns = null;
      target.mTVLikeNum = null;
      target.mIvShareRed = null;
      target.btnLikeIco = null;

      // Listeners are removed so the views no longer reference this Bindings or its target after
      // release.
      headClick.setOnClickListener(null);
      headClick = null;
      followClick.setOnClickListener(null);
      followClick = null;
      unlockClick.setOnClickListener(null);
      unlockClick = null;
      commentClick.setOnClickListener(null);
      commentClick = null;
      shareClick.setOnClickListener(null);
      shareClick = null;
      likeClick.setOnClickListener(null);
      likeClick = null;

      // Cleared last, so the check above trips only after every field and listener has been reset.
      this.target = null;
    }
  }
}
