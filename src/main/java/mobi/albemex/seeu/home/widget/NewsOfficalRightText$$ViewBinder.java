/*
 * Binds the five child views of the right-side text news item to the NewsOfficalRightText fields
 * of the same names. All lookups happen in the binding's constructor. unbind nulls those fields
 * and the stored target, and throws if it was already called.
 */
package mobi.albemex.seeu.home.widget;

import android.widget.TextView;

import butterknife.Unbinder;

import mobi.albemex.seeu.R;
import mobi.albemex.seeu.widget.HeadView;

import unnamed.ViewBinder;
import unnamed.ViewFinder;

public class NewsOfficalRightText$$ViewBinder<T extends NewsOfficalRightText>
    implements ViewBinder {
  @Override public Unbinder bind(ViewFinder finder, Object target, Object source) {
    return createBinding(finder, (T) target, source);
  }

  public Unbinder createBinding(ViewFinder finder, T target,
      Object source) {
    return new NewsOfficalRightTextBinding<>(target, finder, source);
  }

  public static class NewsOfficalRightTextBinding<T extends NewsOfficalRightText>
      implements Unbinder {
    protected T mTarget;

    protected NewsOfficalRightTextBinding(T target,
        ViewFinder finder, Object source) {
      this.mTarget = target;

      target.mIvHead = finder.findRequiredViewAsType(source, R.id.iv_head, "field 'mIvHead'", HeadView.class);
      target.mTvContent = finder.findRequiredViewAsType(source, R.id.tv_content, "field 'mTvContent'", TextView.class);
      target.mTVTime = finder.findRequiredViewAsType(source, R.id.tv_time, "field 'mTVTime'", TextView.class);
      // The dividers are plain views, so no type is passed to the finder.
      target.mVVTop = finder.findRequiredView(source, R.id.vv_top, "field 'mVVTop'");
      target.mVVBottom = finder.findRequiredView(source, R.id.vv_bottom, "field 'mVVBottom'");
    }

    @Override public void unbind() {
      // The target is held only so unbind can reach these fields and detect a repeated call.
      T target = this.mTarget;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mIvHead = null;
      target.mTvContent = null;
      target.mTVTime = null;
      target.mVVTop = null;
      target.mVVBottom = null;

      this.mTarget = null;
    }
  }
}
