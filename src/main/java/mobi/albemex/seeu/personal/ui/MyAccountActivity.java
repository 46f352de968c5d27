/*
 * Shows the wallet as a two-page ViewPager with a row of tabs above it, starting on the page given
 * by the optional "type" extra. onCreate binds the views. loadFragments then fills the fragment
 * list and builds one tab per title. setupViewPager attaches an adapter over that list and keeps
 * the tab highlight in step with the current page. fragments, tabTitles and the three tab lists
 * are indexed alike, so position i means the same page everywhere. The header's right button opens
 * MyAccountDeitalActivity.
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

public class MyAccountActivity extends BaseFragmentActivity {
    @BindView(R.id.viewpager)
    ViewPager viewPager;
    /**
     * Served to the pager by position; its order must match tabTitles.
     */
    List<BaseFragment> fragments = new ArrayList<>();
    @BindView(R.id.ll_viewpager_title)
    LinearLayout mLLViewPagerTitle;
    private int startPage;

    /**
     * buildTabs makes one tab per entry, so this array's length, not fragments.size(), sets the
     * tab count; the two must match.
     */
    String[] tabTitles = new String[]{"星钻", "星币",
    };
    /**
     * Parallel lists filled by buildTabs: entry i of each list belongs to tab i.
     */
    List<TextView> tabTextViews = new ArrayList<>();
    List<View> tabIndicators = new ArrayList<>();
    List<LinearLayout> tabLayouts = new ArrayList<>();

    /**
     * Without a "type" extra, setupViewPager falls back to page 0.
     */
    public static Intent createIntent(Context mContext) {
        Intent intent = new Intent(mContext, MyAccountActivity.class);
        return intent;
    }

    /**
     * type is the page index to open on; e.g. 1 opens the second page, StoneReplaceFragment.
     */
    public static Intent createIntent(Context mContext, int type) {
        Intent intent = new Intent(mContext, MyAccountActivity.class);
        intent.putExtra("type", type);
        return intent;
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_my_account;
    }

    @Override
    protected void initHeadView() {
        super.initHeadView();
        mHeadView.setLeftButton(R.drawable.back_black);
        mHeadView.setBackgroundResource(R.color.transparent);
        mHeadView.setTitle("我的钱包");
        // Logs the history event before opening the record screen.
        mHeadView.setRightButton(getString(R.string.historyPage), -2, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TCAgent.onEvent(MyAccountActivity.this, POTalkingData._me, POTalkingData.me_wallet_history);
                startActivity(MyAccountDeitalActivity.createIntent(MyAccountActivity.this));
            }
        }, R.color.color_979797);
    }

    @Override
    protected void initBaseView() {
        super.initBaseView();
    }


    /**
     * The list is filled before setupViewPager attaches the adapter, which reads its size as the
     * page count.
     */
    private void loadFragments() {
        fragments.add(StoneBuyFragment.newInstance());
        fragments.add(StoneReplaceFragment.newInstance());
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
        // startPage is read from the same "type" extra that createIntent(Context, int) writes.
        startPage = getIntent().getIntExtra("type", 0);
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
        // Keeps up to two pages on each side alive; with only two pages, neither is destroyed
        // while swiping.
        viewPager.setOffscreenPageLimit(2);
        viewPager.setCurrentItem(startPage);
        // The highlight is applied directly as well as through the listener, so the starting tab
        // is marked even when setCurrentItem does not change the page, as with startPage 0.
        updateTabSelection(startPage);
    }

    private void updateTabSelection(int position) {
        // If the text and indicator lists differ in size, the tabs are rebuilt first, so index i
        // is valid in both.
        if (tabIndicators.size() != tabTextViews.size()) {
            buildTabs();
        }

        // A position with no tab leaves every tab grey with its indicator hidden. INVISIBLE rather
        // than GONE keeps the indicator's space, so the text does not shift.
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
        // Clearing the row and all three lists first lets this run again without duplicating tabs.
        mLLViewPagerTitle.removeAllViews();
        tabLayouts.clear();
        tabTextViews.clear();
        tabIndicators.clear();

        for (int i = 0; i < tabTitles.length; i++) {
            LinearLayout linearLayout = new LinearLayout(this);

            // Width 0 with weight 1 gives each tab an equal share of the row, half each for two
            // tabs.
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

            linearLayout.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    // The index is found by looking the clicked layout up in tabLayouts, which the
                    // loop fills in the same order as the other lists.
                    int position = tabLayouts.indexOf(view);
                    viewPager.setCurrentItem(position);
                    // Position 0 logs a charge event, and any other position logs an earning
                    // event.
                    if (position == 0)
                        TCAgent.onEvent(MyAccountActivity.this, POTalkingData._charge, POTalkingData.charge_click);
                    else
                        TCAgent.onEvent(MyAccountActivity.this, POTalkingData._earning, POTalkingData.earning_click);
                }
            });

            tabLayouts.add(linearLayout);
            mLLViewPagerTitle.addView(linearLayout);
        }
    }


}
