/*
 * Binds the music popup's list and title views and sends taps on its cancel and confirm buttons to
 * the popup's onClick, then undoes all of it on unbind. bind only casts the target and hands off
 * to bindView, and all lookups happen in the InnerUnbinder constructor. The unbinder keeps both
 * clickable views so unbind can detach their listeners later. Bindings can be cleared once; a
 * second unbind throws IllegalStateException because the target reference is already null.
 */
package mobi.albemex.seeu.recorder.newrecord.view;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import mobi.albemex.seeu.R;

import unnamed.ClickListener;
import unnamed.ViewFinder;
import unnamed.ViewBinder;

public class RecorderMusicPopwindow$$ViewBinder<T extends RecorderMusicPopwindow> implements ViewBinder {
  @Override
  public Unbinder bind(ViewFinder finder, Object target, Object source) {
    // Unchecked cast; a target that is not a RecorderMusicPopwindow fails here with
    // ClassCastException.
    return bindView(finder, (T) target, source);
  }

  public Unbinder bindView(final ViewFinder finder, final T target,
      Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  public static class InnerUnbinder<T extends RecorderMusicPopwindow> implements Unbinder {
    protected T target;

    /**
     * Held only so unbind can remove the click listener that points back at the target.
     */
    private View cancelView;

    private View sureView;

    protected InnerUnbinder(final T target, ViewFinder finder, Object source) {
      this.target = target;

      View view;
      target.recylerView = finder.findViewAsType(source, R.id.pop_recordvideo_bottom_recylerview, "field 'recylerView'", RecyclerView.class);
      target.titleText = finder.findViewAsType(source, R.id.pop_recordvideo_bottom_title, "field 'titleText'", TextView.class);
      // Cancel and confirm share one handler; the popup tells them apart by view id.
      view = finder.findView(source, R.id.pop_recordvideo_bottom_cancel, "method 'onClick'");
      cancelView = view;
      view.setOnClickListener(new ClickListener() {
        @Override
        public void doClick(View view) {
          target.onClick(view);
        }
      });
      view = finder.findView(source, R.id.pop_recordvideo_bottom_sure, "method 'onClick'");
      sureView = view;
      view.setOnClickListener(new ClickListener() {
        @Override
        public void doClick(View view) {
          target.onClick(view);
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      if (target != null) {
        target.recylerView = null;
        target.titleText = null;

        // Removing the listener drops the anonymous class's reference to the target, so the popup
        // is not kept alive through its views.
        cancelView.setOnClickListener(null);
        cancelView = null;

        sureView.setOnClickListener(null);
        sureView = null;

        this.target = null;
      } else {
        throw new IllegalStateException("Bindings already cleared.");
      }
    }
  }
}
