/*
 * Shows the screen for buying diamonds: a grid of preset charge packages built from the pay
 * config, a field for a custom amount, and buttons for WeChat, Alipay and an AR gold-coin page.
 * The text watcher and the package clicks keep the two choices apart, so onClick sends either the
 * typed count with config 0 or the selected package's charge count and id to
 * PaymentPresenter.createOrder. Payment outcomes arrive in two ways. EventBus events start a
 * result check, and CheckOrderCallback calls hide the loading view and update the shown and stored
 * balances.
 */
package mobi.albemex.seeu.personal.ui;

import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tendcloud.tenddata.TCAgent;

import java.util.ArrayList;
import java.util.List;

import mobi.albemex.seeu.MeetApplication;
import mobi.albemex.seeu.R;
import mobi.albemex.seeu.personal.widget.MoneyBuyItemView;
import mobi.albemex.seeu.po.POCheckOrderReuslt;
import mobi.albemex.seeu.po.POConfig;
import mobi.albemex.seeu.po.POTalkingData;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import tv.privonex.base.po.POEventBus;
import tv.privonex.base.po.POMember;
import tv.privonex.base.po.event.EBORefreshBeike;
import tv.privonex.base.ui.BaseFragment;

import unnamed.CheckOrderCallback;
import unnamed.EventBus;
import unnamed.Logger;
import unnamed.PaymentPresenter;
import unnamed.ScreenUtil;
import unnamed.ToastUtil;

/**
 * 购买星钻界面
 */
public class StoneBuyFragment extends BaseFragment implements CheckOrderCallback {

    @BindView(R.id.rl_ali_buy)
    TextView mRlAliBuy;
    @BindView(R.id.rl_wechat_buy)
    TextView mRlWeChatBuy;
    @BindView(R.id.mycoins_lin)
    LinearLayout mycoinsLin;
    @BindView(R.id.tv_money)
    TextView mTvMoney;
    @BindView(R.id.tv_replace_stone)
    TextView mTvStoneReplace;
    @BindView(R.id.mycoins_money_text)
    EditText mEdtMyCoinsMoney;
    @BindView(R.id.loading_layout)
    LinearLayout loadingLayout;
    @BindView(R.id.wait_image)
    ImageView loadingImage;
    @BindView(R.id.fragment_stone_buy_htmBtn)
    ImageView htmBtn;//AR金币购买

    /**
     * Holds one entry per pay config item, in config order. buildPayItems rebuilds it and
     * clearSelection walks it.
     */
    List<MoneyBuyItemView> itemViews = new ArrayList<>();
    private AnimationDrawable loadingAnimation;

    /**
     * The package chosen by a click, or the first item preselected. It becomes null once the user
     * types a nonzero custom amount.
     */
    MoneyBuyItemView selectedItem;
    /**
     * Measured in dp and converted with ScreenUtil.dpToPx, both for the gap between the two
     * columns and for the gap between rows.
     */
    int itemMargin = 15;
    /**
     * The custom amount parsed from mEdtMyCoinsMoney. It is 0 when the field is empty, and when
     * positive it takes priority over selectedItem in onClick.
     */
    int stoneCount = 0;
    int columnCount = 2;

    PaymentPresenter payPresenter;

    TextWatcher coinTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            String textString = s.toString().trim();
            //如果用户投放星钻info信息为空，则默认钻石数为 0
            if (textString.length() > 0) {
                // A lone 0 is erased rather than parsed. Clearing the Editable fires this method
                // again with empty text, which falls to the else branch and sets the count to 0.
                // Item clicks rely on this: they write "0" to reset the field without calling
                // clearSelection.
                if (textString.length() == 1 && TextUtils.equals(textString, "0")) {
                    s.clear();
                } else {
                    // Parses the trimmed text; a value beyond int range counts as zero.
                    try {
                        stoneCount = Integer.parseInt(textString);
                    } catch (NumberFormatException e) {
                        stoneCount = 0;
                    }
                    // For example, typing 10 with a pay rate of 10 shows 100星钻. Typing any nonzero
                    // amount deselects the package, so the custom count is what gets ordered.
                    mTvStoneReplace.setText(String.valueOf(stoneCount * POConfig.getInstance().getPayRate()) +"星钻");
                    clearSelection();
                }
            } else {
                stoneCount = 0;
                mTvStoneReplace.setText("0星钻");
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with unregister in onDestroy, so the payment events handled below arrive only
        // while the fragment exists.
        EventBus.getDefault().register(this);
    }

    public static StoneBuyFragment newInstance() {
        return new StoneBuyFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_stone_buy;
    }

    @Override
    protected void initViews() {
        payPresenter = new PaymentPresenter(getActivity(), this);
        mTvMoney.setText(POMember.getInstance().getDiamond() + "");
        mEdtMyCoinsMoney.addTextChangedListener(coinTextWatcher);
        IWXAPI iwxapi;
        iwxapi = MeetApplication.getInstance().getWxApi();
        buildPayItems();
        // WeChat is offered only when the app is installed, its API level meets the SDK's pay
        // minimum, and the config flag is 1. Alipay depends only on its own config flag.
        boolean isPaySupported = (iwxapi.isWXAppInstalled() && iwxapi.getWXAppSupportAPI() >= com.tencent.mm.opensdk.constants.Build.PAY_SUPPORTED_SDK_INT);
        if (isPaySupported) {
            if (POConfig.getInstance().getWeixinpay() == 1) {
                mRlWeChatBuy.setVisibility(View.VISIBLE);
            } else {
                mRlWeChatBuy.setVisibility(View.GONE);
            }
        } else {
            mRlWeChatBuy.setVisibility(View.GONE);
        }
        if (POConfig.getInstance().getAlipay() == 1) {
            mRlAliBuy.setVisibility(View.VISIBLE);
        } else {
            mRlAliBuy.setVisibility(View.GONE);
        }
        //显示AR金币购买按钮
        if (POConfig.getInstance().isOPenARGame()) {
            htmBtn.setVisibility(View.VISIBLE);
        } else {
            htmBtn.setVisibility(View.GONE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Page start here and page end in onPause make each visible period one timed charge-page
        // visit.
        TCAgent.onPageStart(getActivity(), POTalkingData.chargePage);
    }

    @Override
    public void onPause() {
        super.onPause();
        TCAgent.onPageEnd(getActivity(), POTalkingData.chargePage);
    }

    /**
     * 创建支付对象模板
     */
    public void buildPayItems() {
        mycoinsLin.removeAllViews();
        itemViews.clear();
        if (POConfig.getInstance().getPayConfig() != null) {
            LinearLayout rl = null;
            // Two items share a row between 36 dp of padding on each side and one itemMargin gap.
            // For example, on a 1080-pixel screen where 36 dp is 108 px and 15 dp is 45 px, each
            // item is (1080 - 216 - 45) / 2 = 409 px wide after integer division.
            int itemWidth = (ScreenUtil.getScreenWidth(getActivity()) - ScreenUtil.dpToPx(36, getActivity()) * 2 - ScreenUtil.dpToPx(itemMargin, getActivity())) / 2;
            for (int i = 0; i < POConfig.getInstance().getPayConfig().size(); i++) {
                // Even indexes start a new horizontal row, so 5 items make rows of 2, 2 and 1.
                // Rows after the first get a top margin, and odd items get a left margin that
                // forms the column gap.
                if (i % 2 == 0) {
                    rl = new LinearLayout(getActivity());
                    rl.setOrientation(LinearLayout.HORIZONTAL);
                    mycoinsLin.addView(rl);
                    if (i != 0) {
                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                        layoutParams.setMargins(0, ScreenUtil.dpToPx(itemMargin, getContext()), 0, 0);
                        rl.setLayoutParams(layoutParams);
                    }
                }
                final MoneyBuyItemView itemView = new MoneyBuyItemView(getActivity());
                itemView.setData(POConfig.getInstance().getPayConfig().get(i));
                itemView.setGravity(Gravity.CENTER);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(itemWidth, ScreenUtil.dpToPx(50, getActivity()));
                if (i % 2 == 1) {
                    layoutParams.setMargins(ScreenUtil.dpToPx(itemMargin, getContext()), 0, 0, 0);
                }
                itemView.setLayoutParams(layoutParams);
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The order matters. setText("0") makes the watcher empty the field and
                        // reset stoneCount without deselecting anything, so the item selected
                        // afterwards stays selected.
                        clearSelection();
                        mEdtMyCoinsMoney.setText("0");
                        selectedItem = (MoneyBuyItemView) v;
                        selectedItem.setSelectedState(true);
                    }
                });
                itemViews.add(itemView);
                rl.addView(itemView);
            }
            // The first package is preselected, so onClick has a package to order before the user
            // chooses one.
            if (itemViews.size() > 0) {
                selectedItem = itemViews.get(0);
                selectedItem.setSelectedState(true);
            }
        }
    }


    private void clearSelection() {
        for (int i = 0; i < itemViews.size(); i++) {
            itemViews.get(i).setSelectedState(false);
        }
        selectedItem = null;
    }

    @OnClick({R.id.rl_wechat_buy,R.id.rl_ali_buy,R.id.fragment_stone_buy_htmBtn})
    public void onClick(final View v) {
        int money = 0;
        int config = 0;
        // A zero or negative typed count falls through to the selected package. If none is
        // selected, money and config both stay 0.
        if (stoneCount > 0) {
            money = stoneCount;
            config = 0;
        } else {
            if (selectedItem != null && selectedItem.getData() != null) {
                money = selectedItem.getData().getChargeCount();
                config = selectedItem.getData().getId();
            }
        }

        switch (v.getId()) {
            case R.id.rl_wechat_buy: {
                TCAgent.onEvent(getContext(), POTalkingData._charge, POTalkingData.charge_wechat);
                // The first argument picks the channel: 1 here for WeChat, and 0 below for Alipay.
                payPresenter.createOrder(1, config, money);
            }
            break;
            case R.id.rl_ali_buy: {
                TCAgent.onEvent(getContext(), POTalkingData._charge, POTalkingData.charge_alipay);
                payPresenter.createOrder(0, config, money);
            }
            break;
            case R.id.fragment_stone_buy_htmBtn:
                // The AR page opens only when the config holds a non-empty URL; otherwise the tap
                // does nothing.
                if(!TextUtils.isEmpty(POConfig.getInstance().getAR_goldCoinURL())){
                    startActivity(OneWebViewActivity.getCollingIntent(getContext(),getString(R.string.gold_box),POConfig.getInstance().getAR_goldCoinURL()));
                }
                break;
            default:
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup
            container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binds the annotated fields and the onClick handler onto the view that the base class
        // returns.
        ButterKnife.bind(this, view);
        return view;
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(POEventBus eventBus) {
        // Events 11 and 12 both start a result check through the presenter. Event 13 goes through
        // onError, which hides the loading view and shows the cancellation message.
        switch (eventBus.getId()) {
            case 13:
                onError("取消支付");
                break;
            case 11:
            case 12:
                payPresenter.checkPayResult();
                break;
            default:
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EBORefreshBeike eventBus) {
        mTvMoney.setText(String.valueOf(POMember.getInstance().getDiamond()));
    }

    private void hideLoading() {
        //动画移除
        if (loadingAnimation != null) {
            loadingAnimation.stop();
        }
        //隐藏布局
        loadingLayout.setVisibility(View.GONE);
    }

    @Override
    public void onCheckResult(POCheckOrderReuslt result) {
        Logger.log("zhaomin", "wxPaySuccess");
        hideLoading();
        // Shows the returned diamond count truncated to an int and stores it, along with the gold
        // count, in POMember. Emptying the field afterwards makes the watcher reset stoneCount to
        // 0.
        mTvMoney.setText(String.valueOf((int) result.getDiamond()));
        POMember.updateDiamond((int) result.getDiamond());
        POMember.updateGold((int) result.getGold());
        mEdtMyCoinsMoney.setText("");
    }

    @Override
    public void onError(String message) {
        Logger.log("zhaomin", "wxPayFailed");
        hideLoading();
        ToastUtil.show(message);
    }

    @Override
    public void onPayResult(POCheckOrderReuslt result) {
        Logger.log("zhaomin", "aliPaySuccess");
        hideLoading();
        // Handles the result the same way as onCheckResult, so a finished payment resets the
        // custom amount whichever path reported it.
        mTvMoney.setText(String.valueOf((int) result.getDiamond()));
        POMember.updateDiamond((int) result.getDiamond());
        POMember.updateGold((int) result.getGold());
        mEdtMyCoinsMoney.setText("");
    }

    @Override
    public void onPayError(String message) {
        Logger.log("zhaomin", "aliPayFailed");
        hideLoading();
        ToastUtil.show(message);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the register call in onCreate, so no further events reach the fragment after it
        // is destroyed.
        EventBus.getDefault().unregister(this);
    }
}
