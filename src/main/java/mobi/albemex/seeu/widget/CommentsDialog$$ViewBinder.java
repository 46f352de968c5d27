/*
 * Binds the comment dialog's edit field, send button and emoji container. It routes clicks on the
 * send view and the expression view to the dialog's onClick and onEmojiClick. The unbinder keeps
 * both clicked views in its own fields, so unbind can detach their listeners before nulling the
 * dialog's fields and the stored target.
 */
package mobi.albemex.seeu.widget;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import io.github.rockerhieu.emojicon.EmojiconEditText;

import mobi.albemex.seeu.R;

import unnamed.ClickListener;
import unnamed.ViewBinder;
import unnamed.ViewFinder;

public class CommentsDialog$$ViewBinder<T extends CommentsDialog> implements ViewBinder {
  @Override
  public Unbinder bind(ViewFinder finder, Object target, Object source) {
    return createUnbinder(finder, (T) target, source);
  }

  public Unbinder createUnbinder(ViewFinder finder, T target, Object source) {
    return new UnbinderImpl<>(target, finder, source);
  }

  static public class UnbinderImpl<T extends CommentsDialog> implements Unbinder {
    protected T target;

    private View sendView;

    private View emojiView;

    protected UnbinderImpl(final T target, ViewFinder finder, Object source) {
      this.target = target;

      target.commentDialogEdit = finder.findRequiredViewAsType(source, R.id.comment_dialog_edit, "field 'commentDialogEdit'", EmojiconEditText.class);
      // The send view is looked up once as a plain View. The same instance is cast into the
      // dialog's field and also receives the listener that unbind removes later.
      sendView = finder.findRequiredView(source, R.id.comment_dialog_send, "field 'commentDialogSend' and method 'onClick'");
      target.commentDialogSend = (TextView) finder.castView(sendView, R.id.comment_dialog_send, "field 'commentDialogSend'");
      sendView.setOnClickListener(new ClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick();
        }
      });
      target.mLLExpression = finder.findRequiredViewAsType(source, R.id.emojicons, "field 'mLLExpression'", FrameLayout.class);
      // The expression view gets a listener but no field on the dialog, so emojiView here is the
      // only reference unbind can use to clear that listener.
      emojiView = finder.findRequiredView(source, R.id.iv_expression, "method 'onEmojiClick'");
      emojiView.setOnClickListener(new ClickListener() {
        @Override
        public void doClick(View p0) {
          target.onEmojiClick();
        }
      });
    }

    @Override public void unbind() {
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.commentDialogEdit = null;
      target.commentDialogSend = null;
      target.mLLExpression = null;

      // Listeners are cleared before the references are dropped. The anonymous listeners capture
      // target, so leaving them on the views would keep the dialog reachable.
      sendView.setOnClickListener(null);
      sendView = null;
      emojiView.setOnClickListener(null);
      emojiView = null;

      this.target = null;
    }
  }
}
