/*
 * Binds the pager, title text, delete button and title bar fields of the photo viewer and clears
 * them on unbind. bind hands off to createUnbinder, whose unbinder constructor does the four
 * lookups at once. unbind nulls each field and then the target, so a second call throws.
 */
package mobi.albemex.seeu.play.ui;

import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import mobi.albemex.seeu.R;

import unnamed.ViewBinder;
import unnamed.ViewFinder;

public class ShowPhotosActivity$$ViewBinder<T extends ShowPhotosActivity>
    implements ViewBinder<T> {
  @Override
  public Unbinder bind(final ViewFinder finder, final T target, final Object source) {
    return createUnbinder(finder, target, source);
  }

  public Unbinder createUnbinder(final ViewFinder finder, final T target, final Object source) {
    return new ShowPhotosActivityUnbinder<>(target, finder, source);
  }

  public static class ShowPhotosActivityUnbinder<T extends ShowPhotosActivity>
  implements Unbinder {
    protected T target;

    protected ShowPhotosActivityUnbinder(T target, ViewFinder finder, Object source) {
      this.target = target;

      // The pager holds one page per photo.
      target.viewPager = finder.findRequiredViewAsType(source, R.id.viewpager,"field 'viewPager'",ViewPager.class);
      // The title text shows the position as "current/total".
      target.titleText = finder.findRequiredViewAsType(source, R.id.titleText,"field 'titleText'",TextView.class);
      // The delete button is shown only to the album owner.
      target.deleteBtn = finder.findRequiredViewAsType(source, R.id.deleteBtn,"field 'deleteBtn'",ImageView.class);
      // The title bar is looked up as a plain ViewGroup, because the activity only sets its
      // padding.
      target.titleLay = finder.findRequiredViewAsType(source, R.id.titleLay,"field 'titleLay'",ViewGroup.class);
    }

    @Override
    public void unbind() {
      // A null target means the bindings were already cleared, so a repeated unbind throws.
      if (this.target == null) throw new IllegalStateException("Bindings already cleared.");

      this.target.viewPager = null;
      this.target.titleText = null;
      this.target.deleteBtn = null;
      this.target.titleLay = null;
      // The target is nulled after the fields, so the check above catches the next call.
      this.target = null;
    }
  }
}
