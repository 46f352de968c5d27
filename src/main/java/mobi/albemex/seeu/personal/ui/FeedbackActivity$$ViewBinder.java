/*
 * Binds the feedback screen. The constructor finds the content field, contact field, counter and
 * submit button by ID, stores them in the activity, and routes clicks on the button to the
 * activity's onClick. unbind clears those fields and the listener.
 */
package mobi.albemex.seeu.personal.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;

import mobi.albemex.seeu.R;

import unnamed.ClickListener;
import unnamed.ViewFinder;
import unnamed.ViewBinder;

public class FeedbackActivity$$ViewBinder<T extends mobi.albemex.seeu.personal.ui.FeedbackActivity> implements ViewBinder {
  @Override
  public Unbinder bind(ViewFinder finder, Object target, Object source) {
    return createBinding(finder, (T) target, source);
  }

  public Unbinder createBinding(ViewFinder finder, final T target, Object source) {
    return new FeedbackViewBinding<>(target, finder, source);
  }

  public static class FeedbackViewBinding<T extends mobi.albemex.seeu.personal.ui.FeedbackActivity> implements Unbinder {
    protected T target;

    /**
     * Kept so unbind can still remove the click listener after the target's field has been nulled.
     */
    private View feedbackUpView;

    protected FeedbackViewBinding(final T target, ViewFinder finder, Object source) {
      this.target = target;

      target.feedbackContext = finder.findRequiredViewAsType(source, R.id.feedback_context, "field 'feedbackContext'", EditText.class);
      target.feedbackNum = finder.findRequiredViewAsType(source, R.id.feedback_num, "field 'feedbackNum'", EditText.class);
      target.feedbackContextNum = finder.findRequiredViewAsType(source, R.id.feedback_context_num, "field 'feedbackContextNum'", TextView.class);
      View view;
      view = finder.findRequiredView(source, R.id.feedback_up, "field 'feedbackUp' and method 'onClick'");
      // The view is fetched once as a plain View for the listener and cast to TextView for the
      // field.
      target.feedbackUp = (TextView) finder.castView(view, R.id.feedback_up, "field 'feedbackUp'");
      feedbackUpView = view;
      view.setOnClickListener(new ClickListener() {
        @Override public void doClick(View view) {
          target.onClick();
        }
      });
    }

    @Override public void unbind() {
      T target = this.target;
      // A second unbind throws, since the target is already null.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.feedbackContext = null;
      target.feedbackNum = null;
      target.feedbackContextNum = null;
      target.feedbackUp = null;

      feedbackUpView.setOnClickListener(null);
      feedbackUpView = null;

      this.target = null;
    }
  }
}
