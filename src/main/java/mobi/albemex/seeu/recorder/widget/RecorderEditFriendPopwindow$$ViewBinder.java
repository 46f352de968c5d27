/*
 * Binds the friend-picker dialog's view fields by id from a source and routes clicks on the cancel
 * text and the search-clear icon to the dialog's onClick. bind casts the target and hands off to
 * createUnbinder, whose unbinder constructor does every lookup at once. The unbinder keeps the two
 * clickable views so unbind can detach their listeners after nulling the dialog's fields. Each
 * unbinder may be unbound only once.
 */
package mobi.albemex.seeu.recorder.widget;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import mobi.albemex.seeu.R;

import unnamed.ClickListener;
import unnamed.ViewFinder;
import unnamed.ViewBinder;

public class RecorderEditFriendPopwindow$$ViewBinder<T extends RecorderEditFriendPopwindow> implements ViewBinder {
    @Override
    public Unbinder bind(ViewFinder finder, Object target, Object source) {
        return createUnbinder(finder, (T) target, source);
    }

    public Unbinder createUnbinder(ViewFinder finder, T target, Object source) {
        return new FriendPopwindowUnbinder<>(target, finder, source);
    }

    public static class FriendPopwindowUnbinder<T extends RecorderEditFriendPopwindow> implements Unbinder {
        private View cancelView;
        private View clearView;
        protected T target;

        /**
         * Every lookup runs here, so the dialog's fields are filled as soon as the unbinder is
         * created.
         */
        protected FriendPopwindowUnbinder(T target, ViewFinder finder, Object source) {
            this.target = target;
            target.rootView = finder.findView(source, R.id.parentView, "field 'rootView'");
            // The view is fetched as a plain View to take a click listener, then cast separately
            // to fill the typed field.
            View view = finder.findView(source, R.id.tv_cancel, "field 'mTVCancel' and method 'onClick'");
            target.mTVCancel = (TextView) finder.castView(view, R.id.tv_cancel, "field 'mTVCancel'");
            this.cancelView = view;
            view.setOnClickListener(new ClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onClick(p0);
                }
            });
            // Views without a click handler are fetched already typed in one call.
            target.mListView = finder.findViewAsType(source, R.id.recyclerview, "field 'mListView'", RecyclerView.class);
            target.mETSearch = finder.findViewAsType(source, R.id.et_search, "field 'mETSearch'", EditText.class);
            View view2 = finder.findView(source, R.id.iv_search_clear, "field 'mIVClear' and method 'onClick'");
            target.mIVClear = (ImageView) finder.castView(view2, R.id.iv_search_clear, "field 'mIVClear'");
            this.clearView = view2;
            view2.setOnClickListener(new ClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onClick(p0);
                }
            });
            target.mTVEmpty = finder.findViewAsType(source, R.id.tv_emtpy, "field 'mTVEmpty'", TextView.class);
        }

        @Override
        public void unbind() {
            // target is nulled at the end of unbind, so a second call fails here instead of
            // working on cleared references.
            if (this.target == null) {
                throw new IllegalStateException("Bindings already cleared.");
            }
            this.target.rootView = null;
            this.target.mTVCancel = null;
            this.target.mListView = null;
            this.target.mETSearch = null;
            this.target.mIVClear = null;
            this.target.mTVEmpty = null;
            // Listeners are removed through the kept references because the dialog's own fields
            // were already nulled above.
            this.cancelView.setOnClickListener(null);
            this.cancelView = null;
            this.clearView.setOnClickListener(null);
            this.clearView = null;
            this.target = null;
        }
    }
}
