/*
 * Wires StoneReplaceFragment's views and click handling. bind casts the target and passes it to
 * createUnbinder, whose FragmentUnbinder constructor looks up each required view in source, stores
 * it in the fragment's fields, and attaches debouncing listeners that all forward to the
 * fragment's onClick(View). The unbinder keeps the three clickable views so that unbind can later
 * detach their listeners. unbind then nulls the fragment's fields and its own target, so a second
 * call throws IllegalStateException.
 */
package mobi.albemex.seeu.personal.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import mobi.albemex.seeu.R;

import unnamed.DebouncingOnClickListener;
import unnamed.Finder;
import unnamed.ViewBinder;

public class StoneReplaceFragment$$ViewBinder<T extends StoneReplaceFragment> implements ViewBinder {
    @Override
    public Unbinder bind(Finder finder, Object target, Object source) {
        // The unchecked cast erases to the bound StoneReplaceFragment, so a target of any other
        // type fails here with ClassCastException.
        return createUnbinder(finder, (T) target, source);
    }

    public Unbinder createUnbinder(Finder finder, T target, Object source) {
        return new FragmentUnbinder<>(target, finder, source);
    }

    public static class FragmentUnbinder<T extends StoneReplaceFragment> implements Unbinder {

        /**
         * These hold the views that received listeners; they exist only so unbind can remove those
         * listeners again.
         */
        private View moneyReplaceClick;
        private View htmBtnClick;
        private View okClick;

        protected T target;



        protected FragmentUnbinder(final T target, Finder finder, Object source) {
            this.target = target;
            target.mycoinsLin = finder.findRequiredViewAsType(source, R.id.mycoins_lin, "field 'mycoinsLin'", LinearLayout.class);
            target.mTvMoney = finder.findRequiredViewAsType(source, R.id.tv_money, "field 'mTvMoney'", TextView.class);
            // tv_money_replace is both a field and a click source, so it is looked up once as a
            // plain View, cast for the field, and the same View gets the listener.
            View view = finder.findRequiredView(source, R.id.tv_money_replace, "field 'mTvMoneyReplace' and method 'onClick'");
            target.mTvMoneyReplace = (TextView) finder.castView(view, R.id.tv_money_replace, "field 'mTvMoneyReplace'");
            moneyReplaceClick = view;
            // The anonymous listener captures target, so the view keeps a reference to the
            // fragment until unbind clears the listener.
            moneyReplaceClick.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.onClick(v);
                }
            });
            View view1 = finder.findRequiredView(source, R.id.fragment_stone_replace_htmBtn, "field 'htmBtn' and method 'onClick'");
            target.htmBtn = (ImageView) finder.castView(view1, R.id.fragment_stone_replace_htmBtn, "field 'htmBtn'");
            htmBtnClick = view1;
            htmBtnClick.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.onClick(v);
                }
            });
            target.fragmentStoneCenterLay = finder.findRequiredViewAsType(source, R.id.fragment_stone_center_lay, "field 'fragmentStoneCenterLay'", LinearLayout.class);
            // tv_ok is only a click source; no fragment field receives it.
            View view2 = finder.findRequiredView(source, R.id.tv_ok, "method 'onClick'");
            okClick = view2;
            okClick.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.onClick(v);
                }
            });
        }

        @Override
        public void unbind() {

            T target = this.target;
            // target is nulled at the end of this method, so this check makes a repeated unbind
            // fail instead of dereferencing cleared views.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            target.mycoinsLin = null;
            target.mTvMoney = null;
            target.mTvMoneyReplace = null;
            target.htmBtn = null;
            target.fragmentStoneCenterLay = null;
            // Removing each listener drops the view's captured reference to the fragment, and
            // nulling the field drops this unbinder's reference to the view.
            moneyReplaceClick.setOnClickListener(null);
            moneyReplaceClick = null;
            htmBtnClick.setOnClickListener(null);
            htmBtnClick = null;
            okClick.setOnClickListener(null);
            okClick = null;
            this.target = null;

        }
    }
}
