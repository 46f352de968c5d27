/*
 * Binds the four click targets of AddFrinedActivity's layout to its onClick and releases them
 * again. bind casts the target and delegates to createBinding, which builds an
 * AddFrinedActivityBinding. The binding's constructor looks up each view by id in source through
 * the ViewFinder and sets a listener that forwards to target.onClick. No fields of the activity
 * are set. unbind removes the four listeners, drops its view references and target, and throws if
 * it is called a second time.
 */
package mobi.albemex.seeu.frineds.ui;

import android.view.View;

import butterknife.Unbinder;

import mobi.albemex.seeu.R;

import unnamed.ClickListener;
import unnamed.ViewBinder;
import unnamed.ViewFinder;

public class AddFrinedActivity$$ViewBinder<T extends AddFrinedActivity> implements ViewBinder {

    @Override
    public Unbinder bind(ViewFinder finder, Object target, Object object) {
        // The unchecked cast erases to AddFrinedActivity, so any other target type fails with
        // ClassCastException at this call.
        return createBinding(finder, (T) target, object);
    }

    public Unbinder createBinding(ViewFinder finder, T target, Object object) {
        return new AddFrinedActivityBinding<>(target, finder, object);
    }


    public static class AddFrinedActivityBinding<T extends AddFrinedActivity> implements Unbinder {

        protected T target;
        /**
         * These references exist only so unbind can detach the listeners; the activity holds no
         * fields for these views.
         */
        private View addByWeixinView;
        private View addByQqView;
        private View addByWeiboView;
        private View addBySearchView;

        protected AddFrinedActivityBinding(final T target, ViewFinder finder, Object source) {
            this.target = target;

            // All four listeners forward to the same onClick, which switches on the view id.
            addByWeixinView = finder.findRequiredView(source, R.id.add_by_weixin, "method 'onClick'");
            addByWeixinView.setOnClickListener(new ClickListener() {
                @Override
                public void doClick(View view) {
                    target.onClick(view);
                }
            });
            addByQqView = finder.findRequiredView(source, R.id.add_by_qq, "method 'onClick'");
            addByQqView.setOnClickListener(new ClickListener() {
                @Override
                public void doClick(View view) {
                    target.onClick(view);
                }
            });
            addByWeiboView = finder.findRequiredView(source, R.id.add_by_weibo, "method 'onClick'");
            addByWeiboView.setOnClickListener(new ClickListener() {
                @Override
                public void doClick(View view) {
                    target.onClick(view);
                }
            });
            addBySearchView = finder.findRequiredView(source, R.id.add_by_search, "method 'onClick'");
            addBySearchView.setOnClickListener(new ClickListener() {
                @Override
                public void doClick(View view) {
                    target.onClick(view);
                }
            });
        }

        @Override
        public void unbind() {
            T target = this.target;
            // A null target marks a binding that was already cleared.
            if (target == null) {
                throw new IllegalStateException("Bindings already cleared.");
            } else {

                // Listeners are removed before the references are dropped, so the views stop
                // calling into the activity.
                addByWeixinView.setOnClickListener(null);
                addByWeixinView = null;
                addByQqView.setOnClickListener(null);
                addByQqView = null;
                addByWeiboView.setOnClickListener(null);
                addByWeiboView = null;
                addBySearchView.setOnClickListener(null);
                addBySearchView = null;
                // Cleared last, so a repeated unbind reaches the exception.
                this.target = null;
            }
        }
    }
}
