/*
 * Binds the logo and name views of a CarModelView into its package-visible fields, looking each up
 * by id when the unbinder is built. unbind clears both fields along with the stored target.
 */
package mobi.albemex.seeu.widget;

import android.widget.TextView;

import butterknife.Unbinder;

import com.facebook.drawee.view.SimpleDraweeView;

import mobi.albemex.seeu.R;

import unnamed.ViewBinder;
import unnamed.ViewFinder;

public class CarModelView$$ViewBinder<T extends CarModelView> implements ViewBinder {
  @Override
  public Unbinder bind(ViewFinder finder, Object target, Object source) {
    return createUnbinder(finder, (T) target, source);
  }

  public Unbinder createUnbinder(ViewFinder finder, T target, Object source) {
    return new UnbinderImpl<>(target, finder, source);
  }

  static public class UnbinderImpl<T extends CarModelView> implements Unbinder {
    protected T target;

    protected UnbinderImpl(T target, ViewFinder finder, Object source) {
      this.target = target;

      target.nameLogo = finder.findRequiredViewAsType(source, R.id.name_logo, "field 'nameLogo'", SimpleDraweeView.class);
      target.nameText = finder.findRequiredViewAsType(source, R.id.name_text, "field 'nameText'", TextView.class);
    }

    @Override public void unbind() {
      T target = this.target;
      // The target is null only after an earlier unbind, so a second call throws instead of
      // silently succeeding.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.nameLogo = null;
      target.nameText = null;

      this.target = null;
    }
  }
}
