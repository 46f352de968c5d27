/*
 * Binds LoginActivity's background video view on bind and clears it on unbind.
 */
package mobi.albemex.seeu.login.ui;

import butterknife.Unbinder;

import mobi.albemex.seeu.R;
import mobi.albemex.seeu.widget.SurfaceVideoView;

import unnamed.ViewBinder;
import unnamed.ViewFinder;

public class LoginActivity$$ViewBinder<T extends LoginActivity> implements ViewBinder {
  @Override public Unbinder bind(final ViewFinder finder, Object target, Object source) {
    // Unchecked cast; the target must be a LoginActivity.
    return bindViews(finder, (T) target, source);
  }

  public Unbinder bindViews(final ViewFinder finder, final T target, Object source) {
    return new Binding<>(target, finder, source);
  }

  public static class Binding<T extends LoginActivity> implements Unbinder {
    protected T target;

    protected Binding(final T target, final ViewFinder finder, Object source) {
      this.target = target;

      // Throws when the layout has no videoview, so a layout without that id fails at bind time.
      target.mVideoView = finder.findRequiredViewAsType(source, R.id.videoview, "field 'mVideoView'", SurfaceVideoView.class);
    }

    @Override public void unbind() {
      // Repeated unbind is rejected because target was already cleared.
      if (target == null) {
        throw new IllegalStateException("Bindings already cleared.");
      }

      target.mVideoView = null;
      target = null;
    }
  }
}
