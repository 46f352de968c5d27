/*
 * Binds the dice holder's view fields. The nested Binding looks up each view by id in source
 * through the finder and stores it on the holder, and unbind clears the fields again. bind only
 * casts target to T without a check and hands off to createUnbinder, so the caller must pass a
 * MessageLeftDice or a subclass.
 */
package mobi.albemex.seeu.chat.holder;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import mobi.albemex.seeu.R;
import mobi.albemex.seeu.widget.HeadView;

import unnamed.HolderBinder;
import unnamed.ViewFinder;

public class MessageLeftDice$$ViewBinder<T extends MessageLeftDice> implements HolderBinder {
    @Override
    public Unbinder bind(ViewFinder finder, Object target, Object source) {
        return createUnbinder(finder, (T) target, source);
    }

    public Unbinder createUnbinder(ViewFinder finder, T target, Object source) {
        return new Binding<>(target, finder, source);
    }

    public static class Binding<T extends MessageLeftDice> implements Unbinder {
        protected T target;

        protected Binding(T target, ViewFinder finder, Object source) {
            this.target = target;

            target.mIvHead = finder.findRequiredViewAsType(source, R.id.iv_head, "field 'mIvHead'", HeadView.class);
            target.mTVTime = finder.findRequiredViewAsType(source, R.id.tv_time, "field 'mTVTime'", TextView.class);
            target.mIVDice = finder.findRequiredViewAsType(source, R.id.iv_dice, "field 'mIVDice'", ImageView.class);
            target.mVVTop = finder.findRequiredView(source, R.id.vv_top, "field 'mVVTop'");
            target.mVVBottom = finder.findRequiredView(source, R.id.vv_bottom, "field 'mVVBottom'");
            target.mRLCover = finder.findRequiredViewAsType(source, R.id.rl_cover, "field 'mRLCover'", RelativeLayout.class);
        }

        @Override
        public void unbind() {
            T target = this.target;
            // A second unbind finds target already null and throws, so each Binding can be unbound
            // only once.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");

            target.mIvHead = null;
            target.mTVTime = null;
            target.mIVDice = null;
            target.mVVTop = null;
            target.mVVBottom = null;
            target.mRLCover = null;

            this.target = null;
        }
    }
}
