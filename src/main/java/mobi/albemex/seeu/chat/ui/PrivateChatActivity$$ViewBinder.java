/*
 * Binds the private chat screen's views to its fields and routes taps to its click handler. The
 * constructor looks up each view by resource id in source and stores it on the target. For five
 * tappable views it also attaches a listener that calls target.onClick and keeps the view in a
 * private field. unbind must come after construction and runs once: it nulls every bound field,
 * detaches the five listeners, then clears target so a second call throws.
 */
package mobi.albemex.seeu.chat.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import mobi.albemex.seeu.R;
import mobi.albemex.seeu.chat.widget.ChatKeyboardView;
import mobi.albemex.seeu.chat.widget.GiftAnimationView;
import mobi.albemex.seeu.chat.widget.KeyBoardRelativeLayout;
import mobi.albemex.seeu.chat.widget.VoiceStateView;

import tv.privonex.base.view.recycler.BRecyclerView;

import unnamed.ClickListener;
import unnamed.ViewFinder;
import unnamed.ViewBinder;

/**
 * T is bound to the chat activity so the constructor can write the activity's package-private view
 * fields directly.
 */
public class PrivateChatActivity$$ViewBinder<T extends mobi.albemex.seeu.chat.ui.PrivateChatActivity> implements ViewBinder {
  @Override
  public Unbinder bind(final ViewFinder finder, final Object target, Object source) {
    // The cast to T is unchecked; finder and source are handed unchanged to the Binding
    // constructor.
    return createBinding(finder, (T) target, source);
  }

  public Unbinder createBinding(final ViewFinder finder, final T target, Object source) {
    return new Binding<T>(target, finder, source);
  }

  public static class Binding<T extends mobi.albemex.seeu.chat.ui.PrivateChatActivity> implements Unbinder {
    protected T target;

    /**
     * These five fields keep the views that got click listeners, so unbind can detach them; the
     * other bound views need no listener cleanup.
     */
    private View inputOutsideClick;
    private View followClick;
    private View followCloseClick;
    private View charmClick;
    private View cardClick;

    protected Binding(final T target, final ViewFinder finder, Object source) {
      this.target = target;

      // The third argument labels the target field this lookup serves, and the class argument is
      // the type that field expects.
      target.mVVPrivateList = finder.findRequiredViewAsType(source, R.id.vv_private_message, "field 'mVVPrivateList'", BRecyclerView.class);
      target.mVVKeyBoard = finder.findRequiredViewAsType(source, R.id.vv_keyboard, "field 'mVVKeyBoard'", ChatKeyboardView.class);
      target.mKeyBoardRelativeLayout = finder.findRequiredViewAsType(source, R.id.vv_parent, "field 'mKeyBoardRelativeLayout'", KeyBoardRelativeLayout.class);
      // Found as a plain View because the field type is View; the same object goes to the target
      // field and to inputOutsideClick.
      View view = finder.findRequiredView(source, R.id.view_input_outside, "field 'mInputOutSideView' and method 'onClick'");
      target.mInputOutSideView = view;
      inputOutsideClick = view;
      // Every listener here forwards to target.onClick, which tells the views apart by id, so one
      // handler serves all five.
      view.setOnClickListener(new ClickListener() {
        @Override
        public void doClick(View view) {
          target.onClick(view);
        }
      });
      target.mVVGiftAnimation = finder.findRequiredViewAsType(source, R.id.vv_gift_animation, "field 'mVVGiftAnimation'", GiftAnimationView.class);
      target.mVVVoiceState = finder.findRequiredViewAsType(source, R.id.vv_voice_state, "field 'mVVVoiceState'", VoiceStateView.class);
      target.mIVLeft = finder.findRequiredViewAsType(source, R.id.iv_left, "field 'mIVLeft'", ImageView.class);
      target.mIVRight = finder.findRequiredViewAsType(source, R.id.iv_right, "field 'mIVRight'", ImageView.class);
      target.mTVName = finder.findRequiredViewAsType(source, R.id.tv_name, "field 'mTVName'", TextView.class);
      target.mTVTime = finder.findRequiredViewAsType(source, R.id.tv_time, "field 'mTVTime'", TextView.class);
      target.mRLFollowHint = finder.findRequiredViewAsType(source, R.id.rl_hint_follow, "field 'mRLFollowHint'", RelativeLayout.class);
      View followView = finder.findRequiredView(source, R.id.tv_follow, "field 'mTVFollow' and method 'onClick'");
      // followView is fetched untyped for the listener and then cast for the TextView field; both
      // refer to the same view object.
      target.mTVFollow = (TextView) finder.castView(followView, R.id.tv_follow, "field 'mTVFollow'");
      followClick = followView;
      followView.setOnClickListener(new ClickListener() {
        @Override
        public void doClick(View view) {
          target.onClick(view);
        }
      });
      View followCloseView = finder.findRequiredView(source, R.id.iv_follow_close, "field 'mIVFollowClose' and method 'onClick'");
      target.mIVFollowClose = (ImageView) finder.castView(followCloseView, R.id.iv_follow_close, "field 'mIVFollowClose'");
      followCloseClick = followCloseView;
      followCloseView.setOnClickListener(new ClickListener() {
        @Override
        public void doClick(View view) {
          target.onClick(view);
        }
      });
      target.mTVFollowContent = finder.findRequiredViewAsType(source, R.id.tv_follow_content, "field 'mTVFollowContent'", TextView.class);
      View charmView = finder.findRequiredView(source, R.id.tv_charm, "field 'mTVCharm' and method 'onClick'");
      target.mTVCharm = (TextView) finder.castView(charmView, R.id.tv_charm, "field 'mTVCharm'");
      charmClick = charmView;
      charmView.setOnClickListener(new ClickListener() {
        @Override
        public void doClick(View view) {
          target.onClick(view);
        }
      });
      View cardView = finder.findRequiredView(source, R.id.ll_card, "field 'mLLCard' and method 'onClick'");
      target.mLLCard = (LinearLayout) finder.castView(cardView, R.id.ll_card, "field 'mLLCard'");
      cardClick = cardView;
      cardView.setOnClickListener(new ClickListener() {
        @Override
        public void doClick(View view) {
          target.onClick(view);
        }
      });
      target.mTVLocation = finder.findRequiredViewAsType(source, R.id.tv_card_location, "field 'mTVLocation'", TextView.class);
      target.mTVLocationDesc = finder.findRequiredViewAsType(source, R.id.tv_card_location_desc, "field 'mTVLocationDesc'", TextView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // target doubles as the bound flag: it is nulled at the end of unbind, so a repeat call
      // reaches this throw.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mVVPrivateList = null;
      target.mVVKeyBoard = null;
      target.mKeyBoardRelativeLayout = null;
      target.mInputOutSideView = null;
      target.mVVGiftAnimation = null;
      target.mVVVoiceState = null;
      target.mIVLeft = null;
      target.mIVRight = null;
      target.mTVName = null;
      target.mTVTime = null;
      target.mRLFollowHint = null;
      target.mTVFollow = null;
      target.mIVFollowClose = null;
      target.mTVFollowContent = null;
      target.mTVCharm = null;
      target.mLLCard = null;
      target.mTVLocation = null;
      target.mTVLocationDesc = null;

      // Each anonymous listener captures target, so removing the listeners drops the views'
      // references back to the activity.
      inputOutsideClick.setOnClickListener(null);
      inputOutsideClick = null;
      followClick.setOnClickListener(null);
      followClick = null;
      followCloseClick.setOnClickListener(null);
      followCloseClick = null;
      charmClick.setOnClickListener(null);
      charmClick = null;
      cardClick.setOnClickListener(null);
      cardClick = null;

      // Cleared last, after the listener fields, so the state check above only trips once
      // everything has been released.
      this.target = null;
    }
  }
}
