/*
 * Connects a MessageRightText holder's fields to the views in its layout, and later disconnects
 * them. bind casts the target and hands off to createUnbinder. The unbinder's constructor looks up
 * each id in the source through the ViewFinder and stores the view on the target. unbind sets the
 * same seven fields back to null.
 */
package mobi.albemex.seeu.chat.holder;

import butterknife.Unbinder;

import mobi.albemex.seeu.R;

import unnamed.HolderBinder;
import unnamed.ViewFinder;

public class MessageRightText$$ViewBinder<T extends mobi.albemex.seeu.chat.holder.MessageRightText> implements HolderBinder {
  @Override public Unbinder bind(final ViewFinder finder, final Object target, Object source) {
    // The cast is unchecked, so a target of another class fails only when a field is first
    // assigned in the unbinder constructor.
    return createUnbinder(finder, (T) target, source);
  }

  public Unbinder createUnbinder(ViewFinder finder, T target, Object source) {
    return new mobi.albemex.seeu.chat.holder.MessageRightText$$ViewBinder.MessageRightTextUnbinder<>(target, finder, source);
  }

  public static class MessageRightTextUnbinder<T extends mobi.albemex.seeu.chat.holder.MessageRightText> implements Unbinder {
    protected T target;

    protected MessageRightTextUnbinder(T target, ViewFinder finder, Object source) {
      // The target is kept so that unbind can clear the same object it filled.
      this.target = target;

      // Each lookup is by layout id. The quoted text names the field the view is for, and the
      // class argument gives the type the view is returned as.
      target.mIvHead = finder.findRequiredViewAsType(source, R.id.iv_head, "field 'mIvHead'", mobi.albemex.seeu.widget.HeadView.class);
      target.mTvContent = finder.findRequiredViewAsType(source, R.id.tv_content, "field 'mTvContent'", io.github.rockerhieu.emojicon.EmojiconTextView.class);
      target.mTVTime = finder.findRequiredViewAsType(source, R.id.tv_time, "field 'mTVTime'", android.widget.TextView.class);
      target.mIVState = finder.findRequiredViewAsType(source, R.id.iv_state, "field 'mIVState'", android.widget.ImageView.class);
      target.mTVReadState = finder.findRequiredViewAsType(source, R.id.tv_read_state, "field 'mTVReadState'", android.widget.TextView.class);
      // These two spacer views are stored as plain View, so no type is requested.
      target.mVVTop = finder.findRequiredView(source, R.id.vv_top, "field 'mVVTop'");
      target.mVVBottom = finder.findRequiredView(source, R.id.vv_bottom, "field 'mVVBottom'");
    }

    @Override public void unbind() {
      T target = this.target;
      // unbind can run only once. It nulls the target below, so a second call throws.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mIvHead = null;
      target.mTvContent = null;
      target.mTVTime = null;
      target.mIVState = null;
      target.mTVReadState = null;
      target.mVVTop = null;
      target.mVVBottom = null;

      // Dropping the target marks this unbinder as spent and lets go of the holder.
      this.target = null;
    }
  }
}
