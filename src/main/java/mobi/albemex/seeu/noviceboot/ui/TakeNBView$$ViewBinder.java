/*
 * Connects a TakeNBView to its layout by attaching a click listener to the container with id
 * take_nb_view. The listener forwards taps to the view's onClick, and no fields are filled. The
 * Unbinder it returns removes the listener and throws if called a second time.
 */
package mobi.albemex.seeu.noviceboot.ui;

import android.view.View;

import butterknife.Unbinder;

import unnamed.ClickListener;
import unnamed.ViewFinder;
import unnamed.ViewBinder;

public class TakeNBView$$ViewBinder<T extends mobi.albemex.seeu.noviceboot.ui.TakeNBView> implements ViewBinder {
    @Override
    public Unbinder bind(final ViewFinder finder, final Object target, Object source) {
        return createBinding(finder, (T) target, source);
    }

    public Unbinder createBinding(final ViewFinder finder, final T target, Object source) {
        return new Binding<>(target, finder, source);
    }

    /**
     * Keeps the target and the clicked view for unbind; once target is null, the binding counts as
     * already cleared.
     */
    public static class Binding<T extends mobi.albemex.seeu.noviceboot.ui.TakeNBView> implements Unbinder {
        protected T target;

        private View clickView;


        protected Binding(final T target, ViewFinder finder, Object view) {
            this.target = target;

            // This lookup exists only to give the view a listener, as its description "method
            // 'onClick'" shows.
            View clickView = finder.findRequiredView(view, mobi.albemex.seeu.R.id.take_nb_view, "method 'onClick'");
            this.clickView = clickView;
            // The captured target keeps receiving taps until unbind detaches this listener.
            clickView.setOnClickListener(new ClickListener() {
                @Override
                public void doClick(View view) {
                    target.onClick(view);
                }
            });
        }

        @Override
        public void unbind() {
            T target = this.target;
            // A second unbind fails here, because the listener and the references are already
            // gone.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");

            // Detaching the listener releases the clicked view's reference to the target.
            clickView.setOnClickListener(null);
            clickView = null;

            this.target = null;
        }
    }
}
