/*
 * Binds ChatMessageView's three view fields from a source view and sends clicks on the close icon
 * and the message row to the view's onClick. bind hands off to createUnbinder, whose
 * MessageViewBinding does every lookup in its constructor. The binding keeps the two clickable
 * views so that unbind can detach their listeners. Each binding can be unbound once.
 */
package mobi.albemex.seeu.chat.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import mobi.albemex.seeu.R;

import unnamed.ClickListener;
import unnamed.ViewBinder;
import unnamed.ViewFinder;

public class ChatMessageView$$ViewBinder<T extends ChatMessageView> implements ViewBinder<T> {
  @Override
  public Unbinder bind(ViewFinder finder, T target, Object source) {
    return createUnbinder(finder, target, source);
  }

  public Unbinder createUnbinder(ViewFinder finder, T target, Object source){
    return new MessageViewBinding<>(target, finder, source);
  }

  public static class MessageViewBinding<T extends ChatMessageView> implements Unbinder {
    protected T target;

    /**
     * These are the same objects stored in mIVMessageClose and mLLMessage. They are held here so
     * unbind can remove their listeners after it has nulled the target's fields.
     */
    private View closeView, messageView;

    protected MessageViewBinding(final T target, ViewFinder ViewFinder, Object source) {
      this.target = target;

      View view;
      target.mTVMessageContent = ViewFinder.findRequiredViewAsType(source, R.id.tv_message_content, "field 'mTVMessageContent'", TextView.class);
      view = ViewFinder.findRequiredView(source, R.id.iv_message_close, "field 'mIVMessageClose' and method 'onClick'");
      target.mIVMessageClose = (ImageView) ViewFinder.castView(view, R.id.iv_message_close, "field 'mIVMessageClose'");
      closeView = view;
      // Both listeners call the one target.onClick, which tells the close icon and the message row
      // apart by view id.
      view.setOnClickListener(new ClickListener() {
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = ViewFinder.findRequiredView(source, R.id.ll_message, "field 'mLLMessage' and method 'onClick'");
      target.mLLMessage = (LinearLayout) ViewFinder.castView(view, R.id.ll_message, "field 'mLLMessage'");
      messageView = view;
      view.setOnClickListener(new ClickListener() {
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    }

    public void unbind() {
      // target is cleared last, so a second unbind throws here instead of touching the closeView
      // that was already nulled.
      if (this.target == null) throw new IllegalStateException("Bindings already cleared.");

      this.target.mTVMessageContent = null;
      this.target.mIVMessageClose = null;
      this.target.mLLMessage = null;

      closeView.setOnClickListener(null);
      closeView = null;
      messageView.setOnClickListener(null);
      messageView = null;
      
      this.target = null;
    }
  }
}
