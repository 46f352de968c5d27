/*
 * Shows the member's earnings screen: name and avatar are set once in onCreate, and the numeric
 * balances are refreshed in every onResume from POMember and POConfig. The cash-out view appears
 * only when the config flag equals 1. Clicks on the exchange and income views log an event and
 * open MyFortunellaVenosaActivity or BenefitsForActivity. Page start and end events are logged in
 * onResume and onPause so that they pair up.
 */
package mobi.albemex.seeu.home.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.tendcloud.tenddata.TCAgent;

import mobi.albemex.seeu.R;
import mobi.albemex.seeu.personal.ui.BenefitsForActivity;
import mobi.albemex.seeu.personal.ui.MyFortunellaVenosaActivity;
import mobi.albemex.seeu.po.POConfig;
import mobi.albemex.seeu.po.POTalkingData;

import tv.privonex.base.po.POMember;
import tv.privonex.base.ui.BaseFragmentActivity;

import unnamed.ImageLoader;
import unnamed.ScreenUtil;

public class MyIncomeActivity extends BaseFragmentActivity {
    @BindView(R.id.myincome_zhenzhunum)
    TextView myincomeZhenzhunum;
    @BindView(R.id.myincome_incomenum)
    TextView myincomeIncomenum;
    @BindView(R.id.myincome_income)
    TextView myincomeIncome;
    @BindView(R.id.myincome_earnings_lin)
    LinearLayout myincomeEarningsLin;
    @BindView(R.id.myincome_name)
    TextView myincomeName;
    @BindView(R.id.imageView2)
    ImageView imageView2;
    @BindView(R.id.myincome_headimage)
    SimpleDraweeView myincomeHeadimage;
    @BindView(R.id.myincome_exchange)
    TextView myincomeExchange;

    @Override
    protected int getContentView() {
        return R.layout.myincome_activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initCommonWindow();

        // Binding must come before the next lines, since myincomeName and myincomeHeadimage are
        // null until ButterKnife fills them.
        ButterKnife.bind(this);
        myincomeName.setText(POMember.getInstance().getNickName());
        // 80 dp is turned into pixels for this screen's density and passed to ImageLoader with the
        // profile image URI.
        int round = ScreenUtil.dpToPx(80, this);
        ImageLoader.display(myincomeHeadimage, ImageLoader.toUri(POMember.getInstance().getProfileImg()), round);
    }

    @Override
    protected void initBaseView() {
        super.initBaseView();
        // Any flag value other than 1 leaves myincomeIncome with the visibility set in the layout.
        if (POConfig.getInstance().getShow_exchange() == 1) {
            myincomeIncome.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void initHeadView() {
        super.initHeadView();
        mHeadView.setTitleText(getString(R.string.myearnings));
        mHeadView.setLeftButton(R.drawable.back_black);
        mHeadView.setBackgroundResource(R.color.transparent);
    }

    @OnClick({R.id.myincome_income, R.id.myincome_exchange})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.myincome_exchange://贝壳兑换真珠
                // Each branch logs its event before starting the next screen; a click from any
                // other view id matches no case and does nothing.
                TCAgent.onEvent(this, POTalkingData._earning, POTalkingData.earning_exchange);
                startActivity(MyFortunellaVenosaActivity.createIntent(this));
                break;
            case R.id.myincome_income://提现
                TCAgent.onEvent(this, POTalkingData._earning, POTalkingData.earning_cashout);
                startActivity(BenefitsForActivity.createIntent(this));
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        TCAgent.onPageStart(this, POTalkingData.earningsPage);
        // These values are recomputed on each resume, so they reflect any change made on the
        // exchange or cash-out screens once the user comes back.
        myincomeZhenzhunum.setText(String.valueOf(POMember.getInstance().getGold()));
        // The income is gold times the extract rate; for example 150 × 0.1 = 15.0, shown as
        // "15.00". The format uses the default locale, so the decimal separator can differ between
        // devices.
        double m = POMember.getInstance().getGold() * POConfig.getInstance().getExtractRate();
        myincomeIncomenum.setText(String.format("%.2f", m));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Closes the page event opened in onResume, so every start has a matching end.
        TCAgent.onPageEnd(this,POTalkingData.earningsPage);
    }
}
