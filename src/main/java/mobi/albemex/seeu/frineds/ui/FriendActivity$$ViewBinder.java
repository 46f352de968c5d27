/*
 * Connects FriendActivity's back and add buttons to its onClick and later releases them. bind
 * casts the target and passes it to createBinding, which builds the binding. The binding's
 * constructor finds both views by id in source through the ViewFinder and sets listeners that
 * forward to target.onClick. unbind detaches both listeners, drops the references and target, and
 * throws on a second call.
 */
package mobi.albemex.seeu.frineds.ui;

import android.view.View;

import butterknife.Unbinder;

import mobi.albemex.seeu.R;

import unnamed.ClickListener;
import unnamed.ViewBinder;
import unnamed.ViewFinder;

public class FriendActivity$$ViewBinder<T extends FriendActivity> implements ViewBinder {

    @Override
    public Unbinder bind(ViewFinder finder, Object target, Object object) {
        // Erasure turns the cast into a check against FriendActivity when createBinding is called.
        return createBinding(finder, (T) target, object);
    }

    public Unbinder createBinding(ViewFinder finder, T target, Object object) {
        return new FriendActivityBinding<>(target, finder, object);
    }


    public static class  FriendActivityBinding<T extends FriendActivity> implements Unbinder {

        protected T target;
        /**
         * Kept only so unbind can remove the listeners.
         */
        private View backView;
        private View frinedAddView;

        protected FriendActivityBinding(final T target, ViewFinder finder, Object source) {
            this.target = target;

            // Both listeners forward to the one onClick, which tells them apart by id.
            backView = finder.findRequiredView(source, R.id.back, "method 'onClick'");
            backView.setOnClickListener(new ClickListener() {
                @Override
                public void doClick(View view) {
                    target.onClick(view);
                }
            });
            frinedAddView = finder.findRequiredView(source, R.id.frined_add, "method 'onClick'");
            frinedAddView.setOnClickListener(new ClickListener() {
                @Override
                public void doClick(View view) {
                    target.onClick(view);
                }
            });
        }

        @Override
        public void unbind() {
            T target = this.target;
            // A null target shows that unbind already ran.
            if (target == null) {
                throw new IllegalStateException("Bindings already cleared.");
            } else {

                backView.setOnClickListener(null);
                backView = null;
                frinedAddView.setOnClickListener(null);
                frinedAddView = null;
                // Cleared after the listeners, so a later unbind throws.
                this.target = null;
            }
        }
    }
}
