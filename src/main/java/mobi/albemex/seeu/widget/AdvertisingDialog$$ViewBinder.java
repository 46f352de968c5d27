/*
 * Binds AdvertisingDialog's image, close and layout fields to their ids and sends clicks on the
 * image and close views to target.onClick. bind casts the target and delegates to createUnbinder.
 * The unbinder's constructor finds each view, casts it to its field type and attaches a listener
 * where needed. unbind nulls the fields and detaches the listeners once.
 */
package mobi.albemex.seeu.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;

import com.facebook.drawee.view.SimpleDraweeView;

import mobi.albemex.seeu.R;

import unnamed.ClickListener;
import unnamed.ViewBinder;
import unnamed.ViewFinder;

public class AdvertisingDialog$$ViewBinder<T extends AdvertisingDialog> implements ViewBinder {
    @Override
    public Unbinder bind(ViewFinder finder, Object target, Object source) {
        return createUnbinder(finder, (T) target, source);
    }

    public Unbinder createUnbinder(ViewFinder finder, T target, Object source) {
        return new AdvertisingDialogUnbinder<>(target, finder, source);
    }

    public static class AdvertisingDialogUnbinder<T extends AdvertisingDialog> implements Unbinder {
        protected T target;
        /**
         * The two clickable views are kept only so unbind can remove their listeners after the
         * target's fields are cleared.
         */
        private View imgView;
        private View closeView;

        protected AdvertisingDialogUnbinder(final T target, ViewFinder finder, Object source) {
            this.target = target;
            View view;
            view = finder.findView(source, R.id.advertising_img, "field 'advertisingImg' and method 'onClick'");
            target.advertisingImg = (SimpleDraweeView) finder.castView(view, R.id.advertising_img, "field 'advertisingImg'");
            imgView = view;
            // The listener captures the final target parameter, so taps keep reaching the dialog
            // until unbind removes the listener.
            view.setOnClickListener(new ClickListener() {
                @Override
                public void doClick(View view) {
                    target.onClick(view);
                }
            });
            view = finder.findView(source, R.id.advertising_close, "field 'advertisingClose' and method 'onClick'");
            target.advertisingClose = (ImageView) finder.castView(view, R.id.advertising_close, "field 'advertisingClose'");
            closeView = view;
            view.setOnClickListener(new ClickListener() {
                @Override
                public void doClick(View view) {
                    target.onClick(view);
                }
            });
            // The layout gets no click handling, so findViewAsType does the lookup and cast in one
            // step and no view is kept for it.
            target.advertisingLay = finder.findViewAsType(source, R.id.advertising_lay, "field 'advertisingLay'", RelativeLayout.class);
        }

        @Override
        public void unbind() {
            T target = this.target;
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            // this.target is nulled before anything else, so a second unbind throws at the check
            // above.
            this.target = null;
            target.advertisingImg = null;
            target.advertisingClose = null;
            target.advertisingLay = null;
            // Listeners are removed through the kept views, because the target's fields were
            // already nulled.
            imgView.setOnClickListener(null);
            imgView = null;
            closeView.setOnClickListener(null);
            closeView = null;
        }
    }
}
