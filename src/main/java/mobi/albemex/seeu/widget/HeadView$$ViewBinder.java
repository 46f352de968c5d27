/*
 * Connects a HeadView to its seven child views. bind casts the untyped target and delegates to
 * createBinding. The ViewBinding constructor looks each view up by id in source, checked against
 * the expected type, and writes it into the matching field. unbind nulls those same fields and
 * then the target, so a binding can be cleared only once; no click listeners are attached here.
 */
package mobi.albemex.seeu.widget;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.facebook.drawee.view.SimpleDraweeView;

import mobi.albemex.seeu.R;

import unnamed.ViewBinder;
import unnamed.ViewFinder;

public class HeadView$$ViewBinder<T extends HeadView> implements ViewBinder {


    @Override
    public Unbinder bind(ViewFinder finder, Object target, Object source) {
        return createBinding(finder, (T) target, source);
    }

    public Unbinder createBinding(ViewFinder finder, T target, Object source) {
        return new ViewBinding<T>(target, finder, source);
    }

    public static class ViewBinding<T extends HeadView> implements Unbinder {
        protected T target;


        /**
         * Every lookup here is a required one, so each id must be present in source.
         */
        protected ViewBinding(final T target, ViewFinder finder, Object source) {
            this.target = target;


            target.mIVHead = finder.findRequiredViewAsType(source, R.id.fresco_head, "field 'mIVHead'", SimpleDraweeView.class);

            target.mRLHead = finder.findRequiredViewAsType(source, R.id.fresco_head_parent, "field 'mRLHead'", RelativeLayout.class);

            target.mIVOffLine = finder.findRequiredViewAsType(source, R.id.iv_off_line, "field 'mIVOffLine'", ImageView.class);

            target.mIVVIP = finder.findRequiredViewAsType(source, R.id.iv_head_vip, "field 'mIVVIP'", ImageView.class);

            target.headAuth = finder.findRequiredViewAsType(source, R.id.head_auth, "field 'headAuth'", ImageView.class);

            target.frescoHeadParentVideoState = finder.findRequiredViewAsType(source, R.id.fresco_head_parent_video_state, "field 'frescoHeadParentVideoState'", TextView.class);

            target.frescoHeadParentVideoStateLay = finder.findRequiredViewAsType(source, R.id.fresco_head_parent_video_state_lay, "field 'frescoHeadParentVideoStateLay'", RelativeLayout.class);


        }

        @Override
        public void unbind() {
            T target = this.target;
            // A repeated unbind throws because the first one left target null.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");


            target.mIVHead = null;

            target.mRLHead = null;

            target.mIVOffLine = null;

            target.mIVVIP = null;

            target.headAuth = null;

            target.frescoHeadParentVideoState = null;

            target.frescoHeadParentVideoStateLay = null;


            // Nulling target after the fields arms the guard against a second unbind.
            this.target = null;
        }
    }
}
