/*
 * Binds an OfficialNewsNotImgItem holder's content, time, head view, mVVTop and mVVBottom from its
 * item layout, and clears them on unbind. bind casts the target and delegates to createBinding.
 * The OfficialNewsNotImgItemBinding constructor does every lookup and keeps the target so that
 * unbind can null each field, once.
 */
package mobi.albemex.seeu.widget;

import android.widget.TextView;

import butterknife.Unbinder;

import mobi.albemex.seeu.R;

import unnamed.ViewBinder;
import unnamed.ViewFinder;

public class OfficialNewsNotImgItem$$ViewBinder<T extends OfficialNewsNotImgItem> implements ViewBinder {
    @Override
    public Unbinder bind(ViewFinder finder, Object target, Object source) {
        return createBinding(finder, (T) target, source);
    }

    public Unbinder createBinding(ViewFinder finder, T target, Object source) {
        return new OfficialNewsNotImgItemBinding<>(target, finder, source);
    }

    public static class OfficialNewsNotImgItemBinding<T extends OfficialNewsNotImgItem> implements Unbinder {
        protected T target;

        protected OfficialNewsNotImgItemBinding(T target, ViewFinder finder, Object source) {
            this.target = target;
            target.mTvContent = finder.findRequiredViewAsType(source, R.id.tv_content, "field 'mTvContent'", TextView.class);
            target.mTVTime = finder.findRequiredViewAsType(source, R.id.tv_time, "field 'mTVTime'", TextView.class);
            // HeadView is fetched by its own type because bindData calls its setHead,
            // setAuthedSystemVisible and setVipVisible methods.
            target.mIVHead = finder.findRequiredViewAsType(source, R.id.iv_head, "field 'mIVHead'", HeadView.class);
            target.mVVTop = finder.findRequiredView(source, R.id.vv_top, "field 'mVVTop'");
            target.mVVBottom = finder.findRequiredView(source, R.id.vv_bottom, "field 'mVVBottom'");
        }

        @Override
        public void unbind() {
            // A null target marks a binding that was already cleared, and throwing keeps a second
            // unbind from passing silently.
            T target = this.target;
            if (target == null) {
                throw new IllegalStateException("Bindings already cleared.");
            } else {
                target.mTvContent = null;
                target.mTVTime = null;
                target.mIVHead = null;
                target.mVVTop = null;
                target.mVVBottom = null;
                this.target = null;
            }
        }
    }
}
