/*
 * Wires a MessageRightMedia holder to its layout. The binding looks up nine views by resource id
 * in the given source through the ViewFinder and assigns them to the holder's package-visible
 * fields. unbind nulls the same fields and drops the holder, so the binding can be unbound exactly
 * once before it throws.
 */
package mobi.albemex.seeu.chat.holder;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.facebook.drawee.view.SimpleDraweeView;

import mobi.albemex.seeu.R;
import mobi.albemex.seeu.widget.HeadView;

import unnamed.ViewFinder;
import unnamed.ViewBinder;

public class MessageRightMedia$$ViewBinder<T extends MessageRightMedia> implements ViewBinder {
    @Override
    public Unbinder bind(ViewFinder finder, Object target, Object source) {
        // The cast erases to MessageRightMedia, so a target of any other type fails here with a
        // ClassCastException.
        return createUnbinder(finder, (T) target, source);
    }

    public Unbinder createUnbinder(ViewFinder finder, T target, Object source) {
        return new MessageRightMedia$$ViewBinder.MediaBinding(target, finder, source);
    }

    public static class MediaBinding<T extends MessageRightMedia> implements Unbinder {
        protected T target;

        /**
         * Each lookup is required and carries the quoted field name. The two spacers are stored as
         * plain Views; the cover container is fetched as a RelativeLayout and the rest as their
         * declared widget types.
         */
        protected MediaBinding(T target, ViewFinder finder, Object source) {
            this.target = target;
            target.mIvHead = finder.findRequiredViewAsType(source, R.id.iv_head, "field 'mIvHead'", HeadView.class);
            target.mIvCover = finder.findRequiredViewAsType(source, R.id.iv_cover, "field 'mIvCover'", SimpleDraweeView.class);
            target.mTVTime = finder.findRequiredViewAsType(source, R.id.tv_time, "field 'mTVTime'", TextView.class);
            target.mIVState = finder.findRequiredViewAsType(source, R.id.iv_state, "field 'mIVState'", ImageView.class);
            target.mIvPlay = finder.findRequiredViewAsType(source, R.id.iv_play, "field 'mIvPlay'", ImageView.class);
            target.mVVTop = finder.findRequiredView(source, R.id.vv_top, "field 'mVVTop'");
            target.mVVBottom = finder.findRequiredView(source, R.id.vv_bottom, "field 'mVVBottom'");
            target.mRLCover = finder.findRequiredViewAsType(source, R.id.rl_cover, "field 'mRLCover'", RelativeLayout.class);
            target.mTVReadState = finder.findRequiredViewAsType(source, R.id.tv_read_state, "field 'mTVReadState'", TextView.class);
        }

        @Override
        public void unbind() {
            // Setting this.target to null last is what makes a second unbind reach the
            // IllegalStateException branch.
            MessageRightMedia target = this.target;
            if (target == null) {
                throw new IllegalStateException("Bindings already cleared.");
            } else {
                target.mIvHead = null;
                target.mIvCover = null;
                target.mTVTime = null;
                target.mIVState = null;
                target.mIvPlay = null;
                target.mVVTop = null;
                target.mVVBottom = null;
                target.mRLCover = null;
                target.mTVReadState = null;
                this.target = null;
            }
        }
    }
}
