/*
 * Hosts a two-page pager for the member passed in the launch intent: a QR-code page and a scan
 * page, with a hand-built tab strip above it that is kept in step with the pager. onCreate reads
 * the member, creates the fragments, builds the tabs and only then attaches the adapter, so the
 * adapter and the tab lists see the same two entries. The activity also listens on the event bus
 * and in onActivityResult for share outcomes, and reports successful shares to the stats endpoint
 * with the member's uid.
 */
package mobi.albemex.seeu.personal.ui;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import mobi.albemex.seeu.R;
import mobi.albemex.seeu.po.POShare;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import tv.privonex.base.po.POEventBus;
import tv.privonex.base.po.POMember;
import tv.privonex.base.ui.BaseFragment;
import tv.privonex.base.ui.BaseFragmentActivity;

import unnamed.HttpCallback;
import unnamed.HttpClient;
import unnamed.ScreenUtil;
import unnamed.ToastUtil;
import unnamed.EventBus;
import android.support.v4.content.ContextCompat;

public class MyQRCodeActivity extends BaseFragmentActivity {


    @BindView(R.id.viewpager)
    ViewPager viewPager;

    /**
     * Pages in pager order; index i pairs with mTitles[i] and with the tab views at index i.
     */
    List<BaseFragment> fragments = new ArrayList<>();
    /**
     * Tab labels; the length of this array sets how many tabs buildTabs creates, and it matches
     * the two fragments.
     */
    String[] mTitles = {"二维码", "扫一扫"};
    @BindView(R.id.ll_viewpager_title)
    LinearLayout mLLViewPagerTitle;

    /**
     * These three lists run in parallel and are rebuilt together by buildTabs: the title, the
     * underline indicator and the clickable container for each tab.
     */
    List<TextView> mTVTabTitles = new ArrayList<>();
    List<View> mTVTabIndicators = new ArrayList<>();
    List<LinearLayout> mTVTabParentLLs = new ArrayList<>();

    /**
     * Read from the "poMember" extra in onCreate; passed to the QR page and used as workId in
     * recordShare.
     */
    POMember member;


    /**
     * Stores the member under "poMember", the same key onCreate reads back, so POMember has to be
     * Serializable for putSerializable.
     */
    public static Intent createIntent(Context context,POMember member) {
        Intent intent = new Intent(context, MyQRCodeActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("poMember", member);
        intent.putExtras(bundle);
        return intent;
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_myqrcode;
    }

    @Override
    protected void initHeadView() {
        super.initHeadView();
        mHeadView.setLeftButton(R.drawable.back_black);
        mHeadView.setBackgroundResource(R.color.transparent);
        mHeadView.setTitle("我的二维码");
    }

    @Override
    protected void initBaseView() {
        super.initBaseView();
    }

    /**
     * Must run after member is read, because the QR fragment is built from it, and before
     * setupViewPager, whose adapter and selectTab(0) read fragments and the tab lists.
     */
    private void loadFragments() {
        fragments.add(QRCodeFragment.newInstance(member));
        fragments.add(ScanFragment.newInstance());
        buildTabs();

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with EventBus.getDefault().unregister(this) in onDestroy.
        EventBus.getDefault().register(this);
        initCommonWindow();
        // Binding here fills viewPager and mLLViewPagerTitle, which buildTabs and setupViewPager
        // use right after.
        ButterKnife.bind(this);
        // Null when the intent has no such extra; in that case QRCodeFragment receives null.
        member = (POMember) getIntent().getSerializableExtra("poMember");

        loadFragments();
        checkCameraPermission();
        setupViewPager();
    }

    private void setupViewPager() {
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                selectTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // With two pages, a limit of 2 keeps both fragments alive, so swiping between them does
        // not recreate either one.
        viewPager.setOffscreenPageLimit(2);
        viewPager.setCurrentItem(0);
        // The first tab is highlighted directly here rather than waiting for onPageSelected, since
        // the pager already starts on page 0.
        selectTab(0);
    }

    /**
     * Gives tab index the dark text color and a visible underline, and gives every other tab the
     * light color and an INVISIBLE underline, so each tab keeps its height; an index outside the
     * range highlights nothing.
     */
    private void selectTab(int index) {
        // Rebuilds the tabs if the lists are out of step, so get(i) on the indicators below stays
        // within range.
        if (mTVTabIndicators.size() != mTVTabTitles.size()) {
            buildTabs();
        }
        for (int i = 0; i < mTVTabTitles.size(); i++) {
            if (i == index) {
                mTVTabTitles.get(i).setTextColor(getResources().getColor(R.color.color_413e50));
                mTVTabIndicators.get(i).setVisibility(View.VISIBLE);
            } else {
                mTVTabTitles.get(i).setTextColor(getResources().getColor(R.color.color_8c899b));
                mTVTabIndicators.get(i).setVisibility(View.INVISIBLE);
            }

        }

    }

    /**
     * Clears the strip and all three lists first, so a second call, as selectTab may make,
     * replaces the tabs instead of appending duplicates.
     */
    private void buildTabs() {
        mLLViewPagerTitle.removeAllViews();
        mTVTabParentLLs.clear();
        mTVTabTitles.clear();
        mTVTabIndicators.clear();
        for (int i = 0; i < mTitles.length; i++) {
            LinearLayout ll_tab_contain = new LinearLayout(MyQRCodeActivity.this);
            // Width 0 with weight 1 makes the tabs share the strip equally: with two tabs, each
            // takes half the width.
            ll_tab_contain.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f));
            ll_tab_contain.setGravity(Gravity.CENTER_HORIZONTAL);
            ll_tab_contain.setOrientation(LinearLayout.VERTICAL);
            TextView tv_tabTitle = new TextView(this);
            tv_tabTitle.setText(mTitles[i]);
            tv_tabTitle.setTextColor(getResources().getColor(R.color.color_413e50));
            tv_tabTitle.setTextSize(14);
            tv_tabTitle.setGravity(Gravity.CENTER);
            // The 36 dp height goes through ScreenUtil.dpToPx, so the title row keeps the same
            // physical size on every screen density.
            tv_tabTitle.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, ScreenUtil.dpToPx(36, this)));
            mTVTabTitles.add(tv_tabTitle);
            final View view_tabIndicator = new View(this);
            view_tabIndicator.setBackgroundResource(R.color.color_47bafe);
            view_tabIndicator.setLayoutParams(new LinearLayout.LayoutParams(ScreenUtil.dpToPx(80, this), ScreenUtil.dpToPx(2, this)));
            mTVTabIndicators.add(view_tabIndicator);
            ll_tab_contain.addView(tv_tabTitle);
            ll_tab_contain.addView(view_tabIndicator);
            ll_tab_contain.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The clicked view is the container itself, and containers are added in page
                    // order, so its position in mTVTabParentLLs is the page index.
                    int index = mTVTabParentLLs.indexOf(v);
                    viewPager.setCurrentItem(index);
                }
            });
            mTVTabParentLLs.add(ll_tab_contain);
            mLLViewPagerTitle.addView(ll_tab_contain);
        }
    }




    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 4096 is recorded as a share; the result code and the data are not examined.
        switch (requestCode) {
            case 4096:
                recordShare("weixin");
                break;
        }
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(POEventBus event) {
        // Event id 290 records a share and shows a success toast, 291 only shows a failure toast,
        // and any other id is ignored.
        switch (event.getId()) {
            case 290:
                recordShare("weibo");
                ToastUtil.show(R.string.weibosdk_demo_toast_share_success);
                break;

            case 291:
                ToastUtil.show(R.string.weibosdk_demo_toast_share_failed);
                break;
        }
    }

    /**
     * Posts the member's uid as workId together with the channel to stat/share; neither callback
     * does anything with the reply or an error.
     */
    private void recordShare(String channel) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("workId", member.getUid());
        params.put("channel", channel);
        HttpClient.request("stat/share", params, POShare.class, new HttpCallback() {

            @Override
            public void onComplete(Object response, int total, String nextPage) {

            }

            @Override
            public void onInternError(int code, String message) {

            }


        });
    }

    /**
     * Runs the check only on API 23 and above, where permissions are granted at run time; if
     * either the camera or the external-storage read permission is missing, it shows a toast.
     */
    private void checkCameraPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED
                    || ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                ToastUtil.show(this, "没有相机权限无法扫描呦");
            }
        }
    }

}
