/*
 * Binds nine view fields of the money dialog by id from a source and routes clicks on cancel, ok,
 * random and edit to the dialog's onClick. bind casts the target and delegates to createUnbinder,
 * whose unbinder constructor does every lookup at once. Each of the four clickable views is found
 * as a plain View, cast for its field, kept in the unbinder and given a listener. unbind nulls the
 * dialog's fields first, then detaches the four listeners through the kept references, then drops
 * the target, so a second call throws.
 */
package mobi.albemex.seeu.recorder.widget;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import mobi.albemex.seeu.R;

import unnamed.ClickListener;
import unnamed.ViewFinder;
import unnamed.ViewBinder;

public class RecorderEditMoneyPopwindow$$ViewBinder<T extends RecorderEditMoneyPopwindow> implements ViewBinder {
    @Override
    public Unbinder bind(ViewFinder finder, Object target, Object source) {
        return createUnbinder(finder, (T) target, source);
    }

    public Unbinder createUnbinder(ViewFinder finder, T target, Object source) {
        return new MoneyPopwindowUnbinder<>(target, finder, source);
    }

    public static class MoneyPopwindowUnbinder<T extends RecorderEditMoneyPopwindow> implements Unbinder {
        private View cancelView;
        private View okView;
        private View randomView;
        private View editView;
        protected T target;

        /**
         * All lookups happen here, so the dialog's fields are usable as soon as this returns.
         */
        protected MoneyPopwindowUnbinder(T target, ViewFinder finder, Object source) {
            this.target = target;
            target.rootView = finder.findView(source, R.id.parentView, "field 'rootView'");
            // The local view is reused for each clickable view; each value is saved to its own
            // field before the next lookup overwrites it, which unbind relies on.
            View view = finder.findView(source, R.id.tv_cancel, "field 'mTVCancel' and method 'onClick'");
            target.mTVCancel = (TextView) finder.castView(view, R.id.tv_cancel, "field 'mTVCancel'");
            this.cancelView = view;
            view.setOnClickListener(new ClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onClick(p0);
                }
            });
            view = finder.findView(source, R.id.tv_ok, "field 'mTVOk' and method 'onClick'");
            target.mTVOk = (TextView) finder.castView(view, R.id.tv_ok, "field 'mTVOk'");
            this.okView = view;
            view.setOnClickListener(new ClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onClick(p0);
                }
            });
            // The amount box, the amount label and the two containers take no listener, so each is
            // fetched already typed in one call.
            target.mEdtMoney = finder.findViewAsType(source, R.id.edt_money, "field 'mEdtMoney'", EditText.class);
            view = finder.findView(source, R.id.tv_random_money, "field 'mTVMoneyRandom' and method 'onClick'");
            target.mTVMoneyRandom = (TextView) finder.castView(view, R.id.tv_random_money, "field 'mTVMoneyRandom'");
            this.randomView = view;
            view.setOnClickListener(new ClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onClick(p0);
                }
            });
            view = finder.findView(source, R.id.tv_edit_money, "field 'mTVMoneyEdit' and method 'onClick'");
            target.mTVMoneyEdit = (TextView) finder.castView(view, R.id.tv_edit_money, "field 'mTVMoneyEdit'");
            this.editView = view;
            view.setOnClickListener(new ClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onClick(p0);
                }
            });
            target.mTVMoney = finder.findViewAsType(source, R.id.tv_money, "field 'mTVMoney'", TextView.class);
            target.mRLEdit = finder.findViewAsType(source, R.id.rl_edit, "field 'mRLEdit'", RelativeLayout.class);
            target.mLLRandom = finder.findViewAsType(source, R.id.ll_random, "field 'mLLRandom'", LinearLayout.class);
        }

        @Override
        public void unbind() {
            // target is nulled at the end of unbind, so a repeated call fails here.
            if (this.target == null) {
                throw new IllegalStateException("Bindings already cleared.");
            }
            this.target.rootView = null;
            this.target.mTVCancel = null;
            this.target.mTVOk = null;
            this.target.mEdtMoney = null;
            this.target.mTVMoneyRandom = null;
            this.target.mTVMoneyEdit = null;
            this.target.mTVMoney = null;
            this.target.mRLEdit = null;
            this.target.mLLRandom = null;
            // Listeners are detached through the kept views because the dialog's fields were
            // nulled above.
            this.cancelView.setOnClickListener(null);
            this.cancelView = null;
            this.okView.setOnClickListener(null);
            this.okView = null;
            this.randomView.setOnClickListener(null);
            this.randomView = null;
            this.editView.setOnClickListener(null);
            this.editView = null;
            this.target = null;
        }
    }
}
