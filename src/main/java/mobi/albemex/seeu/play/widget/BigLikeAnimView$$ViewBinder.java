/*
 * Fills and clears the four image fields of a BigLikeAnimView. bind hands off to createUnbinder.
 * The unbinder it returns assigns every field from the finder when it is constructed, and sets all
 * four back to null on unbind.
 */
package mobi.albemex.seeu.play.widget;

import android.widget.ImageView;

import butterknife.Unbinder;

import mobi.albemex.seeu.R;

import unnamed.ViewBinder;
import unnamed.ViewFinder;

public class BigLikeAnimView$$ViewBinder<T extends BigLikeAnimView> implements ViewBinder<T> {
  @Override
  public Unbinder bind(ViewFinder finder, T target, Object source) {
    return createUnbinder(finder, target, source);
  }

  public Unbinder createUnbinder(ViewFinder finder, T target, Object source) {
    return new BigLikeViewUnbinder(target,finder,source);
  }

  public static class BigLikeViewUnbinder<T extends BigLikeAnimView> implements Unbinder {
    protected T target;


    /**
     * Each lookup runs against source with its layout id and the expected ImageView type, and
     * passes the quoted field name along with them.
     */
    protected BigLikeViewUnbinder(final T target, ViewFinder finder, Object source) {
      this.target = target;
      target.bigLikeImage1 = finder.findRequiredViewAsType(source, R.id.bigLikeImage1, "field 'bigLikeImage1'", ImageView.class);
      target.bigLikeImage2 = finder.findRequiredViewAsType(source, R.id.bigLikeImage2, "field 'bigLikeImage2'", ImageView.class);
      target.bigLikeImage3 = finder.findRequiredViewAsType(source, R.id.bigLikeImage3, "field 'bigLikeImage3'", ImageView.class);
      target.bigLikeImage4 = finder.findRequiredViewAsType(source, R.id.bigLikeImage4, "field 'bigLikeImage4'", ImageView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A second unbind throws, because the first one nulls target below.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      target.bigLikeImage1 = null;
      target.bigLikeImage2 = null;
      target.bigLikeImage3 = null;
      target.bigLikeImage4 = null;
      this.target = null;
    }
  }


}
