/*
 * Binds the visitors panel's two count labels, four layout containers and three avatar images to
 * the VisitorsEmptyView fields of the same names. The binding looks up all nine in its constructor
 * and keeps only the target. unbind nulls every field and the target, and throws if called again.
 * Binding must finish before VisitorsEmptyView builds its avatar list from the three image fields.
 */
package mobi.albemex.seeu.home.widget;

import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.facebook.drawee.view.SimpleDraweeView;

import mobi.albemex.seeu.R;

import unnamed.ViewBinder;
import unnamed.ViewFinder;

public class VisitorsEmptyView$$ViewBinder<T extends VisitorsEmptyView>
    implements ViewBinder {
  @Override public Unbinder bind(ViewFinder finder, Object target, Object source) {
    return createBinding(finder, (T) target, source);
  }

  public Unbinder createBinding(ViewFinder finder, T target,
      Object source) {
    return new VisitorsEmptyViewBinding<>(target, finder, source);
  }

  public static class VisitorsEmptyViewBinding<T extends VisitorsEmptyView>
      implements Unbinder {
    protected T mTarget;

    protected VisitorsEmptyViewBinding(T target,
        ViewFinder finder, Object source) {
      this.mTarget = target;

      target.mTVDailyCount = finder.findRequiredViewAsType(source, R.id.tv_daily_count, "field 'mTVDailyCount'", TextView.class);
      target.mTVTotalCount = finder.findRequiredViewAsType(source, R.id.tv_total_count, "field 'mTVTotalCount'", TextView.class);
      target.mLLUser = finder.findRequiredViewAsType(source, R.id.ll_user, "field 'mLLUser'", LinearLayout.class);
      target.mLLData = finder.findRequiredViewAsType(source, R.id.ll_data, "field 'mLLData'", LinearLayout.class);
      target.mLLOk = finder.findRequiredViewAsType(source, R.id.ll_ok, "field 'mLLOk'", LinearLayout.class);
      target.mLLEmpty = finder.findRequiredViewAsType(source, R.id.ll_empty, "field 'mLLEmpty'", LinearLayout.class);
      // The three avatar slots are bound in order 1 to 3, and VisitorsEmptyView fills them in that
      // order from the front of the visitor list.
      target.mIVHead1 = finder.findRequiredViewAsType(source, R.id.iv_head_1, "field 'mIVHead1'", SimpleDraweeView.class);
      target.mIVHead2 = finder.findRequiredViewAsType(source, R.id.iv_head_2, "field 'mIVHead2'", SimpleDraweeView.class);
      target.mIVHead3 = finder.findRequiredViewAsType(source, R.id.iv_head_3, "field 'mIVHead3'", SimpleDraweeView.class);
    }

    @Override public void unbind() {
      T target = this.mTarget;
      // Detects a second unbind on the same binding.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mTVDailyCount = null;
      target.mTVTotalCount = null;
      target.mLLUser = null;
      target.mLLData = null;
      target.mLLOk = null;
      target.mLLEmpty = null;
      target.mIVHead1 = null;
      target.mIVHead2 = null;
      target.mIVHead3 = null;

      this.mTarget = null;
    }
  }
}
