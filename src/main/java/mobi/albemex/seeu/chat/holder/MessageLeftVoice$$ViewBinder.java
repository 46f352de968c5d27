/*
 * Fills the view fields of a MessageLeftVoice holder from a layout and clears them again. bind
 * goes through createBinding to a LeftVoiceBinding, whose constructor does all the lookups and
 * whose unbind undoes them.
 */
package mobi.albemex.seeu.chat.holder;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import mobi.albemex.seeu.R;
import mobi.albemex.seeu.widget.HeadView;

import unnamed.ViewFinder;
import unnamed.ViewBinder;

public class MessageLeftVoice$$ViewBinder<T extends MessageLeftVoice> implements ViewBinder {
  @Override
  public Unbinder bind(ViewFinder finder, Object source, Object unbinder) {
    // The second argument is cast to the holder type and filled; the third is passed on as the
    // view root for the lookups.
    return createBinding(finder, (T) source, unbinder);
  }

  public Unbinder createBinding(ViewFinder finder, T target, Object source) {
    return new LeftVoiceBinding<T>(target, finder, source);
  }

  public static class LeftVoiceBinding<T extends MessageLeftVoice> implements Unbinder {
    protected T target;

    /**
     * Ten fields are filled, each from its layout id with the quoted field name; the two spacers
     * are looked up without a view type.
     */
    protected LeftVoiceBinding(T target, ViewFinder finder, Object source) {
      this.target = target;

      target.mIvHead = finder.findRequiredViewAsType(source, R.id.iv_head, "field 'mIvHead'", HeadView.class);
      target.mTvContent = finder.findRequiredViewAsType(source, R.id.tv_content, "field 'mTvContent'", TextView.class);
      target.mTVTime = finder.findRequiredViewAsType(source, R.id.tv_time, "field 'mTVTime'", TextView.class);
      target.mRlVoice = finder.findRequiredViewAsType(source, R.id.rl_voice, "field 'mRlVoice'", RelativeLayout.class);
      target.mIVUnread = finder.findRequiredViewAsType(source, R.id.iv_unread, "field 'mIVUnread'", ImageView.class);
      target.mLLTrouble = finder.findRequiredViewAsType(source, R.id.ll_trouble, "field 'mLLTrouble'", LinearLayout.class);
      target.mTVTrouble = finder.findRequiredViewAsType(source, R.id.tv_trouble, "field 'mTVTrouble'", TextView.class);
      target.mVVTop = finder.findRequiredView(source, R.id.vv_top, "field 'mVVTop'");
      target.mVVBottom = finder.findRequiredView(source, R.id.vv_bottom, "field 'mVVBottom'");
      target.mIVVoice = finder.findRequiredViewAsType(source, R.id.iv_voice, "field 'mIVVoice'", ImageView.class);
    }

    @Override public void unbind() {
      T target = this.target;
      // Throws on a second unbind because the first one cleared the target reference.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mIvHead = null;
      target.mTvContent = null;
      target.mTVTime = null;
      target.mRlVoice = null;
      target.mIVUnread = null;
      target.mLLTrouble = null;
      target.mTVTrouble = null;
      target.mVVTop = null;
      target.mVVBottom = null;
      // Every field set in the constructor is nulled here, so adding a view means changing both
      // places.
      target.mIVVoice = null;

      this.target = null;
    }
  }
}
