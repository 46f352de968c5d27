/*
 * Binds and releases the label of a VoiceButton. bind casts the target and creates a
 * VoiceButtonBinder, whose constructor looks up the text view by id and stores it in mTVVoice;
 * unbind clears it.
 */
package mobi.albemex.seeu.chat.widget;

import android.widget.TextView;

import butterknife.Unbinder;

import mobi.albemex.seeu.R;

import unnamed.ViewFinder;
import unnamed.ViewBinder;

public class VoiceButton$$ViewBinder<T extends VoiceButton> implements ViewBinder {
  @Override
  public Unbinder bind(ViewFinder finder, Object target, Object source) {
    return createUnbinder(finder, (T) target, source);
  }

  public Unbinder createUnbinder(ViewFinder finder, T target, Object source) {
    return new VoiceButtonBinder(target, finder, source);
  }

  public static class VoiceButtonBinder<T extends VoiceButton> implements Unbinder {
    protected T target;

    protected VoiceButtonBinder(T target, ViewFinder finder, Object source) {
      this.target = target;

      target.mTVVoice = finder.findViewAsType(source, R.id.tv_voice, "field 'mTVVoice'", TextView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A second unbind throws IllegalStateException, since the target is nulled on the first.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mTVVoice = null;

      this.target = null;
    }
  }
}
