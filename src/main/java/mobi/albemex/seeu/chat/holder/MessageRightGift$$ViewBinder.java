/*
 * Wires the views of a MessageRightGift from a layout source. bind casts the target to the holder
 * type, and GiftBinding's constructor looks up twelve views by id through the ViewFinder,
 * assigning each to the matching holder field. unbind sets the same twelve fields to null and
 * drops the binding's target, so it can succeed only once per binding.
 */
package mobi.albemex.seeu.chat.holder;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.facebook.drawee.view.SimpleDraweeView;

import mobi.albemex.seeu.R;
import mobi.albemex.seeu.widget.HeadView;

import unnamed.ViewBinder;
import unnamed.ViewFinder;

public class MessageRightGift$$ViewBinder<T extends MessageRightGift> implements ViewBinder {
  @Override
  public Unbinder bind(final ViewFinder finder, Object target, Object source) {
    // An Object target of another class fails this cast with a ClassCastException.
    return bindViews(finder, (T) target, source);
  }

  public Unbinder bindViews(final ViewFinder finder, final T target, Object source) {
    return new GiftBinding<>(target, finder, source);
  }

  public static class GiftBinding<T extends MessageRightGift> implements Unbinder {
    protected T target;

    protected GiftBinding(T target, ViewFinder finder, Object source) {
      this.target = target;

      // The first ten lookups pass the expected view class; the top and bottom views at the end
      // are fetched as plain Views.
      target.mIvHead = finder.findRequiredViewAsType(source, R.id.iv_head, "field 'mIvHead'", HeadView.class);
      target.mTVTime = finder.findRequiredViewAsType(source, R.id.tv_time, "field 'mTVTime'", TextView.class);
      target.mTVDesc = finder.findRequiredViewAsType(source, R.id.tv_desc, "field 'mTVDesc'", TextView.class);
      target.mTVOutDesc = finder.findRequiredViewAsType(source, R.id.tv_out_desc, "field 'mTVOutDesc'", TextView.class);
      target.mIVState = finder.findRequiredViewAsType(source, R.id.iv_state, "field 'mIVState'", ImageView.class);
      target.mTVGiftCharm = finder.findRequiredViewAsType(source, R.id.tv_gift_charm, "field 'mTVGiftCharm'", TextView.class);
      target.mTVGiftName = finder.findRequiredViewAsType(source, R.id.tv_gift_name, "field 'mTVGiftName'", TextView.class);
      target.mTVReadState = finder.findRequiredViewAsType(source, R.id.tv_read_state, "field 'mTVReadState'", TextView.class);
      target.mIVGift = finder.findRequiredViewAsType(source, R.id.iv_gift, "field 'mIVGift'", SimpleDraweeView.class);
      target.mRLCover = finder.findRequiredViewAsType(source, R.id.rl_cover, "field 'mRLCover'", RelativeLayout.class);
      target.mVVTop = finder.findRequiredView(source, R.id.vv_top, "field 'mVVTop'");
      target.mVVBottom = finder.findRequiredView(source, R.id.vv_bottom, "field 'mVVBottom'");
    }

    @Override
    public void unbind() {
      T target = this.target;
      // Calling unbind twice throws, since the first call already cleared target.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mIvHead = null;
      target.mTVTime = null;
      target.mTVDesc = null;
      target.mTVOutDesc = null;
      target.mIVState = null;
      target.mTVGiftCharm = null;
      target.mTVGiftName = null;
      target.mTVReadState = null;
      target.mIVGift = null;
      target.mRLCover = null;
      target.mVVTop = null;
      target.mVVBottom = null;

      // Dropping the reference releases the holder and makes any later unbind fail the check
      // above.
      this.target = null;
    }
  }
}
