/*
 * Binds and clears the image and text fields of a HotHeaderItem. bind casts the target and
 * delegates to createBinding, which builds a HotHeaderItemBinding. Its constructor finds each view
 * by id through the finder, requiring a SimpleDraweeView and a TextView, and assigns both fields.
 * unbind nulls them along with the held target, and it may run only once.
 */
package mobi.albemex.seeu.widget;

import android.widget.TextView;

import butterknife.Unbinder;

import com.facebook.drawee.view.SimpleDraweeView;

import mobi.albemex.seeu.R;

import unnamed.ViewFinder;
import unnamed.ViewBinder;

public class HotHeaderItem$$ViewBinder<T extends HotHeaderItem> implements ViewBinder {
  @Override
  public Unbinder bind(final ViewFinder finder, Object target, Object source) {
    return createBinding(finder, (T) target, source);
  }

  public Unbinder createBinding(final ViewFinder finder, final T target, Object source) {
    return new HotHeaderItemBinding<T>(target, finder, source);
  }

  public static class HotHeaderItemBinding<T extends HotHeaderItem> implements Unbinder {
    protected T target;

    protected HotHeaderItemBinding(final T target, ViewFinder finder, Object source) {
      this.target = target;

      target.hotheaderItemImg = finder.findRequiredViewAsType(source, R.id.hotheader_item_img, "field 'hotheaderItemImg'", SimpleDraweeView.class);
      // Both lookups must succeed before the item can be used, because setData writes to these two
      // fields directly.
      target.hotheaderItemText = finder.findRequiredViewAsType(source, R.id.hotheader_item_text, "field 'hotheaderItemText'", TextView.class);
    }

    @Override
    public void unbind() {
      // The cleared target marks a binding that is already undone, so a repeated unbind throws
      // here.
      if (this.target == null) throw new IllegalStateException("Bindings already cleared.");

      target.hotheaderItemImg = null;
      target.hotheaderItemText = null;

      this.target = null;
    }
  }
}
