/*
 * Binds the activity's sub_layout view stub into its mSubLayout field and returns an unbinder that
 * clears that field again. bind casts the target and creates the unbinder, and the unbinder's
 * constructor does the lookup.
 */
package mobi.albemex.seeu.play.ui;

import android.view.ViewStub;

import butterknife.Unbinder;

import mobi.albemex.seeu.R;

import unnamed.Finder;
import unnamed.ViewBinder;

public class GroupPlayActivity$$ViewBinder<T extends GroupPlayActivity> implements ViewBinder {
  @Override
  public Unbinder bind(Finder finder, Object target, Object source) {
    return createBinding(finder, (T) target, source);
  }

  public Unbinder createBinding(Finder finder, T target, Object source) {
    return new ActivityUnbinder<>(target, finder, source);
  }

  public static class ActivityUnbinder<T extends GroupPlayActivity> implements Unbinder {
    protected T activity;

    protected ActivityUnbinder(T activity, Finder finder, Object source) {
      this.activity = activity;

      // The lookup is a required one, so the finder decides what happens when the id is absent;
      // the quoted string names the field for its messages.
      activity.mSubLayout = finder.findRequiredViewAsType(source, R.id.sub_layout, "field 'mSubLayout'", ViewStub.class);
    }

    @Override
    public void unbind() {
      T activity = this.activity;
      // A second unbind finds the reference already null and throws.
      if (activity == null) {
        throw new IllegalStateException("Bindings already cleared.");
      }

      activity.mSubLayout = null;

      this.activity = null;
    }
  }
}
