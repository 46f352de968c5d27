/*
 * Connects a ChatSetActivity's views to its fields and click handler, and later undoes that
 * connection. bind casts the target and passes it to newBinding, which builds a BoundViews. The
 * BoundViews constructor looks up each required view by id through the ViewFinder, stores it in
 * the matching activity field, and gives five of the views a listener that forwards to
 * target.onClick. BoundViews also keeps its own references to those five clickable views, so
 * unbind can null the activity fields and then detach the listeners. A binding can be unbound only
 * once; a second unbind throws.
 */
package mobi.albemex.seeu.chat.ui;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import mobi.albemex.seeu.R;
import mobi.albemex.seeu.chat.widget.ChatSetItemView;
import mobi.albemex.seeu.widget.HeadView;

import unnamed.ClickListener;
import unnamed.ViewBinder;
import unnamed.ViewFinder;

public class ChatSetActivity$$ViewBinder<T extends ChatSetActivity>
        implements ViewBinder {

    @Override
    public Unbinder bind(ViewFinder finder, Object target, Object provider) {
        // The cast to T is unchecked, so callers must pass a ChatSetActivity (or subtype) as
        // target.
        return this.newBinding(finder, (T)target, provider);
    }

    public Unbinder newBinding(ViewFinder finder, T target, Object source) {
        return new BoundViews<>(target, finder, source);
    }

    public static class BoundViews<T extends ChatSetActivity>
            implements Unbinder {

        protected T target;

        /**
         * These hold only the clickable views, so unbind can clear their listeners; the notify,
         * name and content views get no listener and are not kept.
         */
        private View remarkView;
        private View clearView;
        private View reportView;
        private View blackView;
        private View headView;

        protected BoundViews(final T target, ViewFinder finder, Object source) {
            this.target = target;

            View view;
            // The description names both the field and the click method for this id; castView then
            // narrows the same view to ChatSetItemView for the field.
            view = finder.findRequiredView(source, R.id.vv_remark, "field \'mVVRemark\' and method \'onClick\'");
            target.mVVRemark = (ChatSetItemView)finder.castView(view, R.id.vv_remark, "field \'mVVRemark\'");
            remarkView = view;
            // Every clickable view shares the activity's single onClick, which tells them apart by
            // view id.
            view.setOnClickListener(new ClickListener() {
                @Override
                public void doClick(View view) {
                    target.onClick(view);
                }
            });
            // The notify row gets no click listener here; the activity attaches one to its right
            // image once the notification status is known.
            target.mVVMessageNotify = finder.findRequiredViewAsType(source, R.id.vv_message_notity, "field \'mVVMessageNotify\'", ChatSetItemView.class);
            view = finder.findRequiredView(source, R.id.vv_message_clear, "field \'mVVMessageClear\' and method \'onClick\'");
            target.mVVMessageClear = (ChatSetItemView)finder.castView(view, R.id.vv_message_clear, "field \'mVVMessageClear\'");
            clearView = view;
            view.setOnClickListener(new ClickListener() {
                @Override
                public void doClick(View view) {
                    target.onClick(view);
                }
            });
            view = finder.findRequiredView(source, R.id.vv_report, "field \'mVVReport\' and method \'onClick\'");
            target.mVVReport = (ChatSetItemView)finder.castView(view, R.id.vv_report, "field \'mVVReport\'");
            reportView = view;
            view.setOnClickListener(new ClickListener() {
                @Override
                public void doClick(View view) {
                    target.onClick(view);
                }
            });
            view = finder.findRequiredView(source, R.id.vv_toblack, "field \'mVVTOBlack\' and method \'onClick\'");
            target.mVVTOBlack = (ChatSetItemView)finder.castView(view, R.id.vv_toblack, "field \'mVVTOBlack\'");
            blackView = view;
            view.setOnClickListener(new ClickListener() {
                @Override
                public void doClick(View view) {
                    target.onClick(view);
                }
            });
            target.mTVName = finder.findRequiredViewAsType(source, R.id.tv_name, "field \'mTVName\'", TextView.class);
            target.mTVContent = finder.findRequiredViewAsType(source, R.id.tv_content, "field \'mTVContent\'", TextView.class);
            view = finder.findRequiredView(source, R.id.iv_head, "field \'mIVHead\' and method \'onClick\'");
            target.mIVHead = (HeadView)finder.castView(view, R.id.iv_head, "field \'mIVHead\'");
            headView = view;
            view.setOnClickListener(new ClickListener() {
                @Override
                public void doClick(View view) {
                    target.onClick(view);
                }
            });
        }

        @Override
        public void unbind() {
            T t = this.target;
            // Once target is cleared at the end of unbind, any later call fails here instead of
            // touching null views.
            if (t == null) throw new IllegalStateException("Bindings already cleared.");

            t.mVVRemark = null;
            t.mVVMessageNotify = null;
            t.mVVMessageClear = null;
            t.mVVReport = null;
            t.mVVTOBlack = null;
            t.mTVName = null;
            t.mTVContent = null;
            t.mIVHead = null;

            // Each listener captures target, so detaching them stops the views from keeping the
            // activity reachable after unbind.
            remarkView.setOnClickListener(null);
            remarkView = null;
            clearView.setOnClickListener(null);
            clearView = null;
            reportView.setOnClickListener(null);
            reportView = null;
            blackView.setOnClickListener(null);
            blackView = null;
            headView.setOnClickListener(null);
            headView = null;

            this.target = null;
        }
    }
}
