/*
 * Binds the activity's content_frame and viewpager views into its contentFrame and viewPager
 * fields. bind delegates to createBinding, and the binding looks up both views, each required,
 * when it is built. On unbind it sets both fields and its own target to null, so calling unbind
 * twice throws IllegalStateException.
 */
package mobi.albemex.seeu.play.ui;

import android.support.v4.view.ViewPager;
import android.widget.FrameLayout;

import butterknife.Unbinder;

import mobi.albemex.seeu.R;

import unnamed.ViewBinder;
import unnamed.ViewFinder;

public class SinglePlayActivity$$ViewBinder<T extends SinglePlayActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(ViewFinder finder, T target, Object source) {
    return createBinding(finder, target, source);
  }

  public Unbinder createBinding(ViewFinder finder, T target, Object source) {
    return new SinglePlayBinding<>(target, finder, source);
  }

  public static class SinglePlayBinding<T extends SinglePlayActivity> implements Unbinder {
    protected T target;

    protected SinglePlayBinding(T target,
        ViewFinder finder,
        Object source) {
      this.target = target;

      target.contentFrame = finder.findRequiredViewAsType(source, R.id.content_frame, "field 'contentFrame'", FrameLayout.class);
      target.viewPager = finder.findRequiredViewAsType(source, R.id.viewpager, "field 'viewPager'", ViewPager.class);
    }

    @Override 
    public void unbind() {
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.contentFrame = null;
      target.viewPager = null;

      // Clearing the target last lets the null check above catch a repeated unbind.
      this.target = null;
    }
  }
}
