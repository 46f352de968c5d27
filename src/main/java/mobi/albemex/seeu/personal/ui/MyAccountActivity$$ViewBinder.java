/*
 * Binds a MyAccountActivity's viewPager and mLLViewPagerTitle fields to the views with ids
 * viewpager and ll_viewpager_title in the given source, and nulls them on unbind. bind casts the
 * untyped target to T and hands off to createBinding. createBinding builds a MyAccountBinding,
 * whose constructor runs both lookups through Finder.
 */
package mobi.albemex.seeu.personal.ui;

import android.support.v4.view.ViewPager;
import android.widget.LinearLayout;

import butterknife.Unbinder;

import mobi.albemex.seeu.R;

import unnamed.Finder;
import unnamed.ViewBinder;

public class MyAccountActivity$$ViewBinder<T extends MyAccountActivity> implements ViewBinder {
  @Override public Unbinder bind(Finder finder, Object target, Object source) {
    return createBinding(finder, (T) target, source);
  }

  public Unbinder createBinding(Finder finder, T target, Object source) {
    return new MyAccountBinding<T>(target, finder, source);
  }

  public static class MyAccountBinding<T extends MyAccountActivity> implements Unbinder {
    protected T target;

    protected MyAccountBinding(T target, Finder finder, Object source) {
      this.target = target;

      // Both fields are assigned here, before bind returns its Unbinder.
      target.viewPager = finder.findRequiredViewAsType(source, R.id.viewpager, "field 'viewPager'", ViewPager.class);
      target.mLLViewPagerTitle = finder.findRequiredViewAsType(source, R.id.ll_viewpager_title, "field 'mLLViewPagerTitle'", LinearLayout.class);
    }

    @Override public void unbind() {
      // A second unbind finds target already null and throws instead of clearing again.
      if (this.target == null) throw new IllegalStateException("Bindings already cleared.");

      this.target.viewPager = null;
      this.target.mLLViewPagerTitle = null;

      this.target = null;
    }
  }
}
