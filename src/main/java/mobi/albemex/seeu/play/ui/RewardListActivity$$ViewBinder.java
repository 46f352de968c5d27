/*
 * Binds the recycler view field of the reward list screen and clears it on unbind. bind hands off
 * to createUnbinder, whose unbinder constructor does the lookup at once. unbind nulls the field
 * and then the target, so calling it twice throws.
 */
package mobi.albemex.seeu.play.ui;

import butterknife.Unbinder;

import mobi.albemex.seeu.R;

import tv.privonex.base.view.recycler.BRecyclerView;

import unnamed.ViewBinder;
import unnamed.ViewFinder;

public class RewardListActivity$$ViewBinder<T extends RewardListActivity>
    implements ViewBinder<T> {
  @Override
  public Unbinder bind(final ViewFinder finder, final T target, final Object source) {
    return createUnbinder(finder, target, source);
  }

  public Unbinder createUnbinder(final ViewFinder finder, final T target, final Object source) {
    return new RewardListActivityUnbinder<>(target, finder, source);
  }

  public static class RewardListActivityUnbinder<T extends RewardListActivity>
  implements Unbinder {
    protected T target;

    protected RewardListActivityUnbinder(T target, ViewFinder finder, Object source) {
      this.target = target;

      // The view is found as a BRecyclerView, because the activity calls its adapter, presenter
      // and paging methods.
      target.mBRecyclerView = finder.findRequiredViewAsType(source, R.id.bRecyclerView,"field 'mBRecyclerView'",BRecyclerView.class);
    }

    @Override
    public void unbind() {
      // A null target means this unbinder was already used, so it throws instead of repeating the
      // work.
      if (this.target == null) throw new IllegalStateException("Bindings already cleared.");

      this.target.mBRecyclerView = null;
      this.target = null;
    }
  }
}
