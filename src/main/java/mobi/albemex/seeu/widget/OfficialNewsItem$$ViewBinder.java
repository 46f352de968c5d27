/*
 * Fills an OfficialNewsItem holder's content, time, mRLNext layout, image, mVVTop and mVVBottom
 * from its item layout, and clears them on unbind. bind casts the target and passes it to
 * createBinding. The OfficialNewsItemBinding constructor performs all six lookups and keeps the
 * target for unbind, which may run only once.
 */
package mobi.albemex.seeu.widget;

import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.facebook.drawee.view.SimpleDraweeView;

import mobi.albemex.seeu.R;

import unnamed.ViewBinder;
import unnamed.ViewFinder;

public class OfficialNewsItem$$ViewBinder<T extends OfficialNewsItem> implements ViewBinder {
    @Override
    public Unbinder bind(ViewFinder finder, Object target, Object source) {
        return createBinding(finder, (T) target, source);
    }

    public Unbinder createBinding(ViewFinder finder, T target, Object source) {
        return new OfficialNewsItemBinding<>(target, finder, source);
    }

    public static class OfficialNewsItemBinding<T extends OfficialNewsItem> implements Unbinder {
        protected T target;

        protected OfficialNewsItemBinding(T target, ViewFinder finder, Object source) {
            this.target = target;
            target.mTvContent = finder.findRequiredViewAsType(source, R.id.tv_content, "field 'mTvContent'", TextView.class);
            target.mTVTime = finder.findRequiredViewAsType(source, R.id.tv_time, "field 'mTVTime'", TextView.class);
            target.mRLNext = finder.findRequiredViewAsType(source, R.id.rl_next, "field 'mRLNext'", RelativeLayout.class);
            target.officialNewItemImage = finder.findRequiredViewAsType(source, R.id.official_new_item_image, "field 'officialNewItemImage'", SimpleDraweeView.class);
            // mVVTop and mVVBottom are fetched as plain View because only View methods such as
            // setVisibility are needed on them.
            target.mVVTop = finder.findRequiredView(source, R.id.vv_top, "field 'mVVTop'");
            target.mVVBottom = finder.findRequiredView(source, R.id.vv_bottom, "field 'mVVBottom'");
        }

        @Override
        public void unbind() {
            // Reads the target once; if unbind already cleared it, the method throws instead of
            // nulling fields on a holder it no longer owns.
            T target = this.target;
            if (target == null) {
                throw new IllegalStateException("Bindings already cleared.");
            } else {
                target.mTvContent = null;
                target.mTVTime = null;
                target.mRLNext = null;
                target.officialNewItemImage = null;
                target.mVVTop = null;
                target.mVVBottom = null;
                this.target = null;
            }
        }
    }
}
