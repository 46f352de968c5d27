/*
 * Binds ChatSetItemView's left text and right image from a source view. bind creates the binding
 * through createUnbinder, and the binding's constructor does both lookups.
 */
package mobi.albemex.seeu.chat.widget;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import mobi.albemex.seeu.R;

import unnamed.ViewBinder;
import unnamed.ViewFinder;

public class ChatSetItemView$$ViewBinder<T extends ChatSetItemView> implements ViewBinder<T> {
  @Override
  public Unbinder bind(ViewFinder finder, T target, Object source) {
    return createUnbinder(finder, target, source);
  }

  public Unbinder createUnbinder(ViewFinder finder, T target, Object source){
    return new SetItemViewBinding<>(target, finder, source);
  }

  public static class SetItemViewBinding<T extends ChatSetItemView> implements Unbinder {
    protected T target;

    protected SetItemViewBinding(T target, ViewFinder ViewFinder, Object source) {
      this.target = target;

      // Both views are required. No click listeners are attached here, so unbind only has fields
      // to clear.
      target.mTVLeft = ViewFinder.findRequiredViewAsType(source, R.id.tv_left, "field 'mTVLeft'", TextView.class);
      target.mIVRight = ViewFinder.findRequiredViewAsType(source, R.id.iv_right, "field 'mIVRight'", ImageView.class);
    }

    public void unbind() {
      // target is nulled last, so a repeated unbind throws here.
      if (this.target == null) throw new IllegalStateException("Bindings already cleared.");

      this.target.mTVLeft = null;
      this.target.mIVRight = null;

      this.target = null;
    }
  }
}
