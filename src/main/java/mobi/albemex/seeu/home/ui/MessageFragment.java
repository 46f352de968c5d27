/*
 * A two-page messages screen: a ViewPager holding a ListMessageFragment and a FrinedFragment, with
 * a MagicIndicator title bar that follows it. initViews builds the indicator, then the pages and
 * adapter, then a page listener that shows the add icon on the friend page and the ignal text on
 * the message page. Clicking the add icon opens AddFrinedActivity, and clicking ignal asks the
 * current message list to ignore all messages. Page order is shared by titleResIds, fragments and
 * the index checks, so all three must change together.
 */
package mobi.albemex.seeu.home.ui;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import mobi.albemex.seeu.R;
import mobi.albemex.seeu.chat.ui.ListMessageFragment;
import mobi.albemex.seeu.frineds.ui.AddFrinedActivity;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ScaleTransitionPagerTitleView;

import tv.privonex.base.ui.BaseFragment;

import unnamed.DisplayUtil;
import android.support.v4.app.FragmentPagerAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.ViewPagerHelper;

/**
 * 消息fragment
 */

public class MessageFragment extends BaseFragment {
    @BindView(R.id.frined_add)
    ImageView mFrinedAdd;
    @BindView(R.id.homepagemessage_indicator)
    MagicIndicator mIndicator;
    @BindView(R.id.homepagemessage_viewpage)
    ViewPager mViewPager;
    @BindView(R.id.message_ignal)
    TextView mMessageIgnal;

    /**
     * Holds the last index reported by onPageSelected; it stays 0 until a page is selected.
     */
    int currentPage;
    /**
     * Index 0 is the message page and index 1 is the friend page. This order matches the fragments
     * array and the i == 1 check in onPageSelected.
     */
    private int[] titleResIds = new int[]{
            R.string.message,
            R.string.frined
    };
    Fragment[] fragments;
    ListMessageFragment messageFragment;
    FrinedFragment frinedFragment;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_message;
    }

    @Override
    protected void initViews() {
        super.initViews();

        initIndicator();

        messageFragment = ListMessageFragment.newInstance();//消息列表
        frinedFragment = FrinedFragment.newInstance();//好友列表
        fragments = new Fragment[]{messageFragment, frinedFragment};
        // The adapter serves fragments out of the shared array, so getCount and getItem follow its
        // length, which is 2.
        mViewPager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public int getCount() {
                return fragments.length;
            }

            @Override
            public Fragment getItem(int i) {
                return fragments[i];
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // FragmentPagerAdapter may hand back a fragment it already holds in the child
                // manager instead of calling getItem. Storing the returned instance keeps the
                // array and the two typed fields pointing at the fragments that are really shown,
                // which is what onClick relies on.
                Fragment fragment = (Fragment) super.instantiateItem(container, position);
                fragments[position] = fragment;
                if (fragment instanceof ListMessageFragment) {
                    messageFragment = (ListMessageFragment) fragment;
                } else if (fragment instanceof FrinedFragment) {
                    frinedFragment = (FrinedFragment) fragment;
                }
                return fragment;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return getString(titleResIds[position]);
            }
        });

        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                currentPage = i;
                // Page 1 is the friend list, so the add icon shows and the ignal text is hidden
                // but still keeps its space. Any other index shows the reverse.
                if (i == 1) {//好友列表
                    mFrinedAdd.setVisibility(View.VISIBLE);
                    mMessageIgnal.setVisibility(View.INVISIBLE);
                } else {//消息列表
                    mFrinedAdd.setVisibility(View.INVISIBLE);
                    mMessageIgnal.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        // A limit of 2 keeps both pages alive whichever one is showing, so neither is destroyed
        // while the user swipes between them.
        mViewPager.setOffscreenPageLimit(2);//设置缓存页面数量
        mViewPager.setCurrentItem(0);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // ButterKnife fills the @BindView fields from the view that the base class inflated, and
        // this must happen before initViews reads mViewPager or mIndicator.
        ButterKnife.bind(this, view);

        return view;
    }

    /**
     * Builds one scaling title per entry in titleResIds and attaches the navigator to mIndicator.
     * It reads mViewPager for title clicks and for ViewPagerHelper.bind, so that field must
     * already be bound.
     */
    private void initIndicator() {
        CommonNavigator commonNavigator = new CommonNavigator(getContext());
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return titleResIds.length;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                ScaleTransitionPagerTitleView titleView = new ScaleTransitionPagerTitleView(context);
                titleView.setText(titleResIds[index]);
                titleView.setTextSize(17);
                titleView.setMinScale(0.88235294117f);
                titleView.setNormalColor(Color.parseColor("#9896a0"));
                titleView.setSelectedColor(0xFF383157);
                int padding = DisplayUtil.dpToPx(context, 10);
                titleView.setPadding(padding, 0, padding, 0);
                titleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // index is final, so each title moves the pager to its own page, for
                        // example tapping the second title selects page 1.
                        mViewPager.setCurrentItem(index);
                    }
                });
                return titleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                // Returning null means no indicator shape is drawn under the titles; selection
                // only shows through the title's scale and color.
                return null;
            }
        });
        mIndicator.setNavigator(commonNavigator);
        // Forwards the pager's scroll and selection events to the indicator so the titles track
        // swipes.
        ViewPagerHelper.bind(mIndicator, mViewPager);
    }

    @OnClick({R.id.frined_add, R.id.message_ignal})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.frined_add:
                AddFrinedActivity.start(getContext());
                break;
            case R.id.message_ignal:
                // The null check skips the action when no message fragment is stored.
                if (messageFragment != null) messageFragment.ignoreAllMessages();
                break;
            default:
                break;
        }
    }
}
