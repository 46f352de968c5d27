/*
 * Binds ZoomActivity's zoom_image into its zoomImage field and routes debounced clicks on it to
 * the activity's no-argument onClick. unbind detaches the listener and clears both references, and
 * throws IllegalStateException when called a second time.
 */
package mobi.albemex.seeu.personal.ui;

import android.view.View;

import butterknife.Unbinder;

import com.facebook.drawee.view.SimpleDraweeView;

import mobi.albemex.seeu.R;

import unnamed.DebouncingOnClickListener;
import unnamed.Finder;
import unnamed.ViewBinder;

public class ZoomActivity$$ViewBinder<T extends ZoomActivity> implements ViewBinder {

    @Override
    public Unbinder bind(Finder finder, Object target, Object source) {
        return createUnbinder(finder, (T) target, source);
    }

    public Unbinder createUnbinder(Finder finder, T target, Object source) {
        return new ZoomUnbinder<>(target, finder, source);
    }

    public static class ZoomUnbinder<T extends ZoomActivity> implements Unbinder {

        /**
         * Kept only so that unbind can remove the listener from this view.
         */
        private View zoomImageClick;

        /**
         * The target.
         */
        protected T target;

        protected ZoomUnbinder(final T activity, Finder finder, Object source) {
            this.target = activity;

            View view = finder.findRequiredView(source, R.id.zoom_image, "field 'zoomImage' and method 'onClick'");
            activity.zoomImage = (SimpleDraweeView) finder.castView(view, R.id.zoom_image, "field 'zoomImage'");
            zoomImageClick = view;
            zoomImageClick.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    activity.onClick();
                }
            });
        }

        @Override
        public void unbind() {

            T target = this.target;
            if (target == null) throw new IllegalStateException("Bindings already cleared.");

            target.zoomImage = null;

            zoomImageClick.setOnClickListener(null);
            zoomImageClick = null;

            this.target = null;
        }
    }
}
