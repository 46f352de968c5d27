/*
 * Wires the three child views of a PublicEmptyView to its fields and clears them again. bind only
 * creates a ViewUnbinder, whose constructor fetches each view by id through the finder and stores
 * it in the target's package-visible fields. unbind nulls those fields and its own target
 * reference.
 */
package mobi.albemex.seeu.widget;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import mobi.albemex.seeu.R;

import unnamed.ViewFinder;
import unnamed.ViewBinder;

public class PublicEmptyView$$ViewBinder<T extends PublicEmptyView> implements ViewBinder<T> {
  @Override
  public Unbinder bind(ViewFinder finder, T target, Object source) {
    return new ViewUnbinder<>(target, finder, source);
  }

  public static class ViewUnbinder<T extends PublicEmptyView> implements Unbinder {
    protected T target;

    protected ViewUnbinder(T target, ViewFinder finder, Object source) {
      this.target = target;

      target.emptyviewImg = finder.findRequiredViewAsType(source, R.id.emptyview_img, "field 'emptyviewImg'", ImageView.class);
      target.emptyviewText = finder.findRequiredViewAsType(source, R.id.emptyview_text, "field 'emptyviewText'", TextView.class);
      target.emptyview = finder.findRequiredViewAsType(source, R.id.emptyview, "field 'emptyview'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A null target means unbind already ran, so a second call throws.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.emptyviewImg = null;
      target.emptyviewText = null;
      target.emptyview = null;

      // Clearing the reference releases the view and makes any later unbind hit the check above.
      this.target = null;
    }
  }
}
