/*
 * Connects AddressTopView's six view fields to their ids and routes clicks on four of them to
 * target.onClick. bind casts the target and delegates to createUnbinder. The unbinder's
 * constructor does every lookup, and unbind undoes it once. For each clickable view, findView
 * fetches the view and castView narrows it to the field's type. The raw view is kept so its
 * listener can be removed later.
 */
package mobi.albemex.seeu.widget;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import mobi.albemex.seeu.R;

import unnamed.ClickListener;
import unnamed.ViewBinder;
import unnamed.ViewFinder;

public class AddressTopView$$ViewBinder<T extends AddressTopView> implements ViewBinder {
    @Override
    public Unbinder bind(ViewFinder finder, Object target, Object source) {
        return createUnbinder(finder, (T) target, source);
    }

    public Unbinder createUnbinder(ViewFinder finder, T target, Object source) {
        return new AddressTopViewUnbinder<>(target, finder, source);
    }

    public static class AddressTopViewUnbinder<T extends AddressTopView> implements Unbinder {
        protected T target;
        /**
         * These hold the four clickable views only so that unbind can detach their listeners after
         * the target's fields are nulled.
         */
        private View allView;
        private View menView;
        private View womenView;
        private View okView;

        protected AddressTopViewUnbinder(final T target, ViewFinder finder, Object source) {
            this.target = target;
            View view;
            view = finder.findView(source, R.id.alladress_current_all, "field 'alladressCurrentAll' and method 'onClick'");
            target.alladressCurrentAll = (LinearLayout) finder.castView(view, R.id.alladress_current_all, "field 'alladressCurrentAll'");
            allView = view;
            // The listener captures the final target parameter rather than this.target, so clicks
            // keep reaching the view until unbind removes the listener.
            view.setOnClickListener(new ClickListener() {
                @Override
                public void doClick(View view) {
                    target.onClick(view);
                }
            });
            // This repeats the find, cast, keep and listen sequence for the next view. All four
            // clickable views share target.onClick, which tells them apart by id.
            view = finder.findView(source, R.id.alladress_current_men, "field 'alladressCurrentMen' and method 'onClick'");
            target.alladressCurrentMen = (LinearLayout) finder.castView(view, R.id.alladress_current_men, "field 'alladressCurrentMen'");
            menView = view;
            view.setOnClickListener(new ClickListener() {
                @Override
                public void doClick(View view) {
                    target.onClick(view);
                }
            });
            view = finder.findView(source, R.id.alladress_current_women, "field 'alladressCurrentWomen' and method 'onClick'");
            target.alladressCurrentWomen = (LinearLayout) finder.castView(view, R.id.alladress_current_women, "field 'alladressCurrentWomen'");
            womenView = view;
            view.setOnClickListener(new ClickListener() {
                @Override
                public void doClick(View view) {
                    target.onClick(view);
                }
            });
            // The pager and the dot container get no click handling, so findViewAsType does the
            // lookup and cast in one step and no view is kept for them.
            target.alladressCurrentViewpage = finder.findViewAsType(source, R.id.alladress_current_viewpage, "field 'alladressCurrentViewpage'", ViewPager.class);
            view = finder.findView(source, R.id.alladress_current_ok, "field 'alladressCurrentOk' and method 'onClick'");
            target.alladressCurrentOk = (TextView) finder.castView(view, R.id.alladress_current_ok, "field 'alladressCurrentOk'");
            okView = view;
            view.setOnClickListener(new ClickListener() {
                @Override
                public void doClick(View view) {
                    target.onClick(view);
                }
            });
            target.alladressCurrentPoint = finder.findViewAsType(source, R.id.alladress_current_point, "field 'alladressCurrentPoint'", LinearLayout.class);
        }

        @Override
        public void unbind() {
            T target = this.target;
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            // this.target is nulled first, so any later unbind throws at the check above, even if
            // a step below fails.
            this.target = null;
            target.alladressCurrentAll = null;
            target.alladressCurrentMen = null;
            target.alladressCurrentWomen = null;
            target.alladressCurrentViewpage = null;
            target.alladressCurrentOk = null;
            target.alladressCurrentPoint = null;
            // Listeners are removed through the kept views, because the target's matching fields
            // were already nulled above.
            allView.setOnClickListener(null);
            allView = null;
            menView.setOnClickListener(null);
            menView = null;
            womenView.setOnClickListener(null);
            womenView = null;
            okView.setOnClickListener(null);
            okView = null;
        }
    }
}
