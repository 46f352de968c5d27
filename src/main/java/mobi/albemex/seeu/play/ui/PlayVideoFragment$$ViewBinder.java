/*
 * Binds the four view fields of a video fragment to its layout and clears them on unbind. bind
 * hands off to createUnbinder, whose unbinder constructor does all lookups at once. The unbinder
 * keeps the target until unbind nulls the fields and then the target, so a second unbind throws.
 */
package mobi.albemex.seeu.play.ui;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import mobi.albemex.seeu.R;
import mobi.albemex.seeu.widget.SurfaceVideoView;

import unnamed.ViewBinder;
import unnamed.ViewFinder;

public class PlayVideoFragment$$ViewBinder<T extends PlayVideoFragment>
    implements ViewBinder<T> {
  @Override
  public Unbinder bind(final ViewFinder finder, final T target, final Object source) {
    return createUnbinder(finder, target, source);
  }

  public Unbinder createUnbinder(final ViewFinder finder, final T target, final Object source) {
    return new PlayVideoFragmentUnbinder<>(target, finder, source);
  }

  public static class PlayVideoFragmentUnbinder<T extends PlayVideoFragment>
  implements Unbinder {
    protected T target;

    protected PlayVideoFragmentUnbinder(T target, ViewFinder finder, Object source) {
      this.target = target;

      target.mVideoView = finder.findRequiredViewAsType(source, R.id.videoview,"field 'mVideoView'",SurfaceVideoView.class);
      // The loading indicator is found as a plain View with no type given, because the fragment
      // only changes its visibility.
      target.mLoading = finder.findRequiredView(source, R.id.loading,"field 'mLoading'");
      target.mPlayerStatus = finder.findRequiredViewAsType(source, R.id.play_status,"field 'mPlayerStatus'",ImageView.class);
      target.workDesc = finder.findRequiredViewAsType(source, R.id.desc,"field 'workDesc'",TextView.class);
    }

    @Override
    public void unbind() {
      // A null target means unbind already ran, so repeated calls fail instead of passing quietly.
      if (this.target == null) throw new IllegalStateException("Bindings already cleared.");

      this.target.mVideoView = null;
      this.target.mLoading = null;
      this.target.mPlayerStatus = null;
      this.target.workDesc = null;
      // The target is cleared last, so the null check above sees the next call.
      this.target = null;
    }
  }
}
