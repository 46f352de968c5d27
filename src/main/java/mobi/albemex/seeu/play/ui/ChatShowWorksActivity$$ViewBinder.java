/*
 * Connects a ChatShowWorksActivity to its layout. The binder returns a Binding that looks up each
 * required view by id and stores it in the activity's package-visible fields. It also sends taps
 * on the close area to the activity's close method. The Binding keeps the target and the close
 * view, so unbind can null every field and detach the listener. A second unbind throws, because
 * the target has already been cleared.
 */
package mobi.albemex.seeu.play.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.facebook.drawee.view.SimpleDraweeView;

import mobi.albemex.seeu.R;
import mobi.albemex.seeu.ifplay.WorksListPlayerView;

import unnamed.ClickListener;
import unnamed.ViewBinder;
import unnamed.ViewFinder;

public class ChatShowWorksActivity$$ViewBinder<T extends ChatShowWorksActivity>
    implements ViewBinder<T> {
  @Override
  public Unbinder bind(ViewFinder finder, T target, Object source) {
    // Delegates to createBinding, so a subclass can override that method to supply its own
    // Binding.
    return createBinding(finder, target, source);
  }

  public Unbinder createBinding(ViewFinder finder, final T target,
      Object source) {
    return new Binding<>(target, finder, source);
  }

  public static class Binding<T extends ChatShowWorksActivity> implements Unbinder {
    /**
     * Held only until unbind; null afterwards marks the binding as released and makes a repeat
     * unbind fail.
     */
    protected T target;

    /**
     * Kept only so unbind can remove the click listener set in the constructor.
     */
    private View closeView;

    protected Binding(final T target, ViewFinder finder, Object source) {
      this.target = target;

      // Each lookup passes a description naming the field or method the view serves, alongside its
      // layout id.
      target.titleLay = finder.findRequiredView(source, R.id.title_lay, "field 'titleLay'");
      target.viewHolder = finder.findRequiredView(source, R.id.viewHolder, "field 'viewHolder'");
      target.textcontentLay =
          finder.findRequiredViewAsType(source, R.id.textcontent_lay, "field 'textcontentLay'", LinearLayout.class);
      target.textcontentIco =
          finder.findRequiredViewAsType(source, R.id.textcontent_ico, "field 'textcontentIco'", ImageView.class);
      target.textcontent = finder.findRequiredViewAsType(source, R.id.textcontent, "field 'textcontent'", TextView.class);
      target.mWorkFileVideoView =
          finder.findRequiredViewAsType(source, R.id.vv_video, "field 'mWorkFileVideoView'", WorksListPlayerView.class);
      target.mWorkFilePhotoView =
          finder.findRequiredViewAsType(source, R.id.vv_photo, "field 'mWorkFilePhotoView'", SimpleDraweeView.class);
      closeView = finder.findRequiredView(source, R.id.close_lay, "method 'close'");
      // A tap on the close area calls the activity's close(), which finishes the activity.
      closeView.setOnClickListener(new ClickListener() {
        @Override
        public void doClick(View view) {
          target.close();
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      // Guards against a second unbind, since the target is set to null at the end of the first
      // one.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.titleLay = null;
      target.viewHolder = null;
      target.textcontentLay = null;
      target.textcontentIco = null;
      target.textcontent = null;
      target.mWorkFileVideoView = null;
      target.mWorkFilePhotoView = null;

      // The listener is detached before the reference is dropped, so the view no longer calls back
      // into the activity.
      closeView.setOnClickListener(null);
      closeView = null;

      this.target = null;
    }
  }
}
