/*
 * Binds a LeaberActivity's two MyGridView fields to the views with ids label_activity_grid and
 * label_appearance_grid in the given source, and clears them on unbind. bind casts the untyped
 * target to T and delegates to createBinding. createBinding builds a LeaberActivityBinding, whose
 * constructor runs the lookups through Finder.
 */
package mobi.albemex.seeu.personal.ui;

import butterknife.Unbinder;

import mobi.albemex.seeu.R;
import mobi.albemex.seeu.widget.MyGridView;

import unnamed.Finder;
import unnamed.ViewBinder;

public class LeaberActivity$$ViewBinder<T extends LeaberActivity> implements ViewBinder {
  @Override public Unbinder bind(Finder finder, Object target, Object source) {
    return createBinding(finder, (T) target, source);
  }

  public Unbinder createBinding(Finder finder, T target, Object source) {
    return new LeaberActivityBinding<T>(target, finder, source);
  }

  public static class LeaberActivityBinding<T extends LeaberActivity> implements Unbinder {
    protected T target;

    protected LeaberActivityBinding(T target, Finder finder, Object source) {
      this.target = target;

      // The lookups run in the constructor, so both fields are set before bind returns.
      target.addDataTwolike = finder.findRequiredViewAsType(source, R.id.label_activity_grid, "field 'addDataTwolike'", MyGridView.class);
      target.labelAppearanceGrid = finder.findRequiredViewAsType(source, R.id.label_appearance_grid, "field 'labelAppearanceGrid'", MyGridView.class);
    }

    @Override public void unbind() {
      // unbind works once: it nulls target at the end, so a second call finds null and throws.
      if (this.target == null) throw new IllegalStateException("Bindings already cleared.");

      this.target.addDataTwolike = null;
      this.target.labelAppearanceGrid = null;

      this.target = null;
    }
  }
}
