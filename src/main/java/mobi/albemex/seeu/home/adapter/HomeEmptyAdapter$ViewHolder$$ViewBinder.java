/*
 * Binds and clears the single text field of HomeEmptyAdapter.ViewHolder through a ViewFinder. bind
 * casts the target and builds an unbinder, whose constructor looks up label_item_text1 as a
 * TextView and whose unbind nulls that field.
 */
package mobi.albemex.seeu.home.adapter;

import android.widget.TextView;

import butterknife.Unbinder;

import mobi.albemex.seeu.R;

import unnamed.ViewFinder;
import unnamed.ViewBinder;

public class HomeEmptyAdapter$ViewHolder$$ViewBinder<T extends HomeEmptyAdapter.ViewHolder> implements ViewBinder {


    @Override
    public Unbinder bind(ViewFinder finder, Object target, Object source) {
        return bindHolder(finder, (T) target, source);
    }

    public Unbinder bindHolder(ViewFinder finder, T target, Object source) {
        return new ViewHolderUnbinder(target, finder, source);
    }

    public static class ViewHolderUnbinder<T extends HomeEmptyAdapter.ViewHolder> implements Unbinder {
        protected T target;

        protected ViewHolderUnbinder(T target, ViewFinder finder, Object source) {
            this.target = target;

            target.labelItemText1 = finder.findRequiredViewAsType(source, R.id.label_item_text1, "field 'labelItemText1'", TextView.class);
        }

        @Override
        public void unbind() {
            // After the first unbind, target is null, so a second call throws.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            target.labelItemText1 = null;

            target = null;
        }
    }
}
