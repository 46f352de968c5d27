/*
 * Binds the two LinearLayouts of a DynamicHeader: bind casts the target and returns a binding
 * whose constructor looks each view up by id and stores it in the header's fields, and whose
 * unbind clears them.
 */
package mobi.albemex.seeu.widget;

import android.widget.LinearLayout;

import butterknife.Unbinder;

import mobi.albemex.seeu.R;

import unnamed.ViewBinder;
import unnamed.ViewFinder;

public class DynamicHeader$$ViewBinder<T extends DynamicHeader> implements ViewBinder {

	@Override
	public Unbinder bind(ViewFinder finder, Object target, Object source) {
		return createUnbinder(finder, (T) target, source);
	}

	public Unbinder createUnbinder(ViewFinder finder, T target, Object source) {
		return new DynamicHeaderBinding<T>(target, finder, source);
	}


	public static class DynamicHeaderBinding<T extends DynamicHeader> implements Unbinder {
		protected T target;

		protected DynamicHeaderBinding(T target, ViewFinder finder, Object source) {
			this.target = target;

			target.dynamicheaderLay = finder.findRequiredViewAsType(source, R.id.dynamicheader_lay, "field 'dynamicheaderLay'", LinearLayout.class);
			target.dynamicheaderSelect = finder.findRequiredViewAsType(source, R.id.dynamicheader_select, "field 'dynamicheaderSelect'", LinearLayout.class);
		}

		@Override public void unbind() {
			T target = this.target;
			// A second unbind fails here because the first one nulled the stored target.
			if (target == null) throw new IllegalStateException("Bindings already cleared.");

			target.dynamicheaderLay = null;
			target.dynamicheaderSelect = null;

			this.target = null;
		}
	}
}
