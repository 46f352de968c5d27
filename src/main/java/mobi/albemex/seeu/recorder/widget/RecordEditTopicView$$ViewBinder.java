/*
 * Binds the label, topic name and delete icon of a RecordEditTopicView by resource id, each
 * checked against its expected view type, and clears them on unbind. unbind may run only once,
 * because the target is cleared at its end and a second call throws IllegalStateException.
 */
package mobi.albemex.seeu.recorder.widget;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import mobi.albemex.seeu.R;

import unnamed.ViewBinder;
import unnamed.ViewFinder;

public class RecordEditTopicView$$ViewBinder<T extends RecordEditTopicView> implements ViewBinder {
  @Override
  public Unbinder bind(final ViewFinder finder, final Object target, Object source) {
    return createBinding(finder, (T) target, source);
  }

  public Unbinder createBinding(final ViewFinder finder, final T target, Object source) {
    return new RecordEditTopicViewBinding<>(target, finder, source);
  }

  public static class RecordEditTopicViewBinding<T extends RecordEditTopicView> implements Unbinder {
    protected T target;

    protected RecordEditTopicViewBinding(T target, ViewFinder finder, Object source) {
      this.target = target;

      // Views are looked up in source, the root passed in by the caller.
      target.mTVTopic = finder.findViewAsType(source, R.id.tv_topic, "field 'mTVTopic'", TextView.class);
      target.mTVTopicName = finder.findViewAsType(source, R.id.tv_topic_name, "field 'mTVTopicName'", TextView.class);
      target.mIVDelete = finder.findViewAsType(source, R.id.iv_delete, "field 'mIVDelete'", ImageView.class);
    }

    @Override public void unbind() {
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mTVTopic = null;
      target.mTVTopicName = null;
      target.mIVDelete = null;

      this.target = null;
    }
  }
}
