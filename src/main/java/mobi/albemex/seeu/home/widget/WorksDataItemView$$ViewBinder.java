/*
 * Binds the five view fields of a WorksDataItemView to views looked up by id, and clears them
 * again. bind casts the target and hands off to createUnbinder, whose returned unbinder does every
 * lookup in its constructor, so the fields are filled as soon as bind returns. unbind nulls the
 * same fields and then its own target reference.
 */
package mobi.albemex.seeu.home.widget;

import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.facebook.drawee.view.SimpleDraweeView;

import mobi.albemex.seeu.R;
import mobi.albemex.seeu.widget.HeadView;

import unnamed.ViewFinder;
import unnamed.ViewBinder;

public class WorksDataItemView$$ViewBinder<T extends WorksDataItemView> implements ViewBinder {
    @Override
    public Unbinder bind(final ViewFinder finder, final Object target, Object source) {
        // The cast to T is unchecked at compile time.
        return createUnbinder(finder, (T) target, source);
    }

    public Unbinder createUnbinder(final ViewFinder finder, final T target, Object source) {
        return new WorksViewUnbinder<>(target, finder, source);
    }

    public static class WorksViewUnbinder<T extends WorksDataItemView> implements Unbinder {
        protected T target;

        protected WorksViewUnbinder(T target, ViewFinder finder, Object source) {
            // The target is kept only so that unbind can reach the same object later.
            this.target = target;

            // The quoted field name is passed to the finder along with the id and the expected
            // view class.
            target.personalLikeImage = finder.findRequiredViewAsType(source, R.id.personal_like_image, "field 'personalLikeImage'", SimpleDraweeView.class);
            target.personalLikeName = finder.findRequiredViewAsType(source, R.id.personal_like_name, "field 'personalLikeName'", TextView.class);
            target.personalLikeCity = finder.findRequiredViewAsType(source, R.id.personal_like_city, "field 'personalLikeCity'", TextView.class);
            target.personalLikeLay = finder.findRequiredViewAsType(source, R.id.personal_like_lay, "field 'personalLikeLay'", RelativeLayout.class);
            target.personalLikeHeader = finder.findRequiredViewAsType(source, R.id.personal_like_header, "field 'personalLikeHeader'", HeadView.class);
        }

        @Override
        public void unbind() {
            T target = this.target;
            // The target is nulled at the end of the first unbind, so a second call throws here.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");

            target.personalLikeImage = null;
            target.personalLikeName = null;
            target.personalLikeCity = null;
            target.personalLikeLay = null;
            target.personalLikeHeader = null;

            this.target = null;
        }
    }
}
