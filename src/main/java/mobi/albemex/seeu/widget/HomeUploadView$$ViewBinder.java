/*
 * Wires a HomeUploadView's four view fields to children of its inflated layout and clears them
 * again. bind casts the target and hands it to createBinding, which builds a HomeUploadBinding.
 * That binding's constructor looks each view up by id through the finder and assigns it to the
 * target's field. unbind nulls the same fields, and because the binding holds its target only
 * until then, it can be undone just once.
 */
package mobi.albemex.seeu.widget;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;

import mobi.albemex.seeu.R;

import unnamed.ViewFinder;
import unnamed.ViewBinder;

public class HomeUploadView$$ViewBinder<T extends HomeUploadView> implements ViewBinder {
  @Override
  public Unbinder bind(final ViewFinder finder, Object target, Object source) {
    return createBinding(finder, (T) target, source);
  }

  public Unbinder createBinding(final ViewFinder finder, final T target, Object source) {
    return new HomeUploadBinding<T>(target, finder, source);
  }

  public static class HomeUploadBinding<T extends HomeUploadView> implements Unbinder {
    protected T target;

    protected HomeUploadBinding(final T target, ViewFinder finder, Object source) {
      this.target = target;

      // Each lookup passes the id, a description naming the field and the class the view must
      // have, so the field's declared type and the layout must agree.
      target.progressLayout = finder.findRequiredViewAsType(source, R.id.progress_lay, "field 'progressLayout'", FrameLayout.class);
      target.mPBProgress = finder.findRequiredViewAsType(source, R.id.vv_progress, "field 'mPBProgress'", ProgressBar.class);
      target.mIVUploadState = finder.findRequiredViewAsType(source, R.id.iv_upload_state, "field 'mIVUploadState'", ImageView.class);
      target.mTVUpload = finder.findRequiredViewAsType(source, R.id.tv_upload, "field 'mTVUpload'", TextView.class);
    }

    @Override
    public void unbind() {
      // The target field doubles as the "still bound" flag: after the first unbind it is null, so
      // a second call throws rather than passing silently.
      if (this.target == null) throw new IllegalStateException("Bindings already cleared.");

      target.progressLayout = null;
      target.mPBProgress = null;
      target.mIVUploadState = null;
      target.mTVUpload = null;

      // Dropping the reference means this binding no longer keeps the view reachable.
      this.target = null;
    }
  }
}
