/*
 * Connects an OtherNBView to its inflated layout. The Binding constructor fills five fields. It
 * also gives two of the containers, down and down_follow, click listeners that forward to the
 * view's onClick, and the view tells them apart by id. The Unbinder it returns clears every field
 * and both listeners, and it throws if called a second time.
 */
package mobi.albemex.seeu.noviceboot.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;

import unnamed.ClickListener;
import unnamed.ViewFinder;
import unnamed.ViewBinder;

public class OtherNBView$$ViewBinder<T extends mobi.albemex.seeu.noviceboot.ui.OtherNBView> implements ViewBinder {
    @Override
    public Unbinder bind(final ViewFinder finder, final Object target, Object source) {
        return createBinding(finder, (T) target, source);
    }

    public Unbinder createBinding(final ViewFinder finder, final T target, Object source) {
        return new Binding<>(target, finder, source);
    }

    /**
     * Keeps both click views so unbind can detach their listeners; the target field also marks
     * whether the binding is still active.
     */
    public static class Binding<T extends mobi.albemex.seeu.noviceboot.ui.OtherNBView> implements Unbinder {
        protected T target;

        private View downFollowView;
        private View downView;


        protected Binding(final T target, ViewFinder finder, Object view) {
            this.target = target;

            // These three lookups only fill fields; no listener is attached to them.
            target.downImg = finder.findRequiredViewAsType(view, mobi.albemex.seeu.R.id.down_img, "field 'downImg'", ImageView.class);
            target.otherNbView = finder.findRequiredViewAsType(view, mobi.albemex.seeu.R.id.other_nb_view, "field 'otherNbView'", RelativeLayout.class);
            target.downFollowImg = finder.findRequiredViewAsType(view, mobi.albemex.seeu.R.id.down_follow_img, "field 'downFollowImg'", ImageView.class);
            // The string passed along with the id names the field and method this lookup serves,
            // field 'downFollow' and method 'onClick'.
            View downFollowView = finder.findRequiredView(view, mobi.albemex.seeu.R.id.down_follow, "field 'downFollow' and method 'onClick'");
            // The same id is resolved again, starting from the view just found, so downFollow
            // receives the typed RelativeLayout.
            target.downFollow = (RelativeLayout) finder.findRequiredView(downFollowView, mobi.albemex.seeu.R.id.down_follow, "field 'downFollow'");
            this.downFollowView = downFollowView;
            // Taps on the follow container call the same onClick as the down container; onClick
            // switches on the view id to pick the branch.
            downFollowView.setOnClickListener(new ClickListener() {
                @Override
                public void doClick(View view) {
                    target.onClick(view);
                }
            });
            // The second click target goes through the same two-step lookup, filling mDown and
            // keeping the raw view for unbind.
            View downView = finder.findRequiredView(view, mobi.albemex.seeu.R.id.down, "field 'mDown' and method 'onClick'");
            target.mDown = (RelativeLayout) finder.findRequiredView(downView, mobi.albemex.seeu.R.id.down, "field 'mDown'");
            this.downView = downView;
            downView.setOnClickListener(new ClickListener() {
                @Override
                public void doClick(View view) {
                    target.onClick(view);
                }
            });
        }

        @Override
        public void unbind() {
            T target = this.target;
            // A null target means unbind already ran, so the fields and listeners are not cleared
            // twice.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            target.downImg = null;
            target.otherNbView = null;
            target.downFollowImg = null;
            target.downFollow = null;
            target.mDown = null;

            // Both listeners are removed so neither clicked view keeps a reference to the target.
            downFollowView.setOnClickListener(null);
            downFollowView = null;
            downView.setOnClickListener(null);
            downView = null;

            this.target = null;
        }
    }
}
