/*
 * Wires the views of a ListMessageFragment into its fields. The Binding constructor looks up each
 * view by resource id in source through Finder. unbind() nulls those same fields and drops the
 * target, so a second unbind() throws IllegalStateException. Calls run bind, then createUnbinder,
 * then the Binding constructor.
 */
package mobi.albemex.seeu.chat.ui;

import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import mobi.albemex.seeu.R;
import mobi.albemex.seeu.chat.widget.FriendHintView;

import unnamed.Finder;
import unnamed.ViewBinder;

public class ListMessageFragment$$ViewBinder<T extends ListMessageFragment> implements ViewBinder {
    @Override
    public Unbinder bind(Finder finder, Object target, Object source) {
        // The cast to T is unchecked, so a target that is not a ListMessageFragment fails here
        // with ClassCastException.
        return createUnbinder(finder, (T) target, source);
    }

    public Unbinder createUnbinder(Finder finder, T target, Object source) {
        return new Binding(target, finder, source);
    }

    public static class Binding<T extends ListMessageFragment> implements Unbinder {
        protected T target;

        protected Binding(T target, Finder finder, Object source) {
            this.target = target;

            target.mRcvMessageView = finder.findRequiredViewAsType(source, R.id.rcv_message_list, "field 'mRcvMessageView'", RecyclerView.class);
            target.mTvName = finder.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
            // These two views are looked up without a type, so they stay plain View fields.
            target.mVVRight = finder.findRequiredView(source, R.id.vv_right, "field 'mVVRight'");
            target.mVVRightHint = finder.findRequiredView(source, R.id.iv_unread, "field 'mVVRightHint'");
            target.mTvLeft = finder.findRequiredViewAsType(source, R.id.tv_left, "field 'mTvLeft'", ImageView.class);
            target.mVVFriend = finder.findRequiredViewAsType(source, R.id.vv_friend_hint, "field 'mVVFriend'", FriendHintView.class);
        }

        @Override
        public void unbind() {
            T target = this.target;
            if (target == null) throw new IllegalStateException("Bindings already cleared.");

            target.mRcvMessageView = null;
            target.mTvName = null;
            target.mVVRight = null;
            target.mVVRightHint = null;
            target.mTvLeft = null;
            target.mVVFriend = null;

            // Clearing target is what makes the null check above reject a repeated unbind.
            this.target = null;
        }
    }
}
