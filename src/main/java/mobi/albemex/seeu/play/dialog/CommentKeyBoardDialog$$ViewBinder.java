/*
 * Attaches a CommentKeyBoardDialog's edit field and send icon from a view source, and routes taps
 * on the send icon to the dialog's onClick. The returned Unbinder later detaches them. Both
 * factory methods build the same binding, and unbind may run only once.
 */
package mobi.albemex.seeu.play.dialog;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;

import mobi.albemex.seeu.R;

import unnamed.ClickListener;
import unnamed.ViewBinder;
import unnamed.ViewFinder;

public class CommentKeyBoardDialog$$ViewBinder<T extends CommentKeyBoardDialog> implements ViewBinder<T> {
  @Override
  public Unbinder bind(ViewFinder finder, T target, Object source) {
    return new CommentKeyBoardDialog$$ViewBinder.KeyBoardDialogBinding<>(target, finder, source);
  }

  public Unbinder createBinding(ViewFinder finder, T target, Object source) {
        return new CommentKeyBoardDialog$$ViewBinder.KeyBoardDialogBinding<>(target, finder, source);    
  }

  public static class KeyBoardDialogBinding<T extends CommentKeyBoardDialog> implements Unbinder {
    protected T target;

    private View sendView;

    /**
     * Looks up both required views by id. The send view is also kept in sendView so that unbind
     * can remove the click listener, which forwards taps to target.onClick.
     */
    protected KeyBoardDialogBinding(final T target, ViewFinder finder, Object source) {
      this.target = target;

      target.mEditText= finder.findRequiredViewAsType(source, R.id.edit_comment,"field \'mEditText\'", EditText.class);
      View view;
      view = finder.findRequiredView(source, R.id.iv_send,"field \'mBtnSend\' and method \'onClick\'");
      target.mBtnSend= (ImageView) finder.castView(view, R.id.iv_send,"field \'mBtnSend\'");
      sendView = view;
      view.setOnClickListener(new ClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      // target is nulled at the end of unbind, so a second call fails here.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mEditText = null;

      target.mBtnSend = null;

      sendView.setOnClickListener(null);
      sendView = null;

      this.target = null;
    }
  }
}
