/*
 * Connects the layout of a StoneBuyFragment to its fields and click handler, and later disconnects
 * them. bind delegates to createUnbinder, whose ViewUnbinder constructor does every lookup at
 * once. It fills nine target fields from the source views and routes clicks on the Alipay, WeChat
 * and AR buttons to target.onClick. The unbinder keeps its own references to those three clickable
 * views so that unbind can remove their listeners after the target's fields are nulled, and unbind
 * may run only once per binding.
 */
package mobi.albemex.seeu.personal.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import mobi.albemex.seeu.R;

import unnamed.ClickListener;
import unnamed.ViewBinder;
import unnamed.ViewFinder;

public class StoneBuyFragment$$ViewBinder<T extends mobi.albemex.seeu.personal.ui.StoneBuyFragment> implements ViewBinder<T> {
    @Override
    public Unbinder bind(ViewFinder viewFinder, T target, Object source) {
        return createUnbinder(viewFinder, target, source);
    }

    /**
     * The binding happens here, because the ViewUnbinder constructor finishes every view lookup
     * and listener before it returns.
     */
    public Unbinder createUnbinder(ViewFinder viewFinder,
                                   T target, Object source) {
        return new ViewUnbinder(target, viewFinder, source);
    }

    public static class ViewUnbinder<T extends mobi.albemex.seeu.personal.ui.StoneBuyFragment> implements Unbinder {
        protected T target;
        /**
         * These three views carry click listeners. They are stored here because unbind clears the
         * target's own fields before it removes the listeners.
         */
        private View aliBuyView;
        private View weChatBuyView;
        private View htmBtnView;

        protected ViewUnbinder(final T target, ViewFinder finder, Object source) {
            this.target = target;
            View view;
            // The description string lets a missing view be reported by its field and method name.
            // The generic view found here is then cast to the field's type.
            view = finder.findRequiredView(source, R.id.rl_ali_buy, "field 'mRlAliBuy' and method 'onClick'");
            target.mRlAliBuy = (TextView) finder.castView(view, R.id.rl_ali_buy, "field 'mRlAliBuy'");
            aliBuyView = view;
            view.setOnClickListener(new ClickListener() {
                @Override
                public void doClick(View v) {
                    target.onClick(v);
                }
            });
            view = finder.findRequiredView(source, R.id.rl_wechat_buy, "field 'mRlWeChatBuy' and method 'onClick'");
            target.mRlWeChatBuy = (TextView) finder.castView(view, R.id.rl_wechat_buy, "field 'mRlWeChatBuy'");
            weChatBuyView = view;
            view.setOnClickListener(new ClickListener() {
                @Override
                public void doClick(View v) {
                    target.onClick(v);
                }
            });
            // Views with no click handler are found and cast in a single call, so no local copy of
            // them is needed.
            target.mycoinsLin = finder.findRequiredViewAsType(source, R.id.mycoins_lin, "field 'mycoinsLin'", LinearLayout.class);
            target.mTvMoney = finder.findRequiredViewAsType(source, R.id.tv_money, "field 'mTvMoney'", TextView.class);
            target.mTvStoneReplace = finder.findRequiredViewAsType(source, R.id.tv_replace_stone, "field 'mTvStoneReplace'", TextView.class);
            target.mEdtMyCoinsMoney = finder.findRequiredViewAsType(source, R.id.mycoins_money_text, "field 'mEdtMyCoinsMoney'", EditText.class);
            target.loadingLayout = finder.findRequiredViewAsType(source, R.id.loading_layout, "field 'loadingLayout'", LinearLayout.class);
            target.loadingImage = finder.findRequiredViewAsType(source, R.id.wait_image, "field 'loadingImage'", ImageView.class);
            view = finder.findRequiredView(source, R.id.fragment_stone_buy_htmBtn, "field 'htmBtn' and method 'onClick'");
            target.htmBtn = (ImageView) finder.castView(view, R.id.fragment_stone_buy_htmBtn, "field 'htmBtn'");
            htmBtnView = view;
            view.setOnClickListener(new ClickListener() {
                @Override
                public void doClick(View v) {
                    target.onClick(v);
                }
            });
        }

        @Override
        public void unbind() {
            T target = this.target;
            // target is nulled at the end of this method, so a second call fails here instead of
            // touching views that were already cleared.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");

            target.mRlAliBuy = null;
            target.mRlWeChatBuy = null;
            target.mycoinsLin = null;
            target.mTvMoney = null;
            target.mTvStoneReplace = null;
            target.mEdtMyCoinsMoney = null;
            target.loadingLayout = null;
            target.loadingImage = null;
            target.htmBtn = null;

            // Removing the listeners drops the anonymous classes, which capture target, so the
            // views no longer hold a reference to the fragment.
            aliBuyView.setOnClickListener(null);
            aliBuyView = null;
            weChatBuyView.setOnClickListener(null);
            weChatBuyView = null;
            htmBtnView.setOnClickListener(null);
            htmBtnView = null;
            this.target = null;
        }
    }
}
