/*
 * Binds the six annotated view fields of WorksDetialFragment to views found by id in a source, and
 * clears them again on unbind. bind casts the target and hands off to createBinding, which builds
 * a ViewBinding; the ViewBinding constructor does all the lookups, and unbind nulls the same
 * fields. ViewBinding keeps the target between those two calls, so each binding can be cleared
 * once.
 */
package mobi.albemex.seeu.play.ui;

import butterknife.Unbinder;

import com.facebook.drawee.view.SimpleDraweeView;

import mobi.albemex.seeu.R;
import mobi.albemex.seeu.ifplay.WorksListPlayerView;
import mobi.albemex.seeu.play.widget.BigLikeAnimView;
import mobi.albemex.seeu.play.widget.WorksDeitalView;

import unnamed.ViewBinder;
import unnamed.ViewFinder;

public class WorksDetialFragment$$ViewBinder<T extends WorksDetialFragment> implements ViewBinder {
  @Override public Unbinder bind(ViewFinder finder, Object target, Object source) {
    // The unchecked cast needs the target to be a WorksDetialFragment; anything else throws
    // ClassCastException before a lookup runs.
    return createBinding(finder, (T) (WorksDetialFragment) target, source);
  }

  public Unbinder createBinding(ViewFinder finder, T target, Object source) {
    return  new ViewBinding<>(target, finder, source);
  }

  public static class ViewBinding<T extends WorksDetialFragment> implements Unbinder {
    protected T target;

    protected ViewBinding(final T target, ViewFinder finder, Object source) {
      this.target = target;

      // Each lookup passes the id together with a quoted field name; typed lookups also pass the
      // expected view class.
      target.mVVWorkDetial = finder.findRequiredViewAsType(source, R.id.worksMaskInfoView, "field 'mVVWorkDetial'", WorksDeitalView.class);
      target.mVVParent = finder.findRequiredView(source, R.id.play_parent_frame, "field 'mVVParent'");
      target.mVVBigLike = finder.findRequiredViewAsType(source, R.id.bigLikeAnimView, "field 'mVVBigLike'", BigLikeAnimView.class);
      target.mVVVideoPlayer = finder.findRequiredViewAsType(source, R.id.works_video, "field 'mVVVideoPlayer'", WorksListPlayerView.class);
      target.mIVWorksImg = finder.findRequiredViewAsType(source, R.id.works_image, "field 'mIVWorksImg'", SimpleDraweeView.class);
      target.mIVCover = finder.findRequiredViewAsType(source, R.id.cover_image, "field 'mIVCover'", SimpleDraweeView.class);
    }

    @Override public void unbind() {
      T target = this.target;
      // After the first unbind the target reference is null, so a second call throws instead of
      // clearing the fields twice.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mVVWorkDetial = null;
      target.mVVParent = null;
      target.mVVBigLike = null;
      target.mVVVideoPlayer = null;
      target.mIVWorksImg = null;
      target.mIVCover = null;

      this.target = null;
    }
  }
}
