/*
 * Binds the topic screen's list view and bottom bar to TopicActivity fields, and sends clicks on
 * the bar to the activity's onClick. unbind undoes each step, so the views and the listener no
 * longer refer to the activity.
 */
package mobi.albemex.seeu.home.ui;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;

import mobi.albemex.seeu.R;

import tv.privonex.base.view.recycler.BRecyclerView;

import unnamed.ClickListener;
import unnamed.ViewFinder;
import unnamed.ViewBindingFactory;

public class TopicActivity$$ViewBinder<T extends TopicActivity> implements ViewBindingFactory<T> {
  @Override
  public Unbinder bind(ViewFinder finder, T target, Object source) {
    return new Binding<T>(target, finder, source);
  }

  public static class Binding<T extends TopicActivity> implements Unbinder {
    protected T target;

    /**
     * Kept so that unbind can remove the listener from the same view it was set on.
     */
    private View clickView;

    protected Binding(final T target, ViewFinder finder, Object source) {
      this.target = target;

      target.topicRecycleview = finder.findRequiredViewAsType(source, R.id.topic_recycleview, "field 'topicRecycleview'", BRecyclerView.class);
      View view;
      // The bottom view is looked up once and then used both for the field and as the click
      // target.
      view = finder.findRequiredView(source, R.id.topic_bottom, "field 'topicBottom' and method 'onClick'");
      target.topicBottom = (LinearLayout) finder.castView(view, R.id.topic_bottom, "field 'topicBottom'");
      clickView = view;
      view.setOnClickListener(new ClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick();
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A second unbind call fails here, because the first call sets target to null at its end.
      if (target == null) {
        throw new IllegalStateException("Bindings already cleared.");
      }

      target.topicRecycleview = null;
      target.topicBottom = null;

      clickView.setOnClickListener(null);
      clickView = null;
      this.target = null;
    }
  }
}
