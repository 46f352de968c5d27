/*
 * Binds the three views of a MessageCenterContent holder by resource id and clears them again on
 * unbind. bind only forwards to createUnbinder, whose unbinder constructor writes each found view
 * into the target's fields. unbind then nulls those fields and drops the target, so a second
 * unbind call throws IllegalStateException.
 */
package mobi.albemex.seeu.chat.holder;

import android.widget.TextView;

import butterknife.Unbinder;

import mobi.albemex.seeu.R;

import unnamed.ViewFinder;
import unnamed.ViewBinder;

public class MessageCenterContent$$ViewBinder<T extends MessageCenterContent> implements ViewBinder<T> {
  @Override public Unbinder bind(ViewFinder finder, T target, Object source) {
    return createUnbinder(finder, target, source);
  }

  public Unbinder createUnbinder(ViewFinder finder, T target, Object source) {
    return new MessageCenterContentUnbinder<>(target, finder, source);
  }

  public static class MessageCenterContentUnbinder<T extends MessageCenterContent> implements Unbinder {
    protected T target;

    protected MessageCenterContentUnbinder(T target, ViewFinder finder, Object source) {
      this.target = target;

      target.mTVContent = finder.findViewAsType(source, R.id.tv_content, "field 'mTVContent'", TextView.class);
      target.mVVTop = finder.findView(source, R.id.vv_top, "field 'mVVTop'");
      target.mVVBottom = finder.findView(source, R.id.vv_bottom, "field 'mVVBottom'");
    }

    @Override public void unbind() {
      T target = this.target;
      // The target reference is the bound flag: null means this unbinder has already cleared its
      // holder.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mTVContent = null;
      target.mVVTop = null;
      target.mVVBottom = null;

      this.target = null;
    }
  }
}
