/*
 * Binds and later clears the single container field of a HotHeader. bind casts the target and
 * hands it to createBinding, whose HotHeaderBinding constructor finds the view by id through the
 * finder and stores it. unbind nulls that field and the held target, so a second unbind throws.
 */
package mobi.albemex.seeu.widget;

import android.widget.LinearLayout;

import butterknife.Unbinder;

import mobi.albemex.seeu.R;

import unnamed.ViewFinder;
import unnamed.ViewBinder;

public class HotHeader$$ViewBinder<T extends HotHeader> implements ViewBinder {
  @Override
  public Unbinder bind(final ViewFinder finder, Object target, Object source) {
    return createBinding(finder, (T) target, source);
  }

  public Unbinder createBinding(final ViewFinder finder, final T target, Object source) {
    return new HotHeaderBinding<T>(target, finder, source);
  }

  public static class HotHeaderBinding<T extends HotHeader> implements Unbinder {
    protected T target;

    protected HotHeaderBinding(final T target, ViewFinder finder, Object source) {
      this.target = target;

      target.dynamicheaderLay = finder.findRequiredViewAsType(source, R.id.dynamicheader_lay, "field 'dynamicheaderLay'", LinearLayout.class);
    }

    @Override
    public void unbind() {
      // A null target means unbind already ran.
      if (this.target == null) throw new IllegalStateException("Bindings already cleared.");

      target.dynamicheaderLay = null;

      this.target = null;
    }
  }
}
