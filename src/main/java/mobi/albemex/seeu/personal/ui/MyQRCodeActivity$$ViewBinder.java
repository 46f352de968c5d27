/*
 * Wires the view pager and its tab-title strip from a layout source into a MyQRCodeActivity, and
 * returns a Binding that clears those same two fields later.
 */
package mobi.albemex.seeu.personal.ui;

import android.support.v4.view.ViewPager;
import android.widget.LinearLayout;

import butterknife.Unbinder;

import mobi.albemex.seeu.R;

import unnamed.Finder;
import unnamed.ViewBinder;

public class MyQRCodeActivity$$ViewBinder<T extends MyQRCodeActivity> implements ViewBinder
{
    @Override
    public Unbinder bind(Finder finder, Object target, Object source) {
        // The unchecked cast means a target that is not a MyQRCodeActivity fails here with a
        // ClassCastException, before any field is touched.
        return createBinding(finder, (T) target, source);
    }

    public Unbinder createBinding(Finder finder, T target, Object source) {
        return new Binding<>(target, finder, source);
    }

    /** Simple implementation of {@link Unbinder} that just nulls-out views on {@link #unbind()}. */
    public static class Binding<T extends MyQRCodeActivity> implements Unbinder {
        protected T target;

        protected Binding(T target, Finder finder, Object source) {
            this.target = target;

            // Both views are looked up by id in source; the quoted text names the target field for
            // the finder's messages.
            target.viewPager = finder.findRequiredViewAsType(source, R.id.viewpager, "field 'viewPager'", ViewPager.class);
            target.mLLViewPagerTitle = finder.findRequiredViewAsType(source, R.id.ll_viewpager_title, "field 'mLLViewPagerTitle'", LinearLayout.class);
        }

        @Override public void unbind() {
            T target = this.target;
            // A second unbind on the same Binding throws, because the first one nulls target at
            // its end.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");

            target.viewPager = null;
            target.mLLViewPagerTitle = null;

            this.target = null;
        }
    }
}
