/*
 * Binds FreshFragment's recycler view and advertising image out of a source view hierarchy, and
 * sends debounced clicks on that image to the fragment's onClick. bind casts the target and hands
 * off to createUnbinder, whose FreshViewUnbinder constructor does the lookups. The unbinder keeps
 * the clicked view so unbind can detach its listener later, and unbind throws on a second call
 * because it clears its target reference.
 */
package mobi.albemex.seeu.home.ui;

import android.view.View;

import butterknife.Unbinder;

import com.facebook.drawee.view.SimpleDraweeView;

import mobi.albemex.seeu.R;

import tv.privonex.base.view.recycler.BRecyclerView;

import unnamed.DebouncingOnClickListener;
import unnamed.Finder;
import unnamed.ViewBinder;

public class FreshFragment$$ViewBinder<T extends mobi.albemex.seeu.home.ui.FreshFragment> implements ViewBinder {
  @Override
  public Unbinder bind(Finder finder, Object target, Object source) {
    // The cast to T erases to FreshFragment, so a target of any other type fails here with a
    // ClassCastException.
    return createUnbinder(finder, (T) target, source);
  }

  public Unbinder createUnbinder(Finder finder, T target, Object source) {
    return new FreshViewUnbinder<T>(target, finder, source);
  }

  public static class FreshViewUnbinder<T extends mobi.albemex.seeu.home.ui.FreshFragment> implements Unbinder {
    protected T target;

    private View advertisingView;

    protected FreshViewUnbinder(final T target, Finder finder, Object source) {
    this.target = target;

      target.homePageRecycle = finder.findRequiredViewAsType(source, R.id.home_page_recycle, "field 'homePageRecycle'", BRecyclerView.class);
      View view;
      view = finder.findRequiredView(source, R.id.fresh_advertising, "field 'freshAdvertising' and method 'onClick'");
        target.freshAdvertising = finder.castView(view, R.id.fresh_advertising, "field 'freshAdvertising'");
        advertisingView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View view) {
            target.onClick();
          }
        });
    }

    @Override
    public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
      target.homePageRecycle = null;
      target.freshAdvertising = null;
      // Removing the listener releases the anonymous listener, which holds target.
      advertisingView.setOnClickListener(null);
      advertisingView = null;
      this.target = null;
    }
  }
}
