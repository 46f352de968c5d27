/*
 * Lists the exchange options from POConfig, showing each as a row with its reward and its cost,
 * and lets the member confirm any option they can afford. A confirmed tap calls presenter.loadBeke
 * with the option's id. The presenter reports back through onBekeLoaded, which stores the new gold
 * and diamond counts in POMember and rebuilds the list, so affordability follows the new balance.
 * onResume refreshes the balance text, and the header's right button opens ExchangeRecordActivity.
 */
package mobi.albemex.seeu.personal.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.tendcloud.tenddata.TCAgent;

import mobi.albemex.seeu.R;
import mobi.albemex.seeu.po.POBeke;
import mobi.albemex.seeu.po.POConfig;
import mobi.albemex.seeu.po.POTalkingData;
import mobi.albemex.seeu.widget.MyFortunellaVenosaItem;

import tv.privonex.base.po.POMember;
import tv.privonex.base.ui.BaseFragmentActivity;

import unnamed.ColorCompat;
import unnamed.CustomDialog;
import unnamed.BekeInfoPresenter;
import unnamed.BekeCallback;
import unnamed.ImageLoaderUtils;
import unnamed.ToastUtils;

public class MyFortunellaVenosaActivity extends BaseFragmentActivity implements BekeCallback {
    public static Intent createIntent(Context context) {
        Intent intent = new Intent(context, MyFortunellaVenosaActivity.class);
        return intent;
    }

    @BindView(R.id.myfortunellavenosa_money)
    TextView             myfortunellavenosaMoney;
    @BindView(R.id.myfortunellavenosa_lin)
    LinearLayout         myfortunellavenosaLin;
    @BindView(R.id.myfortunellavenosa_headimage)
    SimpleDraweeView myfortunellavenosaHeadimage;

    /**
     * Created in onCreate before the list is first built, so every row listener that calls it
     * finds it set.
     */
    BekeInfoPresenter presenter;

    @Override
    protected int getContentView() {
        return R.layout.myfortunellavenosa_activity;
    }

    @Override
    protected void initHeadView() {
        super.initHeadView();
        mHeadView.setLeftButton(R.drawable.back_white);
        mHeadView.setBackgroundResource(R.color.transparent);
        mHeadView.setLightTitle(getString(R.string.exchange));
        mHeadView.setRightButton(getString(R.string.for_record), -2, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TCAgent.onEvent(MyFortunellaVenosaActivity.this, POTalkingData._earning, POTalkingData.earning_exchange_history);
                startActivity(ExchangeRecordActivity.getStartIntent(MyFortunellaVenosaActivity.this));
            }
        }, R.color.transparentWhite_b3);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initCommonWindow();
        ButterKnife.bind(this);
        presenter = new BekeInfoPresenter(this);
        // Rows are built here at creation and again in onBekeLoaded after an exchange; onResume
        // updates only the balance text, not the rows.
        refreshExchangeList();
    }

    @Override
    protected void onResume() {
        TCAgent.onPageStart(this, POTalkingData.exchangePage);
        // The empty-string concatenation turns the gold count into text, read from the POMember
        // singleton each time the screen resumes.
        myfortunellavenosaMoney.setText("" + POMember.getInstance().getGold());
        super.onResume();
    }

    public void refreshExchangeList() {
        // Clearing first keeps repeated calls from appending a second copy of every row.
        myfortunellavenosaLin.removeAllViews();

        // With no exchange config the list stays empty, and the early return also skips the head
        // image load at the end.
        if (POConfig.getInstance().getExchangeConfig() == null) {
            return;
        }
        for (int i = 0; i < POConfig.getInstance().getExchangeConfig().size(); i++) {
            MyFortunellaVenosaItem myFortunellaVenosaItem = new MyFortunellaVenosaItem(this);
            // The row label shows the option's getBeke amount, while the cost that is compared and
            // displayed below is its getGold.
            myFortunellaVenosaItem.setGold(String.format("%d星钻", POConfig.getInstance().getExchangeConfig().get(i).getBeke()));
            // Items the member cannot afford are greyed out and not clickable
            if (POMember.getInstance().getGold() < POConfig.getInstance().getExchangeConfig().get(i).getGold()) {
                // For example, with 50 gold and an option costing 100, 50 < 100, so the row is
                // greyed and gets no listener; at exactly 100 gold the else branch makes it
                // clickable.
                TextView exchange = myFortunellaVenosaItem.setExchangeText(String.format("%d星币", POConfig.getInstance().getExchangeConfig().get(i).getGold()));
                exchange.setBackgroundResource(R.drawable.gray_line_5);
                exchange.setTextColor(ColorCompat.getColor(this, R.color.color_9a9999));
            } else {
                TextView exchange = myFortunellaVenosaItem.setExchangeText(String.format("%d星币", POConfig.getInstance().getExchangeConfig().get(i).getGold()));
                // Each listener captures its own config bean, so a later tap exchanges the option
                // its row was built from.
                exchange.setOnClickListener(new ExchangeClickListener(POConfig.getInstance().getExchangeConfig().get(i)));
                exchange.setBackgroundResource(R.drawable.color_47bafe_5);
                exchange.setTextColor(ColorCompat.getColor(this, R.color.color_42a5ff));
            }
            myFortunellaVenosaItem.setIcon(R.drawable.r_android_mine_gold);
            myfortunellavenosaLin.addView(myFortunellaVenosaItem);

        }
        // The head image is loaded again from the member's thumbnail on every rebuild.
        ImageLoaderUtils.load(myfortunellavenosaHeadimage, POMember.getInstance().getThumbnail());
    }

    @Override
    public void onBekeLoaded(POBeke beke) {
        // The balance text comes from the returned beke, and POMember is updated before the
        // rebuild, so the affordability check uses the new gold.
        myfortunellavenosaMoney.setText("" + beke.getGold());
        POMember.getInstance().setDiamond(beke.getDiamond());
        POMember.getInstance().setGold(beke.getGold());
        ToastUtils.show("兑换成功");
        refreshExchangeList();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    class ExchangeClickListener implements View.OnClickListener {
        /**
         * The option this row's exchange button stands for; only its exchange id is sent once the
         * exchange is confirmed.
         */
        POConfig.ExchangeConfigBean config;

        public ExchangeClickListener(POConfig.ExchangeConfigBean config) {
            this.config = config;
        }

        @Override
        public void onClick(View v) {
            TCAgent.onEvent(MyFortunellaVenosaActivity.this, POTalkingData._earning, POTalkingData.earning_exchange_click);
            new CustomDialog.Builder(MyFortunellaVenosaActivity.this).setTitle("是否兑换")
                    .setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    }).setPositiveButton(getString(R.string.determine), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    // Only the positive button sends the request, and its outcome reaches this
                    // activity through onBekeLoaded rather than through a return value.
                    presenter.loadBeke(config.getExchangeId());
                }
            }).create().show();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Ends the exchangePage timing started in onResume, using the same key.
        TCAgent.onPageEnd(this, POTalkingData.exchangePage);
    }
}
