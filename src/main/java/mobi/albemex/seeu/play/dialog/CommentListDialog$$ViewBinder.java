/*
 * Binds a CommentListDialog's list, input label, send icon, close icon and count label from a view
 * source. It forwards taps on the close icon and on the send row to the dialog's onClick. Both
 * factory methods create the same binding. Its unbind clears all five fields, removes both click
 * listeners and may run only once.
 */
package mobi.albemex.seeu.play.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import mobi.albemex.seeu.R;

import tv.privonex.base.view.recycler.BRecyclerView;

import unnamed.ClickListener;
import unnamed.ViewBinder;
import unnamed.ViewFinder;

public class CommentListDialog$$ViewBinder<T extends CommentListDialog> implements ViewBinder<T> {
  @Override
  public Unbinder bind(ViewFinder finder, T target, Object source) {
    return new CommentListDialog$$ViewBinder.ListDialogBinding<>(target, finder, source);
  }

  public Unbinder createBinding(ViewFinder finder, T target, Object source) {
        return new CommentListDialog$$ViewBinder.ListDialogBinding<>(target, finder, source);    
  }

  public static class ListDialogBinding<T extends CommentListDialog> implements Unbinder {
    protected T target;

    private View closeView;

    private View sendLayoutView;

    /**
     * The send row has no field on the dialog, so its view is kept only in sendLayoutView for
     * unbind. closeView keeps the close icon for the same reason.
     */
    protected ListDialogBinding(final T target, ViewFinder finder, Object source) {
      this.target = target;

      target.mListView= finder.findRequiredViewAsType(source, R.id.vv_comment_list,"field \'mListView\'", BRecyclerView.class);
      target.mEditText= finder.findRequiredViewAsType(source, R.id.edit_chat,"field \'mEditText\'", TextView.class);
      target.mBtnSend= finder.findRequiredViewAsType(source, R.id.btn_send,"field \'mBtnSend\'", ImageView.class);
      View view;
      view = finder.findRequiredView(source, R.id.iv_close,"field \'mIVClose\' and method \'onClick\'");
      target.mIVClose= (ImageView) finder.castView(view, R.id.iv_close,"field \'mIVClose\'");
      closeView = view;
      // Both listeners call the same onClick, which tells the views apart by id.
      view.setOnClickListener(new ClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
      target.mTVCommentNum= finder.findRequiredViewAsType(source, R.id.tv_comment_num,"field \'mTVCommentNum\'", TextView.class);
      view = finder.findRequiredView(source, R.id.send_msg_layout,"method \'onClick\'");
      sendLayoutView = view;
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
      // target is nulled at the end, so a second unbind throws here.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mListView = null;

      target.mEditText = null;

      target.mBtnSend = null;

      target.mIVClose = null;

      target.mTVCommentNum = null;

      // Removing the listeners drops the anonymous classes that refer to target.
      closeView.setOnClickListener(null);
      closeView = null;
      sendLayoutView.setOnClickListener(null);
      sendLayoutView = null;

      this.target = null;
    }
  }
}
