/*
 * Fills PhotoRollingView's three @BindView fields (the pager, the dot row and the cover image)
 * from its inflated layout, and clears them on unbind. bind casts the target and delegates to
 * createUnbinder, and the unbinder's constructor does the required lookups. unbind nulls the
 * fields once and throws if it is called again.
 */
package mobi.albemex.seeu.widget;

import android.support.v4.view.ViewPager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;

import mobi.albemex.seeu.R;

import unnamed.Finder;
import unnamed.ViewBinder;

public class PhotoRollingView$$ViewBinder<T extends PhotoRollingView> implements ViewBinder {
    @Override
    public Unbinder bind(Finder finder, Object target, Object object) {
        return createUnbinder(finder, (T) target, object);
    }

    public Unbinder createUnbinder(Finder finder, T target, Object object) {
        return new PhotoRollingViewUnbinder<>(target, finder, object);
    }

    public static class PhotoRollingViewUnbinder<T extends PhotoRollingView> implements Unbinder {
        protected T target;

        protected PhotoRollingViewUnbinder(T target, Finder finder, Object source) {
            this.target = target;

            // The field name and the id differ here: homePageViewpager is bound to
            // photo_item_viewpager.
            target.homePageViewpager = finder.findRequiredViewAsType(source, R.id.photo_item_viewpager, "field 'homePageViewpager'", ViewPager.class);
            target.photoItemLay = finder.findRequiredViewAsType(source, R.id.photo_item_lay, "field 'photoItemLay'", LinearLayout.class);
            target.photoItemCover = finder.findRequiredViewAsType(source, R.id.photo_item_cover, "field 'photoItemCover'", ImageView.class);
        }

        @Override
        public void unbind() {
            T target = this.target;
            // A second unbind finds target already null and throws.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");

            target.homePageViewpager = null;
            target.photoItemLay = null;
            target.photoItemCover = null;

            this.target = null;
        }
    }
}
