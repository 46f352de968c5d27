/*
 * Connects a RecorderEditTopicPopwindow to its layout. The holder looks up the root view, the
 * cancel text view and the topic RecyclerView through the ViewFinder, stores them in the popup's
 * fields, and sends clicks on the cancel view to the popup's onClick. unbind undoes that work and
 * may run only once per holder.
 */
package mobi.albemex.seeu.recorder.widget;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import mobi.albemex.seeu.R;

import unnamed.ClickListener;
import unnamed.ViewBinder;
import unnamed.ViewFinder;

public class RecorderEditTopicPopwindow$$ViewBinder<T extends RecorderEditTopicPopwindow> implements ViewBinder<T> {

  @Override public Unbinder bind(ViewFinder finder, T target, Object source) {
    return createBinding(finder, target, source);
  }

  /**
   * Each call builds a new BindingHolder, so every bind returns its own Unbinder, and that
   * Unbinder owns that binding's click listener.
   */
  public Unbinder createBinding(ViewFinder finder, T target, Object source) {
    return new BindingHolder<>(target, finder, source);
  }

  public static class BindingHolder<T extends RecorderEditTopicPopwindow> implements Unbinder {
    protected T target;

    private View clickView;

    /**
     * target is final so the anonymous listener can capture it. The cancel view is also kept in
     * clickView because unbind detaches its listener after the target's own fields are nulled.
     */
    protected BindingHolder(final T target, ViewFinder finder, Object source) {
      this.target = target;

      View view;
      target.rootView = finder.findRequiredView(source, R.id.parentView, "field 'rootView'");
      view = finder.findRequiredView(source, R.id.tv_cancel, "field 'mTVCancel' and method 'onClick'");
      target.mTVCancel = finder.castView(view, R.id.tv_cancel, "field 'mTVCancel'");
      clickView = view;
      clickView.setOnClickListener(new ClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      target.mListView = finder.findRequiredViewAsType(source, R.id.recyclerview, "field 'mListView'", RecyclerView.class);
    }

    @Override public void unbind() {
      // A null target marks a holder that was already unbound, so a second call throws instead of
      // failing on clickView.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.rootView = null;
      target.mTVCancel = null;
      target.mListView = null;

      clickView.setOnClickListener(null);
      clickView = null;

      target = null;
    }
  }
}
