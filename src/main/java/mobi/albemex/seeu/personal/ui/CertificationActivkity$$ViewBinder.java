/*
 * Binds CertificationActivkity's views. The unbinder's constructor assigns the three status
 * TextViews and attaches a listener to each of the three row layouts; each listener's doClick
 * forwards the view to the activity's onClick. The unbinder keeps the row layout views in its own
 * fields so unbind can remove those listeners. unbind nulls the text fields, detaches and drops
 * the layout views, then clears the target; a second call throws IllegalStateException.
 */
package mobi.albemex.seeu.personal.ui;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import mobi.albemex.seeu.R;

import unnamed.ClickListener;
import unnamed.ViewBinder;
import unnamed.ViewFinder;

public class CertificationActivkity$$ViewBinder<T extends CertificationActivkity> implements ViewBinder {

    @Override
    public Unbinder bind(final ViewFinder finder, final Object target, Object source) {
        return createUnbinder(finder, (T) target, source);
    }

    public Unbinder createUnbinder(final ViewFinder finder, final T target, Object source) {
        return new CertificationUnbinder(target, finder, source);
    }

    public static class CertificationUnbinder<T extends CertificationActivkity> implements Unbinder {

        protected T target;

        /**
         * Held only so unbind can detach the listener set on it, since the activity keeps no field
         * for these row layouts.
         */
        private View headerLayoutView;

        private View identityLayoutView;

        private View carLayoutView;

        protected CertificationUnbinder(final T target, ViewFinder finder, Object source) {
            this.target = target;
            target.certificationHeader = finder.findViewAsType(source, R.id.certification_header, "field 'certificationHeader'", TextView.class);
            target.certificationIdentity = finder.findViewAsType(source, R.id.certification_identity, "field 'certificationIdentity'", TextView.class);
            target.certificationCar = finder.findViewAsType(source, R.id.certification_car, "field 'certificationCar'", TextView.class);

            headerLayoutView = finder.findView(source, R.id.certification_header_lay, "method 'onClick'");
            headerLayoutView.setOnClickListener(new ClickListener() {
                @Override
                public void doClick(View view) {
                    // All three rows call the same onClick, and the activity tells them apart by
                    // view id.
                    target.onClick(view);
                }
            });
            identityLayoutView = finder.findView(source, R.id.certification_identity_lay, "method 'onClick'");
            identityLayoutView.setOnClickListener(new ClickListener() {
                @Override
                public void doClick(View view) {
                    target.onClick(view);
                }
            });
            carLayoutView = finder.findView(source, R.id.certification_car_lay, "method 'onClick'");
            carLayoutView.setOnClickListener(new ClickListener() {
                @Override
                public void doClick(View view) {
                    target.onClick(view);
                }
            });

        }

        @Override
        public void unbind() {
            T target = this.target;
            if (target == null) throw new IllegalStateException("Bindings already cleared.");

            target.certificationHeader = null;
            target.certificationIdentity = null;
            target.certificationCar = null;

            // Listeners are removed before the references are dropped, so the views no longer call
            // into the unbound activity.
            headerLayoutView.setOnClickListener(null);
            headerLayoutView = null;
            identityLayoutView.setOnClickListener(null);
            identityLayoutView = null;
            carLayoutView.setOnClickListener(null);
            carLayoutView = null;

            this.target = null;
        }
    }
}
