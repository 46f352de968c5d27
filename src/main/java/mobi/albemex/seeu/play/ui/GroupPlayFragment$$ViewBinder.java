/*
 * Wires GroupPlayFragment's annotated fields to views found in the bound source, and attaches a
 * debounced click handler to the close view that calls the fragment's close method. bind casts the
 * source to the target type and hands off to createBinding, whose FragmentUnbinder constructor
 * does every lookup. unbind later nulls each field and detaches the click listener; a second call
 * throws.
 */
package mobi.albemex.seeu.play.ui;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;

import com.lsjwzh.widget.recyclerviewpager.RecyclerViewPager;

import mobi.albemex.seeu.R;
import mobi.albemex.seeu.noviceboot.ui.OtherNBView;

import unnamed.DebouncingOnClickListener;
import unnamed.Finder;
import unnamed.ViewBinder;

public class GroupPlayFragment$$ViewBinder<T extends GroupPlayFragment> implements ViewBinder {
    @Override
    public Unbinder bind(final Finder finder, final Object source, Object unbinder) {
        return createBinding(finder, (T) source, unbinder);
    }

    public Unbinder createBinding(Finder finder, final T target, Object source) {
        return new FragmentUnbinder(target, finder, source);
    }

    public static class FragmentUnbinder<T extends GroupPlayFragment> implements Unbinder {
        protected T target;
        /**
         * Kept so unbind can still reach the view and detach its click listener after target.close
         * has been cleared.
         */
        private View closeView;

        protected FragmentUnbinder(final T target, Finder finder, Object source) {
            this.target = target;
            View view;
            target.rootView = finder.findRequiredView(source, R.id.root, "field 'rootView'");
            target.viewPager = finder.findRequiredViewAsType(source, R.id.viewpager, "field 'viewPager'", RecyclerViewPager.class);
            // Looked up once as a plain View, so the same reference serves the typed close field,
            // the listener and closeView.
            view = finder.findRequiredView(source, R.id.close, "field 'close' and method 'close'");
            target.close = (ImageView) finder.castView(view, R.id.close, "field 'close'");
            closeView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.close();
                }
            });
            target.otherNbView = finder.findRequiredViewAsType(source, R.id.other_nb_view, "field 'otherNbView'", OtherNBView.class);
            target.titleLay = finder.findRequiredView(source, R.id.title_lay, "field 'titleLay'");
        }

        @Override
        public void unbind() {
            T target = this.target;
            // A second unbind finds target already null and throws instead of touching fields that
            // were already cleared.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");

            target.rootView = null;
            target.viewPager = null;
            target.close = null;
            target.otherNbView = null;
            target.titleLay = null;

            closeView.setOnClickListener(null);
            closeView = null;

            this.target = null;
        }
    }
}
