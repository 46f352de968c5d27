/*
 * Binds the activity's three view fields when bound and clears them on unbind. bind wraps the
 * target in a Binding that keeps it until unbind, which nulls every field and then the target
 * itself.
 */
package mobi.albemex.seeu.home.ui;

import butterknife.Unbinder;

import mobi.albemex.seeu.R;
import mobi.albemex.seeu.home.widget.NewsChatKeyboardView;

import tv.privonex.base.view.recycler.BRecyclerView;

import unnamed.Finder;
import unnamed.ViewBinder;

public class OfficialNewsActivity$$ViewBinder<T extends OfficialNewsActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new Binding<>(target, finder, source);
  }

  public static class Binding<T extends OfficialNewsActivity> implements Unbinder {
    protected T target;

    protected Binding(T target, Finder finder, Object source) {
      this.target = target;

      // Each lookup is required, so a layout missing any of these ids fails here at bind time
      // instead of leaving a null field for later code.
      target.officialnewsRecyclerView = finder.findRequiredViewAsType(source, R.id.officialnews_RecyclerView, "field 'officialnewsRecyclerView'", BRecyclerView.class);
      target.mVVKeyBoard = finder.findRequiredViewAsType(source, R.id.vv_keyboard, "field 'mVVKeyBoard'", NewsChatKeyboardView.class);
      target.mInputOutSideView = finder.findRequiredView(source, R.id.view_input_outside, "field 'mInputOutSideView'");
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A second unbind finds target already null and throws here instead of silently doing
      // nothing.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.officialnewsRecyclerView = null;
      target.mVVKeyBoard = null;
      target.mInputOutSideView = null;

      this.target = null;
    }
  }
}
