/*
 * Binds the edit screen's two views into the activity. The constructor looks up the text field and
 * its counter by ID in the given source and stores them in the target's fields, and
 * findRequiredViewAsType fails if either is absent. unbind nulls those fields and drops the
 * target.
 */
package mobi.albemex.seeu.personal.ui;

import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;

import mobi.albemex.seeu.R;

import unnamed.ViewFinder;
import unnamed.ViewBinder;

public class EditDataNextActivity$$ViewBinder<T extends mobi.albemex.seeu.personal.ui.EditDataNextActivity> implements ViewBinder {
  @Override
  public Unbinder bind(ViewFinder finder, Object target, Object source) {
    return createBinding(finder, (T) target, source);
  }

  public Unbinder createBinding(ViewFinder finder, final T target, Object source) {
    return new EditDataNextViewBinding<>(target, finder, source);
  }

  public static class EditDataNextViewBinding<T extends mobi.albemex.seeu.personal.ui.EditDataNextActivity> implements Unbinder {
    protected T target;

    protected EditDataNextViewBinding(T target, ViewFinder finder, Object source) {
      this.target = target;

      target.editDataNext = finder.findRequiredViewAsType(source, R.id.editDataNext, "field 'editDataNext'", EditText.class);
      target.editDataNextNum = finder.findRequiredViewAsType(source, R.id.editDataNext_num, "field 'editDataNextNum'", TextView.class);
    }

    @Override public void unbind() {
      T target = this.target;
      // A second unbind finds the target already cleared and throws instead of doing nothing.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.editDataNext = null;
      target.editDataNextNum = null;

      this.target = null;
    }
  }
}
