/*
 * Binds the fragment's recycler view field to the source view and clears it again on unbind. bind
 * only casts the target and hands off to createUnbinder, whose FragmentUnbinder does the lookup in
 * its constructor.
 */
package mobi.albemex.seeu.personal.ui;

import butterknife.Unbinder;

import mobi.albemex.seeu.R;

import tv.privonex.base.view.recycler.BRecyclerView;

import unnamed.ViewBinder;
import unnamed.ViewFinder;

public class MyFocusOnFrament$$ViewBinder<T extends MyFocusOnFrament> implements ViewBinder {
    @Override
    public Unbinder bind(final ViewFinder finder, final Object target, Object source) {
        return this.createUnbinder(finder, (T) (MyFocusOnFrament) target, source);
    }

    public Unbinder createUnbinder(ViewFinder finder, T target, Object source) {
        return new MyFocusOnFrament$$ViewBinder.FragmentUnbinder<>(target, finder, source);
    }


    public static class FragmentUnbinder<T extends MyFocusOnFrament> implements Unbinder {
        protected T target;

        protected FragmentUnbinder(T target, ViewFinder finder, Object source) {
            this.target = target;
            // This is a required lookup, so a layout without myfocuson_recyclerview makes binding
            // fail instead of leaving the field null.
            target.myfocusonRecyclerview = finder.findRequiredViewAsType(source, R.id.myfocuson_recyclerview, "field 'myfocusonRecyclerview'", BRecyclerView.class);

        }

        @Override
        public void unbind() {
            T target = this.target;
            // unbind can run only once, because target is nulled at the end of the first call and
            // a second call then throws.
            if (target == null)  {
                throw new IllegalStateException("Bindings already cleared.");
            } else {
                target.myfocusonRecyclerview = null;

                this.target = null;
            }
        }
    }
}
