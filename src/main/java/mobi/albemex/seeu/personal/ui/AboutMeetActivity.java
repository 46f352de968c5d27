/*
 * Shows the app's version and three rows that open the privacy policy, terms of service and
 * contact page in a web view. The base activity gets its layout from getContentView and its header
 * from initHeadView. onCreate binds the views and fills in the version. onResume and onPause
 * bracket the page for TalkingData tracking.
 */
package mobi.albemex.seeu.personal.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.tendcloud.tenddata.TCAgent;

import mobi.albemex.seeu.R;
import mobi.albemex.seeu.po.POConfig;
import mobi.albemex.seeu.po.POTalkingData;

import tv.privonex.base.ui.BaseFragmentActivity;

import unnamed.AppInfo;
import unnamed.LineViewFactory;

public class AboutMeetActivity extends BaseFragmentActivity{
    public static Intent newIntent(Context context){
        return new Intent(context, AboutMeetActivity.class);
    }
    @BindView(R.id.aboutbeke_version)                           TextView aboutbekeVersion;

    LineViewFactory aboutHelper;

    @Override
    protected int getContentView() {
        return R.layout.aboutmeet_activity;
    }

    @Override
    protected void initHeadView() {
        super.initHeadView();
        // The header gets a back icon and the about title.
        mHeadView.setLeftButton(R.drawable.back_black);
        mHeadView.setTitle(getString(R.string.aboutbeke));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initCommonWindow();
        // Views must be bound before aboutbekeVersion is used below.
        ButterKnife.bind(this);

        aboutHelper = new LineViewFactory(this);
        AppInfo mAppInfo = new AppInfo(this);
        // The label reads "v " followed by the version name that AppInfo reports.
        aboutbekeVersion.setText("v "+ mAppInfo.getVersionName());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Page start here pairs with the page end in onPause, so time on the page is measured
        // between resume and pause.
        TCAgent.onPageStart(this, POTalkingData.aboutPage);
    }

    @Override
    protected void onPause() {
        super.onPause();
        TCAgent.onPageEnd(this,  POTalkingData.aboutPage);

    }

    /**
     * 点击查看规则/协议等
     */
    @OnClick({R.id.aboutseeu_privacy, R.id.aboutseeu_terms_of_service , R.id.aboutseeu_contact_us})
    public void onClick(View view){
        // Each case opens OneWebViewActivity with a localized title and the matching page address
        // from the POConfig singleton; other ids are ignored.
        switch (view.getId()){
            case R.id.aboutseeu_privacy:
                startActivity(OneWebViewActivity.getCollingIntent(this, getString(R.string.privacy), POConfig.getInstance().getPrivacy_page()));
                break;
            case R.id.aboutseeu_terms_of_service:
                startActivity(OneWebViewActivity.getCollingIntent(this, getString(R.string.terms_of_service), POConfig.getInstance().getService_page()));
                break;
            case R.id.aboutseeu_contact_us:
                startActivity(OneWebViewActivity.getCollingIntent(this, getString(R.string.contact_us), POConfig.getInstance().getContact_page()));
                break;
        }
    }
}
