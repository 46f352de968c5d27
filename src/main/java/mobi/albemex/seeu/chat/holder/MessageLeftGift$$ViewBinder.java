/*
 * Binds the gift holder's eight view fields. Binding resolves each id in source through the
 * finder, casting where a type is given, and writes the view into the matching MessageLeftGift
 * field; unbind sets all of them to null. bind casts target to T without a check before delegating
 * to createUnbinder.
 */
package mobi.albemex.seeu.chat.holder;

import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.facebook.drawee.view.SimpleDraweeView;

import mobi.albemex.seeu.R;
import mobi.albemex.seeu.widget.HeadView;

import unnamed.HolderBinder;
import unnamed.ViewFinder;

public class MessageLeftGift$$ViewBinder<T extends MessageLeftGift> implements HolderBinder {
    @Override
    public Unbinder bind(ViewFinder finder, Object target, Object source) {
        return createUnbinder(finder, (T) target, source);
    }

    public Unbinder createUnbinder(ViewFinder finder, T target, Object source) {
        return new Binding<>(target, finder, source);
    }

    public static class Binding<T extends MessageLeftGift> implements Unbinder {
        protected T target;

        protected Binding(T target, ViewFinder finder, Object source) {
            this.target = target;

            target.mIvHead = finder.findRequiredViewAsType(source, R.id.iv_head, "field 'mIvHead'", HeadView.class);
            target.mTVTime = finder.findRequiredViewAsType(source, R.id.tv_time, "field 'mTVTime'", TextView.class);
            target.mTVGiftCharm = finder.findRequiredViewAsType(source, R.id.tv_gift_charm, "field 'mTVGiftCharm'", TextView.class);
            target.mTVGiftName = finder.findRequiredViewAsType(source, R.id.tv_gift_name, "field 'mTVGiftName'", TextView.class);
            target.mIVGift = finder.findRequiredViewAsType(source, R.id.iv_gift, "field 'mIVGift'", SimpleDraweeView.class);
            target.mVVTop = finder.findRequiredView(source, R.id.vv_top, "field 'mVVTop'");
            target.mVVBottom = finder.findRequiredView(source, R.id.vv_bottom, "field 'mVVBottom'");
            target.mRLCover = finder.findRequiredViewAsType(source, R.id.rl_cover, "field 'mRLCover'", RelativeLayout.class);
        }

        @Override
        public void unbind() {
            T target = this.target;
            // Clearing target makes a second call throw, so each Binding is unbound at most once,
            // and the holder's fields are null after that.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");

            target.mIvHead = null;
            target.mTVTime = null;
            target.mTVGiftCharm = null;
            target.mTVGiftName = null;
            target.mIVGift = null;
            target.mVVTop = null;
            target.mVVBottom = null;
            target.mRLCover = null;

            this.target = null;
        }
    }
}
