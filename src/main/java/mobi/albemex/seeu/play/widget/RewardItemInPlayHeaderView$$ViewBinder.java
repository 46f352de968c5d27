/*
 * Binds the three child views of a RewardItemInPlayHeaderView to its fields by resource id and
 * clears them again. bind hands the target to createUnbinder, whose unbinder performs every lookup
 * in its constructor, so the fields are filled as soon as bind returns; unbind then nulls them
 * once.
 */
package mobi.albemex.seeu.play.widget;

import android.widget.TextView;

import butterknife.Unbinder;

import com.facebook.drawee.view.SimpleDraweeView;

import mobi.albemex.seeu.R;

import unnamed.ViewBinder;
import unnamed.ViewFinder;

public class RewardItemInPlayHeaderView$$ViewBinder<T extends RewardItemInPlayHeaderView> implements ViewBinder {
    @Override
    public Unbinder bind(final ViewFinder finder, final Object target, Object source) {
        return createUnbinder(finder, (T) target, source);
    }

    public Unbinder createUnbinder(ViewFinder finder, T target, Object source) {
        return new RewardItemInPlayHeaderView$$ViewBinder.RewardItemInPlayHeaderViewUnbinder<>(target, finder, source);
    }

    public static class RewardItemInPlayHeaderViewUnbinder<T extends RewardItemInPlayHeaderView> implements Unbinder {
        protected T target;

        protected RewardItemInPlayHeaderViewUnbinder(T target, ViewFinder finder, Object source) {
            // Each lookup below searches under source by id and passes a text that names the field
            // being filled.
            this.target = target;

            target.headImage = finder.findViewAsType(source, R.id.head_image, "field 'headImage'", SimpleDraweeView.class);
            target.comment = finder.findViewAsType(source, R.id.comment, "field 'comment'", TextView.class);
            target.nameShort = finder.findViewAsType(source, R.id.name_short, "field 'nameShort'", TextView.class);
        }

        @Override
        public void unbind() {
            T target = this.target;
            // Because target is cleared at the end, a second unbind call fails here instead of
            // repeating.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");

            target.headImage = null;
            target.comment = null;
            target.nameShort = null;

            this.target = null;
        }
    }
}
