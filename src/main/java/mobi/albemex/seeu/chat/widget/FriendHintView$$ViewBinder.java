/*
 * Binds FriendHintView's message text, close icon, message row and avatar container from a source
 * view, and sends clicks on the close icon and the row to the view's onClick. bind hands off to
 * createUnbinder. The FriendHintViewBinding constructor performs every lookup and keeps the two
 * clickable views so unbind can detach their listeners.
 */
package mobi.albemex.seeu.chat.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import mobi.albemex.seeu.R;

import unnamed.ClickListener;
import unnamed.ViewBinder;
import unnamed.ViewFinder;

public class FriendHintView$$ViewBinder<T extends FriendHintView> implements ViewBinder<T> {
  @Override
  public Unbinder bind(ViewFinder finder, T target, Object source) {
    return createUnbinder(finder, target, source);
  }

  public Unbinder createUnbinder(ViewFinder finder, T target, Object source){
    return new FriendHintViewBinding<>(target, finder, source);
  }

  public static class FriendHintViewBinding<T extends FriendHintView> implements Unbinder {
    protected T target;

    /**
     * These are the same objects as mIVMessageClose and mLLMessage. They are kept here so unbind
     * can remove listeners after it has nulled the target's fields.
     */
    private View closeView, messageView;

    protected FriendHintViewBinding(final T target, ViewFinder ViewFinder, Object source) {
      this.target = target;

      View view;
      target.mTVMessageContent = ViewFinder.findRequiredViewAsType(source, R.id.tv_message_content, "field 'mTVMessageContent'", TextView.class);
      view = ViewFinder.findRequiredView(source, R.id.iv_message_close, "field 'mIVMessageClose' and method 'onClick'");
      target.mIVMessageClose = (ImageView) ViewFinder.castView(view, R.id.iv_message_close, "field 'mIVMessageClose'");
      closeView = view;
      view.setOnClickListener(new ClickListener() {
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = ViewFinder.findRequiredView(source, R.id.ll_message, "field 'mLLMessage' and method 'onClick'");
      target.mLLMessage = (LinearLayout) ViewFinder.castView(view, R.id.ll_message, "field 'mLLMessage'");
      messageView = view;
      // Both listeners call the single target.onClick, which branches on view id.
      view.setOnClickListener(new ClickListener() {
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      // mRLHead gets no listener. It only receives the avatars that showFriends adds.
      target.mRLHead = ViewFinder.findRequiredViewAsType(source, R.id.rl_head, "field 'mRLHead'", RelativeLayout.class);
    }

    public void unbind() {
      // target is nulled last, so unbinding twice throws here.
      if (this.target == null) throw new IllegalStateException("Bindings already cleared.");

      this.target.mTVMessageContent = null;
      this.target.mIVMessageClose = null;
      this.target.mLLMessage = null;
      this.target.mRLHead = null;

      closeView.setOnClickListener(null);
      closeView = null;
      messageView.setOnClickListener(null);
      messageView = null;
      
      this.target = null;
    }
  }
}
