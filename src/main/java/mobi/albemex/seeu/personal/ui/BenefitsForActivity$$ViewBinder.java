/*
 * Binds the activity's benefitsforText field to its view and forwards taps on that view to the
 * activity's onClick, then undoes both on unbind. bind casts the target and hands it to
 * bindTarget, whose Binding keeps the target and the view so unbind can clear them later. A second
 * unbind throws, because target is already null by then.
 */
package mobi.albemex.seeu.personal.ui;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import mobi.albemex.seeu.R;

import unnamed.DebouncingOnClickListener;
import unnamed.Finder;
import unnamed.ViewBinder;

@SuppressWarnings({"rawtypes", "ConstantConditions"})
public class BenefitsForActivity$$ViewBinder<T extends BenefitsForActivity> implements ViewBinder {
  @Override public Unbinder bind(Finder finder, Object target, Object source) {
    return bindTarget(finder, (T) target, source);
  }

  public Unbinder bindTarget(Finder finder, T target, Object source) {
    return new Binding<>(target, finder, source);
  }

  public static class Binding<T extends BenefitsForActivity> implements Unbinder {
    protected T target;

    private View benefitsforTextView;

    protected Binding(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      view = finder.findRequiredView(source, R.id.benefitsfor_text, "field 'benefitsforText' and method 'onClick'");
      target.benefitsforText = (TextView) finder.castView(view, R.id.benefitsfor_text, "field 'benefitsforText'");
      // The view is kept here so unbind can still detach the click listener after the target's
      // field has been nulled.
      benefitsforTextView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick();
        }
      });
    }

    @Override public void unbind() {
      T target = this.target;
      // The target is read into a local before the check, so a repeated unbind fails here before
      // touching any field.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      target.benefitsforText = null;

      benefitsforTextView.setOnClickListener(null);
      benefitsforTextView = null;

      this.target = null;
    }
  }
}
