/*
 * Binds the single label TextView of an AddDataTwoAdapter.ViewHolder and clears that binding on
 * unbind.
 */
package mobi.albemex.seeu.login.adapter;

import android.widget.TextView;

import butterknife.Unbinder;

import mobi.albemex.seeu.R;

import unnamed.ViewBinder;
import unnamed.ViewFinder;

public class AddDataTwoAdapter$ViewHolder$$ViewBinder<T extends AddDataTwoAdapter.ViewHolder> implements ViewBinder {
  @Override public Unbinder bind(final ViewFinder finder, Object target, Object source) {
    // Unchecked cast; the caller must pass a target that really is a ViewHolder, or the field
    // write below fails with ClassCastException.
    return bindViews(finder, (T) target, source);
  }

  public Unbinder bindViews(final ViewFinder finder, final T target, Object source) {
    return new Binding<>(target, finder, source);
  }

  public static class Binding<T extends AddDataTwoAdapter.ViewHolder> implements Unbinder {
    protected T target;

    protected Binding(final T target, final ViewFinder finder, Object source) {
      this.target = target;

      // Required lookup; the string names the field for the error raised when the view id is
      // absent from the row.
      target.labelItemText1 = finder.findRequiredViewAsType(source, R.id.label_item_text1, "field 'labelItemText1'", TextView.class);
    }

    @Override public void unbind() {
      // A second unbind is rejected, because target was nulled by the first.
      if (target == null) {
        throw new IllegalStateException("Bindings already cleared.");
      }

      target.labelItemText1 = null;
      target = null;
    }
  }
}
