/*
 * Wires WorkEditNBView's five layout fields and its two click targets to the view. bind casts the
 * source to the view type and hands off to createUnbinder, whose unbinder does every lookup and
 * listener setup in its constructor. Its unbind later nulls those fields and detaches both
 * listeners, and can run only once.
 */
package mobi.albemex.seeu.noviceboot.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;

import mobi.albemex.seeu.R;

import unnamed.ClickListener;
import unnamed.ViewBinder;
import unnamed.ViewFinder;

public class WorkEditNBView$$ViewBinder<T extends WorkEditNBView> implements ViewBinder {

  @Override
  public Unbinder bind(ViewFinder finder, Object source, Object unbinder) {
    // The third argument, named unbinder here, is passed on as the object the views are looked up
    // in; the cast source itself is the target.
    return createUnbinder(finder, (T) source, unbinder);
  }

  /**
   * Simply create unbinder.
   */
  public Unbinder createUnbinder(ViewFinder finder, final T target, Object source) {
    return new WorkEditNBViewUnbinder<>(target, finder, source);
  }

  /**
   * Real unbinder class with unbind method to set null for view references in target
   */
  public static class WorkEditNBViewUnbinder<T extends WorkEditNBView> implements Unbinder {
    /**
     * Held so unbind can clear the target's fields; it is set to null once unbind has run, which
     * marks the bindings as cleared.
     */
    protected T target;

    /**
     * The clickable views are also kept here, apart from the target's fields, so unbind can still
     * detach their listeners after the target's references are nulled.
     */
    private View mTitleView;
    private View mMoneyView;


    protected WorkEditNBViewUnbinder(final T target, ViewFinder finder, Object source) {
      this.target = target;
      target.workEditNbView = finder.findRequiredViewAsType(source, R.id.work_edit_nb_view, "field 'workEditNbView'", RelativeLayout.class);
      target.titleViewImg = finder.findRequiredViewAsType(source, R.id.title_view_img, "field 'titleViewImg'", ImageView.class);
      target.moneyViewImg = finder.findRequiredViewAsType(source, R.id.money_view_img, "field 'moneyViewImg'", ImageView.class);
      // The title view is both a field and a click source, so it is fetched once as a plain View,
      // cast for the field and kept for the listener.
      View view = finder.findRequiredView(source, R.id.title_view, "field 'mTitleView' and method 'onClick'");
      target.mTitleView = (RelativeLayout) finder.castView(view, R.id.title_view, "field 'mTitleView'");
      mTitleView = view;
      // Both listeners route to the same target.onClick, which tells the two views apart by id.
      view.setOnClickListener(new ClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.money_view, "field 'mMoneyView' and method 'onClick'");
      target.mMoneyView = (RelativeLayout) finder.castView(view, R.id.money_view, "field 'mMoneyView'");
      mMoneyView = view;
      view.setOnClickListener(new ClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    }

    @Override
    public void unbind() {
      // A second call finds target null and throws, so each unbinder can be unbound only once.
      T target = this.target;
      if (target == null) {
        throw new IllegalStateException("Bindings already cleared.");
      }
      target.workEditNbView = null;
      target.titleViewImg = null;
      target.moneyViewImg = null;
      target.mTitleView = null;
      target.mMoneyView = null;

      // Listeners are removed because each anonymous listener captures the target.
      mTitleView.setOnClickListener(null);
      mTitleView = null;
      mMoneyView.setOnClickListener(null);
      mMoneyView = null;
      this.target = null;
    }
  }
}
