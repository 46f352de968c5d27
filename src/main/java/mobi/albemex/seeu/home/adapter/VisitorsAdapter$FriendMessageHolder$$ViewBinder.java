/*
 * Binds the six view fields of VisitorsAdapter.FriendMessageHolder through a ViewFinder and clears
 * them again. bind casts the untyped target to T and hands it to bindHolder, which builds an
 * unbinder. The unbinder's constructor looks up each view by id as a required view of the stated
 * type. Its unbind nulls the same fields and then its own target reference.
 */
package mobi.albemex.seeu.home.adapter;

import android.widget.TextView;

import butterknife.Unbinder;

import mobi.albemex.seeu.R;
import mobi.albemex.seeu.widget.HeadView;

import unnamed.ViewFinder;
import unnamed.ViewBinder;

public class VisitorsAdapter$FriendMessageHolder$$ViewBinder<T extends VisitorsAdapter.FriendMessageHolder> implements ViewBinder {


    @Override
    public Unbinder bind(ViewFinder finder, Object target, Object source) {
        return bindHolder(finder, (T) target, source);
    }

    public Unbinder bindHolder(ViewFinder finder, T target, Object source) {
        return new VisitorsHolderUnbinder(target, finder, source);
    }

    public static class VisitorsHolderUnbinder<T extends VisitorsAdapter.FriendMessageHolder> implements Unbinder {
        protected T target;

        protected VisitorsHolderUnbinder(T target, ViewFinder finder, Object source) {
            this.target = target;

            // rootView is not looked up here, because the holder's own constructor assigns it to
            // the row.
            target.mIvHead = finder.findRequiredViewAsType(source, R.id.iv_head, "field 'mIvHead'", HeadView.class);
            target.mTVName = finder.findRequiredViewAsType(source, R.id.tv_nickname, "field 'mTVName'", TextView.class);
            target.mTVTime = finder.findRequiredViewAsType(source, R.id.tv_time, "field 'mTVTime'", TextView.class);
            target.mTVContent = finder.findRequiredViewAsType(source, R.id.tv_content, "field 'mTVContent'", TextView.class);
            target.mTVLocation = finder.findRequiredViewAsType(source, R.id.tv_location, "field 'mTVLocation'", TextView.class);
            target.search_item_focuson = finder.findRequiredViewAsType(source, R.id.search_item_focuson, "field 'search_item_focuson'", TextView.class);
        }

        @Override
        public void unbind() {
            // Guards against a second unbind: target is null after the first one, so the repeated
            // call throws instead of doing nothing.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            target.mIvHead = null;
            target.mTVName = null;
            target.mTVTime = null;
            target.mTVContent = null;
            target.mTVLocation = null;
            target.search_item_focuson = null;

            target = null;
        }
    }
}
