/*
 * Binds the search input and result list into FrinedSearchActivity's fields and wires the cancel
 * view to its onClick. bind casts the target and delegates to createBinding, which builds the
 * binding. The binding's constructor finds each view by id through the ViewFinder. unbind nulls
 * the two fields, detaches the cancel listener and drops target, and throws if called again.
 */
package mobi.albemex.seeu.frineds.ui;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;

import mobi.albemex.seeu.R;

import unnamed.ClickListener;
import unnamed.ViewBinder;
import unnamed.ViewFinder;

public class FrinedSearchActivity$$ViewBinder<T extends FrinedSearchActivity> implements ViewBinder {

    @Override
    public Unbinder bind(ViewFinder finder, Object target, Object object) {
        // The cast is checked against FrinedSearchActivity when createBinding is called.
        return createBinding(finder, (T) target, object);
    }

    public Unbinder createBinding(ViewFinder finder, T target, Object object) {
        return new FrinedSearchActivityBinding<>(target, finder, object);
    }


    public static class FrinedSearchActivityBinding<T extends FrinedSearchActivity> implements Unbinder {

        protected T target;
        /**
         * Kept so unbind can remove the listener; the activity has no field for this view.
         */
        private View cancleView;

        protected FrinedSearchActivityBinding(final T target, ViewFinder finder, Object source) {
            this.target = target;

            // These fields must be set before setupList uses them in onCreate.
            target.mSearchInput = finder.findRequiredViewAsType(source, R.id.search_input, "field 'mSearchInput'", EditText.class);
            target.mSearchRecycle = finder.findRequiredViewAsType(source, R.id.search_phone_book, "field 'mSearchRecycle'", RecyclerView.class);
            cancleView = finder.findRequiredView(source, R.id.cancle, "method 'onClick'");
            cancleView.setOnClickListener(new ClickListener() {
                @Override
                public void doClick(View view) {
                    // The activity's onClick takes no arguments, so the clicked view is not passed
                    // on.
                    target.onClick();
                }
            });
        }

        @Override
        public void unbind() {
            T target = this.target;
            if (target == null) {
                throw new IllegalStateException("Bindings already cleared.");
            } else {

                // The fields are cleared first, then the listener is removed, and target goes last
                // so a repeat call throws.
                target.mSearchInput = null;
                target.mSearchRecycle = null;
                cancleView.setOnClickListener(null);
                cancleView = null;
                this.target = null;
            }
        }
    }
}
