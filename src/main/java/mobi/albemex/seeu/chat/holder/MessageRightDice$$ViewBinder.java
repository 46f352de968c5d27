/*
 * Wires the views of a MessageRightDice from a layout source. bind casts the target and hands it
 * to a Binding, whose constructor looks up seven views by id through the ViewFinder and stores
 * each in the matching holder field. unbind later clears those same fields and the binding's own
 * target reference, so one binding can be cleared only once.
 */
package mobi.albemex.seeu.chat.holder;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import mobi.albemex.seeu.R;
import mobi.albemex.seeu.widget.HeadView;

import unnamed.ViewBinder;
import unnamed.ViewFinder;

public class MessageRightDice$$ViewBinder<T extends MessageRightDice> implements ViewBinder {
  @Override
  public Unbinder bind(final ViewFinder finder, Object target, Object source) {
    // This unchecked cast is where the Object target becomes the holder type; a target of another
    // class fails here with a ClassCastException.
    return bindViews(finder, (T) target, source);
  }

  public Unbinder bindViews(final ViewFinder finder, final T target, Object source) {
    return new Binding<>(target, finder, source);
  }


  public static class Binding<T extends MessageRightDice> implements Unbinder {
    protected T target;

    protected Binding(T target, ViewFinder finder, Object source) {
      this.target = target;

      target.mIvHead = finder.findRequiredViewAsType(source, R.id.iv_head, "field 'mIvHead'", HeadView.class);
      target.mTVTime = finder.findRequiredViewAsType(source, R.id.tv_time, "field 'mTVTime'", TextView.class);
      target.mIVState = finder.findRequiredViewAsType(source, R.id.iv_state, "field 'mIVState'", ImageView.class);
      target.mIVDice = finder.findRequiredViewAsType(source, R.id.iv_dice, "field 'mIVDice'", ImageView.class);
      target.mRLCover = finder.findRequiredViewAsType(source, R.id.rl_cover, "field 'mRLCover'", RelativeLayout.class);
      target.mVVTop = finder.findRequiredView(source, R.id.vv_top, "field 'mVVTop'");
      target.mVVBottom = finder.findRequiredView(source, R.id.vv_bottom, "field 'mVVBottom'");
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A null target means unbind already ran, so a second call throws instead of doing nothing.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mIvHead = null;
      target.mTVTime = null;
      target.mIVState = null;
      target.mIVDice = null;
      target.mRLCover = null;
      target.mVVTop = null;
      target.mVVBottom = null;

      this.target = null;
    }
  }
}
