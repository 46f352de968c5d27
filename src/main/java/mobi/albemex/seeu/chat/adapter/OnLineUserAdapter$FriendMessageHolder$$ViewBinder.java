/*
 * Binds and releases the row views of an online-user list item. bind casts the untyped target and
 * passes it to bindViews, which builds the binding object that the caller keeps as the Unbinder.
 * The binding's constructor looks up each view in the source by resource id and stores it into the
 * holder's fields. unbind clears those fields again.
 */
package mobi.albemex.seeu.chat.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import mobi.albemex.seeu.R;
import mobi.albemex.seeu.widget.HeadView;

import unnamed.ViewBinder;
import unnamed.ViewFinder;


public class OnLineUserAdapter$FriendMessageHolder$$ViewBinder<T extends OnLineUserAdapter.FriendMessageHolder> implements ViewBinder {
    public Unbinder bind(ViewFinder finder, Object target, Object source) {
        return bindViews(finder, (T) target, source);
    }

    public Unbinder bindViews(ViewFinder finder, T target, Object source) {
        return new FriendMessageBinding(target, finder, source);
    }

    public static class FriendMessageBinding<T extends OnLineUserAdapter.FriendMessageHolder> implements Unbinder {
        protected T target;

        protected FriendMessageBinding(T target, ViewFinder finder, Object source) {
            this.target = target;

            // Each lookup passes a description string that names the holder field being filled,
            // next to the id and the expected view type.
            target.mIvHead = finder.findRequiredViewAsType(source, R.id.iv_head, "field 'mIvHead'", HeadView.class);
            target.mTVName = finder.findRequiredViewAsType(source, R.id.tv_nickname, "field 'mTVName'", TextView.class);
            target.mTVTime = finder.findRequiredViewAsType(source, R.id.tv_time, "field 'mTVTime'", TextView.class);
            target.mTVLocation = finder.findRequiredViewAsType(source, R.id.tv_location, "field 'mTVLocation'", TextView.class);
            target.mTVDesc = finder.findRequiredViewAsType(source, R.id.tv_desc, "field 'mTVDesc'", TextView.class);
            target.mIVChat = finder.findRequiredViewAsType(source, R.id.iv_chat, "field 'mIVChat'", ImageView.class);
            target.mLLTags = finder.findRequiredViewAsType(source, R.id.ll_tag, "field 'mLLTags'", LinearLayout.class);
        }

        public void unbind() {
            T target = this.target;
            // target is null only after a previous unbind, so a second unbind on the same binding
            // throws instead of running again.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");


            target.mIvHead = null;
            target.mTVName = null;
            target.mTVTime = null;
            target.mTVLocation = null;
            target.mTVDesc = null;
            target.mIVChat = null;
            target.mLLTags = null;

            // Clearing the reference last is what marks this binding as released for the check at
            // the top of unbind.
            this.target = null;
        }
    }
}
