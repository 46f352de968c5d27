/*
 * Fills a WithdrawalItem's five text fields with views looked up by id in a source, and clears
 * them on unbind. bind casts the target and passes it to createBinding. That returns a
 * WithdrawalItemUnbinder, whose constructor does all the lookups at once; no click listeners are
 * set.
 */
package mobi.albemex.seeu.widget;

import android.widget.TextView;

import butterknife.Unbinder;

import mobi.albemex.seeu.R;

import unnamed.ViewBinder;
import unnamed.ViewFinder;

public class WithdrawalItem$$ViewBinder<T extends WithdrawalItem> implements ViewBinder {
  @Override
  public Unbinder bind(ViewFinder finder, Object target, Object source) {
    // Unchecked cast: a target that is not a WithdrawalItem fails here.
    return createBinding(finder, (T) target, source);
  }

  public Unbinder createBinding(ViewFinder finder, T target, Object source) {
    return new WithdrawalItemUnbinder<T>(target, finder, source);
  }

  /**
   * Binds the item's views and clears them again on unbind.
   */
  public static class WithdrawalItemUnbinder<T extends WithdrawalItem> implements Unbinder {
    protected T target;

    protected WithdrawalItemUnbinder(T target, ViewFinder finder, Object source) {
      this.target = target;

      target.topUpDate = finder.findRequiredViewAsType(source, R.id.top_up_date, "field 'topUpDate'", TextView.class);
      target.topUpTime = finder.findRequiredViewAsType(source, R.id.top_up_time, "field 'topUpTime'", TextView.class);
      target.topUpMony = finder.findRequiredViewAsType(source, R.id.top_up_mony, "field 'topUpMony'", TextView.class);
      target.topUpGiving = finder.findRequiredViewAsType(source, R.id.top_up_giving, "field 'topUpGiving'", TextView.class);
      target.topUpState = finder.findRequiredViewAsType(source, R.id.top_up_state, "field 'topUpState'", TextView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // The unbinder works once; a second unbind throws instead of nulling the fields again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.topUpDate = null;
      target.topUpTime = null;
      target.topUpMony = null;
      target.topUpGiving = null;
      target.topUpState = null;

      // Dropping the target reference is also what marks this unbinder as used.
      this.target = null;
    }
  }
}
