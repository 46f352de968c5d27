/*
 * Binds the topic name and content text views of an ItemTopicView by resource id and clears them
 * on unbind. createBinding builds a TopicViewBinding, whose constructor assigns both fields.
 * unbind nulls them and forgets the target, so a second call throws IllegalStateException.
 */
package mobi.albemex.seeu.recorder.widget;

import android.widget.TextView;

import butterknife.Unbinder;

import mobi.albemex.seeu.R;

import unnamed.ViewBinder;
import unnamed.ViewFinder;

public class ItemTopicView$$ViewBinder<T extends ItemTopicView> implements ViewBinder {
  @Override
  public Unbinder bind(final ViewFinder finder, final Object target, Object source) {
    return createBinding(finder, (T) target, source);
  }

  public Unbinder createBinding(final ViewFinder finder, final T target, Object source) {
    return new TopicViewBinding<>(target, finder, source);
  }

  public static class TopicViewBinding<T extends ItemTopicView> implements Unbinder {
    protected T target;

    protected TopicViewBinding(T target, ViewFinder finder, Object source) {
      this.target = target;

      // Each view is looked up in source and checked against TextView before it is assigned.
      target.mTVTopicName = finder.findViewAsType(source, R.id.tv_topic_name, "field 'mTVTopicName'", TextView.class);
      target.mTVTopicContent = finder.findViewAsType(source, R.id.tv_topic_content, "field 'mTVTopicContent'", TextView.class);
    }

    @Override public void unbind() {
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mTVTopicName = null;
      target.mTVTopicContent = null;

      this.target = null;
    }
  }
}
