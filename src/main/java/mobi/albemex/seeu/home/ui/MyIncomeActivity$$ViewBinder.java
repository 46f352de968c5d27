/*
 * Binds a MyIncomeActivity's eight view fields and sends clicks on myincome_income and
 * myincome_exchange to the activity's onClick. Only those two views are kept by the binding,
 * because they are the only ones with listeners to detach. unbind clears the fields, removes both
 * listeners and drops the target; the target then being null makes a repeated unbind throw.
 */
package mobi.albemex.seeu.home.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.facebook.drawee.view.SimpleDraweeView;

import mobi.albemex.seeu.R;

import unnamed.OnViewClickListener;
import unnamed.ViewBinder;
import unnamed.ViewFinder;

public class MyIncomeActivity$$ViewBinder<T extends MyIncomeActivity> implements ViewBinder {
    @Override
    public Unbinder bind(ViewFinder finder, Object target, Object source) {
        return createUnbinder(finder, (T) target, source);
    }

    public Unbinder createUnbinder(ViewFinder finder, T target, Object source) {
        return new MyIncomeActivity$$ViewBinder.MyIncomeActivityBinding(target, finder, source);
    }

    public static class MyIncomeActivityBinding<T extends MyIncomeActivity> implements Unbinder {
        protected T target;
        private View incomeView;
        private View exchangeView;

        /**
         * Fields are filled in layout order, and the two clickable views are handled between plain
         * lookups, each looked up once and reused for the field and the listener.
         */
        protected MyIncomeActivityBinding(final T target, ViewFinder finder, Object source) {
            this.target = target;
            // findRequiredViewAsType looks up a view and returns it typed as the given class in
            // one call; it is used for every field that has no click handler.
            target.myincomeZhenzhunum = finder.findRequiredViewAsType(source, R.id.myincome_zhenzhunum, "field \'myincomeZhenzhunum\'", TextView.class);
            target.myincomeIncomenum = finder.findRequiredViewAsType(source, R.id.myincome_incomenum, "field \'myincomeIncomenum\'", TextView.class);
            View view;
            // The view is kept in incomeView as well as in the field, so unbind can still reach it
            // to remove the listener.
            view = finder.findRequiredView(source, R.id.myincome_income, "field \'myincomeIncome\' and method \'onClick\'");
            target.myincomeIncome = (TextView) finder.castView(view, R.id.myincome_income, "field \'myincomeIncome\'");
            this.incomeView = view;
            view.setOnClickListener(new OnViewClickListener() {
                @Override
                public void doClick(View v) {
                    target.onClick(v);
                }
            });
            // imageView2 and myincomeEarningsLin are bound here, though this activity's shown code
            // never reads them.
            target.myincomeEarningsLin = finder.findRequiredViewAsType(source, R.id.myincome_earnings_lin, "field \'myincomeEarningsLin\'", LinearLayout.class);
            target.myincomeName = finder.findRequiredViewAsType(source, R.id.myincome_name, "field \'myincomeName\'", TextView.class);
            target.imageView2 = finder.findRequiredViewAsType(source, R.id.imageView2, "field \'imageView2\'", ImageView.class);
            target.myincomeHeadimage = finder.findRequiredViewAsType(source, R.id.myincome_headimage, "field \'myincomeHeadimage\'", SimpleDraweeView.class);
            view = finder.findRequiredView(source, R.id.myincome_exchange, "field \'myincomeExchange\' and method \'onClick\'");
            target.myincomeExchange = (TextView) finder.castView(view, R.id.myincome_exchange, "field \'myincomeExchange\'");
            this.exchangeView = view;
            view.setOnClickListener(new OnViewClickListener() {
                @Override
                public void doClick(View v) {
                    target.onClick(v);
                }
            });
        }

        @Override
        public void unbind() {
            // All eight activity fields are nulled first, then the two listeners are cleared, and
            // the target is dropped last, which is what marks the binding as used.
            if (this.target == null) {
                throw new IllegalStateException("Bindings already cleared.");
            } else {
                this.target.myincomeZhenzhunum = null;
                this.target.myincomeIncomenum = null;
                this.target.myincomeIncome = null;
                this.target.myincomeEarningsLin = null;
                this.target.myincomeName = null;
                this.target.imageView2 = null;
                this.target.myincomeHeadimage = null;
                this.target.myincomeExchange = null;
                this.incomeView.setOnClickListener(null);
                this.incomeView = null;
                this.exchangeView.setOnClickListener(null);
                this.exchangeView = null;
                this.target = null;
            }
        }
    }
}
