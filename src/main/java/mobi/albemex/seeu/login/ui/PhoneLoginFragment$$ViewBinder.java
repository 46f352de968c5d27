/*
 * Binds the phone login layout to a PhoneLoginFragment: it fills six of the fragment's view fields
 * and sends clicks on six views to the fragment's onClick. bind casts the target and passes it to
 * createBinding, which builds a PhoneLoginUnbinder. That constructor does every lookup and sets
 * every listener at once, and keeps each clickable view so it can be reached later. unbind then
 * clears the fragment's fields, removes each listener and drops the target in that order. A second
 * unbind call throws.
 */
package mobi.albemex.seeu.login.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import mobi.albemex.seeu.R;

import unnamed.DebouncingOnClickListener;
import unnamed.Finder;
import unnamed.ViewBinder;

public class PhoneLoginFragment$$ViewBinder<T extends PhoneLoginFragment> implements ViewBinder {

    @Override
    public Unbinder bind(Finder finder, Object target, Object source) {
        // The cast to T is unchecked, so the target must be the fragment type this binder was made
        // for.
        return this.createBinding(finder, (T) target, source);
    }

    public Unbinder createBinding(Finder finder, final T target, Object source) {
        return new PhoneLoginUnbinder<>(target, finder, source);
    }

    public static class PhoneLoginUnbinder<T extends PhoneLoginFragment> implements Unbinder {
        /**
         * Holds the fragment until unbind; null afterwards is what marks the bindings as cleared.
         */
        protected T target;

        /**
         * Each clickable view is kept only so unbind can remove its listener, even for views the
         * fragment has no field for.
         */
        private View chaOneView;
        private View chaTwoView;
        private View forgotView;
        private View okView;
        private View backView;
        private View registeredView;

        protected PhoneLoginUnbinder(T target, Finder finder, Object source) {
            this.target = target;

            View view;
            target.phoneloginPhone = finder.findRequiredViewAsType(source, R.id.phonelogin_phone, "field 'phoneloginPhone'", EditText.class);
            // One lookup serves both the field and the click method: the same View is cast into
            // the fragment field, kept here and given the listener.
            view = finder.findRequiredView(source, R.id.phonelogin_cha1, "field 'phoneloginCha' and method 'onClick'");
            target.phoneloginCha = (ImageView) finder.castView(view, R.id.phonelogin_cha1, "field 'phoneloginCha'");
            this.chaOneView = view;
            // Every listener forwards to the fragment's single onClick, which tells the views
            // apart by their id.
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.onClick(v);
                }
            });
            target.phoneloginPassword = finder.findRequiredViewAsType(source, R.id.phonelogin_password, "field 'phoneloginPassword'", EditText.class);
            view = finder.findRequiredView(source, R.id.phonelogin_cha2, "field 'phoneloginCha2' and method 'onClick'");
            target.phoneloginCha2 = (ImageView) finder.castView(view, R.id.phonelogin_cha2, "field 'phoneloginCha2'");
            this.chaTwoView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.onClick(v);
                }
            });
            view = finder.findRequiredView(source, R.id.phonelogin_forgot, "field 'phoneloginForgot' and method 'onClick'");
            target.phoneloginForgot = (TextView) finder.castView(view, R.id.phonelogin_forgot, "field 'phoneloginForgot'");
            this.forgotView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.onClick(v);
                }
            });
            view = finder.findRequiredView(source, R.id.phonelogin_ok, "field 'phoneloginOk' and method 'onClick'");
            target.phoneloginOk = (TextView) finder.castView(view, R.id.phonelogin_ok, "field 'phoneloginOk'");
            this.okView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.onClick(v);
                }
            });
            // The back and registered views are only clickable, so the fragment gets no field for
            // them; just the kept reference and the listener are set.
            view = finder.findRequiredView(source, R.id.phonelogin_back, "method 'onClick'");
            this.backView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.onClick(v);
                }
            });
            view = finder.findRequiredView(source, R.id.phonelogin_registered, "method 'onClick'");
            this.registeredView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.onClick(v);
                }
            });
        }

        @Override
        public void unbind() {
            // A null target means unbind already ran, so the second call fails fast instead of
            // touching cleared fields.
            T target = this.target;
            if (target == null) throw new IllegalStateException("Bindings already cleared.");

            // Nulling the fragment's fields drops its references to views it no longer owns.
            target.phoneloginPhone = null;
            target.phoneloginCha = null;
            target.phoneloginPassword = null;
            target.phoneloginCha2 = null;
            target.phoneloginForgot = null;
            target.phoneloginOk = null;

            // Each listener is removed before its reference is dropped, so these views can no
            // longer call into the fragment after unbind.
            this.chaOneView.setOnClickListener(null);
            this.chaOneView = null;
            this.chaTwoView.setOnClickListener(null);
            this.chaTwoView = null;
            this.forgotView.setOnClickListener(null);
            this.forgotView = null;
            this.okView.setOnClickListener(null);
            this.okView = null;
            this.backView.setOnClickListener(null);
            this.backView = null;
            this.registeredView.setOnClickListener(null);
            this.registeredView = null;

            // Cleared last, so that a repeated unbind reaches the check above.
            this.target = null;
        }
    }
}
