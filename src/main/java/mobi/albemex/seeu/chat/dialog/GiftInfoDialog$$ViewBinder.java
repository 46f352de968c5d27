/*
 * Binds and releases the views of the gift info dialog. The binding's constructor stores the name,
 * description, close and gift-image views into the dialog's fields. It also sends clicks on the
 * close view to the dialog's onClick. unbind nulls those fields, detaches the click listener and
 * clears the target, so each binding can be released only once.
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

public class GiftInfoDialog$$ViewBinder<T extends GiftInfoDialog> implements ViewBinder {
    public Unbinder bind(ViewFinder finder, Object target, Object source) {
        return bindViews(finder, (T) target, source);
    }

    public Unbinder bindViews(ViewFinder finder, T target, Object source) {
        return new GiftInfoBinding(target, finder, source);
    }

    public static class GiftInfoBinding<T extends GiftInfoDialog> implements Unbinder {
        protected T target;

        private View closeView;

        protected GiftInfoBinding(final T target, ViewFinder finder, Object source) {
            this.target = target;

            target.mTVName = finder.findRequiredViewAsType(source, R.id.tv_name, "field 'mTVName'", TextView.class);
            target.mTVDesc = finder.findRequiredViewAsType(source, R.id.tv_desc, "field 'mTVDesc'", TextView.class);
            View view;
            view = finder.findRequiredView(source, R.id.iv_close, "field 'mIVClose' and method 'onClick'");
            target.mIVClose = (ImageView) finder.castView(view, R.id.iv_close, "field 'mIVClose'");
            // The close view is also kept here because unbind removes its listener after the
            // dialog's field has already been nulled.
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
            // target was cleared by an earlier unbind, so calling unbind a second time throws.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");


            target.mTVName = null;
            target.mTVDesc = null;
            target.mIVClose = null;
            target.mIVGift = null;

            closeView.setOnClickListener(null);
            closeView = null;

            this.target = null;
        }
    }
}
