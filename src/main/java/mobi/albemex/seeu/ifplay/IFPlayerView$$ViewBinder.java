/*
 * Binds IFPlayerView's render container field to the view with id fl_palyercontainer and clears it
 * on unbind. bind casts the target and passes it to createUnbinder; the returned unbinder sets the
 * field in its constructor. Its unbind nulls the field and the stored target, so a second unbind
 * throws IllegalStateException.
 */
package mobi.albemex.seeu.ifplay;

import android.widget.FrameLayout;

import butterknife.Unbinder;

import mobi.albemex.seeu.R;

import unnamed.ViewFinder;
import unnamed.ViewBinder;

public class IFPlayerView$$ViewBinder<T extends IFPlayerView> implements ViewBinder {
  @Override public Unbinder bind(final ViewFinder finder, final Object target, Object source) {
    return createUnbinder(finder, (T) target, source);
  }

  public Unbinder createUnbinder(final ViewFinder finder, final T target, Object source) {
    return new IFPlayerViewUnbinder<>(target, finder, source);
  }

  public static class IFPlayerViewUnbinder<T extends IFPlayerView> implements Unbinder {
    protected T target;

    protected IFPlayerViewUnbinder(T target, ViewFinder finder, Object source) {
      this.target = target;

      target.mFlPalyercontainer = finder.findRequiredViewAsType(source, R.id.fl_palyercontainer, "field 'mFlPalyercontainer'", FrameLayout.class);
    }

    @Override public void unbind() {
      T target = this.target;
      // The stored target is nulled below, so this is how a repeated unbind is detected.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mFlPalyercontainer = null;

      this.target = null;
    }
  }
}
