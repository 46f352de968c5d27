/*
 * Wires up MyMediaListActivity's views and clicks. ActivityUnbinder's constructor looks up the
 * list, delete button, back button and title button, and assigns them to the activity's fields. It
 * sends clicks on back to back() and clicks on the title button to modify(). It keeps its own
 * references to the two clicked views so unbind can remove their listeners after nulling the
 * activity fields. bind only casts the target and delegates to createUnbinder.
 */
package mobi.albemex.seeu.personal.ui;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import mobi.albemex.seeu.R;

import unnamed.ClickListener;
import unnamed.ViewBinder;
import unnamed.ViewFinder;

public class MyMediaListActivity$$ViewBinder<T extends MyMediaListActivity> implements ViewBinder {
    @Override
    public Unbinder bind(final ViewFinder finder, final Object target, Object source) {
        return this.createUnbinder(finder, (T) (MyMediaListActivity) target, source);
    }

    public Unbinder createUnbinder(ViewFinder finder, T target, Object source) {
        return new MyMediaListActivity$$ViewBinder.ActivityUnbinder<>(target, finder, source);
    }


    public static class ActivityUnbinder<T extends MyMediaListActivity> implements Unbinder {
        private View backView;
        private View titleRightBtnView;
        protected T target;

        protected ActivityUnbinder(final T target, ViewFinder finder, Object source) {
            this.target = target;
            target.mListView = finder.findRequiredViewAsType(source, R.id.recyclerview, "field 'mListView'", RecyclerView.class);
            target.mDeleteBtn = finder.findRequiredViewAsType(source, R.id.deleteBtn, "field 'mDeleteBtn'", ImageView.class);
            // Uses findRequiredView followed by castView, instead of findRequiredViewAsType,
            // because the raw view is also kept so its click listener can be attached and later
            // cleared.
            View view = finder.findRequiredView(source, R.id.back, "field 'back' and method 'back'");
            target.back = (ImageView) finder.castView(view, R.id.back, "field 'back'");
            this.backView = view;
            // This listener holds the final target, so it must be cleared in unbind for the
            // activity to be released.
            view.setOnClickListener(new ClickListener() {
                @Override
                public void doClick(View view) {
                    target.back();
                }
            });
            View view1 = finder.findRequiredView(source, R.id.titleRightBtn, "field 'titleRightBtn' and method 'modify'");
            target.titleRightBtn = (TextView) finder.castView(view1, R.id.titleRightBtn, "field 'titleRightBtn'");
            this.titleRightBtnView = view1;
            view1.setOnClickListener(new ClickListener() {
                @Override
                public void doClick(View view) {
                    target.modify();
                }
            });

        }

        @Override
        public void unbind() {
            T target = this.target;
            // A second unbind throws, since target is nulled at the end of the first call.
            if (target == null)  {
                throw new IllegalStateException("Bindings already cleared.");
            } else {
                target.mListView = null;
                target.mDeleteBtn = null;
                target.back = null;
                target.titleRightBtn = null;
                // Listeners are removed from the views held here, because the activity fields were
                // already nulled just above.
                this.backView.setOnClickListener(null);
                this.backView = null;
                this.titleRightBtnView.setOnClickListener(null);
                this.titleRightBtnView = null;

                this.target = null;
            }
        }
    }
}
