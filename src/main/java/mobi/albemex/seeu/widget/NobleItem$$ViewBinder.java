/*
 * Fills a NobleItem's image and text fields from its layout and clears them again on unbind. bind
 * hands the cast target to createBinding, and the NobleItemBinding constructor does both lookups
 * at once, holding the target only until unbind.
 */
package mobi.albemex.seeu.widget;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import mobi.albemex.seeu.R;

import unnamed.ViewBinder;
import unnamed.ViewFinder;

public class NobleItem$$ViewBinder<T extends NobleItem> implements ViewBinder{
    @Override
    public Unbinder bind(ViewFinder finder, Object target, Object source) {
        return createBinding(finder, (T) target, source);
    }

    public Unbinder createBinding(ViewFinder finder, T target, Object source) {
        return new NobleItemBinding<>(target, finder, source);
    }

    public static class NobleItemBinding<T extends NobleItem> implements Unbinder {
        protected T target;

        protected NobleItemBinding(T target, ViewFinder finder, Object source) {
            this.target = target;
            target.nobleItemImg = finder.findRequiredViewAsType(source, R.id.noble_item_img, "field 'nobleItemImg'", ImageView.class);
            target.nobleItemText = finder.findRequiredViewAsType(source, R.id.noble_item_text, "field 'nobleItemText'", TextView.class);
        }

        @Override
        public void unbind() {
            // A null target means this binding was already cleared. The exception stops a second
            // unbind, because the target reference is dropped only after its fields are nulled.
            T target = this.target;
            if (target == null) {
                throw new IllegalStateException("Bindings already cleared.");
            } else {
                target.nobleItemImg = null;
                target.nobleItemText = null;
                this.target = null;
            }
        }
    }
}
