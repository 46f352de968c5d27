/*
 * Binds the single TextView field of LeaberAdapter.ViewHolder through a ViewFinder and returns an
 * Unbinder that later clears it. bind only casts the target and hands off to createBinding, whose
 * binding constructor does the lookup for R.id.label_item_text1.
 */
package mobi.albemex.seeu.personal.ui.adapter;

import android.widget.TextView;

import butterknife.Unbinder;

import mobi.albemex.seeu.R;

import unnamed.ViewBinder;
import unnamed.ViewFinder;

public class LeaberAdapter$ViewHolder$$ViewBinder<T extends LeaberAdapter.ViewHolder> implements ViewBinder {
    @Override
    public Unbinder bind(ViewFinder finder, Object target, Object source) {
        // The cast throws ClassCastException when target is not a LeaberAdapter.ViewHolder.
        return createBinding(finder, (T) (LeaberAdapter.ViewHolder) target, source);
    }

    public Unbinder createBinding(ViewFinder finder, T target, Object source) {
        return new LeaberAdapterBinding<>(target, finder, source);
    }

    public static class LeaberAdapterBinding<T extends LeaberAdapter.ViewHolder> implements Unbinder {
        protected T target;

        protected LeaberAdapterBinding(T target, ViewFinder finder, Object source) {
            this.target = target;
            target.labelItemText1 = finder.findRequiredViewAsType(source, R.id.label_item_text1, "field 'labelItemText1'", TextView.class);
        }

        @Override
        public void unbind() {
            // target is set to null at the end of unbind, so a second call throws here and each
            // binding can be cleared only once.
            if (this.target == null) {
                throw new IllegalStateException("Bindings already cleared.");
            }
            this.target.labelItemText1 = null;
            this.target = null;
        }
    }
}
