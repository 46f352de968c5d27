/*
 * Binds InfoAuthActivity's fields to views found through a ViewFinder and sends clicks on the
 * image and on both text buttons to the activity's onClick. bind casts the target and builds a
 * Binding, which keeps the target plus the three clickable views so unbind can remove their
 * listeners. unbind sets every bound field and kept view to null, and a second call throws
 * IllegalStateException because target is already null.
 */
package mobi.albemex.seeu.personal.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.facebook.drawee.view.SimpleDraweeView;

import mobi.albemex.seeu.R;

import unnamed.ClickListener;
import unnamed.TargetBinder;
import unnamed.ViewFinder;

public class InfoAuthActivity$$ViewBinder<T extends InfoAuthActivity> implements TargetBinder {
    @Override 
    public Unbinder bind(ViewFinder finder, Object target, Object source) {
        // An unchecked cast to T. A target that is not an InfoAuthActivity fails here with
        // ClassCastException.
        return createUnbinder(finder, (T) (target), source);
    }

    public Unbinder createUnbinder(ViewFinder finder, T target, Object source) {
        return new Binding<T>(target, finder, source);
    }
  
    public static class Binding<T extends InfoAuthActivity> implements Unbinder {
        protected T target;

        private View infoImgView;
        private View infoButtomView;
        private View infoButtomSmallView;

        protected Binding(final T target, ViewFinder finder, Object source) {
            this.target = target;

            // The quoted field name is passed to the finder along with the id and type.
            target.infoEdit = finder.findRequiredViewAsType(source, R.id.info_edit, "field 'infoEdit'", EditText.class);
            View view;
            view = finder.findRequiredView(source, R.id.info_img, "field 'infoImg' and method 'onClick'");
            target.infoImg = (SimpleDraweeView) finder.castView(view, R.id.info_img, "field 'infoImg'");
            // Kept so that unbind can remove this view's click listener after the target's field
            // has been set to null.
            infoImgView = view;
            view.setOnClickListener(new ClickListener() {
                @Override
                public void doClick(View v) {
                    // All three clickable views call the same target.onClick, which switches on
                    // the view id.
                    target.onClick(v);
                }
            });
            view = finder.findRequiredView(source, R.id.info_buttom, "field 'infoButtom' and method 'onClick'");
            target.infoButtom = (TextView) finder.castView(view, R.id.info_buttom, "field 'infoButtom'");
            infoButtomView = view;
            view.setOnClickListener(new ClickListener() {
                @Override
                public void doClick(View v) {
                    target.onClick(v);
                }
            });
            view = finder.findRequiredView(source, R.id.info_buttom_small, "field 'infoButtomSmall' and method 'onClick'");
            target.infoButtomSmall = (TextView) finder.castView(view, R.id.info_buttom_small, "field 'infoButtomSmall'");
            infoButtomSmallView = view;
            view.setOnClickListener(new ClickListener() {
                @Override
                public void doClick(View v) {
                    target.onClick(v);
                }
            });
            // Bound without a click listener, so no view reference is kept for it.
            target.infoSuccessLay = finder.findRequiredViewAsType(source, R.id.info_success_lay, "field 'infoSuccessLay'", LinearLayout.class);
        }
      
        @Override
        public void unbind() {
            T target = this.target;
            // target doubles as the bound flag: it is null only after an earlier unbind.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");

            target.infoEdit = null;
            target.infoImg = null;
            target.infoButtom = null;
            target.infoButtomSmall = null;
            target.infoSuccessLay = null;

            // Listeners are removed through the kept views, because the target's fields were
            // already set to null above.
            infoImgView.setOnClickListener(null);
            infoImgView = null;
            infoButtomView.setOnClickListener(null);
            infoButtomView = null;
            infoButtomSmallView.setOnClickListener(null);
            infoButtomSmallView = null;

            this.target = null;
        }
    }
}
