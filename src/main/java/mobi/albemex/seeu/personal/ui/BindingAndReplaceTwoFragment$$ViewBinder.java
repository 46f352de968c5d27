/*
 * Wires the verification-code fragment's views to its fields and sends clicks on three of them to
 * the fragment's single onClick. When unbound, it clears all of that again. bind casts the source
 * and hands off to createBinding, and the FragmentBinding constructor then does every lookup at
 * once. unbind may run only once: it nulls the fragment's six view fields and detaches the
 * listeners from the three clickable views the binding keeps.
 */
package mobi.albemex.seeu.personal.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import mobi.albemex.seeu.R;

import tv.privonex.base.view.HeaderView;

import unnamed.ClickListener;
import unnamed.ViewBinder;
import unnamed.ViewFinder;

public class BindingAndReplaceTwoFragment$$ViewBinder<T extends BindingAndReplaceTwoFragment> implements ViewBinder {
    @Override
    public Unbinder bind(ViewFinder finder, Object source, Object decorView) {
        // The cast is checked only against BindingAndReplaceTwoFragment, the erasure of T, so any
        // other source object fails here with a ClassCastException.
        return createBinding(finder, (T) source, decorView);
    }

    /**
     * The decorView argument of bind arrives here as source and is the object every view lookup
     * runs against.
     */
    public Unbinder createBinding(ViewFinder finder, T target, Object source) {
      return new FragmentBinding<>(target, finder, source);
    }

    public static class FragmentBinding<T extends BindingAndReplaceTwoFragment> implements Unbinder {
        protected T target;
        /**
         * These three references exist only so unbind can remove the click listeners it set.
         */
        private View clearView;
        private View getCodeView;
        private View nextView;
        protected FragmentBinding(final T target, ViewFinder finder, Object source) {
            this.target = target;

            target.replaceActivityTitle = finder.findRequiredViewAsType(source, R.id.replace_activity_title, "field 'replaceActivityTitle'", HeaderView.class);
            target.replaceActivityCode = finder.findRequiredViewAsType(source, R.id.replace_activity_code, "field 'replaceActivityCode'", EditText.class);
            // One local is reused for each of the three clickable views, and each is stored in its
            // own field before the local is overwritten.
            View view;
            view = finder.findRequiredView(source, R.id.replace_activity_cha2, "field 'replaceActivityCha2' and method 'onClick'");
            target.replaceActivityCha2 = (ImageView) finder.castView(view, R.id.replace_activity_cha2, "field 'replaceActivityCha2'");
            clearView = view;
            clearView.setOnClickListener(new ClickListener() {
                @Override
                public void doClick(View view) {
                    // All three listeners forward to the same onClick, which tells the buttons
                    // apart by view id.
                    target.onClick(view);
                }
            });
            view = finder.findRequiredView(source, R.id.replace_activity_get, "field 'replaceActivityGet' and method 'onClick'");
            target.replaceActivityGet = (TextView) finder.castView(view, R.id.replace_activity_get, "field 'replaceActivityGet'");
            getCodeView = view;
            getCodeView.setOnClickListener(new ClickListener() {
                @Override
                public void doClick(View view) {
                    target.onClick(view);
                }
            });
            view = finder.findRequiredView(source, R.id.replace_activity_next, "field 'replaceActivityNext' and method 'onClick'");
            target.replaceActivityNext = (TextView) finder.castView(view, R.id.replace_activity_next, "field 'replaceActivityNext'");
            nextView = view;
            nextView.setOnClickListener(new ClickListener() {
                @Override
                public void doClick(View view) {
                    target.onClick(view);
                }
            });
            target.replaceActivityText = finder.findRequiredViewAsType(source, R.id.replace_activity_text, "field 'replaceActivityText'", TextView.class);
        }

        @Override
        public void unbind() {
            T target = this.target;
            // A second unbind finds target already null and throws, so callers must unbind exactly
            // once.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");

            target.replaceActivityTitle = null;
            target.replaceActivityCode = null;
            target.replaceActivityCha2 = null;
            target.replaceActivityGet = null;
            target.replaceActivityNext = null;
            target.replaceActivityText = null;


            // Listeners are detached through the kept view references, because the fragment's own
            // fields were already nulled above.
            clearView.setOnClickListener(null);
            clearView = null;

            getCodeView.setOnClickListener(null);
            getCodeView = null;

            nextView.setOnClickListener(null);
            nextView = null;

            // Nulling target last marks the binding as cleared for the check at the top.
            this.target = null;
        }
    }
}
