/*
 * Binds the nine views of a left-side location chat row into the holder's fields, and clears them
 * again. bind casts the untyped target and passes it to createBinder. createBinder returns a
 * LocationBinder, which finds each view by id in source while it is being constructed. unbind sets
 * the same fields back to null and drops its own reference, so a binder can be unbound only once.
 */
package mobi.albemex.seeu.chat.holder;

import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.facebook.drawee.view.SimpleDraweeView;

import mobi.albemex.seeu.R;
import mobi.albemex.seeu.widget.HeadView;

import unnamed.ViewBindingFactory;
import unnamed.ViewFinder;

public class MessageLeftLocation$$ViewBinder<T extends MessageLeftLocation> implements ViewBindingFactory {
  @Override
  public Unbinder bind(ViewFinder finder, Object target, Object source) {
    return createBinder(finder, (T) target, source);
  }

  public Unbinder createBinder(ViewFinder finder, T target, Object source) {
    return new LocationBinder<>(target, finder, source);
  }

  public static class LocationBinder<T extends MessageLeftLocation> implements Unbinder {
    /**
     * Non-null while the bindings are live. unbind sets it to null, and that null is how a second
     * unbind is detected.
     */
    protected T target;

    protected LocationBinder(T target, ViewFinder finder, Object source) {
      this.target = target;

      // Each lookup takes the view id, a description naming the target field, and the expected
      // class for typed lookups.
      target.mIvHead = finder.findViewAsType(source, R.id.iv_head, "field 'mIvHead'", HeadView.class);
      target.mTVTime = finder.findViewAsType(source, R.id.tv_time, "field 'mTVTime'", TextView.class);
      target.mTVAddress = finder.findViewAsType(source, R.id.tv_address, "field 'mTVAddress'", TextView.class);
      target.mTVLocationName = finder.findViewAsType(source, R.id.tv_name, "field 'mTVLocationName'", TextView.class);
      target.mIVLocation = finder.findViewAsType(source, R.id.iv_location, "field 'mIVLocation'", SimpleDraweeView.class);
      target.mRLLocation = finder.findViewAsType(source, R.id.rl_location, "field 'mRLLocation'", LinearLayout.class);
      // The top and bottom spacers are used only as plain Views, so they are found without a type.
      target.mVVTop = finder.findView(source, R.id.vv_top, "field 'mVVTop'");
      target.mVVBottom = finder.findView(source, R.id.vv_bottom, "field 'mVVBottom'");
      target.mRLCover = finder.findViewAsType(source, R.id.rl_cover, "field 'mRLCover'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // Calling unbind twice fails here instead of silently nulling fields on nothing.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mIvHead = null;
      target.mTVTime = null;
      target.mTVAddress = null;
      target.mTVLocationName = null;
      target.mIVLocation = null;
      target.mRLLocation = null;
      target.mVVTop = null;
      target.mVVBottom = null;
      target.mRLCover = null;

      // After this, the binder holds nothing and the target's view fields are all null.
      this.target = null;
    }
  }
}
