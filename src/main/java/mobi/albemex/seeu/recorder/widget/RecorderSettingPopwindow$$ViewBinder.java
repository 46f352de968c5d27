/*
 * Connects a RecorderSettingPopwindow to its inflated layout. The holder looks up nine views
 * through the ViewFinder and stores them in the popup's fields. Five of them (the mode, beauty,
 * flash and countdown rows and the save icon) also get a listener that passes the click to the
 * popup's onClick, which tells them apart by view id. Those five are kept in holder fields so
 * unbind can detach their listeners after clearing the popup's references. A second unbind throws
 * IllegalStateException because target is already null.
 */
package mobi.albemex.seeu.recorder.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import mobi.albemex.seeu.R;

import unnamed.ClickListener;
import unnamed.ViewBinder;
import unnamed.ViewFinder;

public class RecorderSettingPopwindow$$ViewBinder<T extends RecorderSettingPopwindow> implements ViewBinder<T> {

  @Override public Unbinder bind(ViewFinder finder, T target, Object source) {
    return createBinding(finder, target, source);
  }

  public Unbinder createBinding(ViewFinder finder, T target, Object source) {
    return new BindingHolder<>(target, finder, source);
  }

  /**
   * target stays set for as long as the binding is live, and unbind nulls it last.
   */
  public static class BindingHolder<T extends RecorderSettingPopwindow> implements Unbinder {
    protected T target;

    private View modeView;
    private View beautyView;
    private View flashView;
    private View countdownView;
    private View saveView;

    /**
     * The shared local view holds each clickable view just long enough to cast it into the target
     * field and keep it in its own holder field.
     */
    protected BindingHolder(final T target, ViewFinder finder, Object source) {
      this.target = target;

      View view;
      // Each clickable view is looked up once as a plain View and cast for the target field, and
      // that same instance gets the listener. The ImageViews and TextViews that take no clicks use
      // the typed lookup instead.
      view = finder.findRequiredView(source, R.id.ll_record_mode, "field 'mLLRecordMode' and method 'onClick'");
      target.mLLRecordMode = finder.castView(view, R.id.ll_record_mode, "field 'mLLRecordMode'");
      modeView = view;
      modeView.setOnClickListener(new ClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      target.mIVRecordMode = finder.findRequiredViewAsType(source, R.id.iv_record_mode, "field 'mIVRecordMode'", ImageView.class);
      target.mTVRecordMode = finder.findRequiredViewAsType(source, R.id.tv_record_mode, "field 'mTVRecordMode'", TextView.class);
      view = finder.findRequiredView(source, R.id.ll_record_beauty, "field 'mLLRecordBeauty' and method 'onClick'");
      target.mLLRecordBeauty = finder.castView(view, R.id.ll_record_beauty, "field 'mLLRecordBeauty'");
      beautyView = view;
      beautyView.setOnClickListener(new ClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.ll_record_flash, "field 'mLLRecordFlash' and method 'onClick'");
      target.mLLRecordFlash = finder.castView(view, R.id.ll_record_flash, "field 'mLLRecordFlash'");
      flashView = view;
      flashView.setOnClickListener(new ClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.ll_record_countdown, "field 'mLLRecordCountdown' and method 'onClick'");
      target.mLLRecordCountdown = finder.castView(view, R.id.ll_record_countdown, "field 'mLLRecordCountdown'");
      countdownView = view;
      countdownView.setOnClickListener(new ClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      target.mIVRecordCountdown = finder.findRequiredViewAsType(source, R.id.iv_record_countdown, "field 'mIVRecordCountdown'", ImageView.class);
      target.mIVRecordCountdownText = finder.findRequiredViewAsType(source, R.id.iv_record_countdownText, "field 'mIVRecordCountdownText'", TextView.class);
      view = finder.findRequiredView(source, R.id.iv_record_save, "field 'mIVRecordSave' and method 'onClick'");
      target.mIVRecordSave = finder.castView(view, R.id.iv_record_save, "field 'mIVRecordSave'");
      saveView = view;
      saveView.setOnClickListener(new ClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    }

    /**
     * Target fields are nulled before listeners are detached. The detach calls use the holder's
     * own view fields, not the target's, so clearing the target first does not lose the views.
     */
    @Override public void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mLLRecordMode = null;
      target.mIVRecordMode = null;
      target.mTVRecordMode = null;
      target.mLLRecordBeauty = null;
      target.mLLRecordFlash = null;
      target.mLLRecordCountdown = null;
      target.mIVRecordCountdown = null;
      target.mIVRecordCountdownText = null;
      target.mIVRecordSave = null;

      modeView.setOnClickListener(null);
      modeView = null;
      beautyView.setOnClickListener(null);
      beautyView = null;
      flashView.setOnClickListener(null);
      flashView = null;
      countdownView.setOnClickListener(null);
      countdownView = null;
      saveView.setOnClickListener(null);
      saveView = null;

      target = null;
    }
  }
}
