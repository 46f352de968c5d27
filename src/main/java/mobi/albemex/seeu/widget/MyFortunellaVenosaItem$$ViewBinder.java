/*
 * Assigns four views of a MyFortunellaVenosaItem to its fields by id and clears them on unbind.
 * bind returns a binding whose constructor looks up each view through the ViewFinder as a TextView
 * or ImageView. unbind nulls the four fields and target. No listeners are installed, so nothing
 * else needs undoing.
 */
package mobi.albemex.seeu.widget;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import mobi.albemex.seeu.R;

import unnamed.ViewBinder;
import unnamed.ViewFinder;

public class MyFortunellaVenosaItem$$ViewBinder<T extends MyFortunellaVenosaItem> implements ViewBinder<T> {
  @Override public Unbinder bind(ViewFinder finder, final T target, Object source) {
    return new MyFortunellaVenosaItemBinding<>(target, finder, source);
  }

  public static class MyFortunellaVenosaItemBinding<T extends MyFortunellaVenosaItem> implements Unbinder {
    protected T target;

    protected MyFortunellaVenosaItemBinding(final T target, ViewFinder finder, Object source) {
      this.target = target;

      target.myfortunellavenosaItemMoney = finder.findRequiredViewAsType(source, R.id.myfortunellavenosa_item_money, "field 'myfortunellavenosaItemMoney'", TextView.class);
      target.myfortunellavenosaItemDou = finder.findRequiredViewAsType(source, R.id.myfortunellavenosa_item_dou, "field 'myfortunellavenosaItemDou'", TextView.class);
      target.myfortunellavenosaItemIntro = finder.findRequiredViewAsType(source, R.id.myfortunellavenosa_item_Intro, "field 'myfortunellavenosaItemIntro'", TextView.class);
      target.myfortunellavenosaItemBox = finder.findRequiredViewAsType(source, R.id.myfortunellavenosa_item_box, "field 'myfortunellavenosaItemBox'", ImageView.class);
    }

    @Override
    public void unbind() {
      // A null target marks an earlier unbind, so calling it twice throws.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      target.myfortunellavenosaItemMoney = null;
      target.myfortunellavenosaItemDou = null;
      target.myfortunellavenosaItemIntro = null;
      target.myfortunellavenosaItemBox = null;

      this.target = null;
    }
  }
}
