/*
 * Binds ChatKeyboardView's child views and routes their clicks to its onClick. The unbinder's
 * constructor looks up each view by id. Eight are cast into the target's fields, kept in the
 * unbinder's own fields, and given a DebouncingOnClickListener; four are only cast into target
 * fields. unbind reverses this: it nulls all twelve target fields, detaches the eight listeners
 * through the kept references, then drops the target, so a second call throws.
 */
package mobi.albemex.seeu.chat.widget;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import io.github.rockerhieu.emojicon.EmojiconEditText;

import mobi.albemex.seeu.R;

import unnamed.DebouncingOnClickListener;
import unnamed.Finder;
import unnamed.ViewBinder;

public class ChatKeyboardView$$ViewBinder<T extends mobi.albemex.seeu.chat.widget.ChatKeyboardView> implements ViewBinder {
  @Override
  public Unbinder bind(Finder finder, Object target, Object source) {
    return createUnbinder(finder, (T)target, source);
  }

  public Unbinder createUnbinder(Finder finder, T target, Object source) {
    return new KeyboardViewUnbinder<T>(target, finder, source);
  }

  public static class KeyboardViewUnbinder<T extends mobi.albemex.seeu.chat.widget.ChatKeyboardView> implements Unbinder {
    /**
     * The clickable views are kept here, not read back from the target, because unbind nulls the
     * target's fields before it clears the listeners.
     */
    private View mIVChangeView;

    private View mIVMediaView;

    private View mIVExpressionView;

    private View mTVSendView;

    private View mRLPhotoView;

    private View mRLGiftView;

    private View mRLMapView;

    private View mRLDiceView;

    protected T target;

    protected KeyboardViewUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // One local is reused for every clickable view. Each view is looked up once, cast into its
      // typed field, stored in the unbinder, then given its listener.
      View view;
      view = finder.findRequiredView(source, R.id.iv_change, "field 'mIVChange' and method 'onClick'");
      target.mIVChange = finder.<ImageView>castView(view, R.id.iv_change, "field 'mIVChange'");
      mIVChangeView = view;
      // The anonymous listener captures the constructor's target parameter, not this.target, so it
      // keeps its own reference to the view; that is why unbind must detach each listener
      // explicitly.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          // Every clickable view shares the same handler, which switches on the view id.
          target.onClick(v);
        }
      });
      view = finder.findRequiredView(source, R.id.iv_media, "field 'mIVMedia' and method 'onClick'");
      target.mIVMedia = finder.<ImageView>castView(view, R.id.iv_media, "field 'mIVMedia'");
      mIVMediaView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
      view = finder.findRequiredView(source, R.id.iv_expression, "field 'mIVExpression' and method 'onClick'");
      target.mIVExpression = finder.<ImageView>castView(view, R.id.iv_expression, "field 'mIVExpression'");
      mIVExpressionView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
      view = finder.findRequiredView(source, R.id.tv_send, "field 'mTVSend' and method 'onClick'");
      target.mTVSend = finder.<TextView>castView(view, R.id.tv_send, "field 'mTVSend'");
      mTVSendView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
      // The text field and the voice button take no click handler, so they are fetched and cast in
      // one step and need no stored reference.
      target.mETContent = finder.findRequiredViewAsType(source, R.id.et_content, "field 'mETContent'", EmojiconEditText.class);
      target.mVVVoice = finder.findRequiredViewAsType(source, R.id.vv_voice, "field 'mVVVoice'", VoiceButton.class);
      view = finder.findRequiredView(source, R.id.rl_photo, "field 'mRLPhoto' and method 'onClick'");
      target.mRLPhoto = finder.<RelativeLayout>castView(view, R.id.rl_photo, "field 'mRLPhoto'");
      mRLPhotoView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
      view = finder.findRequiredView(source, R.id.rl_gift, "field 'mRLGift' and method 'onClick'");
      target.mRLGift = finder.<RelativeLayout>castView(view, R.id.rl_gift, "field 'mRLGift'");
      mRLGiftView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
      // Like the text field, the two panel containers are bound without a listener.
      target.mLLBottom = finder.findRequiredViewAsType(source, R.id.ll_bottom, "field 'mLLBottom'", LinearLayout.class);
      target.mLLExpression = finder.findRequiredViewAsType(source, R.id.emojicons, "field 'mLLExpression'", FrameLayout.class);
      view = finder.findRequiredView(source, R.id.rl_map, "field 'mRLMap' and method 'onClick'");
      target.mRLMap = finder.<RelativeLayout>castView(view, R.id.rl_map, "field 'mRLMap'");
      mRLMapView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
      view = finder.findRequiredView(source, R.id.rl_dice, "field 'mRLDice' and method 'onClick'");
      target.mRLDice = finder.<RelativeLayout>castView(view, R.id.rl_dice, "field 'mRLDice'");
      mRLDiceView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A cleared unbinder cannot be reused; calling unbind twice throws instead of dereferencing
      // the nulled view references.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mIVChange = null;
      target.mIVMedia = null;
      target.mIVExpression = null;
      target.mTVSend = null;
      target.mETContent = null;
      target.mVVVoice = null;
      target.mRLPhoto = null;
      target.mRLGift = null;
      target.mLLBottom = null;
      target.mLLExpression = null;
      target.mRLMap = null;
      target.mRLDice = null;

      // Passing null detaches the debouncing listener, so the view no longer holds a path back to
      // the target.
      mIVChangeView.setOnClickListener(null);
      mIVChangeView = null;

      mIVMediaView.setOnClickListener(null);
      mIVMediaView = null;

      mIVExpressionView.setOnClickListener(null);
      mIVExpressionView = null;

      mTVSendView.setOnClickListener(null);
      mTVSendView = null;

      mRLPhotoView.setOnClickListener(null);
      mRLPhotoView = null;

      mRLGiftView.setOnClickListener(null);
      mRLGiftView = null;

      mRLMapView.setOnClickListener(null);
      mRLMapView = null;

      mRLDiceView.setOnClickListener(null);
      mRLDiceView = null;

      // Cleared last, after every field and listener is released, so the null check above marks a
      // finished unbind.
      this.target = null;
    }
  }
}
