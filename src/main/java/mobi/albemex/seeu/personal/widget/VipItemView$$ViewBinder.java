/*
 * Binds VipItemView's two TextView fields and its recommend ImageView through a ViewFinder and
 * returns an Unbinder that clears them. bind casts the target and delegates to createBinding; the
 * binding constructor fills mTVVipName from tv_vip_time, mTVVipPrice from tv_vip_price and
 * mIVRecommend from iv_recommend.
 */
package mobi.albemex.seeu.personal.widget;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import mobi.albemex.seeu.R;

import unnamed.ViewBinder;
import unnamed.ViewFinder;

public class VipItemView$$ViewBinder<T extends VipItemView> implements ViewBinder {
    @Override
    public Unbinder bind(ViewFinder finder, Object target, Object source) {
        // The cast throws ClassCastException when target is not a VipItemView.
        return createBinding(finder, (T) (VipItemView) target, source);
    }

    public Unbinder createBinding(ViewFinder finder, T target, Object source) {
        return new VipItemViewBinding<>(target, finder, source);
    }

    public static class VipItemViewBinding<T extends VipItemView> implements Unbinder {
        protected T target;

        protected VipItemViewBinding(T target, ViewFinder finder, Object source) {
            this.target = target;
            target.mTVVipName = finder.findRequiredViewAsType(source, R.id.tv_vip_time, "field 'mTVVipName'", TextView.class);
            target.mTVVipPrice = finder.findRequiredViewAsType(source, R.id.tv_vip_price, "field 'mTVVipPrice'", TextView.class);
            target.mIVRecommend = finder.findRequiredViewAsType(source, R.id.iv_recommend, "field 'mIVRecommend'", ImageView.class);
        }

        @Override
        public void unbind() {
            // target is nulled at the end of unbind, so calling it twice throws here rather than
            // clearing the three fields again.
            if (this.target == null) {
                throw new IllegalStateException("Bindings already cleared.");
            }
            this.target.mTVVipName = null;
            this.target.mTVVipPrice = null;
            this.target.mIVRecommend = null;
            this.target = null;
        }
    }
}
