/*
 * Binds the three view fields of a VoiceStateView from the given source and returns an unbinder
 * that clears them later. The binding happens inside the unbinder's constructor, so creating the
 * unbinder is the bind step.
 */
package mobi.albemex.seeu.chat.widget;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import mobi.albemex.seeu.R;

import unnamed.ViewBinder;
import unnamed.ViewFinder;

public class VoiceStateView$$ViewBinder<T extends mobi.albemex.seeu.chat.widget.VoiceStateView> implements ViewBinder {
  @Override
  public Unbinder bind(final ViewFinder finder, Object target, Object source) {
    // The unchecked cast assumes target is a VoiceStateView; any other type fails with
    // ClassCastException when createBinding is called.
    return createBinding(finder, (T) target, source);
  }

  public Unbinder createBinding(final ViewFinder finder, final T target, Object source) {
    return new VoiceStateUnbinder<T>(target, finder, source);
  }

  /**
   * Simple unbinder. Set all views to null.
   */
  public static class VoiceStateUnbinder<T extends mobi.albemex.seeu.chat.widget.VoiceStateView> implements Unbinder {
    protected T target;

    protected VoiceStateUnbinder(T target, ViewFinder finder, Object source) {
      this.target = target;

      target.mIVState = finder.findViewAsType(source, R.id.iv_voice_state, "field 'mIVState'", ImageView.class);
      target.mTVState = finder.findViewAsType(source, R.id.tv_voice_state, "field 'mTVState'", TextView.class);
      target.mTVTime = finder.findViewAsType(source, R.id.tv_time, "field 'mTVTime'", TextView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A second unbind throws because the first one nulls target at the end.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mIVState = null;
      target.mTVState = null;
      target.mTVTime = null;

      this.target = null;
    }
  }
}
