/*
 * Binds the visitors list view into VisitorsActivity.mListView and clears it again on unbind;
 * there are no click listeners to remove.
 */
package mobi.albemex.seeu.home.ui;

import butterknife.Unbinder;

import mobi.albemex.seeu.R;

import tv.privonex.base.view.recycler.BRecyclerView;

import unnamed.ViewFinder;
import unnamed.ViewBindingFactory;

public class VisitorsActivity$$ViewBinder<T extends VisitorsActivity> implements ViewBindingFactory<T> {
  @Override
  public Unbinder bind(ViewFinder finder, T target, Object source) {
    return new Binding<T>(target, finder, source);
  }

  public static class Binding<T extends VisitorsActivity> implements Unbinder {
    protected T target;

    protected Binding(T target, ViewFinder finder, Object source) {
      this.target = target;

      target.mListView = finder.findRequiredViewAsType(source, R.id.rcv_user, "field 'mListView'", BRecyclerView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // Calling unbind twice throws here, because the first call sets target to null.
      if (target == null) {
        throw new IllegalStateException("Bindings already cleared.");
      }

      target.mListView = null;

      this.target = null;
    }
  }
}
