/*
 * Binds a grid cell ViewHolder's single label field to address_item_ as a TextView and clears it
 * on unbind. bind casts the target and delegates to createUnbinder, whose constructor does the
 * lookup.
 */
package mobi.albemex.seeu.widget;

import android.widget.TextView;

import butterknife.Unbinder;

import mobi.albemex.seeu.R;

import unnamed.ViewBinder;
import unnamed.ViewFinder;

public class AddressTopViewPageItem$ViewHolder$$ViewBinder<T extends AddressTopViewPageItem.ViewHolder> implements ViewBinder {
    @Override
    public Unbinder bind(ViewFinder finder, Object target, Object source) {
        return createUnbinder(finder, (T) target, source);
    }

    public Unbinder createUnbinder(ViewFinder finder, T target, Object source) {
        return new ViewHolderUnbinder<>(target, finder, source);
    }

    public static class ViewHolderUnbinder<T extends AddressTopViewPageItem.ViewHolder> implements Unbinder {
        protected T target;

        protected ViewHolderUnbinder(T target, ViewFinder finder, Object source) {
            this.target = target;
            target.labelItemText1 = finder.findViewAsType(source, R.id.address_item_, "field 'labelItemText1'", TextView.class);
        }

        @Override
        public void unbind() {
            T target = this.target;
            // A repeat unbind throws here. The target field is nulled before the label field, so
            // every call after the first trips this check.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            this.target = null;
            target.labelItemText1 = null;
        }
    }
}
