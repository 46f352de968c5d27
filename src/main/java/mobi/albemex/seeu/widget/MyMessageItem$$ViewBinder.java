/*
 * Attaches the six view fields of a MyMessageItem by resource id and returns an Unbinder that
 * detaches them. bind hands off to createUnbinder, whose ViewUnbinder constructor runs every
 * lookup through the given ViewFinder. The same ViewUnbinder keeps the target so that a single
 * later unbind call can null those fields again.
 */
package mobi.albemex.seeu.widget;

import android.widget.TextView;

import butterknife.Unbinder;

import com.facebook.drawee.view.SimpleDraweeView;

import mobi.albemex.seeu.R;

import unnamed.ViewBinder;
import unnamed.ViewFinder;

public class MyMessageItem$$ViewBinder<T extends MyMessageItem> implements ViewBinder<T> {

    @Override
    public Unbinder bind(
        ViewFinder finder, T target, Object source) {
        return createUnbinder(finder, target, source);
    }

    public Unbinder createUnbinder(
        ViewFinder finder, T target, Object source) {
        return new ViewUnbinder<T>(target, finder, source);
    }

    public static class ViewUnbinder<T extends MyMessageItem> implements Unbinder {
        protected T target;

        protected ViewUnbinder(
            T target, ViewFinder finder, Object source) {
            // The target is kept so unbind can reach it, and a null target afterwards marks the
            // bindings as cleared.
            this.target = target;
            // Each lookup passes the root object, the layout id, a text naming the field and the
            // type the view is cast to.
            target.mIvHead =
                finder.findRequiredViewAsType(source, R.id.iv_head, "field 'mIvHead'", HeadView.class);
            target.mIVCover =
                finder.findRequiredViewAsType(source, R.id.iv_cover, "field 'mIVCover'", SimpleDraweeView.class);
            target.mTVName =
                finder.findRequiredViewAsType(source, R.id.tv_nickname, "field 'mTVName'", TextView.class);
            target.mTVTime =
                finder.findRequiredViewAsType(source, R.id.tv_time, "field 'mTVTime'", TextView.class);
            target.mTVContent =
                finder.findRequiredViewAsType(source, R.id.tv_content, "field 'mTVContent'", TextView.class);
            target.mTVLocation =
                finder.findRequiredViewAsType(source, R.id.tv_location, "field 'mTVLocation'", TextView.class);
        }

        @Override
        public void unbind() {
            T target = this.target;
            // A second unbind fails here because the first one nulled the target.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");

            target.mIvHead = null;
            target.mIVCover = null;
            target.mTVName = null;
            target.mTVTime = null;
            target.mTVContent = null;
            target.mTVLocation = null;

            // Dropping the reference makes unbind a one-time call and releases the row.
            this.target = null;
        }
    }
}
