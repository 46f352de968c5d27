/*
 * Binds HomePageFragmentNew's one recycler field, found by the home_page_recycle id as a
 * BRecyclerView, and nulls it again on unbind; no click listeners are attached. The unbinder
 * clears its own target reference on unbind, so a second call throws IllegalStateException.
 */
package mobi.albemex.seeu.home.ui;

import butterknife.Unbinder;

import mobi.albemex.seeu.R;

import tv.privonex.base.view.recycler.BRecyclerView;

import unnamed.Finder;
import unnamed.ViewBinder;

public class HomePageFragmentNew$$ViewBinder<T extends mobi.albemex.seeu.home.ui.HomePageFragmentNew> implements ViewBinder {
  @Override
  public Unbinder bind(Finder finder, Object target, Object source) {
    // The cast erases to HomePageFragmentNew, so any other target type fails here with
    // ClassCastException.
    return createUnbinder(finder, (T) target, source);
  }

  public Unbinder createUnbinder(Finder finder, T target, Object source) {
    return new HomePageViewUnbinder<T>(target, finder, source);
  }

  public static class HomePageViewUnbinder<T extends mobi.albemex.seeu.home.ui.HomePageFragmentNew> implements Unbinder {
    protected T target;

    protected HomePageViewUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      target.homePageRecycle = finder.findRequiredViewAsType(source, R.id.home_page_recycle, "field 'homePageRecycle'", BRecyclerView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      target.homePageRecycle = null;
      this.target = null;
    }
  }
}
