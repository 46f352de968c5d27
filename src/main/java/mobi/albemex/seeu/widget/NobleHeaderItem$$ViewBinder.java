/*
 * Binds the four views of a NobleHeaderItem by resource id into its fields, and later clears them
 * again. bind casts the target and passes it to createUnbinder, whose unbinder does all lookups in
 * its constructor. unbind nulls every field and then drops the target, so it may be called only
 * once per binding.
 */
package mobi.albemex.seeu.widget;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import mobi.albemex.seeu.R;

import unnamed.ViewBinder;
import unnamed.ViewFinder;

/**
 * Subclasses of NobleHeaderItem can use this binder, since each field it sets is declared on
 * NobleHeaderItem.
 */
public class NobleHeaderItem$$ViewBinder<T extends NobleHeaderItem> implements ViewBinder {

    @Override
    public Unbinder bind(ViewFinder finder, Object target, Object source) {
        return createUnbinder(finder, (T) target, source);
    }

    public Unbinder createUnbinder( ViewFinder finder, T target, Object source) {
        return new NobleHeaderItemUnbinder<>(target, finder, source);
    }

    public static class NobleHeaderItemUnbinder<T extends NobleHeaderItem> implements Unbinder {
        protected T target;

        /**
         * All four lookups happen here, so the item's fields are set by the time bind returns. The
         * quoted text names the field each id fills.
         */
        protected NobleHeaderItemUnbinder(T target, ViewFinder finder, Object source) {
            this.target = target;

            target.nobleHeaderItemPrice = finder.findRequiredViewAsType(source, R.id.noble_header_item_price, "field 'nobleHeaderItemPrice'", TextView.class);
            target.nobleHeaderItemLay = finder.findRequiredViewAsType(source, R.id.noble_header_item_lay, "field 'nobleHeaderItemLay'", LinearLayout.class);
            target.nobleHeaderItemTj = finder.findRequiredViewAsType(source, R.id.noble_header_item_tj, "field 'nobleHeaderItemTj'", ImageView.class);
            target.nobleHeaderItemTime = finder.findRequiredViewAsType(source, R.id.noble_header_item_time, "field 'nobleHeaderItemTime'", TextView.class);
        }

        @Override
        public void unbind() {
            // A null target means the bindings were already cleared, so a repeated unbind throws
            // IllegalStateException.
            T target = this.target;
            if (target == null) throw new IllegalStateException("Bindings already cleared.");

            target.nobleHeaderItemPrice = null;
            target.nobleHeaderItemLay = null;
            target.nobleHeaderItemTj = null;
            target.nobleHeaderItemTime = null;

            this.target = null;
        }
    }
}
