/*
 * Binds MediaItemView's three view fields, selectedImg, mediaItemImage as a SimpleDraweeView and
 * mediaItemAddBtn, through a ViewFinder and returns an Unbinder that clears them. bind only casts
 * the target and delegates to createBinding, whose binding constructor performs the three lookups
 * by resource id.
 */
package mobi.albemex.seeu.personal.widget;

import android.widget.ImageView;

import butterknife.Unbinder;

import com.facebook.drawee.view.SimpleDraweeView;

import mobi.albemex.seeu.R;

import unnamed.ViewBinder;
import unnamed.ViewFinder;

public class MediaItemView$$ViewBinder<T extends MediaItemView> implements ViewBinder {
    @Override
    public Unbinder bind(ViewFinder finder, Object target, Object source) {
        // The cast throws ClassCastException when target is not a MediaItemView.
        return createBinding(finder, (T) (MediaItemView) target, source);
    }

    public Unbinder createBinding(ViewFinder finder, T target, Object source) {
        return new MediaItemViewBinding<>(target, finder, source);
    }

    public static class MediaItemViewBinding<T extends MediaItemView> implements Unbinder {
        protected T target;

        protected MediaItemViewBinding(T target, ViewFinder finder, Object source) {
            this.target = target;
            target.selectedImg = finder.findRequiredViewAsType(source, R.id.selectedImg, "field 'selectedImg'", ImageView.class);
            target.mediaItemImage = finder.findRequiredViewAsType(source, R.id.media_item_image, "field 'mediaItemImage'", SimpleDraweeView.class);
            target.mediaItemAddBtn = finder.findRequiredViewAsType(source, R.id.media_item_addBtn, "field 'mediaItemAddBtn'", ImageView.class);
        }

        @Override
        public void unbind() {
            // target is nulled at the end of unbind, so calling it twice throws instead of passing
            // silently; the three fields are cleared in the same order they were bound.
            if (this.target == null) {
                throw new IllegalStateException("Bindings already cleared.");
            }
            this.target.selectedImg = null;
            this.target.mediaItemImage = null;
            this.target.mediaItemAddBtn = null;
            this.target = null;
        }
    }
}
