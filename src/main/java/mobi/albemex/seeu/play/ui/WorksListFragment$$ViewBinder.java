/*
 * Binds the fragment's vv_viewpager_test1 pager and ll_progress row into its viewPager and
 * mLLProgress fields. Both views are required and are looked up when createBinding builds the
 * binding. unbind nulls both fields and the held target, so a second unbind throws
 * IllegalStateException.
 */
package mobi.albemex.seeu.play.ui;

import android.support.v4.view.ViewPager;
import android.widget.LinearLayout;

import butterknife.Unbinder;

import mobi.albemex.seeu.R;

import unnamed.ViewBinder;
import unnamed.ViewFinder;

public class WorksListFragment$$ViewBinder<T extends WorksListFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(ViewFinder finder, T target, Object source) {
    return createBinding(finder, target, source);
  }

  public Unbinder createBinding(ViewFinder finder, T target, Object source) {
    return new WorksListBinding<>(target, finder, source);
  }

  public static class WorksListBinding<T extends WorksListFragment> implements Unbinder {
    protected T target;

    protected WorksListBinding(T target,
        ViewFinder finder,
        Object source) {
      this.target = target;

      target.viewPager = finder.findRequiredViewAsType(source, R.id.vv_viewpager_test1, "field 'viewPager'", ViewPager.class);
      target.mLLProgress = finder.findRequiredViewAsType(source, R.id.ll_progress, "field 'mLLProgress'", LinearLayout.class);
    }

    @Override 
    public void unbind() {
      T target = this.target;
      // A null target means unbind already ran once on this binding.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.viewPager = null;
      target.mLLProgress = null;

      this.target = null;
    }
  }
}
