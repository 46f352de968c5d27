/*
 * Binds the six child views of the right-side image news item to the NewsOfficalRightImg fields of
 * the same names. The binding object looks all of them up in its constructor and keeps only the
 * target. unbind therefore just nulls those fields and the target. Calling unbind a second time
 * throws, because the target is already cleared.
 */
package mobi.albemex.seeu.home.widget;

import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.facebook.drawee.view.SimpleDraweeView;

import mobi.albemex.seeu.R;
import mobi.albemex.seeu.widget.HeadView;

import unnamed.ViewBinder;
import unnamed.ViewFinder;

public class NewsOfficalRightImg$$ViewBinder<T extends NewsOfficalRightImg>
    implements ViewBinder {
  @Override public Unbinder bind(ViewFinder finder, Object target, Object source) {
    return createBinding(finder, (T) target, source);
  }

  public Unbinder createBinding(ViewFinder finder, T target,
      Object source) {
    return new NewsOfficalRightImgBinding<>(target, finder, source);
  }

  public static class NewsOfficalRightImgBinding<T extends NewsOfficalRightImg>
      implements Unbinder {
    protected T mTarget;

    protected NewsOfficalRightImgBinding(T target,
        ViewFinder finder, Object source) {
      this.mTarget = target;

      target.mIvHead = finder.findRequiredViewAsType(source, R.id.iv_head, "field 'mIvHead'", HeadView.class);
      target.mIvCover = finder.findRequiredViewAsType(source, R.id.iv_cover, "field 'mIvCover'", SimpleDraweeView.class);
      target.mTVTime = finder.findRequiredViewAsType(source, R.id.tv_time, "field 'mTVTime'", TextView.class);
      // The two divider views need no cast, so they are looked up as plain View.
      target.mVVTop = finder.findRequiredView(source, R.id.vv_top, "field 'mVVTop'");
      target.mVVBottom = finder.findRequiredView(source, R.id.vv_bottom, "field 'mVVBottom'");
      target.mRLCover = finder.findRequiredViewAsType(source, R.id.rl_cover, "field 'mRLCover'", RelativeLayout.class);
    }

    @Override public void unbind() {
      T target = this.mTarget;
      // Guards against unbinding the same binding twice.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mIvHead = null;
      target.mIvCover = null;
      target.mTVTime = null;
      target.mVVTop = null;
      target.mVVBottom = null;
      target.mRLCover = null;

      this.mTarget = null;
    }
  }
}
