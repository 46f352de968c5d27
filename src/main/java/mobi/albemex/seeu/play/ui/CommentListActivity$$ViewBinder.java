/*
 * Connects CommentListActivity to its layout: the recycler list, the comment input and the send
 * button are looked up by id and stored in the activity's fields. Every text change in the input
 * calls the activity's textChanged, and a click on the send button calls sendComment. The Binding
 * keeps the two views and the watcher it installed, so unbind can remove exactly those listeners
 * and null the fields. A second unbind throws.
 */
package mobi.albemex.seeu.play.ui;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;

import mobi.albemex.seeu.R;

import tv.privonex.base.view.recycler.BRecyclerView;

import unnamed.ClickListener;
import unnamed.ViewBinder;
import unnamed.ViewFinder;

public class CommentListActivity$$ViewBinder<T extends CommentListActivity>
    implements ViewBinder<T> {
  @Override
  public Unbinder bind(ViewFinder finder, T target, Object source) {
    return createBinding(finder, target, source);
  }

  public Unbinder createBinding(ViewFinder finder, final T target,
      Object source) {
    return new Binding<>(target, finder, source);
  }

  public static class Binding<T extends CommentListActivity> implements Unbinder {
    protected T target;

    /**
     * Kept, together with textWatcher, so unbind can remove this exact watcher instance from the
     * input.
     */
    private View editView;
    private TextWatcher textWatcher;
    private View sendView;

    protected Binding(final T target, ViewFinder finder, Object source) {
      this.target = target;

      target.mBRecyclerView =
          finder.findRequiredViewAsType(source, R.id.bRecyclerView, "field 'mBRecyclerView'", BRecyclerView.class);

      View view;
      // One lookup serves both the field and the text-change method; the same view is cast for the
      // field and kept for the watcher.
      view = finder.findRequiredView(source, R.id.edit_chat, "field 'mEditText' and method 'textChanged'");
      target.mEditText = (EditText) finder.castView(view, R.id.edit_chat, "field 'mEditText'");
      editView = view;
      // Only onTextChanged forwards to the activity; the other two callbacks are required by
      // TextWatcher and do nothing.
      textWatcher = new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
          // Fires on every edit, in addition to the activity's own watcher added in setupList.
          target.textChanged();
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {

        }
      };
      ((TextView) view).addTextChangedListener(textWatcher);
      view = finder.findRequiredView(source, R.id.btn_send, "field 'mBtnSend' and method 'sendComment'");
      target.mBtnSend = (TextView) finder.castView(view, R.id.btn_send, "field 'mBtnSend'");
      // Kept so unbind can clear the click listener before dropping the view.
      sendView = view;
      sendView.setOnClickListener(new ClickListener() {
        @Override
        public void doClick(View clicked) {
          target.sendComment();
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      // Guards against a second unbind, since the target is nulled at the end of the first.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mBRecyclerView = null;
      target.mEditText = null;
      target.mBtnSend = null;

      ((TextView) editView).removeTextChangedListener(textWatcher);
      // The watcher has just been removed from the input using this same instance, which is why it
      // is held in a field.
      textWatcher = null;
      editView = null;
      sendView.setOnClickListener(null);
      sendView = null;

      this.target = null;
    }
  }
}
