/*
 * Binds and releases the views of the gift send dialog. The money, description, gift-image, send
 * and close views go into the dialog's fields. Clicks on both send and close go to the dialog's
 * single onClick, which tells them apart by view id. unbind nulls the fields, removes both
 * listeners and clears the target.
 */
package mobi.albemex.seeu.chat.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.facebook.drawee.view.SimpleDraweeView;

import mobi.albemex.seeu.R;

import unnamed.ClickListener;
import unnamed.ViewBinder;
import unnamed.ViewFinder;

public class GiftSendDialog$$ViewBinder<T extends GiftSendDialog> implements ViewBinder {
    public Unbinder bind(ViewFinder finder, Object target, Object source) {
        return bindViews(finder, (T) target, source);
    }

    public Unbinder bindViews(ViewFinder finder, T target, Object source) {
        return new GiftSendBinding(target, finder, source);
    }

    public static class GiftSendBinding<T extends GiftSendDialog> implements Unbinder {
        protected T target;

        private View sendView;
        private View closeView;

        protected GiftSendBinding(final T target, ViewFinder finder, Object source) {
            this.target = target;

            target.mTVMoney = finder.findRequiredViewAsType(source, R.id.tv_money, "field 'mTVMoney'", TextView.class);
            // The local view variable is reused for both clickable lookups. sendView and closeView
            // keep each of those views so their listeners can be removed later.
            View view;
            view = finder.findRequiredView(source, R.id.tv_send, "field 'mTVSend' and method 'onClick'");
            target.mTVSend = (TextView) finder.castView(view, R.id.tv_send, "field 'mTVSend'");
            sendView = view;
            view.setOnClickListener(new ClickListener() {
                public void doClick(View clickedView) {
                    target.onClick(clickedView);
                }
            });
            target.mTVDesc = finder.findRequiredViewAsType(source, R.id.tv_desc, "field 'mTVDesc'", TextView.class);
            view = finder.findRequiredView(source, R.id.iv_close, "field 'mIVClose' and method 'onClick'");
            target.mIVClose = (ImageView) finder.castView(view, R.id.iv_close, "field 'mIVClose'");
            closeView = view;
            view.setOnClickListener(new ClickListener() {
                public void doClick(View clickedView) {
                    target.onClick(clickedView);
                }
            });
            target.mIVGift = finder.findRequiredViewAsType(source, R.id.iv_gift, "field 'mIVGift'", SimpleDraweeView.class);
        }

        public void unbind() {
            T target = this.target;
            // target was cleared by an earlier unbind, so unbinding twice throws.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");


            target.mTVMoney = null;
            target.mTVSend = null;
            target.mTVDesc = null;
            target.mIVClose = null;
            target.mIVGift = null;

            // The listeners are removed through the saved views because the matching dialog fields
            // were nulled just above.
            sendView.setOnClickListener(null);
            sendView = null;
            closeView.setOnClickListener(null);
            closeView = null;

            this.target = null;
        }
    }
}
