/*
 * Binds the online-user activity's list view. The binder casts the target and builds an unbinder
 * whose constructor fills mListView from R.id.rcv_user, and whose unbind clears that field and its
 * own target reference.
 */
package mobi.albemex.seeu.chat.ui;

import butterknife.Unbinder;

import mobi.albemex.seeu.R;

import tv.privonex.base.view.recycler.BRecyclerView;

import unnamed.Finder;
import unnamed.ViewBinder;

public class OnLineUserActivity$$ViewBinder<T extends mobi.albemex.seeu.chat.ui.OnLineUserActivity> implements ViewBinder {
  @Override
  public Unbinder bind(Finder finder, Object target, Object source) {
    return createUnbinder(finder, (T)target, source);
  }

  public Unbinder createUnbinder(Finder finder, T target, Object source) {
    return new ActivityUnbinder<T>(target, finder, source);
  }

  public static class ActivityUnbinder<T extends mobi.albemex.seeu.chat.ui.OnLineUserActivity> implements Unbinder {
    protected T target;

    protected ActivityUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      target.mListView = finder.findRequiredViewAsType(source, R.id.rcv_user, "field 'mListView'", BRecyclerView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A second unbind call finds target already null and throws, so each unbinder can be
      // released only once.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mListView = null;

      this.target = null;
    }
  }
}
