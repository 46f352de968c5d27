/*
 * Binds the six views of an exchange record row: bind casts the target and creates a binding whose
 * constructor looks up the date, time, amount, bonus and state labels and the middle container by
 * id, and unbind nulls all six fields.
 */
package mobi.albemex.seeu.widget;

import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import mobi.albemex.seeu.R;

import unnamed.ViewBinder;
import unnamed.ViewFinder;

public class ExchangeRecordItem$$ViewBinder<T extends ExchangeRecordItem> implements ViewBinder {

	@Override
	public Unbinder bind(ViewFinder finder, Object target, Object source) {
		return createUnbinder(finder, (T) target, source);
	}

	public Unbinder createUnbinder(ViewFinder finder, T target, Object source) {
		return new ExchangeRecordItemBinding<T>(target, finder, source);
	}


	public static class ExchangeRecordItemBinding<T extends ExchangeRecordItem> implements Unbinder {
		protected T target;

		protected ExchangeRecordItemBinding(T target, ViewFinder finder, Object source) {
			// The target is kept so unbind can later clear the fields of this same holder.
			this.target = target;

			target.topUpDate = finder.findRequiredViewAsType(source, R.id.top_up_date, "field 'topUpDate'", TextView.class);
			target.topUpTime = finder.findRequiredViewAsType(source, R.id.top_up_time, "field 'topUpTime'", TextView.class);
			target.topUpMony = finder.findRequiredViewAsType(source, R.id.top_up_mony, "field 'topUpMony'", TextView.class);
			target.topUpGiving = finder.findRequiredViewAsType(source, R.id.top_up_giving, "field 'topUpGiving'", TextView.class);
			target.topUpState = finder.findRequiredViewAsType(source, R.id.top_up_state, "field 'topUpState'", TextView.class);
			target.topUpCenterLin = finder.findRequiredViewAsType(source, R.id.top_up_center_lin, "field 'topUpCenterLin'", LinearLayout.class);
		}

		@Override public void unbind() {
			T target = this.target;
			// A second unbind throws, because the first one set the target to null.
			if (target == null) throw new IllegalStateException("Bindings already cleared.");

			target.topUpDate = null;
			target.topUpTime = null;
			target.topUpMony = null;
			target.topUpGiving = null;
			target.topUpState = null;
			target.topUpCenterLin = null;

			this.target = null;
		}
	}
}
