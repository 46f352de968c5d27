/*
 * Assigns NewGroupPlayActivity's viewPager from the bound source in ActivityUnbinder's constructor
 * and clears it again in unbind; bind casts the source and hands off to createBinding.
 */
package mobi.albemex.seeu.play.ui;

import android.support.v4.view.ViewPager;

import butterknife.Unbinder;

import mobi.albemex.seeu.R;

import unnamed.Finder;
import unnamed.ViewBinder;

public class NewGroupPlayActivity$$ViewBinder<T extends NewGroupPlayActivity> implements ViewBinder {
    @Override
    public Unbinder bind(final Finder finder, final Object source, Object unbinder) {
        return createBinding(finder, (T) source, unbinder);
    }

    public Unbinder createBinding(Finder finder, final T target, Object source) {
        return new ActivityUnbinder(target, finder, source);
    }

    public static class ActivityUnbinder<T extends NewGroupPlayActivity> implements Unbinder {
        protected T target;

        protected ActivityUnbinder(T target, Finder finder, Object source) {
            this.target = target;
            // The lookup checks the view against ViewPager, and the string names the field in its
            // error text.
            target.viewPager = finder.findRequiredViewAsType(source, R.id.viewpager, "field 'viewPager'", ViewPager.class);
        }

        @Override
        public void unbind() {
            T target = this.target;
            // Unbinding twice throws, because the first call clears target.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");

            target.viewPager = null;

            this.target = null;
        }
    }
}
