/*
 * Binds the four text fields of a WorksVerifyView to views looked up by id in a source, and clears
 * them again. bind casts the untyped target and hands off to createBinding, which builds a Binding
 * whose constructor does every lookup at once. The Binding keeps the target until unbind nulls the
 * four fields and then its own reference.
 */
package mobi.albemex.seeu.play.widget;

import android.widget.TextView;

import butterknife.Unbinder;

import mobi.albemex.seeu.R;

import unnamed.ViewFinder;
import unnamed.ViewBinder;

public class WorksVerifyView$$ViewBinder<T extends WorksVerifyView> implements ViewBinder
{
  @Override public Unbinder bind (final ViewFinder finder, final Object target, final Object source)
  {
    return createBinding(finder,  (T) target, source);
  }

  public Unbinder createBinding(final ViewFinder finder, final T target, final Object source)
  {
    return new Binding<>(target, finder, source);
  }

  public static class Binding<T extends WorksVerifyView> implements Unbinder
  {
    protected T target;

    protected Binding(final T target, final ViewFinder finder, final Object source)
    {
      this.target = target;

      // Each lookup passes the field's name as a description string alongside the id and the
      // expected TextView type.
      target.mTVVerifyContent = finder.findRequiredViewAsType(source, R.id.tv_verify_content, "field 'mTVVerifyContent'", TextView.class);
      target.mTVDelete = finder.findRequiredViewAsType(source, R.id.tv_delete, "field 'mTVDelete'", TextView.class);
      target.mTVVerifyFailContent = finder.findRequiredViewAsType(source, R.id.tv_verify_fail_content, "field 'mTVVerifyFailContent'", TextView.class);
      target.mTVVerifyFail = finder.findRequiredViewAsType(source, R.id.tv_verify_fail, "field 'mTVVerifyFail'", TextView.class);
    }

    @Override public void unbind ()
    {
      final T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mTVVerifyContent = null;
      target.mTVDelete = null;
      target.mTVVerifyFailContent = null;
      target.mTVVerifyFail = null;

      this.target = null;
    }
  }
}
