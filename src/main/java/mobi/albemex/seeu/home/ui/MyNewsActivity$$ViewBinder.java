/*
 * Binds the officialnewsRecyclerView field of a MyNewsActivity to its recycler view and clears the
 * field again on unbind. bind casts the target and hands off to createUnbinder, whose
 * ActivityUnbinder does the lookup in its constructor and holds the activity until unbind, which
 * may run only once.
 */
package mobi.albemex.seeu.home.ui;

import butterknife.Unbinder;

import mobi.albemex.seeu.R;

import tv.privonex.base.view.recycler.BRecyclerView;

import unnamed.Finder;
import unnamed.ViewBinder;

public class MyNewsActivity$$ViewBinder<T extends MyNewsActivity> implements ViewBinder {
  @Override
  public Unbinder bind(Finder finder, Object target, Object source) {
    return createUnbinder(finder, (T) target, source);
  }

  public Unbinder createUnbinder(Finder finder, T activity, Object source) {
    return new ActivityUnbinder<>(activity, finder, source);
  }

  public static class ActivityUnbinder<T extends MyNewsActivity> implements Unbinder {
    protected T activity;

    protected ActivityUnbinder(T activity, Finder finder, Object source) {
      this.activity = activity;

      // findRequiredViewAsType looks the id up in source and casts the view to BRecyclerView; the
      // string names the field for its error message.
      activity.officialnewsRecyclerView = finder.findRequiredViewAsType(source, R.id.officialnews_RecyclerView, "field 'officialnewsRecyclerView'", BRecyclerView.class);
    }

    @Override public void unbind() {
      T activity = this.activity;
      // A second unbind finds activity null and throws, so each binding is cleared exactly once.
      if (activity == null) throw new IllegalStateException("Bindings already cleared.");


      activity.officialnewsRecyclerView = null;

      this.activity = null;
    }
  }
}
