/*
 * Binds the five view fields of WorksFailBoxAdapter.FriendMessageHolder through a ViewFinder and
 * clears them again. bind casts the untyped target to T and passes it to bindHolder. bindHolder's
 * unbinder constructor looks up each view by id as a required view of the named class: the cover
 * as a SimpleDraweeView and the video marker as an ImageView. unbind nulls those five fields and
 * then its own target reference.
 */
package mobi.albemex.seeu.home.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.facebook.drawee.view.SimpleDraweeView;

import mobi.albemex.seeu.R;

import unnamed.ViewFinder;
import unnamed.ViewBinder;

public class WorksFailBoxAdapter$FriendMessageHolder$$ViewBinder<T extends WorksFailBoxAdapter.FriendMessageHolder> implements ViewBinder {


    @Override
    public Unbinder bind(ViewFinder finder, Object target, Object source) {
        return bindHolder(finder, (T) target, source);
    }

    public Unbinder bindHolder(ViewFinder finder, T target, Object source) {
        return new WorksFailHolderUnbinder(target, finder, source);
    }

    public static class WorksFailHolderUnbinder<T extends WorksFailBoxAdapter.FriendMessageHolder> implements Unbinder {
        protected T target;

        protected WorksFailHolderUnbinder(T target, ViewFinder finder, Object source) {
            this.target = target;

            // rootView is not looked up here, because the FriendMessageHolder constructor assigns
            // it.
            target.mIVCover = finder.findRequiredViewAsType(source, R.id.iv_cover, "field 'mIVCover'", SimpleDraweeView.class);
            target.mTVReupload = finder.findRequiredViewAsType(source, R.id.tv_reupload, "field 'mTVReupload'", TextView.class);
            target.mTVTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'mTVTitle'", TextView.class);
            target.mTVTime = finder.findRequiredViewAsType(source, R.id.tv_time, "field 'mTVTime'", TextView.class);
            target.mIVCoverV = finder.findRequiredViewAsType(source, R.id.iv_cover_v, "field 'mIVCoverV'", ImageView.class);
        }

        @Override
        public void unbind() {
            // After one unbind target is null, so a repeated call throws rather than passing
            // unnoticed.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            target.mIVCover = null;
            target.mTVReupload = null;
            target.mTVTitle = null;
            target.mTVTime = null;
            target.mIVCoverV = null;

            target = null;
        }
    }
}
