/*
 * Connects a RecorderSpeedPopwindow to its layout by looking up the single speed-row container
 * through the ViewFinder and storing it in mLLParentSpeed. unbind clears that field and the
 * target, so a second call throws IllegalStateException.
 */
package mobi.albemex.seeu.recorder.widget;

import android.widget.LinearLayout;

import butterknife.Unbinder;

import mobi.albemex.seeu.R;

import unnamed.ViewBinder;
import unnamed.ViewFinder;

public class RecorderSpeedPopwindow$$ViewBinder<T extends RecorderSpeedPopwindow> implements ViewBinder<T> {

  @Override public Unbinder bind(ViewFinder finder, T target, Object source) {
    return createBinding(finder, target, source);
  }

  public Unbinder createBinding(ViewFinder finder, T target, Object source) {
    return new BindingHolder<>(target, finder, source);
  }

  public static class BindingHolder<T extends RecorderSpeedPopwindow> implements Unbinder {
    protected T target;


    /**
     * target need not be final here, because no click listener captures it: the speed options are
     * created in code rather than bound.
     */
    protected BindingHolder(T target, ViewFinder finder, Object source) {
      this.target = target;

      target.mLLParentSpeed = finder.findRequiredViewAsType(source, R.id.ll_speed_parent, "field 'mLLParentSpeed'", LinearLayout.class);
    }

    @Override public void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mLLParentSpeed = null;


      target = null;
    }
  }
}
