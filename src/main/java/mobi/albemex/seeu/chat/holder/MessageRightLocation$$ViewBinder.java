/*
 * Wires a MessageRightLocation holder to its layout. The binding looks up ten views by resource id
 * in the given source through the ViewFinder and stores them directly in the holder's
 * package-visible fields. unbind later nulls those same fields. The binding holds the holder only
 * until unbind, so a second unbind finds no target and throws.
 */
package mobi.albemex.seeu.chat.holder;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.facebook.drawee.view.SimpleDraweeView;

import mobi.albemex.seeu.R;
import mobi.albemex.seeu.widget.HeadView;

import unnamed.ViewFinder;
import unnamed.ViewBinder;

public class MessageRightLocation$$ViewBinder<T extends MessageRightLocation> implements ViewBinder {
    @Override
    public Unbinder bind(ViewFinder finder, Object target, Object source) {
        // The cast erases to MessageRightLocation, so a target of any other type fails here with a
        // ClassCastException.
        return createUnbinder(finder, (T) target, source);
    }

    public Unbinder createUnbinder(ViewFinder finder, T target, Object source) {
        return new MessageRightLocation$$ViewBinder.LocationBinding(target, finder, source);
    }

    public static class LocationBinding<T extends MessageRightLocation> implements Unbinder {
        protected T target;

        /**
         * Every lookup is a required one, and the quoted field name is passed along with it. The
         * two spacers, mVVTop and mVVBottom, are stored as plain Views without a type argument;
         * the rest are fetched as their declared widget types. Note that tv_name fills
         * mTVLocationName.
         */
        protected LocationBinding(T target, ViewFinder finder, Object source) {
            this.target = target;
            target.mIvHead = finder.findRequiredViewAsType(source, R.id.iv_head, "field 'mIvHead'", HeadView.class);
            target.mTVTime = finder.findRequiredViewAsType(source, R.id.tv_time, "field 'mTVTime'", TextView.class);
            target.mIVState = finder.findRequiredViewAsType(source, R.id.iv_state, "field 'mIVState'", ImageView.class);
            target.mTVAddress = finder.findRequiredViewAsType(source, R.id.tv_address, "field 'mTVAddress'", TextView.class);
            target.mIVLocation = finder.findRequiredViewAsType(source, R.id.iv_location, "field 'mIVLocation'", SimpleDraweeView.class);
            target.mRLLocation = finder.findRequiredViewAsType(source, R.id.rl_location, "field 'mRLLocation'", LinearLayout.class);
            target.mTVReadState = finder.findRequiredViewAsType(source, R.id.tv_read_state, "field 'mTVReadState'", TextView.class);
            target.mTVLocationName = finder.findRequiredViewAsType(source, R.id.tv_name, "field 'mTVLocationName'", TextView.class);
            target.mVVTop = finder.findRequiredView(source, R.id.vv_top, "field 'mVVTop'");
            target.mVVBottom = finder.findRequiredView(source, R.id.vv_bottom, "field 'mVVBottom'");
        }

        @Override
        public void unbind() {
            // Clearing this.target last makes the binding single-use. After one unbind, any
            // further call reaches the exception branch instead of nulling the fields again.
            MessageRightLocation target = this.target;
            if (target == null) {
                throw new IllegalStateException("Bindings already cleared.");
            } else {
                target.mIvHead = null;
                target.mTVTime = null;
                target.mIVState = null;
                target.mTVAddress = null;
                target.mIVLocation = null;
                target.mRLLocation = null;
                target.mTVReadState = null;
                target.mTVLocationName = null;
                target.mVVTop = null;
                target.mVVBottom = null;
                this.target = null;
            }
        }
    }
}
