/*
 * Wires the back and frined_add views of a FrinedActivity so that clicking either one calls the
 * activity's onClick(View). bind creates one FrinedActivityBinding, which keeps both views so that
 * unbind can detach their listeners and drop every reference, leaving the activity free to be
 * collected.
 */
package mobi.albemex.seeu.frineds.ui;

import android.view.View;

import butterknife.Unbinder;

import mobi.albemex.seeu.R;

import unnamed.OnViewClickListener;
import unnamed.ViewBinder;
import unnamed.ViewFinder;

public class FrinedActivity$$ViewBinder<T extends FrinedActivity> implements ViewBinder {
    @Override
    public Unbinder bind(ViewFinder finder, Object target, Object source) {
        // The unchecked cast erases to FrinedActivity, so a target of any other type fails here
        // with a ClassCastException.
        return createUnbinder(finder, (T) target, source);
    }

    public Unbinder createUnbinder(ViewFinder finder, T target, Object source) {
        return new FrinedActivity$$ViewBinder.FrinedActivityBinding(target, finder, source);
    }

    public static class FrinedActivityBinding<T extends FrinedActivity> implements Unbinder {
        protected T target;
        private View backView;
        private View frinedAddView;

        protected FrinedActivityBinding(final T target, ViewFinder finder, Object source) {
            this.target = target;
            View view;
            // Both views get listeners that call the same target.onClick, and that method tells
            // them apart by view id. The text argument names what the view is bound to.
            view = finder.findRequiredView(source, R.id.back, "method \'onClick\'");
            this.backView = view;
            view.setOnClickListener(new OnViewClickListener() {
                @Override
                public void doClick(View v) {
                    target.onClick(v);
                }
            });
            view = finder.findRequiredView(source, R.id.frined_add, "method \'onClick\'");
            this.frinedAddView = view;
            view.setOnClickListener(new OnViewClickListener() {
                @Override
                public void doClick(View v) {
                    target.onClick(v);
                }
            });
        }

        @Override
        public void unbind() {
            // A null target marks a binding that is already cleared, so a second unbind throws
            // instead of silently doing nothing.
            if (this.target == null) {
                throw new IllegalStateException("Bindings already cleared.");
            } else {
                this.backView.setOnClickListener(null);
                this.backView = null;
                this.frinedAddView.setOnClickListener(null);
                this.frinedAddView = null;
                this.target = null;
            }
        }
    }
}
