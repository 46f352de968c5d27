/*
 * Binds a MyAccountDeitalActivity's viewPager and mLLViewPagerTitle fields to the views with ids
 * viewpager and ll_viewpager_title in the given source, and nulls them on unbind. bind casts the
 * untyped target to T and passes it to createBinding. createBinding builds a
 * MyAccountDeitalBinding, whose constructor performs both lookups through Finder.
 */
package mobi.albemex.seeu.personal.ui;

import android.support.v4.view.ViewPager;
import android.widget.LinearLayout;

import butterknife.Unbinder;

import mobi.albemex.seeu.R;

import unnamed.Finder;
import unnamed.ViewBinder;

public class MyAccountDeitalActivity$$ViewBinder<T extends MyAccountDeitalActivity> implements ViewBinder {
  @Override public Unbinder bind(Finder finder, Object target, Object source) {
    return createBinding(finder, (T) target, source);
  }

  public Unbinder createBinding(Finder finder, T target, Object source) {
    return new MyAccountDeitalBinding<T>(target, finder, source);
  }

  public static class MyAccountDeitalBinding<T extends MyAccountDeitalActivity> implements Unbinder {
    protected T target;

    protected MyAccountDeitalBinding(T target, Finder finder, Object source) {
      this.target = target;

      // Lookups run in the constructor, so the fields are ready as soon as bind returns.
      target.viewPager = finder.findRequiredViewAsType(source, R.id.viewpager, "field 'viewPager'", ViewPager.class);
      target.mLLViewPagerTitle = finder.findRequiredViewAsType(source, R.id.ll_viewpager_title, "field 'mLLViewPagerTitle'", LinearLayout.class);
    }

    @Override public void unbind() {
      // Nulling target at the end makes a repeated unbind throw rather than clear twice.
      if (this.target == null) throw new IllegalStateException("Bindings already cleared.");

      this.target.viewPager = null;
      this.target.mLLViewPagerTitle = null;

      this.target = null;
    }
  }
}
