/*
 * Shows the member's gold balance and a two-column grid of exchange options, lets the user pick
 * and confirm an exchange, and offers a cash-out guide and an optional web page. initViews creates
 * a BekeInfoPresenter with this fragment as its callback, builds the grid from POConfig's exchange
 * config and fills in the balance text. onClick branches on the view id. A confirmed exchange
 * calls loadBeke with the selected option's exchange id, and the result returns through
 * onBekeLoaded, which updates both the text and the cached POMember values. selectedView is shared
 * by the grid's item clicks, the default selection in refreshExchangeItems and the confirm
 * handler.
 */
package mobi.albemex.seeu.personal.ui;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.tendcloud.tenddata.TCAgent;

import java.util.ArrayList;
import java.util.List;

import mobi.albemex.seeu.R;
import mobi.albemex.seeu.personal.widget.MoneyReplayItemView;
import mobi.albemex.seeu.po.POBeke;
import mobi.albemex.seeu.po.POConfig;
import mobi.albemex.seeu.po.POTalkingData;

import tv.privonex.base.po.POMember;
import tv.privonex.base.ui.BaseFragment;
import tv.privonex.base.ui.BaseFragmentActivity;

import unnamed.AlertDialogBuilder;
import unnamed.AppInstallChecker;
import unnamed.BekeCallback;
import unnamed.BekeInfoPresenter;
import unnamed.GuideDialog;
import unnamed.ScreenUtil;
import unnamed.ToastUtil;

public class StoneReplaceFragment extends BaseFragment implements BekeCallback {

    /**
     * Gap in dp. It is used both as the left margin of the second item in a row and as the top
     * margin of every row after the first.
     */
    int itemSpacing = 15;
    @BindView(R.id.mycoins_lin)
    LinearLayout mycoinsLin;
    BekeInfoPresenter exchangePresenter;
    /**
     * The option that is currently highlighted. The confirm button reads it, and it stays unset
     * until refreshExchangeItems builds at least one item.
     */
    MoneyReplayItemView selectedView;
    /**
     * Every option view from the last refresh, kept so that clearSelection can reset all of their
     * highlights.
     */
    List<MoneyReplayItemView> itemViews = new ArrayList<>();
    @BindView(R.id.fragment_stone_replace_htmBtn)
    ImageView htmBtn;

    public StoneReplaceFragment() {
    }

    public static StoneReplaceFragment newInstance() {
        return new StoneReplaceFragment();
    }

    @BindView(R.id.tv_money)
    TextView mTvMoney;
    @BindView(R.id.tv_money_replace)
    TextView mTvMoneyReplace;
    @BindView(R.id.fragment_stone_center_lay)
    LinearLayout fragmentStoneCenterLay;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_stone_replace;
    }

    @Override
    protected void initViews() {
        super.initViews();
        exchangePresenter = new BekeInfoPresenter(this);
        refreshExchangeItems();
        setGoldText(POMember.getInstance().getGold());
        if (POConfig.getInstance().isOPenARGame()) {
            htmBtn.setVisibility(View.VISIBLE);
        } else {
            htmBtn.setVisibility(View.GONE);
        }
        // INVISIBLE keeps the center layout's space in the layout, while GONE removes the cash-out
        // text entirely.
        if (POMember.getInstance().isShowExtractRmb()) {
            fragmentStoneCenterLay.setVisibility(View.VISIBLE);
            mTvMoneyReplace.setVisibility(View.VISIBLE);
        } else {
            fragmentStoneCenterLay.setVisibility(View.INVISIBLE);
            mTvMoneyReplace.setVisibility(View.GONE);
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * 设置星币文本框
     */
    private void setGoldText(long gold) {
        mTvMoney.setText(gold + "");
        // Example: a gold balance of 1000 and an extract rate of 0.01 give "10.00" between the
        // prefix and suffix text; %.2f rounds the product to two decimals.
        mTvMoneyReplace.setText("可提现" + String.format("%.2f", gold * POConfig.getInstance().getExtractRate()) + "元");
    }

    @OnClick({R.id.tv_ok, R.id.tv_money_replace, R.id.fragment_stone_replace_htmBtn})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_ok:
                TCAgent.onEvent(getContext(), POTalkingData._earning, POTalkingData.earning_exchange);
                // With no selection, or a selection without data, the confirm button only logs the
                // analytics event.
                if (selectedView != null && selectedView.getData() != null) {
                    // Compares the cached POMember balance with the option's gold price. An equal
                    // balance is enough, for example 500 against 500.
                    if (POMember.getInstance().getGold() >= selectedView.getData().getGold()) {
                        ((BaseFragmentActivity) getActivity()).getAlertDialog()
                                .setTitle("是否兑换").setMessage("")
                                .setNegativeButton("取消", new AlertDialogBuilder.CancelListener() {
                                    @Override
                                    public void onCancel(Dialog dialog) {
                                        dialog.dismiss();
                                    }
                                })
                                .setPositiveButton("确定", new AlertDialogBuilder.ConfirmCallback() {
                                    @Override
                                    public void onSuccess(Dialog dialog) {
                                        dialog.dismiss();
                                        // selectedView is read when the user confirms. The outcome
                                        // arrives asynchronously in onBekeLoaded.
                                        exchangePresenter.loadBeke(selectedView.getData().getExchangeId());
                                    }
                                }).show();
                    } else {
                        ToastUtil.show("可兑换星币不足");
                    }
                }
                break;
            case R.id.tv_money_replace:
                TCAgent.onEvent(getContext(), POTalkingData._earning, POTalkingData.earning_cashout);
                ((BaseFragmentActivity) getActivity()).getGuideDialog(1280)
                        .setOnConfirmListener(new GuideDialog.OnConfirmListener() {
                            @Override
                            public void onConfirm(Dialog dialog) {
                                dialog.dismiss();
                                TCAgent.onEvent(getContext(), POTalkingData._earning, POTalkingData.earning_cashout_wechat);
                                // The explicit component started below exists only if that package
                                // is installed, so a missing app ends with a toast instead of a
                                // failed startActivity.
                                if (!AppInstallChecker.isInstalled("com.tencent.mm")) {
                                    ToastUtil.show("未安装微信");
                                    return;
                                }

                                Intent intent = new Intent();
                                ComponentName cmp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
                                intent.setAction(Intent.ACTION_MAIN);
                                intent.addCategory(Intent.CATEGORY_LAUNCHER);
                                // FLAG_ACTIVITY_NEW_TASK opens the external launcher activity in
                                // its own task rather than this app's.
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                intent.setComponent(cmp);
                                startActivity(intent);
                            }
                        }).show();
                break;
            case R.id.fragment_stone_replace_htmBtn:
                // TextUtils.isEmpty also treats null as empty, so the button does nothing when no
                // URL is configured.
                if (!TextUtils.isEmpty(POConfig.getInstance().getAR_goldCoinURL())) {
                    startActivity(OneWebViewActivity.getCollingIntent(getContext(),
                            getString(R.string.gold_box),
                            POConfig.getInstance().getAR_goldCoinURL()));
                }
                break;
        }
    }

    /**
     * Clears the container and itemViews first, so calling this again replaces the grid instead of
     * adding to it.
     */
    public void refreshExchangeItems() {

        mycoinsLin.removeAllViews();
        itemViews.clear();
        // Holds the current row. Because i starts at 0, an even index always creates a row before
        // an odd index adds to it.
        LinearLayout linearLayout = null;
        int width;
        if (POConfig.getInstance().getExchangeConfig() != null) {
            //计算宽度
            width = (ScreenUtil.getScreenWidth(getActivity()) - ScreenUtil.dpToPx(36.0F, getActivity()) * 2 - ScreenUtil.dpToPx(itemSpacing, getActivity())) / 2;
            LinearLayout.LayoutParams params = null;
            for (int i = 0; i < POConfig.getInstance().getExchangeConfig().size(); i++) {
                if (i % 2 == 0) {
                    linearLayout = new LinearLayout(getActivity());
                    linearLayout.setOrientation(LinearLayout.HORIZONTAL);
                    mycoinsLin.addView(linearLayout);
                    if (i != 0) {
                        params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        params.setMargins(0, ScreenUtil.dpToPx(itemSpacing, getContext()), 0, 0);
                        linearLayout.setLayoutParams(params);
                    }
                }
                MoneyReplayItemView itemView = new MoneyReplayItemView(getActivity());
                itemView.setData(POConfig.getInstance().getExchangeConfig().get(i));
                itemView.setGravity(Gravity.CENTER);

                // Each item has the computed width and a fixed height of 50 dp.
                params = new LinearLayout.LayoutParams(width, ScreenUtil.dpToPx(50.0F, getActivity()));
                if (i % 2 == 1) {
                    params.setMargins(ScreenUtil.dpToPx(itemSpacing, getContext()), 0, 0, 0);
                }
                itemView.setLayoutParams(params);
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Clearing every item before marking the clicked one leaves exactly one
                        // highlighted option.
                        clearSelection();
                        selectedView = (MoneyReplayItemView) v;
                        selectedView.setSelectedState(true);
                        TCAgent.onEvent(getContext(), POTalkingData._earning, POTalkingData.earning_exchange_click);
                    }
                });
                itemViews.add(itemView);
                linearLayout.addView(itemView);
            }
            // The first option starts selected, so confirm works without a tap on the grid.
            if (itemViews.size() > 0) {
                selectedView = itemViews.get(0);
                selectedView.setSelectedState(true);
            }
        }
    }

    private void clearSelection() {
        for (MoneyReplayItemView itemView : itemViews) {
            itemView.setSelectedState(false);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binds the @BindView fields and @OnClick handler against the view returned by the base
        // class's inflation.
        ButterKnife.bind(this, view);
        return view;
    }


    @Override
    public void onPause() {
        super.onPause();
        TCAgent.onPageEnd(getActivity(), POTalkingData.exchangePage);
    }

    @Override
    public void onResume() {
        // This pairs with onPageEnd in onPause to time the page for analytics.
        TCAgent.onPageStart(getActivity(), POTalkingData.exchangePage);
        super.onResume();
        // Refreshes the balance text from the cached member when the page comes back into view,
        // picking up changes made elsewhere.
        setGoldText(POMember.getInstance().getGold());
    }


    @Override
    public void onBekeLoaded(POBeke poBeke) {
        // The balance returned by the server replaces both the displayed text and the cached
        // POMember gold; diamond is cached too but not shown here.
        setGoldText(poBeke.getGold());
        POMember.updateDiamond(poBeke.getDiamond());
        POMember.updateGold(poBeke.getGold());
        ToastUtil.show("兑换成功");
    }
}
