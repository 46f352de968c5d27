/*
 * Fills the eleven view fields of a MessageLeftCard holder from its layout by resource id and
 * clears them on unbind. bind only forwards to createUnbinder, and the unbinder's constructor
 * performs every lookup at once when it is built. Each typed field is looked up with
 * findViewAsType and its expected class, while the two divider views use plain findView and stay
 * typed as View. unbind nulls the same eleven fields, then the target, after which any further
 * unbind throws IllegalStateException.
 */
package mobi.albemex.seeu.chat.holder;

import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import mobi.albemex.seeu.R;
import mobi.albemex.seeu.widget.GenderView;
import mobi.albemex.seeu.widget.HeadView;

import unnamed.ViewFinder;
import unnamed.ViewBinder;

public class MessageLeftCard$$ViewBinder<T extends MessageLeftCard> implements ViewBinder<T> {
  @Override public Unbinder bind(ViewFinder finder, T target, Object source) {
    return createUnbinder(finder, target, source);
  }

  /**
   * Public and non-final, so a subclass binder can override it to return another Unbinder; bind
   * adds nothing of its own.
   */
  public Unbinder createUnbinder(ViewFinder finder, T target, Object source) {
    return new MessageLeftCardUnbinder<>(target, finder, source);
  }

  public static class MessageLeftCardUnbinder<T extends MessageLeftCard> implements Unbinder {
    protected T target;

    protected MessageLeftCardUnbinder(T target, ViewFinder finder, Object source) {
      this.target = target;

      target.mIvHead = finder.findViewAsType(source, R.id.iv_head, "field 'mIvHead'", HeadView.class);
      target.mTVTime = finder.findViewAsType(source, R.id.tv_time, "field 'mTVTime'", TextView.class);
      target.mTVDesc = finder.findViewAsType(source, R.id.tv_desc, "field 'mTVDesc'", TextView.class);
      target.mTVName = finder.findViewAsType(source, R.id.tv_name, "field 'mTVName'", TextView.class);
      target.mRLCard = finder.findViewAsType(source, R.id.rl_card_bg, "field 'mRLCard'", LinearLayout.class);
      target.mTVLocation = finder.findViewAsType(source, R.id.tv_location, "field 'mTVLocation'", TextView.class);
      target.mTVVerify = finder.findViewAsType(source, R.id.tv_verify, "field 'mTVVerify'", TextView.class);
      target.mTVCar = finder.findViewAsType(source, R.id.tv_car, "field 'mTVCar'", TextView.class);
      target.mVVGender = finder.findViewAsType(source, R.id.vv_gender, "field 'mVVGender'", GenderView.class);
      target.mVVTop = finder.findView(source, R.id.vv_top, "field 'mVVTop'");
      target.mVVBottom = finder.findView(source, R.id.vv_bottom, "field 'mVVBottom'");
    }

    @Override public void unbind() {
      T target = this.target;
      // A null target marks an unbinder that has already run, so each unbinder can clear its
      // holder only once.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mIvHead = null;
      target.mTVTime = null;
      target.mTVDesc = null;
      target.mTVName = null;
      target.mRLCard = null;
      target.mTVLocation = null;
      target.mTVVerify = null;
      target.mTVCar = null;
      target.mVVGender = null;
      target.mVVTop = null;
      target.mVVBottom = null;

      this.target = null;
    }
  }
}
