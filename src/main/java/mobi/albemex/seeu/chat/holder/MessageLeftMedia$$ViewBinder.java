/*
 * Binds the eleven views of a left-side media chat row into the holder's fields, and clears them
 * again. bind casts the untyped target and passes it to createBinder. createBinder returns a
 * MediaBinder, which finds every view by id in source while it is being constructed. unbind sets
 * the same fields back to null and drops its own reference, so a second unbind throws
 * IllegalStateException instead of running again.
 */
package mobi.albemex.seeu.chat.holder;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.facebook.drawee.view.SimpleDraweeView;

import mobi.albemex.seeu.R;
import mobi.albemex.seeu.widget.HeadView;

import unnamed.ViewBindingFactory;
import unnamed.ViewFinder;

public class MessageLeftMedia$$ViewBinder<T extends MessageLeftMedia> implements ViewBindingFactory {
  @Override
  public Unbinder bind(ViewFinder finder, Object target, Object source) {
    return createBinder(finder, (T) target, source);
  }

  public Unbinder createBinder(ViewFinder finder, T target, Object source) {
    return new MediaBinder<>(target, finder, source);
  }

  public static class MediaBinder<T extends MessageLeftMedia> implements Unbinder {
    /**
     * Holds the bound holder until unbind. Its null value marks the bindings as cleared.
     */
    protected T target;

    protected MediaBinder(T target, ViewFinder finder, Object source) {
      this.target = target;

      // Each typed lookup passes the view id, a description naming the target field, and the class
      // the view is expected to be.
      target.mIvHead = finder.findViewAsType(source, R.id.iv_head, "field 'mIvHead'", HeadView.class);
      target.mIvCover = finder.findViewAsType(source, R.id.iv_cover, "field 'mIvCover'", SimpleDraweeView.class);
      target.mIvLock = finder.findViewAsType(source, R.id.iv_lock, "field 'mIvLock'", SimpleDraweeView.class);
      target.mTVTime = finder.findViewAsType(source, R.id.tv_time, "field 'mTVTime'", TextView.class);
      target.mTVContent = finder.findViewAsType(source, R.id.tv_content, "field 'mTVContent'", TextView.class);
      target.mIvPlay = finder.findViewAsType(source, R.id.iv_play, "field 'mIvPlay'", ImageView.class);
      target.mLLTrouble = finder.findViewAsType(source, R.id.ll_trouble, "field 'mLLTrouble'", LinearLayout.class);
      target.mTVTrouble = finder.findViewAsType(source, R.id.tv_trouble, "field 'mTVTrouble'", TextView.class);
      // The two spacer views are used only as plain Views, so they are looked up without a type.
      target.mVVTop = finder.findView(source, R.id.vv_top, "field 'mVVTop'");
      target.mVVBottom = finder.findView(source, R.id.vv_bottom, "field 'mVVBottom'");
      target.mRLCover = finder.findViewAsType(source, R.id.rl_cover, "field 'mRLCover'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // Rejects a repeated unbind, because the fields were already cleared by the first call.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mIvHead = null;
      target.mIvCover = null;
      target.mIvLock = null;
      target.mTVTime = null;
      target.mTVContent = null;
      target.mIvPlay = null;
      target.mLLTrouble = null;
      target.mTVTrouble = null;
      target.mVVTop = null;
      target.mVVBottom = null;
      target.mRLCover = null;

      // Dropping the reference makes this binder single-use.
      this.target = null;
    }
  }
}
