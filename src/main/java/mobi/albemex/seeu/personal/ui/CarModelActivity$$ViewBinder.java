/*
 * Binds CarModelActivity's single view field. bind casts the target and creates a
 * CarModelUnbinder, whose constructor looks up officialnews_RecyclerView in source as a
 * BRecyclerView and stores it in officialnewsRecyclerView. unbind clears that field and then the
 * stored target.
 */
package mobi.albemex.seeu.personal.ui;

import butterknife.Unbinder;

import mobi.albemex.seeu.R;

import tv.privonex.base.view.recycler.BRecyclerView;

import unnamed.ViewBinder;
import unnamed.ViewFinder;

public class CarModelActivity$$ViewBinder<T extends CarModelActivity> implements ViewBinder {

    @Override
    public Unbinder bind(final ViewFinder finder, final Object target, Object source) {
        return createUnbinder(finder, (T) target, source);
    }

    public Unbinder createUnbinder(final ViewFinder finder, final T target, Object source) {
        return new CarModelUnbinder(target, finder, source);
    }

    public static class CarModelUnbinder<T extends CarModelActivity> implements Unbinder {

        protected T target;

        protected CarModelUnbinder(final T target, ViewFinder finder, Object source) {
            this.target = target;
            target.officialnewsRecyclerView = finder.findViewAsType(source, R.id.officialnews_RecyclerView, "field 'officialnewsRecyclerView'", BRecyclerView.class);
        }

        @Override
        public void unbind() {
            T target = this.target;
            // A second unbind finds target already null and throws instead of clearing twice.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");

            target.officialnewsRecyclerView = null;

            this.target = null;
        }
    }
}
