/*
 * Fills the view fields of a MessageLeftText holder from a layout and later clears them. bind
 * hands off to createBinding, which builds a LeftTextBinding; that binding's constructor does
 * every lookup and its unbind reverses them.
 */
package mobi.albemex.seeu.chat.holder;

import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import io.github.rockerhieu.emojicon.EmojiconTextView;

import mobi.albemex.seeu.R;
import mobi.albemex.seeu.widget.HeadView;

import unnamed.ViewFinder;
import unnamed.ViewBinder;

public class MessageLeftText$$ViewBinder<T extends MessageLeftText> implements ViewBinder {
  @Override
  public Unbinder bind(ViewFinder finder, Object source, Object unbinder) {
    // The second argument is cast to the holder type and filled, while the third is passed on as
    // the root the views are looked up in.
    return createBinding(finder, (T) source, unbinder);
  }

  public Unbinder createBinding(ViewFinder finder, T target, Object source) {
    return new LeftTextBinding<T>(target, finder, source);
  }

  public static class LeftTextBinding<T extends MessageLeftText> implements Unbinder {
    protected T target;

    /**
     * Each lookup pairs a layout id with the holder field it fills, and the quoted string names
     * that field. The two spacer views are fetched without a view type.
     */
    protected LeftTextBinding(T target, ViewFinder finder, Object source) {
      this.target = target;

      target.mIvHead = finder.findRequiredViewAsType(source, R.id.iv_head, "field 'mIvHead'", HeadView.class);
      target.mTvContent = finder.findRequiredViewAsType(source, R.id.tv_content, "field 'mTvContent'", EmojiconTextView.class);
      target.mTVTime = finder.findRequiredViewAsType(source, R.id.tv_time, "field 'mTVTime'", TextView.class);
      target.mLLTrouble = finder.findRequiredViewAsType(source, R.id.ll_trouble, "field 'mLLTrouble'", LinearLayout.class);
      target.mTVTrouble = finder.findRequiredViewAsType(source, R.id.tv_trouble, "field 'mTVTrouble'", TextView.class);
      target.mVVTop = finder.findRequiredView(source, R.id.vv_top, "field 'mVVTop'");
      target.mVVBottom = finder.findRequiredView(source, R.id.vv_bottom, "field 'mVVBottom'");
    }

    @Override public void unbind() {
      T target = this.target;
      // A second unbind finds the target already cleared and throws.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mIvHead = null;
      target.mTvContent = null;
      target.mTVTime = null;
      target.mLLTrouble = null;
      target.mTVTrouble = null;
      target.mVVTop = null;
      target.mVVBottom = null;

      // Dropping the holder reference marks this binding as used up for the check above.
      this.target = null;
    }
  }
}
