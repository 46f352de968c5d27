/*
 * Hosts playback of a single work in one of two layouts, chosen at creation from the launching
 * intent. With a uid extra, a two-page ViewPager shows a GroupPlayFragment for the work first and
 * that user's NewPersonalFragment second. Without one, only the GroupPlayFragment goes into
 * contentFrame. References to both fragments are captured as the pager instantiates them and are
 * then used by back handling, resume and the fragments' callbacks. Resuming after a pause or
 * selecting the first page calls refreshCurrentPage on the group fragment.
 */
package mobi.albemex.seeu.play.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import butterknife.BindView;

import mobi.albemex.seeu.R;
import mobi.albemex.seeu.home.ui.NewPersonalFragment;
import mobi.albemex.seeu.po.POWorksDataForList;
import mobi.albemex.seeu.share.ui.ShareDialog;

import tv.privonex.base.ui.BaseFragmentActivity;

import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.app.FragmentTransaction;
import unnamed.KeyboardVisibilityHelper;
import unnamed.StringUtils;

public class SinglePlayActivity extends BaseFragmentActivity implements NewPersonalFragment.OnBackListener, GroupPlayFragment.PlayListener {
    @BindView(R.id.content_frame)
    FrameLayout contentFrame;
    @BindView(R.id.viewpager)
    ViewPager viewPager;

    private GroupPlayFragment groupFragment;
    private NewPersonalFragment personalFragment;

    private String worksId = "";
    private String userId = "";
    private ShareDialog shareDialog;
    private boolean paused;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initTransparentWindow();

        new KeyboardVisibilityHelper(this, findViewById(R.id.root));

        this.worksId = getIntent().getStringExtra("worksId");
        this.userId = getIntent().getStringExtra("uid");

        // Example: an intent with uid 42 gets the pager, and one with no uid gets the single
        // frame; worksId goes to the group fragment in both cases.
        if (StringUtils.isNotEmpty(userId)) {
            setupViewPager();
        } else {
            setupSingleContent(savedInstanceState);
        }
    }

    @Override protected void onDestroy() {
        if (shareDialog != null) {
            shareDialog.dismiss();
            shareDialog = null;
        }

        super.onDestroy();
    }

    private void setupViewPager() {
        viewPager.setVisibility(View.VISIBLE);
        contentFrame.setVisibility(View.GONE);
        viewPager.setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager()) {

            @Override public int getCount() {
                return 2;
            }

            @Override public Fragment getItem(int position) {
                if (position == 0) {
                    return GroupPlayFragment.newByWorksId(worksId, "SinglePlayActivity");
                } else if (position == 1) {
                    return NewPersonalFragment.newInstance(userId, false, false);
                }

                return null;
            }

            @Override public Object instantiateItem(ViewGroup container, int position) {
                // Capturing the reference here rather than in getItem also covers fragments that
                // the state adapter restores from saved state, for which getItem is not called.
                final Fragment fragment = (Fragment) super.instantiateItem(container, position);

                switch (position) {
                    case 0:
                        groupFragment = (GroupPlayFragment) fragment;
                        break;
                    case 1:
                        personalFragment = (NewPersonalFragment) fragment;
                        break;
                }

                return fragment;
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override public void onPageSelected(int position) {
                // Any page other than the personal one is the group page, so returning to it
                // refreshes its current item.
                if (position != 1) {
                    groupFragment.refreshCurrentPage();
                }
            }

            @Override public void onPageScrollStateChanged(int state) {

            }
        });
        // A limit of 2 keeps both pages alive, so the captured fragment references stay attached
        // while the other page is shown.
        viewPager.setOffscreenPageLimit(2);
        viewPager.setCurrentItem(0);
    }

    private void setupSingleContent(Bundle savedInstanceState) {
        viewPager.setVisibility(View.GONE);
        contentFrame.setVisibility(View.VISIBLE);
        // After recreation the fragment manager restores the earlier fragment itself;
        // groupFragment then stays null here, so onResume skips its refresh.
        if (savedInstanceState == null) {
            // 展示初始化fragment
            groupFragment = GroupPlayFragment.newByWorksId(worksId, "SinglePlayActivity");
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.content_frame, groupFragment);
            transaction.commit();
        }
    }

    @Override protected int getContentView() {
        return R.layout.single_play_fragment;
    }

    @Override protected void onPause() {
        super.onPause();

        // Marks that the next onResume is a return from pause, not the first start.
        paused = true;
    }

    @Override public void onBackPressed() {
        // Back on the personal page returns to the group page. Anywhere else, including single
        // mode where the pager is gone, it closes the activity.
        if (viewPager.getVisibility() == View.VISIBLE && viewPager.getCurrentItem() == 1) {
            viewPager.setCurrentItem(0);
        } else {
            mActivity.finish();
        }
    }

    @Override protected void onResume() {
        super.onResume();

        if (paused) {
            paused = false;

            // Refresh only when the group fragment is the shown content: in single mode, where the
            // pager is GONE, or with the pager on page 0.
            if (viewPager.getVisibility() != View.GONE && viewPager.getCurrentItem() != 0) {
                return;
            }

            if (groupFragment != null) {
                groupFragment.refreshCurrentPage();
            }
        }
    }

    public void showShareDialog(String title, String desc, String imgUrl, String linkUrl, int linkType) {
        // Dismissing the earlier dialog first keeps at most one share dialog open.
        if (shareDialog != null) {
            shareDialog.dismiss();
            shareDialog = null;
        }

        shareDialog = ShareDialog.newProfileInstance(title, desc, imgUrl, linkUrl, linkType);
        shareDialog.show(getSupportFragmentManager(), "");
    }

    @Override public void onBack() {
        // Acts only in pager mode on the personal page; personalFragment stays null until page 1
        // has been instantiated.
        if (personalFragment == null || viewPager.getCurrentItem() != 1) {
            return;
        }

        viewPager.setCurrentItem(0);
    }

    @Override public void onWorkSelected(POWorksDataForList worksDataForList) {

    }

    /**
     * Returns false when no personal page exists, so the caller can fall back. Otherwise it moves
     * the pager to page 1 if it is on page 0 and returns true.
     */
    @Override public boolean switchToPersonal() {
        if (personalFragment == null) {
            return false;
        }

        if (viewPager.getCurrentItem() == 0) {
            viewPager.setCurrentItem(1);
        }

        return true;
    }

}
