/*
 * Binds the two views of a PlayWorksNewHolder, the pager and the position label, by layout id when
 * the unbinder is built. unbind nulls both fields and the stored holder. A second unbind on the
 * same binding throws.
 */
package mobi.albemex.seeu.play.holder;

import android.support.v4.view.ViewPager;
import android.widget.TextView;

import butterknife.Unbinder;

import mobi.albemex.seeu.R;

import unnamed.ViewBinder;
import unnamed.ViewFinder;

/**
 * 绑定PlayWorksNewHolder的各个视图。
 */
public class PlayWorksNewHolder$$ViewBinder<T extends PlayWorksNewHolder> implements ViewBinder {

      @Override
      public Unbinder bind(ViewFinder finder, Object target, Object source) {
            // T erases to PlayWorksNewHolder, so a target of another type fails here with a
            // ClassCastException.
            T ht = (T) target;

            return createUnbinder(finder,ht,source);
      }

      public Unbinder createUnbinder(ViewFinder finder, T target, Object source) {
            return new NewHolderUnbinder<T>(target,finder,source);
      }

      public static class NewHolderUnbinder<T extends PlayWorksNewHolder> implements Unbinder{
          protected T holder;

          protected NewHolderUnbinder(T target,ViewFinder finder,Object source){
                this.holder=target;
                // Both lookups happen in the constructor, so the fields are set once the unbinder
                // exists.
                target.viewPager = finder.findViewAsType(source, R.id.vv_pager, "field 'viewPager'", ViewPager.class);
                target.mtvPosition = finder.findViewAsType(source, R.id.tv_position, "field 'mtvPosition'", TextView.class);
          }

          @Override public void unbind() {
                T ht = holder;
                // holder is nulled at the end of the first unbind, so a repeat call lands here.
                if (ht == null) {
                      throw new IllegalStateException("Bindings already cleared.");
                }


                ht.viewPager = null;
                ht.mtvPosition = null;

                holder=null;
          }
     }
}
