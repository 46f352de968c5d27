/*
 * Connects the cancel-magic dialog's exit and close buttons to its onClick handler, and later
 * undoes that connection. bind casts the target and passes it to createBinding, which builds a
 * ClickUnbinder. The unbinder's constructor looks up both views and installs their listeners, and
 * unbind removes them.
 */
package mobi.albemex.seeu.magic.ui;

import android.view.View;

import butterknife.Unbinder;

import mobi.albemex.seeu.R;

import unnamed.ClickListener;
import unnamed.ViewBinder;
import unnamed.ViewFinder;

public class DialogForCancleMagic$$ViewBinder<T extends DialogForCancleMagic> implements ViewBinder {
    @Override
    public Unbinder bind(ViewFinder finder, Object target, Object source) {
        // The cast to DialogForCancleMagic is checked but the cast to T is not, so a target of the
        // wrong class fails here with a ClassCastException.
        return this.createBinding(finder, (T) ((DialogForCancleMagic) target), source);
    }

    public Unbinder createBinding(ViewFinder finder, final T target, Object source) {
        return new ClickUnbinder<>(target, finder, source);
    }

    public static class ClickUnbinder<T extends DialogForCancleMagic> implements Unbinder {
        protected T target;
        /**
         * Both views are kept only so that unbind can detach their listeners.
         */
        private View closeView;
        private View exitView;

        protected ClickUnbinder(final T target, ViewFinder finder, Object source) {
            super();
            this.target = target;
            View view = finder.findView(source, R.id.exit, "method \'onClick\'");
            this.exitView = view;
            // Both listeners pass on the clicked view itself, so onClick tells the two buttons
            // apart by view id.
            view.setOnClickListener(new ClickListener() {
                @Override
                public void doClick(View clicked) {
                    target.onClick(clicked);
                }
            });
            view = finder.findView(source, R.id.btn_close, "method \'onClick\'");
            this.closeView = view;
            view.setOnClickListener(new ClickListener() {
                @Override
                public void doClick(View clicked) {
                    target.onClick(clicked);
                }
            });
        }

        @Override
        public void unbind() {
            // A null target marks a binder that was already unbound, so a second unbind call
            // throws.
            if (this.target == null) {
                throw new IllegalStateException("Bindings already cleared.");
            }

            this.exitView.setOnClickListener(null);
            this.exitView = null;
            this.closeView.setOnClickListener(null);
            this.closeView = null;
            this.target = null;
        }
    }
}
