/*
 * Wires RecorderActivity's view fields and click handling to a layout and later undoes it. bind
 * casts the target and hands off to createUnbinder, whose RecorderActivityUnbinder constructor
 * looks up each view by id, stores it in the matching activity field and, for clickable views,
 * attaches a debouncing listener that forwards to the activity's single onClick. The unbinder
 * keeps the clickable views itself so unbind can detach their listeners after clearing the
 * activity's fields. unbind may be called only once per binding.
 */
package mobi.albemex.seeu.recorder.ui;

import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import mobi.albemex.seeu.recorder.widget.ButtonScrollView;
import mobi.albemex.seeu.widget.RoundProgressBar;

import unnamed.DebouncingOnClickListener;
import unnamed.Finder;
import unnamed.ViewBinder;

/**
 * WARNING! This class is generated. Do not modify.
 */
public class RecorderActivity$$ViewBinder<T extends mobi.albemex.seeu.recorder.ui.RecorderActivity> implements ViewBinder {
    @Override public Unbinder bind(final Finder finder, final Object target, Object source) {
        return createUnbinder(finder, (T) target, source);
    }

    /**
     * Building the unbinder is what performs every lookup and listener attachment.
     */
    public Unbinder createUnbinder(Finder finder, T target, Object source) {
        return new RecorderActivityUnbinder<>(target, finder, source);
    }

    /**
     * Implementation of {@link Unbinder} that clears the references to the views in the target.
     */
    public static class RecorderActivityUnbinder<T extends mobi.albemex.seeu.recorder.ui.RecorderActivity> implements Unbinder {
        /**
         * Cleared by unbind, which is how a second unbind call is detected.
         */
        protected T target;

        /**
         * The eight views given click listeners, held so unbind can detach them; four of them
         * (title back, beauty, photo and record tabs) have no activity field at all.
         */
        private View ledLayView;
        private View switcherLayView;
        private View progressView;
        private View pagerView;
        private View titleBackLayView;
        private View beautyLayView;
        private View photoTabView;
        private View recordTabView;

        /**
         * Each lookup is a required one against source, and the text argument names the activity
         * field or method the view serves. Field-only views use findRequiredViewAsType; views that
         * also take clicks are fetched as plain Views, cast for the field, and kept in this
         * object.
         */
        protected RecorderActivityUnbinder(final T target, Finder finder, Object source) {
            this.target = target;

            // Reused for each clickable view in turn; only the fields of this object keep each
            // one.
            View view;
            target.mRecordLay = finder.findRequiredViewAsType(source, mobi.albemex.seeu.R.id.view_camrea, "field 'mRecordLay'", FrameLayout.class);
            target.mCloseBtn = finder.findRequiredViewAsType(source, mobi.albemex.seeu.R.id.title_back, "field 'mCloseBtn'", ImageView.class);
            target.mRecordLed = finder.findRequiredViewAsType(source, mobi.albemex.seeu.R.id.record_camera_led, "field 'mRecordLed'", CheckBox.class);
            target.mRecordBeauty = finder.findRequiredViewAsType(source, mobi.albemex.seeu.R.id.record_camera_beauty, "field 'mRecordBeauty'", CheckBox.class);
            target.mRecordSwitcher = finder.findRequiredViewAsType(source, mobi.albemex.seeu.R.id.record_camera_switcher, "field 'mRecordSwitcher'", CheckBox.class);
            view = finder.findRequiredView(source, mobi.albemex.seeu.R.id.record_camera_led_lay, "field 'mRecordLedLay' and method 'onClick'");
            target.mRecordLedLay = (LinearLayout) finder.castView(view, mobi.albemex.seeu.R.id.record_camera_led_lay, "field 'mRecordLedLay'");
            ledLayView = view;
            // doClick passes the clicked view on, so RecorderActivity.onClick can tell the eight
            // sources apart by id.
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override public void doClick(View v) {
                    target.onClick(v);
                }
            });
            view = finder.findRequiredView(source, mobi.albemex.seeu.R.id.record_camera_switcher_lay, "field 'mRecordSwitcherLay' and method 'onClick'");
            target.mRecordSwitcherLay = (LinearLayout) finder.castView(view, mobi.albemex.seeu.R.id.record_camera_switcher_lay, "field 'mRecordSwitcherLay'");
            switcherLayView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override public void doClick(View v) {
                    target.onClick(v);
                }
            });
            target.recordCountdown = finder.findRequiredViewAsType(source, mobi.albemex.seeu.R.id.record_countdown, "field 'recordCountdown'", TextView.class);
            view = finder.findRequiredView(source, mobi.albemex.seeu.R.id.record_progress, "field 'mProgressView' and method 'onClick'");
            target.mProgressView = (RoundProgressBar) finder.castView(view, mobi.albemex.seeu.R.id.record_progress, "field 'mProgressView'");
            progressView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override public void doClick(View v) {
                    target.onClick(v);
                }
            });
            view = finder.findRequiredView(source, mobi.albemex.seeu.R.id.pager_view, "field 'mPageView' and method 'onClick'");
            target.mPageView = (ImageView) finder.castView(view, mobi.albemex.seeu.R.id.pager_view, "field 'mPageView'");
            pagerView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override public void doClick(View v) {
                    target.onClick(v);
                }
            });
            target.mButtonView = finder.findRequiredViewAsType(source, mobi.albemex.seeu.R.id.button_view, "field 'mButtonView'", ButtonScrollView.class);
            // From here the views serve only the click handler, so nothing is written to the
            // activity.
            view = finder.findRequiredView(source, mobi.albemex.seeu.R.id.title_back_lay, "method 'onClick'");
            titleBackLayView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override public void doClick(View v) {
                    target.onClick(v);
                }
            });
            view = finder.findRequiredView(source, mobi.albemex.seeu.R.id.record_camera_beauty_lay, "method 'onClick'");
            beautyLayView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override public void doClick(View v) {
                    target.onClick(v);
                }
            });
            view = finder.findRequiredView(source, mobi.albemex.seeu.R.id.photo, "method 'onClick'");
            photoTabView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override public void doClick(View v) {
                    target.onClick(v);
                }
            });
            view = finder.findRequiredView(source, mobi.albemex.seeu.R.id.record, "method 'onClick'");
            recordTabView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override public void doClick(View v) {
                    target.onClick(v);
                }
            });
        }

        /**
         * A second call reaches this throw because the last step below clears target.
         */
        @Override public void unbind() {
            if (this.target == null) throw new IllegalStateException("Bindings already cleared.");

            // Clears all eleven activity fields set in the constructor so the activity stops
            // holding those views.
            this.target.mRecordLay = null;
            this.target.mCloseBtn = null;
            this.target.mRecordLed = null;
            this.target.mRecordBeauty = null;
            this.target.mRecordSwitcher = null;
            this.target.mRecordLedLay = null;
            this.target.mRecordSwitcherLay = null;
            this.target.recordCountdown = null;
            this.target.mProgressView = null;
            this.target.mPageView = null;
            this.target.mButtonView = null;

            // Each listener is removed before its view reference is dropped, so these views no
            // longer call into the activity.
            ledLayView.setOnClickListener(null);
            ledLayView = null;
            switcherLayView.setOnClickListener(null);
            switcherLayView = null;
            progressView.setOnClickListener(null);
            progressView = null;
            pagerView.setOnClickListener(null);
            pagerView = null;
            titleBackLayView.setOnClickListener(null);
            titleBackLayView = null;
            beautyLayView.setOnClickListener(null);
            beautyLayView = null;
            photoTabView.setOnClickListener(null);
            photoTabView = null;
            recordTabView.setOnClickListener(null);
            recordTabView = null;

            // Done last so the guard above trips only after everything has been cleared.
            this.target = null;
        }
    }
}
