/*
 * Binds four NobleActivity views and attaches click listeners to the visitors and settings rows,
 * each passing the clicked view to the activity's onClick. The Binding keeps those two row views
 * so that unbind can detach their listeners as well as null the four fields.
 */
package mobi.albemex.seeu.personal.ui;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import mobi.albemex.seeu.R;
import mobi.albemex.seeu.widget.HeadView;

import unnamed.DebouncingOnClickListener;
import unnamed.Finder;
import unnamed.ViewBinder;

public class NobleActivity$$ViewBinder<T extends NobleActivity> implements ViewBinder
{
    @Override
    public Unbinder bind(Finder finder, Object target, Object source) {
        return createBinding(finder, (T) target, source);
    }

    public Unbinder createBinding(Finder finder, T target, Object source) {
        return new Binding<>(target, finder, source);
    }

    /** Implementation of {@link Unbinder} that nulls out views and click listeners on {@link #unbind()}. */
    public static class Binding<T extends NobleActivity> implements Unbinder {
        protected T target;

        /**
         * Both row fields are kept only so that unbind can clear their listeners.
         */
        private View view2131624961;
        private View view2131624960;

        protected Binding(T target, Finder finder, Object source) {
            this.target = target;

            target.mLLVipParent = finder.findRequiredViewAsType(source, R.id.ll_vip_parent, "field 'mLLVipParent'", LinearLayout.class);
            target.mTVVipEndTime = finder.findRequiredViewAsType(source, R.id.tv_vip_end_time, "field 'mTVVipEndTime'", TextView.class);
            target.mTVVipAgreement = finder.findRequiredViewAsType(source, R.id.tv_vip_agreement, "field 'mTVVipAgreement'", TextView.class);
            target.mVVHead = finder.findRequiredViewAsType(source, R.id.iv_head, "field 'mVVHead'", HeadView.class);
            // The quoted text names the activity method this row is wired to.
            view2131624961 = finder.findRequiredView(source, R.id.rl_visitors, "method 'onClick'");
            view2131624961.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View view) {
                    // Passes the clicked view on, so onClick can tell the two rows apart by id.
                    target.onClick(view);
                }
            });
            view2131624960 = finder.findRequiredView(source, R.id.rl_set, "method 'onClick'");
            view2131624960.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View view) {
                    target.onClick(view);
                }
            });
        }

        /**
         * Clearing the listeners drops the anonymous objects that hold target; a second call
         * throws because target is already null.
         */
        @Override public void unbind() {
            T target = this.target;
            if (target == null) throw new IllegalStateException("Bindings already cleared.");

            target.mLLVipParent = null;
            target.mTVVipEndTime = null;
            target.mTVVipAgreement = null;
            target.mVVHead = null;

            view2131624961.setOnClickListener(null);
            view2131624961 = null;
            view2131624960.setOnClickListener(null);
            view2131624960 = null;

            this.target = null;
        }
    }
}
