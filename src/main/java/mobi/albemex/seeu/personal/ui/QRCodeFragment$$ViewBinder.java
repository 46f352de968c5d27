/*
 * Binds and clears the six view fields of a QRCodeFragment, or a subclass, against a view source.
 * bind casts the untyped target and passes it to createBinding. The Binding constructor looks each
 * view up by resource id through the ViewFinder and assigns it to the target. The returned
 * Unbinder keeps that target until unbind nulls the same fields and drops its own reference, so
 * each Binding is cleared once.
 */
package mobi.albemex.seeu.personal.ui;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.facebook.drawee.view.SimpleDraweeView;

import mobi.albemex.seeu.R;

import unnamed.ViewFinder;
import unnamed.ViewBinder;

public class QRCodeFragment$$ViewBinder<T extends QRCodeFragment> implements ViewBinder {

    public static class Binding<T extends QRCodeFragment> implements Unbinder {
        protected T target;

        protected Binding(T target, ViewFinder finder, Object source) {
            this.target = target;
            target.mUserQrcodeIv = finder.findViewAsType(source, R.id.qrcode_user_iv, "field 'mUserQrcodeIv'", ImageView.class);
            target.mUserHead = finder.findViewAsType(source, R.id.qrcode_user_head, "field 'mUserHead'", SimpleDraweeView.class);
            target.mShareTv = finder.findViewAsType(source, R.id.share_tv, "field 'mShareTv'", TextView.class);
            target.mUserNameTv = finder.findViewAsType(source, R.id.qrcode_user_name, "field 'mUserNameTv'", TextView.class);
            target.mUserIdTv = finder.findViewAsType(source, R.id.qrcode_user_id, "field 'mUserIdTv'", TextView.class);
            target.mLoading = finder.findViewAsType(source, R.id.activity_video_player_progressBar, "field 'mLoading'", RelativeLayout.class);
        }

        @Override
        public void unbind() {
            T target = this.target;
            // A second call finds target already null and throws, because the first call clears it
            // at the end.
            if (target == null) {
                throw new IllegalStateException("Bindings already cleared.");
            }
            target.mUserQrcodeIv = null;
            target.mUserHead = null;
            target.mShareTv = null;
            target.mUserNameTv = null;
            target.mUserIdTv = null;
            target.mLoading = null;
            this.target = null;
        }
    }

    @Override
    public Unbinder bind(ViewFinder finder, Object target, Object source) {
        return createBinding(finder, (T) target, source);
    }

    public Unbinder createBinding(ViewFinder finder, T target, Object source) {
        return new Binding<>(target, finder, source);
    }
}
