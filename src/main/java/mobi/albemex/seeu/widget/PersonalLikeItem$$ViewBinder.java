/*
 * Binds the five views of a liked-work item layout, including its avatar header, into the fields
 * of a PersonalLikeItem and clears them again. bind casts the target and hands it to
 * createUnbinder, and the unbinder's constructor does the lookups by id. Only the target is kept,
 * because no listeners are attached here. unbind nulls every field and then the target.
 */
package mobi.albemex.seeu.widget;

import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.facebook.drawee.view.SimpleDraweeView;

import mobi.albemex.seeu.R;

import unnamed.ViewBinder;
import unnamed.ViewFinder;

public class PersonalLikeItem$$ViewBinder<T extends PersonalLikeItem> implements ViewBinder {
    @Override
    public Unbinder bind(ViewFinder viewFinder, Object target, Object object) {
        // The cast to T erases to a cast to PersonalLikeItem, so a target of another type throws
        // ClassCastException here.
        return createUnbinder(viewFinder, (T) target, object);
    }

    public Unbinder createUnbinder(ViewFinder viewFinder, T target, Object object) {

        return new PersonalLikeItemUnbinder<>(target, viewFinder, object);
    }

    public static class PersonalLikeItemUnbinder<T extends PersonalLikeItem> implements Unbinder {

        protected T target;

        protected PersonalLikeItemUnbinder(T target, ViewFinder viewFinder, Object object) {
            this.target = target;

            target.personalLikeImage = viewFinder.findViewAsType(object, R.id.personal_like_image, "field 'personalLikeImage'", SimpleDraweeView.class);
            target.personalLikeName = viewFinder.findViewAsType(object, R.id.personal_like_name, "field 'personalLikeName'", TextView.class);
            target.personalLikeCity = viewFinder.findViewAsType(object, R.id.personal_like_city, "field 'personalLikeCity'", TextView.class);
            target.personalLikeLay = viewFinder.findViewAsType(object, R.id.personal_like_lay, "field 'personalLikeLay'", RelativeLayout.class);
            // The header is looked up as this package's HeadView type, and unbind clears it along
            // with the other views.
            target.personalLikeHeader = viewFinder.findViewAsType(object, R.id.personal_like_header, "field 'personalLikeHeader'", HeadView.class);

        }

        @Override
        public void unbind() {
            T target = this.target;
            // A second unbind throws, because the first one cleared the target.
            if (target == null) {
                throw new IllegalStateException("Bindings already cleared.");
            } else {
                target.personalLikeImage = null;
                target.personalLikeName = null;
                target.personalLikeCity = null;
                target.personalLikeLay = null;
                target.personalLikeHeader = null;

                this.target = null;
            }
        }
    }
}
