/*
 * Hosts a two-page ViewPager: page 0 is a GroupPlayFragment over the cached works list starting at
 * the index from the intent, and page 1 is a profile of a member, either passed in or the author
 * of the starting work. Each activity creates a fresh random play session id and passes it to the
 * player fragment. As the player reports newly shown works, the profile switches to that author
 * and defers its content refresh until the pager next scrolls. Back presses and avatar clicks move
 * between the two pages.
 */
package mobi.albemex.seeu.play.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;

import butterknife.BindView;

import com.tendcloud.tenddata.TCAgent;

import java.util.UUID;

import mobi.albemex.seeu.R;
import mobi.albemex.seeu.home.ui.NewPersonalFragment;
import mobi.albemex.seeu.po.POTalkingData;
import mobi.albemex.seeu.po.POWorksDataForList;
import mobi.albemex.seeu.share.ui.ShareDialog;

import tv.privonex.base.po.POMember;
import tv.privonex.base.ui.BaseFragmentActivity;

import unnamed.KeyboardVisibilityHelper;
import unnamed.WorksListCache;
import android.support.v4.app.FragmentPagerAdapter;

public class NewGroupPlayActivity extends BaseFragmentActivity implements NewPersonalFragment.OnBackListener, GroupPlayFragment.PlayListener {

    @BindView(R.id.viewpager)
    ViewPager viewPager;
    private GroupPlayFragment playFragment;
    /**
     * Index into WorksListCache of the first work to show, read from the defShowIndex extra with 0
     * as the default.
     */
    private int defaultShowIndex;
    private String playSessionId;
    private POMember member;
    private boolean wasPaused;
    /**
     * Set when the profile changed user; the next onPageScrolled call clears it and refreshes the
     * profile content once.
     */
    private boolean pendingPersonalRefresh;
    private NewPersonalFragment personalFragment;
    private ShareDialog shareDialog;

    /**
     * Any open share dialog is dismissed before the new one is shown, so at most one is kept.
     */
    public void showShareDialog(String title, String content, String imgUrl, String workId,int shareType) {
        if (shareDialog != null) {
            shareDialog.dismiss();
            shareDialog = null;
        }
        shareDialog = ShareDialog.newProfileInstance(title, content, imgUrl, workId,shareType);
        shareDialog.show(getSupportFragmentManager(),"");
    }

    @Override protected int getContentView() {
        return R.layout.group_play_fragment;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initTransparentWindow();
        playSessionId = UUID.randomUUID().toString();
        new KeyboardVisibilityHelper(this, findViewById(R.id.root));
        defaultShowIndex = getIntent().getIntExtra("defShowIndex", 0);
        member = (POMember) getIntent().getSerializableExtra("poMember");
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public int getCount() {
                return 2;
            }

            @Override
            public Fragment getItem(int position) {
                switch (position) {
                    case 0:
                        return GroupPlayFragment.newByPosition(defaultShowIndex, playSessionId);
                    case 1:
                        if (member != null) {
                            return NewPersonalFragment.newInstance(member, false, false);
                        } else {
                            // Without a member, the profile starts on the author of the work at
                            // defaultShowIndex in the cached list.
                            return NewPersonalFragment.newInstance(((POWorksDataForList) WorksListCache.getInstance().getWorksData().get(defaultShowIndex)).getMaster().getUid(), false, false);
                        }
                }
                return null;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // getItem runs only when a page is first created, so both fragment fields are
                // captured here, where fragments restored by the fragment manager also pass
                // through.
                Fragment fragment = (Fragment) super.instantiateItem(container, position);
                switch (position) {
                    case 0:
                        playFragment = (GroupPlayFragment) fragment;
                        break;
                    case 1:
                        personalFragment = (NewPersonalFragment) fragment;
                        break;
                }
                return fragment;
            }
        });

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                if (pendingPersonalRefresh) {
                    pendingPersonalRefresh = false;
                    personalFragment.refreshContent();
                }
            }

            @Override
            public void onPageScrollStateChanged(int position) {

            }

            @Override
            public void onPageSelected(int position) {
                // Returning to the player page rebinds its current work.
                if (position != 1) {
                    playFragment.refreshCurrentPage();
                }
            }
        });
        // A limit of 2 keeps both pages alive, so the fragments captured in instantiateItem stay
        // in use while switching.
        viewPager.setOffscreenPageLimit(2);

        viewPager.setCurrentItem(0);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Only a resume that follows a pause rebinds the current work, and only while the player
        // page is showing.
        if (wasPaused) {
            wasPaused = false;
            if (viewPager.getCurrentItem() == 0 && playFragment != null)
                playFragment.refreshCurrentPage();
        }
        TCAgent.onPageStart(this, POTalkingData.playPage);
    }

    @Override
    protected void onPause() {
        super.onPause();
        wasPaused = true;
        TCAgent.onPageEnd(this, POTalkingData.playPage);
    }

    @Override
    public void onBackPressed() {
        if (viewPager.getCurrentItem() == 1) {
            viewPager.setCurrentItem(0);
        } else {
            mActivity.finish();
        }
    }

    @Override
    protected void onDestroy() {
        if (shareDialog != null) {
            shareDialog.dismiss();
            shareDialog = null;
        }
        super.onDestroy();
    }

    @Override
    public void onWorkSelected(POWorksDataForList item) {
        // The profile follows the shown work only when no member was passed in; when switchUser
        // reports a change, the header reloads, lists are emptied, and the full refresh waits for
        // the next page scroll.
        if (member == null && personalFragment != null && item != null && item.getMaster() != null) {
            boolean changed = personalFragment.switchUser(item.getMaster().getUid());
            if (changed) {
                personalFragment.refreshHeaderData();
                pendingPersonalRefresh = true;
                personalFragment.showEmptyLists();
            }
        }
    }

    @Override
    public boolean switchToPersonal() {
        // Always returns true, so GroupPlayFragment does not open the profile activity itself
        // while hosted here.
        if (viewPager.getCurrentItem() == 0) {
            viewPager.setCurrentItem(1);
        }
        return true;
    }

    @Override
    public void onBack() {
        if (viewPager.getCurrentItem() == 1) {
            viewPager.setCurrentItem(0);
        }
    }
}
