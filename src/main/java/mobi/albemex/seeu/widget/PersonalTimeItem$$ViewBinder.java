/*
 * Fills the sixteen @BindView fields of a PersonalTimeItem with views looked up by resource id,
 * and clears them again later. bind casts the target and passes it to createUnbinder. The
 * unbinder's constructor does every lookup at once. unbind then nulls the same fields and drops
 * its own reference, so each unbinder can be cleared only once.
 */
package mobi.albemex.seeu.widget;

import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.facebook.drawee.view.SimpleDraweeView;

import mobi.albemex.seeu.R;

import unnamed.Finder;
import unnamed.ViewBinder;

/**
 * T is bounded by PersonalTimeItem, so the field assignments below type-check for that class or
 * any subclass of it.
 */
public class PersonalTimeItem$$ViewBinder<T extends PersonalTimeItem> implements ViewBinder {
    @Override
    public Unbinder bind(Finder finder, Object target, Object object) {
        // This is an unchecked cast. A target that is not a PersonalTimeItem fails here with a
        // ClassCastException.
        return createUnbinder(finder, (T) target, object);
    }

    /**
     * Being public and separate from bind, this method can be overridden to return a different
     * unbinder.
     */
    public Unbinder createUnbinder(Finder finder, T target, Object object) {
        return new PersonalTimeItemUnbinder<>(target, finder, object);
    }

    public static class PersonalTimeItemUnbinder<T extends PersonalTimeItem> implements Unbinder {
        protected T target;

        /**
         * Every lookup is a required one against the layout in source. The quoted field name is
         * passed along to the Finder so that a failed lookup can be traced to its field.
         */
        protected PersonalTimeItemUnbinder(T target, Finder finder, Object source) {
            this.target = target;

            target.personalTimeItemImg1 = finder.findRequiredViewAsType(source, R.id.personal_time_item_img1, "field 'personalTimeItemImg1'", SimpleDraweeView.class);
            // The two line views are held as plain View, so they use the untyped lookup with no
            // class argument.
            target.personalTimeItemHLine = finder.findRequiredView(source, R.id.personal_time_item_h_line, "field 'personalTimeItemHLine'");
            target.personalTimeItemImg2 = finder.findRequiredViewAsType(source, R.id.personal_time_item_img2, "field 'personalTimeItemImg2'", SimpleDraweeView.class);
            target.personalTimeItemWLine = finder.findRequiredView(source, R.id.personal_time_item_w_line, "field 'personalTimeItemWLine'");
            target.personalTimeItemImg3 = finder.findRequiredViewAsType(source, R.id.personal_time_item_img3, "field 'personalTimeItemImg3'", SimpleDraweeView.class);
            target.personalTimeItemLay2 = finder.findRequiredViewAsType(source, R.id.personal_time_item_lay2, "field 'personalTimeItemLay2'", LinearLayout.class);
            target.personalTimeItemLay = finder.findRequiredViewAsType(source, R.id.personal_time_item_lay, "field 'personalTimeItemLay'", LinearLayout.class);
            target.personalTimeItemDay = finder.findRequiredViewAsType(source, R.id.personal_time_item_day, "field 'personalTimeItemDay'", TextView.class);
            target.personalTimeItemDate = finder.findRequiredViewAsType(source, R.id.personal_time_item_date, "field 'personalTimeItemDate'", TextView.class);
            target.personalTimeItemCity = finder.findRequiredViewAsType(source, R.id.personal_time_item_city, "field 'personalTimeItemCity'", TextView.class);
            target.personalTimeItemTop = finder.findRequiredViewAsType(source, R.id.personal_time_item_top, "field 'personalTimeItemTop'", LinearLayout.class);
            target.personalTimeItem1 = finder.findRequiredViewAsType(source, R.id.personal_time_item1, "field 'personalTimeItem1'", RelativeLayout.class);
            target.personalTimeItem2 = finder.findRequiredViewAsType(source, R.id.personal_time_item2, "field 'personalTimeItem2'", RelativeLayout.class);
            target.personalTimeText3 = finder.findRequiredViewAsType(source, R.id.personal_time_text3, "field 'personalTimeText3'", TextView.class);
            target.personalTimeLayText3 = finder.findRequiredViewAsType(source, R.id.personal_time_lay_text3, "field 'personalTimeLayText3'", LinearLayout.class);
            target.personalTimeItem3 = finder.findRequiredViewAsType(source, R.id.personal_time_item3, "field 'personalTimeItem3'", RelativeLayout.class);
        }

        @Override
        public void unbind() {
            // Copying to a local and checking it makes a second unbind call throw instead of
            // passing silently.
            T target = this.target;
            if (target == null) throw new IllegalStateException("Bindings already cleared.");

            // Nulling each field drops the holder's references to the views it bound.
            target.personalTimeItemImg1 = null;
            target.personalTimeItemHLine = null;
            target.personalTimeItemImg2 = null;
            target.personalTimeItemWLine = null;
            target.personalTimeItemImg3 = null;
            target.personalTimeItemLay2 = null;
            target.personalTimeItemLay = null;
            target.personalTimeItemDay = null;
            target.personalTimeItemDate = null;
            target.personalTimeItemCity = null;
            target.personalTimeItemTop = null;
            target.personalTimeItem1 = null;
            target.personalTimeItem2 = null;
            target.personalTimeText3 = null;
            target.personalTimeLayText3 = null;
            target.personalTimeItem3 = null;

            // Clearing this reference marks the unbinder as spent for the null check above.
            this.target = null;
        }
    }
}
