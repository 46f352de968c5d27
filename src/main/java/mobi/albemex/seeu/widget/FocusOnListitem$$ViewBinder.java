/*
 * Wires a FocusOnListitem to its row views. bind casts the untyped target and hands off to
 * createBinding. The ViewBinding constructor then looks up each required view by id in source and
 * stores it in the holder's fields. It also attaches a click listener to the follow button that
 * calls the holder's onClick. unbind reverses all of this, clearing the fields and the listener,
 * and may run only once per binding.
 */
package mobi.albemex.seeu.widget;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import mobi.albemex.seeu.R;

import unnamed.ClickListener;
import unnamed.ViewBinder;
import unnamed.ViewFinder;

public class FocusOnListitem$$ViewBinder<T extends FocusOnListitem> implements ViewBinder {
    

    @Override
    public Unbinder bind(ViewFinder finder, Object target, Object source) {
        return createBinding(finder, (T) target, source);
    }

    public Unbinder createBinding(ViewFinder finder, T target, Object source) {
        return new ViewBinding<T>(target, finder, source);
    }

    public static class ViewBinding<T extends FocusOnListitem> implements Unbinder {
        protected T target;

        /**
         * Kept so unbind can detach the click listener it installed; only the follow button gets a
         * listener.
         */
        private View focusonView;

        protected ViewBinding(final T target, ViewFinder finder, Object source) {
            this.target = target;


            target.messageItemImage = finder.findRequiredViewAsType(source, R.id.message_item_image, "field 'messageItemImage'", HeadView.class);

            target.messageItemNickname = finder.findRequiredViewAsType(source, R.id.message_item_nickname, "field 'messageItemNickname'", TextView.class);

            target.messageItemSignature = finder.findRequiredViewAsType(source, R.id.message_item_signature, "field 'messageItemSignature'", TextView.class);

            focusonView = finder.findRequiredView(source, R.id.message_item_focuson, "field 'messageItemFocuson' and method 'onClick'");
            target.messageItemFocuson = (TextView) finder.findRequiredView(focusonView, R.id.message_item_focuson, "field 'messageItemFocuson'");
            // Taps go to target.onClick, so they act on whatever row the holder was last bound to.
            focusonView.setOnClickListener(new ClickListener() {
                @Override
                public void doClick(View v) {
                    target.onClick();
                }
            });

            target.messageItemLay = finder.findRequiredViewAsType(source, R.id.message_item_lay, "field 'messageItemLay'", LinearLayout.class);
            
        }

        @Override
        public void unbind() {
            T target = this.target;
            // A second unbind finds target already null and throws instead of running again.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");


            target.messageItemImage = null;

            target.messageItemNickname = null;

            target.messageItemSignature = null;

            target.messageItemFocuson = null;

            target.messageItemLay = null;

            // Detaching the listener drops its reference to the holder before the view itself is
            // forgotten.
            focusonView.setOnClickListener(null);
            focusonView = null;


            // Nulling target last marks the binding as cleared for the guard above.
            this.target = null;
        }
    }
}
