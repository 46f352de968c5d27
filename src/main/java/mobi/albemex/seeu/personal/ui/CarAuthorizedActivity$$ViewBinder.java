/*
 * Binds the car-authentication screen's name label and license image to their fields. It also sets
 * click listeners on the image and on the brand-selection layout, and both listeners call the
 * activity's onClick. The brand layout gets no field and is looked up only to receive its
 * listener. unbind clears the two fields, detaches both listeners and may run only once.
 */
package mobi.albemex.seeu.personal.ui;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.facebook.drawee.view.SimpleDraweeView;

import mobi.albemex.seeu.R;

import unnamed.ClickListener;
import unnamed.ViewBinder;
import unnamed.ViewFinder;

public class CarAuthorizedActivity$$ViewBinder<T extends CarAuthorizedActivity> implements ViewBinder {
    @Override
    public Unbinder bind(ViewFinder finder, Object source, Object decorView) {
        // The unchecked cast is verified only against CarAuthorizedActivity, the erasure of T.
        return createBinding(finder, (T) source, decorView);
    }

    public Unbinder createBinding(ViewFinder finder, T target, Object source) {
      return new CarBinding<>(target, finder, source);
    }

    public static class CarBinding<T extends CarAuthorizedActivity> implements Unbinder {
        protected T target;
        /**
         * Both views are kept so unbind can remove their listeners.
         */
        private View imageView;
        private View selectCarView;
        protected CarBinding(final T target, ViewFinder finder, Object source) {
            this.target = target;

            View view;
            target.carauthorizedName = finder.findRequiredViewAsType(source, R.id.carauthorized_name, "field 'carauthorizedName'", TextView.class);
            view = finder.findRequiredView(source, R.id.carauthorized_image2, "field 'carauthorizedImage2' and method 'onClick'");
            target.carauthorizedImage2 = (SimpleDraweeView) finder.castView(view, R.id.carauthorized_image2, "field 'carauthorizedImage2'");

            imageView=view;
            imageView.setOnClickListener(new ClickListener() {
                @Override
                public void doClick(View view) {
                    target.onClick(view);
                }
            });


            // This lookup only attaches a click handler, so its description names the method and
            // no field.
            view = finder.findRequiredView(source, R.id.select_car_lay, "method 'onClick'");
            selectCarView = view;
            selectCarView.setOnClickListener(new ClickListener() {
                @Override
                public void doClick(View view) {
                    target.onClick(view);
                }
            });
        }

        @Override
        public void unbind() {
            T target = this.target;
            // A repeated unbind throws, because target was nulled the first time.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");

            target.carauthorizedName = null;
            target.carauthorizedImage2 = null;


            // Listeners are cleared through the kept views after the activity's fields are already
            // null.
            imageView.setOnClickListener(null);
            imageView = null;

            selectCarView.setOnClickListener(null);
            selectCarView = null;
            this.target = null;
        }
    }
}
