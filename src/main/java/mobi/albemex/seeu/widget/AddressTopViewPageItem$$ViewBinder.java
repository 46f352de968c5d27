/*
 * Binds the single grid field of an AddressTopViewPageItem to alladress_current_grid as a
 * MyGridView and clears it on unbind. bind casts the target and delegates to createUnbinder, whose
 * constructor does the lookup.
 */
package mobi.albemex.seeu.widget;

import butterknife.Unbinder;

import mobi.albemex.seeu.R;

import unnamed.ViewBinder;
import unnamed.ViewFinder;

public class AddressTopViewPageItem$$ViewBinder<T extends AddressTopViewPageItem> implements ViewBinder {
    @Override
    public Unbinder bind(ViewFinder finder, Object target, Object source) {
        return createUnbinder(finder, (T) target, source);
    }

    public Unbinder createUnbinder(ViewFinder finder, T target, Object source) {
        return new AddressTopViewPageItemUnbinder<>(target, finder, source);
    }

    public static class AddressTopViewPageItemUnbinder<T extends AddressTopViewPageItem> implements Unbinder {
        protected T target;

        protected AddressTopViewPageItemUnbinder(T target, ViewFinder finder, Object source) {
            this.target = target;
            target.alladressCurrentGrid = finder.findViewAsType(source, R.id.alladress_current_grid, "field 'alladressCurrentGrid'", MyGridView.class);
        }

        @Override
        public void unbind() {
            T target = this.target;
            // A repeat unbind throws here. The target field is nulled before the grid field, so
            // every call after the first trips this check.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            this.target = null;
            target.alladressCurrentGrid = null;
        }
    }
}
