/*
 * Shows three record pages, for top-ups, exchanges and withdrawals, in a ViewPager with a tab row
 * above it, always opening on the first page. onCreate registers with EventBus, binds views, fills
 * the fragment list and builds one tab per title. setupViewPager then attaches an adapter over
 * that list and keeps the highlight in step with the page. Page views are reported to TCAgent
 * between onResume and onPause. The EventBus registration made in onCreate is undone in onDestroy.
 */
package mobi.albemex.seeu.personal.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tendcloud.tenddata.TCAgent;

import java.util.ArrayList;
import java.util.List;

import mobi.albemex.seeu.R;
import mobi.albemex.seeu.po.POTalkingData;

import tv.privonex.base.ui.BaseFragment;
import tv.privonex.base.ui.BaseFragmentActivity;

import unnamed.ScreenUtil;
import unnamed.EventBus;

public class MyAccountDeitalActivity extends BaseFragmentActivity {
    @BindView(R.id.viewpager)
    ViewPager viewPager;
    List<BaseFragment> fragments = new ArrayList<>();

    @BindView(R.id.ll_viewpager_title)
    LinearLayout mLLViewPagerTitle;
    /**
     * Three titles for the three fragments added in loadFragments, in the same order.
     */
    String[] tabTitles = new String[]{"充值记录", "兑换记录",
            "提现记录"};
    List<TextView> tabTextViews = new ArrayList<>();
    List<View> tabIndicators = new ArrayList<>();
    List<LinearLayout> tabLayouts = new ArrayList<>();

    public static Intent createIntent(Context mContext) {
        Intent intent = new Intent(mContext, MyAccountDeitalActivity.class);
        return intent;
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_my_account_detial;
    }

    @Override
    protected void initHeadView() {
        super.initHeadView();
        mHeadView.setLeftButton(R.drawable.back_black);
        mHeadView.setBackgroundResource(R.color.transparent);
        mHeadView.setTitle(getString(R.string.historyPage));
    }

    @Override
    protected void initBaseView() {
        super.initBaseView();
    }


    /**
     * Fragments go in before setupViewPager, since the adapter reads the list size as its page
     * count.
     */
    private void loadFragments() {
        fragments.add(TopUpFragment.newInstance());
        fragments.add(ExchangeRecordFragment.newInstance());
        fragments.add(WithdrawalFragment.newInstance());
        buildTabs();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        initCommonWindow();
        ButterKnife.bind(this);
        loadFragments();
        setupViewPager();
    }


    private void setupViewPager() {
        viewPager.setAdapter(new FragmentPagerAdapter(this.getSupportFragmentManager()) {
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
                // 标签跟随滑动而选择
                updateTabSelection(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // With three pages a limit of 2 keeps every page in range from any current page; from page
        // 0, pages 1 and 2 both stay alive.
        viewPager.setOffscreenPageLimit(2);
        viewPager.setCurrentItem(0);
        // Applied directly because setCurrentItem(0) on a fresh pager does not change the page.
        updateTabSelection(0);
    }

    private void updateTabSelection(int position) {
        // If the text and indicator lists differ in size, the tabs are rebuilt so index i is valid
        // in both.
        if (tabIndicators.size() != tabTextViews.size()) {
            buildTabs();
        }

        // Only the tab at position is dark with a visible indicator; INVISIBLE keeps the others'
        // indicator space so the text stays put.
        for (int i = 0; i < tabTextViews.size(); i++) {
            if (i == position) {
                tabTextViews.get(i).setTextColor(getResources().getColor(R.color.color_413e50));
                tabIndicators.get(i).setVisibility(View.VISIBLE);
            } else {
                tabTextViews.get(i).setTextColor(getResources().getColor(R.color.color_8c899b));
                tabIndicators.get(i).setVisibility(View.INVISIBLE);
            }
        }

    }

    private void buildTabs() {
        // Clearing the row and the lists lets a rebuild start from nothing.
        mLLViewPagerTitle.removeAllViews();
        tabIndicators.clear();
        tabTextViews.clear();
        tabLayouts.clear();
        for (int i = 0; i < tabTitles.length; i++) {
            LinearLayout linearLayout = new LinearLayout(this);

            // Width 0 with weight 1 splits the row evenly, a third each for three tabs.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
            linearLayout.setLayoutParams(params);
            linearLayout.setGravity(Gravity.CENTER_HORIZONTAL);
            linearLayout.setOrientation(LinearLayout.VERTICAL);

            TextView textView = new TextView(this);
            textView.setText(tabTitles[i]);
            textView.setTextColor(getResources().getColor(R.color.color_413e50));
            textView.setTextSize(14);
            textView.setGravity(Gravity.CENTER);
            LinearLayout.LayoutParams paramsTV = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, ScreenUtil.dpToPx(36, this));
            textView.setLayoutParams(paramsTV);
            tabTextViews.add(textView);

            View indicator = new View(this);
            indicator.setBackgroundResource(R.color.color_47bafe);
            LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(ScreenUtil.dpToPx(80, this), ScreenUtil.dpToPx(2, this));
            indicator.setLayoutParams(params1);
            tabIndicators.add(indicator);

            // 文字添加到container
            linearLayout.addView(textView);

            // 下标添加到container
            linearLayout.addView(indicator);
            // The tab joins the row before its listener and its tabLayouts entry, but indexOf runs
            // only at click time, after the loop has filled tabLayouts.
            mLLViewPagerTitle.addView(linearLayout);

            linearLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = tabLayouts.indexOf(v);
                    viewPager.setCurrentItem(position);
                    // Position 0 logs charge history, position 1 exchange history, and any other
                    // position cash-out history.
                    if (position == 0)
                        TCAgent.onEvent(MyAccountDeitalActivity.this, POTalkingData._charge, POTalkingData.charge_history_click);
                    else if (position == 1) {
                        TCAgent.onEvent(MyAccountDeitalActivity.this, POTalkingData._earning, POTalkingData.earning_exchange_history);
                    }else
                        TCAgent.onEvent(MyAccountDeitalActivity.this, POTalkingData._earning, POTalkingData.earning_cashout_history);
                }
            });
            tabLayouts.add(linearLayout);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Pairs with onPageEnd in onPause, so each visible stretch of this screen is reported as
        // one page view.
        TCAgent.onPageStart(this, POTalkingData.historyPage);
    }

    @Override
    protected void onPause() {
        TCAgent.onPageEnd(this, POTalkingData.historyPage);
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Matches the register call in onCreate.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
