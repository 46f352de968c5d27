/*
 * Binds the views of a NobleHeaderView layout to the view's fields and routes clicks on the pay
 * view to its onClick method. bind casts the target and passes it to createBinding. The
 * NobleHeaderBinding constructor then does every lookup, and keeps the target and the pay view so
 * that unbind can clear them. unbind may run only once per binding, because a second call finds
 * the target already null and throws.
 */
package mobi.albemex.seeu.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.facebook.drawee.view.SimpleDraweeView;

import mobi.albemex.seeu.R;

import unnamed.ClickListener;
import unnamed.ViewBinder;
import unnamed.ViewFinder;

public class NobleHeaderView$$ViewBinder<T extends NobleHeaderView> implements ViewBinder{
    @Override
    public Unbinder bind(ViewFinder finder, Object target, Object source) {
        return createBinding(finder, (T) target, source);
    }
    public Unbinder createBinding(ViewFinder finder, T target, Object source) {
        return new NobleHeaderBinding<>(target, finder, source);
    }

    public static class NobleHeaderBinding<T extends NobleHeaderView> implements Unbinder {
        protected T target;
        /**
         * Kept so that unbind can detach the click listener set below; the target's own
         * nobleHeaderPay field is cleared separately.
         */
        private View payView;

        protected NobleHeaderBinding(final T target, ViewFinder finder, Object source) {
            this.target = target;
            target.nobleHeaderImage = finder.findRequiredViewAsType(source, R.id.noble_header_image, "field 'nobleHeaderImage'", SimpleDraweeView.class);
            target.nobleHeaderName = finder.findRequiredViewAsType(source, R.id.noble_header_name, "field 'nobleHeaderName'", TextView.class);
            target.nobleHeaderContext = finder.findRequiredViewAsType(source, R.id.noble_header_context, "field 'nobleHeaderContext'", TextView.class);
            target.nobleHeaderList = finder.findRequiredViewAsType(source, R.id.noble_header_list, "field 'nobleHeaderList'", LinearLayout.class);
            View view;
            view = finder.findRequiredView(source, R.id.noble_header_pay, "field 'nobleHeaderPay' and method 'onClick'");
            target.nobleHeaderPay = (TextView) finder.findRequiredView(view, R.id.noble_header_pay, "field 'nobleHeaderPay'");
            this.payView = view;
            // The pay view's clicks go to the host's onClick, which switches on the view id, so
            // the id bound here must stay noble_header_pay.
            view.setOnClickListener(new ClickListener() {
                @Override
                public void doClick(View view) {
                    target.onClick(view);
                }
            });

            target.nobleHeaderVip = finder.findRequiredViewAsType(source, R.id.noble_header_vip, "field 'nobleHeaderVip'", ImageView.class);
            target.nobleHeaderMoney = finder.findRequiredViewAsType(source, R.id.noble_header_money, "field 'nobleHeaderMoney'" , TextView.class);
        }
        @Override
        public void unbind() {
            // Read into a local first. A null target means unbind already ran, and the
            // IllegalStateException makes a repeated unbind fail loudly instead of writing to
            // cleared fields.
            T target = this.target;
            if (target == null) {
                throw new IllegalStateException("Bindings already cleared.");
            } else {
                target.nobleHeaderImage = null;
                target.nobleHeaderName = null;
                target.nobleHeaderContext = null;
                target.nobleHeaderList = null;
                target.nobleHeaderPay = null;
                target.nobleHeaderVip = null;
                target.nobleHeaderMoney = null;
                // Removing the listener drops its captured reference to the target before the
                // binding lets go of the target itself.
                this.payView.setOnClickListener(null);
                this.payView = null;
                this.target = null;
            }
        }
    }
}
