/*
 * Connects a MessageUnknow holder's two spacer views and its content text to its fields, and
 * clears them later. bind casts the target and passes it to createUnbinder. The unbinder's
 * constructor finds each id through the ViewFinder, and unbind nulls the same three fields.
 */
package mobi.albemex.seeu.chat.holder;

import butterknife.Unbinder;

import mobi.albemex.seeu.R;

import unnamed.HolderBinder;
import unnamed.ViewFinder;

public class MessageUnknow$$ViewBinder<T extends mobi.albemex.seeu.chat.holder.MessageUnknow> implements HolderBinder {
  @Override public Unbinder bind(final ViewFinder finder, final Object target, Object source) {
    // The cast is unchecked, so a wrong target type shows up only at field assignment.
    return createUnbinder(finder, (T) target, source);
  }

  public Unbinder createUnbinder(ViewFinder finder, T target, Object source) {
    return new mobi.albemex.seeu.chat.holder.MessageUnknow$$ViewBinder.MessageUnknowUnbinder<>(target, finder, source);
  }

  public static class MessageUnknowUnbinder<T extends mobi.albemex.seeu.chat.holder.MessageUnknow> implements Unbinder {
    protected T target;

    protected MessageUnknowUnbinder(T target, ViewFinder finder, Object source) {
      this.target = target;

      target.mVVTop = finder.findRequiredView(source, R.id.vv_top, "field 'mVVTop'");
      target.mVVBottom = finder.findRequiredView(source, R.id.vv_bottom, "field 'mVVBottom'");
      target.mTVContent = finder.findRequiredViewAsType(source, R.id.tv_content, "field 'mTVContent'", android.widget.TextView.class);
    }

    @Override public void unbind() {
      T target = this.target;
      // unbind works once; the target is nulled below, so a repeat call throws.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mVVTop = null;
      target.mVVBottom = null;
      target.mTVContent = null;

      // Releases the holder so this unbinder cannot clear it again.
      this.target = null;
    }
  }
}
