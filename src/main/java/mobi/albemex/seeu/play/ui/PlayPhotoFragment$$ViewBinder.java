/*
 * Binds the two view fields of a photo fragment to views in its layout and clears them on unbind.
 * bind hands off to createUnbinder, and the unbinder's constructor does the lookups right away, so
 * the fields are filled as soon as the unbinder exists. The unbinder keeps the target until
 * unbind, which nulls both fields and then the target, so a second unbind call throws.
 */
package mobi.albemex.seeu.play.ui;

import android.widget.TextView;

import butterknife.Unbinder;

import com.facebook.drawee.view.SimpleDraweeView;

import mobi.albemex.seeu.R;

import unnamed.ViewBinder;
import unnamed.ViewFinder;

public class PlayPhotoFragment$$ViewBinder<T extends PlayPhotoFragment>
    implements ViewBinder<T> {
  @Override
  public Unbinder bind(final ViewFinder finder, final T target, final Object source) {
    return createUnbinder(finder, target, source);
  }

  public Unbinder createUnbinder(final ViewFinder finder, final T target, final Object source) {
    return new PlayPhotoFragmentUnbinder<>(target, finder, source);
  }

  public static class PlayPhotoFragmentUnbinder<T extends PlayPhotoFragment>
  implements Unbinder {
    protected T target;

    protected PlayPhotoFragmentUnbinder(T target, ViewFinder finder, Object source) {
      this.target = target;

      // Each lookup is given the field name as a description, so a problem with the view can be
      // traced to the field it was meant for.
      target.photoView = finder.findRequiredViewAsType(source, R.id.photo_view,"field 'photoView'",SimpleDraweeView.class);
      target.workDesc = finder.findRequiredViewAsType(source, R.id.desc,"field 'workDesc'",TextView.class);
    }

    @Override
    public void unbind() {
      // A null target means this unbinder was already used, so a repeated unbind fails loudly
      // instead of doing nothing.
      if (this.target == null) throw new IllegalStateException("Bindings already cleared.");

      this.target.photoView = null;
      this.target.workDesc = null;
      // The target is cleared last, so the null check above catches the next call.
      this.target = null;
    }
  }
}
