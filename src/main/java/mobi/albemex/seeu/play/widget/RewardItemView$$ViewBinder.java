/*
 * Fills and clears the avatar, nickname and follow-icon fields of a RewardItemView. The unbinder
 * constructor looks up each view under source by id right away; unbind nulls the three fields and
 * then its own target, after which any further unbind call throws.
 */
package mobi.albemex.seeu.play.widget;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.facebook.drawee.view.SimpleDraweeView;

import mobi.albemex.seeu.R;

import unnamed.ViewBinder;
import unnamed.ViewFinder;

public class RewardItemView$$ViewBinder<T extends RewardItemView> implements ViewBinder {
    @Override
    public Unbinder bind(final ViewFinder finder, final Object target, Object source) {
        // Both entry points end in the same unbinder; createUnbinder takes a target that is
        // already typed.
        return createUnbinder(finder, (T) target, source);
    }

    public Unbinder createUnbinder(ViewFinder finder, T target, Object source) {
        return new RewardItemView$$ViewBinder.RewardItemViewUnbinder<>(target, finder, source);
    }

    public static class RewardItemViewUnbinder<T extends RewardItemView> implements Unbinder {
        protected T target;

        protected RewardItemViewUnbinder(T target, ViewFinder finder, Object source) {
            this.target = target;

            target.headImage = finder.findViewAsType(source, R.id.head_image, "field 'headImage'", SimpleDraweeView.class);
            target.nickName = finder.findViewAsType(source, R.id.nick_name, "field 'nickName'", TextView.class);
            // The follow_status view goes into the field named checkBox and is requested as an
            // ImageView, not a check box.
            target.checkBox = finder.findViewAsType(source, R.id.follow_status, "field 'checkBox'", ImageView.class);
        }

        @Override
        public void unbind() {
            T target = this.target;
            if (target == null) throw new IllegalStateException("Bindings already cleared.");

            target.headImage = null;
            target.nickName = null;
            target.checkBox = null;

            this.target = null;
        }
    }
}
