/*
 * Assigns six views of a MyConinsMoneyItem to its fields by id and clears them again on unbind.
 * bind returns a binding whose constructor looks up each view through the ViewFinder as the
 * expected type. unbind nulls all six fields and target. No listeners are set here, so there is
 * nothing else to undo.
 */
package mobi.albemex.seeu.widget;

import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import mobi.albemex.seeu.R;

import unnamed.ViewBinder;
import unnamed.ViewFinder;

public class MyConinsMoneyItem$$ViewBinder<T extends MyConinsMoneyItem> implements ViewBinder<T> {
  @Override public Unbinder bind(ViewFinder finder, final T target, Object source) {
    return new MyConinsMoneyItemBinding<>(target, finder, source);
  }

  public static class MyConinsMoneyItemBinding<T extends MyConinsMoneyItem> implements Unbinder {
    protected T target;

    protected MyConinsMoneyItemBinding(final T target, ViewFinder finder, Object source) {
      this.target = target;

      target.mLLLeft = finder.findRequiredViewAsType(source, R.id.ll_left, "field 'mLLLeft'", LinearLayout.class);
      target.mLLRight = finder.findRequiredViewAsType(source, R.id.ll_right, "field 'mLLRight'", LinearLayout.class);
      target.mTVLeftMoney = finder.findRequiredViewAsType(source, R.id.tv_money_left, "field 'mTVLeftMoney'", TextView.class);
      target.mTVRightMoney = finder.findRequiredViewAsType(source, R.id.tv_money_right, "field 'mTVRightMoney'", TextView.class);
      target.mTVLeftZuan = finder.findRequiredViewAsType(source, R.id.tv_zuan_left, "field 'mTVLeftZuan'", TextView.class);
      target.mTVRightZuan = finder.findRequiredViewAsType(source, R.id.tv_zuan_right, "field 'mTVRightZuan'", TextView.class);
    }

    @Override
    public void unbind() {
      // target is null only after an earlier unbind, so a second call throws rather than running
      // twice.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      target.mLLLeft = null;
      target.mLLRight = null;
      target.mTVLeftMoney = null;
      target.mTVRightMoney = null;
      target.mTVLeftZuan = null;
      target.mTVRightZuan = null;

      this.target = null;
    }
  }
}
