/*
 * Binds FrinedFragment's friend list recycler from a source view hierarchy and sends debounced
 * clicks on the search view to onClick(View), passing the clicked view so the fragment can switch
 * on its id. The unbinder keeps only that search view, so it can detach its listener. unbind
 * clears all bindings and throws if called again.
 */
package mobi.albemex.seeu.home.ui;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;

import mobi.albemex.seeu.R;

import unnamed.DebouncingOnClickListener;
import unnamed.Finder;
import unnamed.ViewBinder;

public class FrinedFragment$$ViewBinder<T extends mobi.albemex.seeu.home.ui.FrinedFragment> implements ViewBinder {
  @Override
  public Unbinder bind(Finder finder, Object target, Object source) {
    return createUnbinder(finder, (T) target, source);
  }

  public Unbinder createUnbinder(Finder finder, T target, Object source) {
    return new FrinedViewUnbinder<T>(target, finder, source);
  }

  public static class FrinedViewUnbinder<T extends mobi.albemex.seeu.home.ui.FrinedFragment> implements Unbinder {
    protected T target;

    private View searchView;

    protected FrinedViewUnbinder(final T target, Finder finder, Object source) {
    this.target = target;

      target.mRecycle = finder.findRequiredViewAsType(source, R.id.search_frined, "field 'mRecycle'", RecyclerView.class);
      View view;
      // The search view is wired only for its click and has no field on the target, so unbind
      // clears nothing on the fragment for it.
      view = finder.findRequiredView(source, R.id.search_view, "method 'onClick'");
        searchView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View view) {
            target.onClick(view);
          }
        });
    }

    @Override
    public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
      target.mRecycle = null;
      searchView.setOnClickListener(null);
      searchView = null;
      this.target = null;
    }
  }
}
