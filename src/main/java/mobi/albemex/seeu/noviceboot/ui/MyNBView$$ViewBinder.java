/*
 * Connects a MyNBView to its inflated layout. The Binding constructor fills the image and
 * inner-layout fields and the root container field, and forwards clicks on that container to the
 * view's onClick. The Unbinder it returns nulls all three fields and detaches the listener, and it
 * throws if called a second time.
 */
package mobi.albemex.seeu.noviceboot.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;

import unnamed.ClickListener;
import unnamed.ViewFinder;
import unnamed.ViewBinder;

public class MyNBView$$ViewBinder<T extends mobi.albemex.seeu.noviceboot.ui.MyNBView> implements ViewBinder {
    @Override
    public Unbinder bind(final ViewFinder finder, final Object target, Object source) {
        return createBinding(finder, (T) target, source);
    }

    public Unbinder createBinding(final ViewFinder finder, final T target, Object source) {
        return new Binding<>(target, finder, source);
    }

    /**
     * Holds the target and the clickable container so unbind can clear them later; a null target
     * marks the binding as already cleared.
     */
    public static class Binding<T extends mobi.albemex.seeu.noviceboot.ui.MyNBView> implements Unbinder {
        protected T target;

        private View clickView;


        protected Binding(final T target, ViewFinder finder, Object view) {
            this.target = target;

            target.myNbViewImage = finder.findRequiredViewAsType(view, mobi.albemex.seeu.R.id.my_nb_view_image, "field 'myNbViewImage'", ImageView.class);
            target.myNbViewLay = finder.findRequiredViewAsType(view, mobi.albemex.seeu.R.id.my_nb_view_lay, "field 'myNbViewLay'", RelativeLayout.class);
            // Only the container with this id receives a click listener; the image and the inner
            // layout are looked up purely to fill fields.
            View clickView = finder.findRequiredView(view, mobi.albemex.seeu.R.id.my_nb_view, "field 'myNbView' and method 'onClick'");
            // The same id is looked up again from the view just found, so the field gets the typed
            // RelativeLayout.
            target.myNbView = (RelativeLayout) finder.findRequiredView(clickView, mobi.albemex.seeu.R.id.my_nb_view, "field 'myNbView'");
            this.clickView = clickView;
            // The target is captured by the listener, so clicks call MyNBView.onClick until unbind
            // removes it.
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
            // Rejects a repeated unbind, because the fields and the listener were already cleared
            // the first time.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            target.myNbViewImage = null;
            target.myNbViewLay = null;
            target.myNbView = null;

            // Detaching the listener releases the reference it holds to the target.
            clickView.setOnClickListener(null);
            clickView = null;

            this.target = null;
        }
    }
}
