/*
 * Binds the fragment's play_frame view into its playFrame field and clears it again on unbind.
 * bind delegates to createBinding, whose binding object looks up the required FrameLayout when it
 * is built and holds the target until unbind; a second unbind finds target null and throws.
 */
package mobi.albemex.seeu.play.ui;

import android.widget.FrameLayout;

import butterknife.Unbinder;

import mobi.albemex.seeu.R;

import unnamed.ViewBinder;
import unnamed.ViewFinder;

public class ShowPhotosFragment$$ViewBinder<T extends ShowPhotosFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(ViewFinder finder, T target, Object source) {
    return createBinding(finder, target, source);
  }

  public Unbinder createBinding(ViewFinder finder, T target, Object source) {
    return new ShowPhotosBinding<>(target, finder, source);
  }

  public static class ShowPhotosBinding<T extends ShowPhotosFragment> implements Unbinder {
    protected T target;

    protected ShowPhotosBinding(T target,
        ViewFinder finder,
        Object source) {
      this.target = target;

      target.playFrame = finder.findRequiredViewAsType(source, R.id.play_frame, "field 'playFrame'", FrameLayout.class);
    }

    @Override 
    public void unbind() {
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.playFrame = null;

      // Dropping the target makes each binding usable for one unbind only.
      this.target = null;
    }
  }
}
