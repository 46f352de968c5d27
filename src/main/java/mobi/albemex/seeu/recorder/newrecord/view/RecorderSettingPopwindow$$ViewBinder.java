/*
 * Binds the settings popup's nine view fields and sends taps on five of them (mode row, countdown
 * row, flash, beauty, save) to the popup's onClick. Each clickable view is looked up once, cast to
 * its field type and also kept untyped so unbind can detach its listener. unbind nulls every field
 * on the target and clears the five listeners. A second unbind throws IllegalStateException
 * because the target is already null.
 */
package mobi.albemex.seeu.recorder.newrecord.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import mobi.albemex.seeu.R;

import unnamed.ClickListener;
import unnamed.ViewFinder;
import unnamed.ViewBinder;

public class RecorderSettingPopwindow$$ViewBinder<T extends RecorderSettingPopwindow> implements ViewBinder {
  @Override
  public Unbinder bind(ViewFinder finder, Object target, Object source) {
    // Unchecked cast; a target that is not a RecorderSettingPopwindow fails here with
    // ClassCastException.
    return bindView(finder, (T) target, source);
  }

  public Unbinder bindView(final ViewFinder finder, final T target,
      Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  public static class InnerUnbinder<T extends RecorderSettingPopwindow> implements Unbinder {
    protected T target;

    /**
     * These five views are kept only so unbind can remove their click listeners.
     */
    private View recordModeView;

    private View countDownView;

    private View flashView;

    private View beautyView;

    private View saveView;

    protected InnerUnbinder(final T target, ViewFinder finder, Object source) {
      this.target = target;

      View view;
      // Views that are both a field and a click target are found once with findView; castView then
      // checks the declared field type, and the plain View is used for the listener.
      view = finder.findView(source, R.id.pop_recordvideoset_recordModeLinear, "field 'recordModeLinear' and method 'onClick'");
      target.recordModeLinear = (LinearLayout) finder.castView(view, R.id.pop_recordvideoset_recordModeLinear, "field 'recordModeLinear'");
      recordModeView = view;
      view.setOnClickListener(new ClickListener() {
        @Override
        public void doClick(View view) {
          target.onClick(view);
        }
      });
      // Image and text views are fields only and get no listener, so findViewAsType is enough.
      target.recordModeImage = finder.findViewAsType(source, R.id.pop_recordvideoset_recordModeImage, "field 'recordModeImage'", ImageView.class);
      target.recordModeText = finder.findViewAsType(source, R.id.pop_recordvideoset_recordModeText, "field 'recordModeText'", TextView.class);
      view = finder.findView(source, R.id.pop_recordvideoset_countDownLinear, "field 'countDownLinear' and method 'onClick'");
      target.countDownLinear = (LinearLayout) finder.castView(view, R.id.pop_recordvideoset_countDownLinear, "field 'countDownLinear'");
      countDownView = view;
      view.setOnClickListener(new ClickListener() {
        @Override
        public void doClick(View view) {
          target.onClick(view);
        }
      });
      target.countDownImage = finder.findViewAsType(source, R.id.pop_recordvideoset_countDownImage, "field 'countDownImage'", ImageView.class);
      target.countDownText = finder.findViewAsType(source, R.id.pop_recordvideoset_countDownText, "field 'countDownText'", TextView.class);
      // The flash control is a LinearLayout, so the cast is to that type and not to a button type.
      view = finder.findView(source, R.id.pop_recordvideoset_recordFlash, "field 'recordFlash' and method 'onClick'");
      target.recordFlash = (LinearLayout) finder.castView(view, R.id.pop_recordvideoset_recordFlash, "field 'recordFlash'");
      flashView = view;
      view.setOnClickListener(new ClickListener() {
        @Override
        public void doClick(View view) {
          target.onClick(view);
        }
      });
      view = finder.findView(source, R.id.pop_recordvideoset_beautyLinear, "field 'beautyLinear' and method 'onClick'");
      target.beautyLinear = (LinearLayout) finder.castView(view, R.id.pop_recordvideoset_beautyLinear, "field 'beautyLinear'");
      beautyView = view;
      view.setOnClickListener(new ClickListener() {
        @Override
        public void doClick(View view) {
          target.onClick(view);
        }
      });
      view = finder.findView(source, R.id.pop_recordvideoset_saveImage, "field 'saveImage' and method 'onClick'");
      // Unlike the other clickable views, the save control is an ImageView, and the cast matches
      // that.
      target.saveImage = (ImageView) finder.castView(view, R.id.pop_recordvideoset_saveImage, "field 'saveImage'");
      saveView = view;
      view.setOnClickListener(new ClickListener() {
        @Override
        public void doClick(View view) {
          target.onClick(view);
        }
      });
    }

    @Override
    public void unbind() {
      // A null target means bindings were already cleared.
      T target = this.target;
      if (target != null) {
        target.recordModeLinear = null;
        target.recordModeImage = null;
        target.recordModeText = null;
        target.countDownLinear = null;
        target.countDownImage = null;
        target.countDownText = null;
        target.recordFlash = null;
        target.beautyLinear = null;
        target.saveImage = null;

        // Detaching each listener removes the anonymous class's reference back to the popup.
        recordModeView.setOnClickListener(null);
        recordModeView = null;

        countDownView.setOnClickListener(null);
        countDownView = null;

        flashView.setOnClickListener(null);
        flashView = null;

        beautyView.setOnClickListener(null);
        beautyView = null;

        saveView.setOnClickListener(null);
        saveView = null;

        this.target = null;
      } else {
        throw new IllegalStateException("Bindings already cleared.");
      }
    }
  }
}
