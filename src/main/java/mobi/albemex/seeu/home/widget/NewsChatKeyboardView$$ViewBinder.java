/*
 * Binds the chat keyboard view's media button, send button and text field to its fields, and
 * routes clicks on both buttons to its onClick. bind casts the target and hands it to
 * createBinding, whose binding object does every lookup in its constructor. The binding holds the
 * target and the two clickable views until unbind. unbind must follow a single bind: a second call
 * finds the target cleared and throws.
 */
package mobi.albemex.seeu.home.widget;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import mobi.albemex.seeu.R;

import unnamed.ClickListener;
import unnamed.ViewBinder;
import unnamed.ViewFinder;

public class NewsChatKeyboardView$$ViewBinder<T extends NewsChatKeyboardView>
    implements ViewBinder {
  @Override public Unbinder bind(ViewFinder finder, Object target, Object source) {
    return createBinding(finder, (T) target, source);
  }

  public Unbinder createBinding(ViewFinder finder, T target,
      Object source) {
    return new NewsChatKeyboardViewBinding<>(target, finder, source);
  }

  public static class NewsChatKeyboardViewBinding<T extends NewsChatKeyboardView>
      implements Unbinder {
    /**
     * Kept so unbind can remove the click listener it set on this view.
     */
    private View mediaView;

    private View sendView;

    protected T mTarget;

    protected NewsChatKeyboardViewBinding(final T target,
        ViewFinder finder, Object source) {
      this.mTarget = target;

      View view;
      // The description string names the field and method bound to this id, for use in the
      // finder's messages.
      view = finder.findRequiredView(source, R.id.iv_media, "field 'mIVMedia' and method 'onClick'");
      target.mIVMedia = (ImageView) finder.castView(view, R.id.iv_media, "field 'mIVMedia'");
      mediaView = view;
      // Both buttons forward to the same target.onClick, which tells them apart by view id.
      view.setOnClickListener(new ClickListener() {
        @Override
        public void doClick(android.view.View v) {
          target.onClick(v);
        }
      });
      view = finder.findRequiredView(source, R.id.tv_send, "field 'mTVSend' and method 'onClick'");
      target.mTVSend = (TextView) finder.castView(view, R.id.tv_send, "field 'mTVSend'");
      sendView = view;
      view.setOnClickListener(new ClickListener() {
        @Override
        public void doClick(android.view.View v) {
          target.onClick(v);
        }
      });
      target.mETContent = finder.findRequiredViewAsType(source, R.id.et_content, "field 'mETContent'", EditText.class);
    }

    @Override public void unbind() {
      T target = this.mTarget;
      // A null target means unbind already ran for this binding.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mIVMedia = null;
      target.mTVSend = null;
      target.mETContent = null;

      mediaView.setOnClickListener(null);
      mediaView = null;
      sendView.setOnClickListener(null);
      sendView = null;

      this.mTarget = null;
    }
  }
}
