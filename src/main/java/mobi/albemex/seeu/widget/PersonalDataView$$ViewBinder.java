/*
 * Connects a PersonalDataView to the views of its inflated layout and releases them again. bind
 * casts the target and passes it to createUnbinder, and the unbinder's constructor does the work.
 * It looks up each view by id and stores it in the matching field of the target. For the four
 * clickable ids it also keeps the view and attaches a listener that forwards clicks to
 * target.onClick. The unbinder holds the target and those four views until unbind clears them, so
 * unbind may run only once per bind.
 */
package mobi.albemex.seeu.widget;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import mobi.albemex.seeu.R;

import unnamed.ClickListener;
import unnamed.ViewBinder;
import unnamed.ViewFinder;

public class PersonalDataView$$ViewBinder<T extends PersonalDataView> implements ViewBinder {
    @Override
    public Unbinder bind(ViewFinder viewFinder, Object target, Object object) {
        // The cast to T erases to a cast to PersonalDataView, so a target of any other type throws
        // ClassCastException here, before any field is touched.
        return createUnbinder(viewFinder, (T) target, object);
    }

    public Unbinder createUnbinder(ViewFinder viewFinder, T target, Object object) {

        return new PersonalDataViewUnbinder<>(target, viewFinder, object);


    }

    public static class PersonalDataViewUnbinder<T extends PersonalDataView> implements Unbinder {
        protected T target;

        /**
         * These four views are kept only so unbind can remove the click listener from the exact
         * view it was attached to.
         */
        private View idCopyView;
        private View focusLayView;
        private View fansLayView;
        private View leaberLayView;

        protected PersonalDataViewUnbinder(final T target, ViewFinder viewFinder, Object object) {

            this.target = target;

            View view;
            target.personalId = viewFinder.findViewAsType(object, R.id.personal_id, "field 'personalId'", TextView.class);
            // Clickable views are fetched once with findRequiredView so the same View instance can
            // be cast into the field, kept for unbind and given the listener.
            view = viewFinder.findRequiredView(object, R.id.personal_id_copy, "field 'personalIdCopy' and method 'onClick'");
            target.personalIdCopy = (TextView) viewFinder.castView(view, R.id.personal_id_copy, "field 'personalIdCopy'");
            idCopyView = view;
            // Each listener passes the clicked view to the target's single onClick, which tells
            // the four ids apart by view.getId().
            view.setOnClickListener(new ClickListener() {
                @Override
                public void doClick(View v) {
                    target.onClick(v);
                }
            });
            target.personalCity = viewFinder.findViewAsType(object, R.id.personal_city, "field 'personalCity'", TextView.class);
            target.personalFocus = viewFinder.findViewAsType(object, R.id.personal_focus, "field 'personalFocus'", TextView.class);
            view = viewFinder.findRequiredView(object, R.id.personal_focus_lay, "field 'personalFocusLay' and method 'onClick'");
            target.personalFocusLay = (LinearLayout) viewFinder.castView(view, R.id.personal_focus_lay, "field 'personalFocusLay'");
            focusLayView = view;
            view.setOnClickListener(new ClickListener() {
                @Override
                public void doClick(View v) {
                    target.onClick(v);
                }
            });
            target.personalFans = viewFinder.findViewAsType(object, R.id.personal_fans, "field 'personalFans'", TextView.class);
            view = viewFinder.findRequiredView(object, R.id.personal_fans_lay, "field 'personalFansLay' and method 'onClick'");
            target.personalFansLay = (LinearLayout) viewFinder.castView(view, R.id.personal_fans_lay, "field 'personalFansLay'");
            fansLayView = view;
            view.setOnClickListener(new ClickListener() {
                @Override
                public void doClick(View v) {
                    target.onClick(v);
                }
            });
            view = viewFinder.findRequiredView(object, R.id.personal_leaber_lay, "field 'personalLeaberLay' and method 'onClick'");
            target.personalLeaberLay = (LinearLayout) viewFinder.castView(view, R.id.personal_leaber_lay, "field 'personalLeaberLay'");
            leaberLayView = view;
            view.setOnClickListener(new ClickListener() {
                @Override
                public void doClick(View v) {
                    target.onClick(v);
                }
            });
            // The remaining views are display-only and get no listener, so unbind has nothing to
            // detach from them.
            target.personalDataContent = viewFinder.findViewAsType(object, R.id.personal_data_content, "field 'personalDataContent'", LinearLayout.class);
            target.personalLeaber = viewFinder.findViewAsType(object, R.id.personal_leaber, "field 'personalLeaber'", LinearLayout.class);
            target.personalHead = viewFinder.findViewAsType(object, R.id.personal_head, "field 'personalHead'", TextView.class);
            target.personalHeadLay = viewFinder.findViewAsType(object, R.id.personal_head_lay, "field 'personalHeadLay'", LinearLayout.class);
        }

        @Override
        public void unbind() {
            T target = this.target;
            // A second unbind finds the target already cleared and throws instead of silently
            // doing nothing.
            if (target == null) {
                throw new IllegalStateException("Bindings already cleared.");
            } else {
                target.personalId = null;
                target.personalIdCopy = null;
                target.personalCity = null;
                target.personalFocus = null;
                target.personalFocusLay = null;
                target.personalFans = null;
                target.personalFansLay = null;
                target.personalLeaberLay = null;
                target.personalDataContent = null;
                target.personalLeaber = null;
                target.personalHead = null;
                target.personalHeadLay = null;

                // Listeners are detached before the view references are dropped, so the views no
                // longer hold listeners that point back at the target.
                idCopyView.setOnClickListener(null);
                idCopyView = null;
                focusLayView.setOnClickListener(null);
                focusLayView = null;
                fansLayView.setOnClickListener(null);
                fansLayView = null;
                leaberLayView.setOnClickListener(null);
                leaberLayView = null;

                // Clearing the target last is what makes a repeated unbind hit the exception
                // above.
                this.target = null;
            }
        }
    }
}
