/*
 * Binds SearchActivity's header field to header_view when bound and clears it on unbind. The
 * lookup is required, so a layout without that id fails at bind time. unbind nulls the field and
 * the target, and a second call throws.
 */
package mobi.albemex.seeu.home.ui;

import butterknife.Unbinder;

import mobi.albemex.seeu.R;

import tv.privonex.base.view.HeaderView;

import unnamed.Finder;
import unnamed.ViewBinder;

public class SearchActivity$$ViewBinder<T extends SearchActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new Binding<>(target, finder, source);
  }

  public static class Binding<T extends SearchActivity> implements Unbinder {
    protected T target;

    protected Binding(T target, Finder finder, Object source) {
      this.target = target;

      target.moneyrecordTitle = finder.findRequiredViewAsType(source, R.id.header_view, "field 'moneyrecordTitle'", HeaderView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.moneyrecordTitle = null;

      this.target = null;
    }
  }
}
