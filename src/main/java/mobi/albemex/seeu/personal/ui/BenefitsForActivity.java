/*
 * Shows a screen that copies a string resource to the clipboard when its text view is tapped, then
 * offers a dialog that can open the package com.tencent.mm. The header's right button opens
 * WithdrawalActivity. TCAgent records the copy, the history tap, and page start and end in
 * onResume and onPause. onCreate must bind the views and fetch the clipboard service before any
 * tap, because onClick uses both.
 */
package mobi.albemex.seeu.personal.ui;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.tendcloud.tenddata.TCAgent;

import mobi.albemex.seeu.R;
import mobi.albemex.seeu.po.POTalkingData;

import tv.privonex.base.ui.BaseFragmentActivity;

import unnamed.CustomDialog;
import unnamed.ToastUtils;

public class BenefitsForActivity extends BaseFragmentActivity {
    @BindView(R.id.benefitsfor_text)
    TextView   benefitsforText;
    private ClipboardManager clipboardManager;
    private ClipData  clipData;
    /**
     * Builds a plain explicit intent with no extras, so callers start this screen with
     * startActivity(createIntent(context)).
     */
    public static Intent createIntent(Context context) {
        Intent intent = new Intent(context, BenefitsForActivity.class);
        return intent;
    }
    @Override
    protected int getContentView() {
        return R.layout.benefitsfor_activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initCommonWindow();
        ButterKnife.bind(this);
        // onClick uses clipboardManager with no null check, so this has to run before any tap can
        // reach it.
        clipboardManager= (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
    }

    @Override
    protected void initHeadView() {
        super.initHeadView();
        mHeadView.setLeftButton(R.drawable.back_black);
        mHeadView.setTitle(getString(R.string.withdrawal));
        mHeadView.setRightButton(getString(R.string.withdrawal_record), -2, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The history event is logged before the withdrawal record screen is started.
                TCAgent.onEvent(BenefitsForActivity.this, POTalkingData._earning, POTalkingData.earning_cashout_history);
                startActivity(WithdrawalActivity.getStartIntent(BenefitsForActivity.this));
            }
        }, R.color.color_979797);

    }

    @OnClick(R.id.benefitsfor_text)
    public void onClick() {
        TCAgent.onEvent(BenefitsForActivity.this, POTalkingData._earning, POTalkingData.earning_cashout_copyseeu);

        // The copied text comes from the seeu516 string resource under the clip label "text", and
        // clipData is replaced on every tap.
        clipData =ClipData.newPlainText("text",getResources().getString(R.string.seeu516));
        // 把数据集设置（复制）到剪贴板
        clipboardManager.setPrimaryClip(clipData);
        // The dialog opens only after the clip is set, so its positive button can assume the text
        // is already on the clipboard.
        new CustomDialog.Builder(this)
                .setTitle("公众号复制成功")
                .setMessage("点击微信右上角+号“添加朋友”，粘贴并搜索，即可关注")
                .setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).setPositiveButton("前往微信", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // If the launch-intent lookup or startActivity throws, the exception is swallowed
                // and a toast is shown instead.
                try{
                    Intent intent = getPackageManager().getLaunchIntentForPackage("com.tencent.mm");
                    startActivity(intent);
                }catch(Exception e){
                    ToastUtils.show("请先安装微信客户端");
                }


            }
        }).create().show();

    }
    @Override
    protected void onResume() {
        super.onResume();
        // Uses the same cashoutPage key as onPageEnd in onPause, so start and end calls pair up
        // for each visible period.
        TCAgent.onPageStart(this,POTalkingData.cashoutPage);
    }

    @Override
    protected void onPause() {
        super.onPause();
        TCAgent.onPageEnd(this,POTalkingData.cashoutPage);
    }
}
