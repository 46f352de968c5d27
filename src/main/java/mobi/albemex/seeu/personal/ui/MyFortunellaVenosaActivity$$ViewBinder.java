/*
 * Assigns the activity's balance text, row container and head image fields from required views in
 * the source, and clears them on unbind. bind casts the target and passes it to bindTarget, which
 * builds a Binding that holds the target until unbind. No listeners are attached here, so unbind
 * only nulls the three fields. A second unbind throws, because target is already null.
 */
package mobi.albemex.seeu.personal.ui;

import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.facebook.drawee.view.SimpleDraweeView;

import mobi.albemex.seeu.R;

import unnamed.Finder;
import unnamed.ViewBinder;

@SuppressWarnings({"rawtypes", "ConstantConditions"})
public class MyFortunellaVenosaActivity$$ViewBinder<T extends MyFortunellaVenosaActivity> implements ViewBinder {
  @Override public Unbinder bind(Finder finder, Object target, Object source) {
    return bindTarget(finder, (T) target, source);
  }

  public Unbinder bindTarget(Finder finder, T target, Object source) {
    return new Binding<>(target, finder, source);
  }

  public static class Binding<T extends MyFortunellaVenosaActivity> implements Unbinder {
    protected T target;

    protected Binding(T target, Finder finder, Object source) {
      this.target = target;

      // findRequiredViewAsType is given the expected class, so no separate castView step is needed
      // here, unlike the click-bound view in the other binder.
      target.myfortunellavenosaMoney = finder.findRequiredViewAsType(source, R.id.myfortunellavenosa_money, "field 'myfortunellavenosaMoney'", TextView.class);
      target.myfortunellavenosaLin = finder.findRequiredViewAsType(source, R.id.myfortunellavenosa_lin, "field 'myfortunellavenosaLin'", LinearLayout.class);
      target.myfortunellavenosaHeadimage = finder.findRequiredViewAsType(source, R.id.myfortunellavenosa_headimage, "field 'myfortunellavenosaHeadimage'", SimpleDraweeView.class);
    }

    @Override public void unbind() {
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      target.myfortunellavenosaMoney = null;
      target.myfortunellavenosaLin = null;
      target.myfortunellavenosaHeadimage = null;

      this.target = null;
    }
  }
}
