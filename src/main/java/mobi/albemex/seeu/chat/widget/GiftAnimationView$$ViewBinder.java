/*
 * Binds and releases the single image view of a GiftAnimationView. bind casts the target and hands
 * it to a new GiftAnimationBinder, whose constructor looks up the image by id and stores it in
 * mIVGift, and unbind clears that field again.
 */
package mobi.albemex.seeu.chat.widget;

import android.widget.ImageView;

import butterknife.Unbinder;

import mobi.albemex.seeu.R;

import unnamed.ViewFinder;
import unnamed.ViewBinder;

public class GiftAnimationView$$ViewBinder<T extends GiftAnimationView> implements ViewBinder {
  @Override
  public Unbinder bind(ViewFinder finder, Object target, Object source) {
    return createUnbinder(finder, (T) target, source);
  }

  public Unbinder createUnbinder(ViewFinder finder, T target, Object source) {
    return new GiftAnimationBinder(target, finder, source);
  }

  public static class GiftAnimationBinder<T extends GiftAnimationView> implements Unbinder {
    protected T target;

    protected GiftAnimationBinder(T target, ViewFinder finder, Object source) {
      this.target = target;

      target.mIVGift = finder.findViewAsType(source, R.id.iv_gift, "field 'mIVGift'", ImageView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A binder can be unbound only once: the target is cleared below, so a second call throws
      // instead of touching a released view.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mIVGift = null;

      this.target = null;
    }
  }
}
