/*
 * Connects a GenderView to its three child views. bind casts the target and delegates to
 * createBinding. The ViewBinding constructor looks each view up by id in source and stores it in
 * the matching field, and unbind clears those fields again. No listeners are attached, so
 * unbinding only drops references.
 */
package mobi.albemex.seeu.widget;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import mobi.albemex.seeu.R;

import unnamed.ViewBinder;
import unnamed.ViewFinder;

public class GenderView$$ViewBinder<T extends GenderView> implements ViewBinder {


    @Override
    public Unbinder bind(ViewFinder finder, Object target, Object source) {
        return createBinding(finder, (T) target, source);
    }

    public Unbinder createBinding(ViewFinder finder, T target, Object source) {
        return new ViewBinding<T>(target, finder, source);
    }

    public static class ViewBinding<T extends GenderView> implements Unbinder {
        protected T target;


        protected ViewBinding(final T target, ViewFinder finder, Object source) {
            this.target = target;


            target.genderSex = finder.findRequiredViewAsType(source, R.id.gender_sex, "field 'genderSex'", ImageView.class);

            target.genderAge = finder.findRequiredViewAsType(source, R.id.gender_age, "field 'genderAge'", TextView.class);

            target.genderSexLay = finder.findRequiredViewAsType(source, R.id.gender_sex_lay, "field 'genderSexLay'", LinearLayout.class);


        }

        @Override
        public void unbind() {
            T target = this.target;
            // Calling unbind twice throws, since the first call nulls target.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");


            target.genderSex = null;

            target.genderAge = null;

            target.genderSexLay = null;


            // Cleared last so the guard above catches a repeated unbind.
            this.target = null;
        }
    }
}
