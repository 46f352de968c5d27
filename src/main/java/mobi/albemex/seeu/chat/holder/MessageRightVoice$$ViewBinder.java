/*
 * Connects a MessageRightVoice holder's fields to the views in its layout, and later disconnects
 * them. bind casts the target and hands off to createUnbinder. The unbinder's constructor finds
 * each id in the source through the ViewFinder and stores it on the target, including the voice
 * bubble layout and its icon. unbind clears the same nine fields.
 */
package mobi.albemex.seeu.chat.holder;

import butterknife.Unbinder;

import mobi.albemex.seeu.R;

import unnamed.HolderBinder;
import unnamed.ViewFinder;

public class MessageRightVoice$$ViewBinder<T extends mobi.albemex.seeu.chat.holder.MessageRightVoice> implements HolderBinder {
  @Override public Unbinder bind(final ViewFinder finder, final Object target, Object source) {
    // The cast is unchecked, so a target of the wrong class shows up only when the fields are
    // assigned.
    return createUnbinder(finder, (T) target, source);
  }

  public Unbinder createUnbinder(ViewFinder finder, T target, Object source) {
    return new mobi.albemex.seeu.chat.holder.MessageRightVoice$$ViewBinder.MessageRightVoiceUnbinder<>(target, finder, source);
  }

  public static class MessageRightVoiceUnbinder<T extends mobi.albemex.seeu.chat.holder.MessageRightVoice> implements Unbinder {
    protected T target;

    protected MessageRightVoiceUnbinder(T target, ViewFinder finder, Object source) {
      // The target is kept so that unbind clears exactly the holder it filled.
      this.target = target;

      target.mIvHead = finder.findRequiredViewAsType(source, R.id.iv_head, "field 'mIvHead'", mobi.albemex.seeu.widget.HeadView.class);
      target.mTvContent = finder.findRequiredViewAsType(source, R.id.tv_content, "field 'mTvContent'", android.widget.TextView.class);
      target.mTVTime = finder.findRequiredViewAsType(source, R.id.tv_time, "field 'mTVTime'", android.widget.TextView.class);
      // The bubble comes back as a RelativeLayout, because the holder sets its width through its
      // layout params.
      target.mRlVoice = finder.findRequiredViewAsType(source, R.id.rl_voice, "field 'mRlVoice'", android.widget.RelativeLayout.class);
      target.mIVState = finder.findRequiredViewAsType(source, R.id.iv_state, "field 'mIVState'", android.widget.ImageView.class);
      target.mIVVoice = finder.findRequiredViewAsType(source, R.id.iv_voice, "field 'mIVVoice'", android.widget.ImageView.class);
      target.mTVReadState = finder.findRequiredViewAsType(source, R.id.tv_read_state, "field 'mTVReadState'", android.widget.TextView.class);
      // Both spacers are stored as plain View, with no type check.
      target.mVVTop = finder.findRequiredView(source, R.id.vv_top, "field 'mVVTop'");
      target.mVVBottom = finder.findRequiredView(source, R.id.vv_bottom, "field 'mVVBottom'");
    }

    @Override public void unbind() {
      T target = this.target;
      // A second unbind throws, because the first one nulls the target below.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mIvHead = null;
      target.mTvContent = null;
      target.mTVTime = null;
      target.mRlVoice = null;
      target.mIVState = null;
      target.mIVVoice = null;
      target.mTVReadState = null;
      target.mVVTop = null;
      target.mVVBottom = null;

      // Releases the holder and marks this unbinder as used.
      this.target = null;
    }
  }
}
