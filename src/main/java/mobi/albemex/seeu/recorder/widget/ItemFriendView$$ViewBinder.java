/*
 * Binds the four row views of an ItemFriendView by resource id and clears them again. bind casts
 * the target and builds a FriendViewBinding, whose constructor looks up each view as its expected
 * type. unbind sets those fields back to null.
 */
package mobi.albemex.seeu.recorder.widget;

import android.widget.TextView;

import butterknife.Unbinder;

import mobi.albemex.seeu.R;
import mobi.albemex.seeu.widget.HeadView;

import unnamed.ViewBinder;
import unnamed.ViewFinder;

public class ItemFriendView$$ViewBinder<T extends ItemFriendView> implements ViewBinder {
  @Override
  public Unbinder bind(final ViewFinder finder, final Object target, Object source) {
    return createBinding(finder, (T) target, source);
  }

  public Unbinder createBinding(final ViewFinder finder, final T target, Object source) {
    return new FriendViewBinding<>(target, finder, source);
  }

  public static class FriendViewBinding<T extends ItemFriendView> implements Unbinder {
    protected T target;

    protected FriendViewBinding(T target, ViewFinder finder, Object source) {
      this.target = target;

      target.mVVHead = finder.findViewAsType(source, R.id.iv_head, "field 'mVVHead'", HeadView.class);
      target.mTVName = finder.findViewAsType(source, R.id.tv_name, "field 'mTVName'", TextView.class);
      target.mTVDesc = finder.findViewAsType(source, R.id.tv_desc, "field 'mTVDesc'", TextView.class);
      target.mTVSelect = finder.findViewAsType(source, R.id.tv_select, "field 'mTVSelect'", TextView.class);
    }

    @Override public void unbind() {
      T target = this.target;
      // A second unbind throws, because target is cleared at the end of the first one.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mVVHead = null;
      target.mTVName = null;
      target.mTVDesc = null;
      target.mTVSelect = null;

      // Dropping the reference ends the binding and lets the holder be collected.
      this.target = null;
    }
  }
}
