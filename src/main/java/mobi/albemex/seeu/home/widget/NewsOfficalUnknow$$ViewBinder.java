/*
 * Binds the top divider, bottom divider and content text of the placeholder news item to
 * NewsOfficalUnknow's fields. The binding object sets them in its constructor and clears them in
 * unbind, which throws if run twice.
 */
package mobi.albemex.seeu.home.widget;

import android.widget.TextView;

import butterknife.Unbinder;

import mobi.albemex.seeu.R;

import unnamed.ViewBinder;
import unnamed.ViewFinder;

public class NewsOfficalUnknow$$ViewBinder<T extends NewsOfficalUnknow>
    implements ViewBinder {
  @Override public Unbinder bind(ViewFinder finder, Object target, Object source) {
    return createBinding(finder, (T) target, source);
  }

  public Unbinder createBinding(ViewFinder finder, T target,
      Object source) {
    return new NewsOfficalUnknowBinding<>(target, finder, source);
  }

  public static class NewsOfficalUnknowBinding<T extends NewsOfficalUnknow>
      implements Unbinder {
    protected T mTarget;

    protected NewsOfficalUnknowBinding(T target,
        ViewFinder finder, Object source) {
      this.mTarget = target;

      target.mVVTop = finder.findRequiredView(source, R.id.vv_top, "field 'mVVTop'");
      target.mVVBottom = finder.findRequiredView(source, R.id.vv_bottom, "field 'mVVBottom'");
      // Only the text view is cast; the dividers stay plain View.
      target.mTVContent = finder.findRequiredViewAsType(source, R.id.tv_content, "field 'mTVContent'", TextView.class);
    }

    @Override public void unbind() {
      T target = this.mTarget;
      // A null target means this binding was already unbound.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mVVTop = null;
      target.mVVBottom = null;
      target.mTVContent = null;

      this.mTarget = null;
    }
  }
}
