/*
 * Pages through one master's works as full-screen WorksDetialFragment pages, optionally followed
 * by that master's NewPersonalFragment as the last page, with one thin progress bar per work above
 * the pager. initWorksView runs after view binding in onCreateView; it reads the newInstance
 * arguments, builds the bars and the adapter, and selects startPosition. setPrimaryItem hands
 * playback to each newly shown detail page and installs a WorksListCallback that feeds progress to
 * the bars and routes avatar clicks. EventBus handlers apply follow changes and deletions, and the
 * host must be a GroupPlayActivity.
 */
package mobi.albemex.seeu.play.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;

import mobi.albemex.seeu.R;
import mobi.albemex.seeu.home.ui.NewPersonalFragment;
import mobi.albemex.seeu.personal.ui.NewOtherPersonalActivity;
import mobi.albemex.seeu.po.POHomeCityWorksList;
import mobi.albemex.seeu.po.POWorksList;
import mobi.albemex.seeu.po.eventbus.EWorksInfo;
import mobi.albemex.seeu.po.eventbus.FocusOnEventBean;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import tv.privonex.base.ui.BaseFragment;

import unnamed.ActivityChecker;
import unnamed.EventBus;
import android.support.v4.app.FragmentPagerAdapter;
import unnamed.Logger;
import unnamed.ScreenUtil;

public class WorksListFragment extends BaseFragment implements NewPersonalFragment.OnBackListener {
    @BindView(R.id.vv_viewpager_test1) ViewPager viewPager;
    @BindView(R.id.ll_progress)
    LinearLayout mLLProgress;
    POHomeCityWorksList worksList;
    private int pagePosition;
    /**
     * currentPosition is the last work page selected and is the page returned to when leaving the
     * personal page; lastPosition is the last page selected of either kind.
     */
    int currentPosition, lastPosition;//当前播放位置
    /**
     * The detail page that is currently primary in the pager, set in setPrimaryItem; it receives
     * reportPlayback when another page takes over.
     */
    private WorksDetialFragment detailFragment;
    /**
     * The page to select when the view is built; selectPage may set it before the pager exists.
     */
    private int startPosition = 0;
    List<ProgressBar> progressBars = new ArrayList<>();
    private NewPersonalFragment personalFragment;

    private int fromPerson;
    private boolean paused;
    /**
     * Bumped for each removed work and folded into item ids, so the adapter builds fresh detail
     * fragments instead of reusing ones cached under old ids.
     */
    private int worksVersion;

    private void setupProgressMargins() {
        // The row gets 5dp left, top and right margins; the cast requires mLLProgress to sit in a
        // RelativeLayout.
        final int top = ScreenUtil.dpToPx(5.0f, activity);

        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)mLLProgress.getLayoutParams();
        layoutParams.setMargins(ScreenUtil.dpToPx(5.0f, activity),
                                top, ScreenUtil.dpToPx(5.0f, activity), 0);
        mLLProgress.setLayoutParams(layoutParams);
    }

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.log("WorksListFragment","onCreate");
        // Paired with unregister in onDestroy, so the subscribers live for the whole fragment
        // lifetime, not just while its view exists.
        EventBus.getDefault().register(this);
    }

    public void handleBack() {
        if (viewPager != null) {
            if (viewPager.getAdapter() != null) {
                // On the personal page, back returns to the last work page. Otherwise the activity
                // finishes only when a detail page exists, is past its lazy load and the activity
                // is attached. A missing pager or adapter also finishes it.
                if (viewPager.getCurrentItem() == viewPager.getAdapter().getCount() - 1 && getPersonalPageCount() > 0) { //个人主页
                    viewPager.setCurrentItem(currentPosition);
                } else if (detailFragment == null || detailFragment.isLazyLoad() || getActivity() == null) { // 作品等其它界面
                    // do nothing.
                } else {
                    getActivity().finish();
                }
            } else if (getActivity() != null) {
                getActivity().finish();
            }
        } else if (getActivity() != null) {
            getActivity().finish();
        }
    }

    public static WorksListFragment newInstance(int pagePosition, POHomeCityWorksList works, int fromPerson) {
        WorksListFragment fragment = new WorksListFragment();
        Bundle args = new Bundle();
        args.putInt("pagePosition", pagePosition);
        args.putSerializable("WorksList", works);
        args.putInt("fromPerson", fromPerson);
        fragment.setArguments(args);
        return fragment;
    }

    private ProgressBar createProgressBar(int margin) {
        // Width 0 with weight 1 gives every bar an equal share of the row; the height is 1.5dp.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, ScreenUtil.dpToPx(1.5f, getActivity()), 1);
        lp.setMargins(margin, 0, 0, 0);

        ProgressBar mHorizontalProgressBar = new ProgressBar(getActivity(),
            null, android.R.attr.progressBarStyleHorizontal);

        mHorizontalProgressBar.setProgressDrawable(getActivity().getResources().getDrawable(R.drawable.shape_works_detial_video_progress_bg));
        mHorizontalProgressBar.setMax(100);
        mHorizontalProgressBar.setProgress(0);
        mHorizontalProgressBar.setLayoutParams(lp);
        return mHorizontalProgressBar;
    }

    private boolean isPersonalPosition(int position) {
        // True only for the final index, and only when a personal page exists. Example: 3 works
        // plus a personal page make 4 pages, and position 3 is the personal one.
        return position == viewPager.getAdapter().getCount() - 1 && getPersonalPageCount() > 0;
    }

    private void showProgress(boolean visible) {
        if (visible) {
            mLLProgress.setVisibility(View.VISIBLE);
        } else {
            mLLProgress.setVisibility(View.INVISIBLE);
        }
    }

    private int getPersonalPageCount() {
        // The personal page exists only when fromPerson is 0 and the master has a non-empty uid.
        // The result is 0 or 1 and is added to the page count.
        return fromPerson == 0 && worksList != null && worksList.getMaster() != null &&
               !TextUtils.isEmpty(worksList.getMaster().getUid()) ? 1 : 0;
    }

    public void initWorksView() {
        pagePosition = getArguments().getInt("pagePosition");
        fromPerson = getArguments().getInt("fromPerson");
        worksList = (POHomeCityWorksList) getArguments().getSerializable("WorksList");
        Logger.log("WorksListFragment","初始化worksfragments");
        progressBars.clear();

        for (int i = 0; i < worksList.getWorks().size(); i++) {
            // Example: 3 works give bars with left margins of 0, 2dp and 2dp.
            ProgressBar bar = createProgressBar(i == 0 ? 0 : ScreenUtil.dpToPx(2.0f, getActivity()));
            progressBars.add(bar);
            mLLProgress.addView(bar);
        }

        setupProgressMargins();

        // The personal fragment is built once and reused if the view is rebuilt.
        if (personalFragment == null && getPersonalPageCount() > 0) {
            Logger.log("WorksListFragment","初始化mNewPersonalFragment");
            personalFragment = NewPersonalFragment.newInstance(worksList.getMaster().getUid(), false, false);
        }

        viewPager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override public Fragment getItem(int position) {
                Logger.log("WorksListFragment","WorksListFragment pagePosition" + pagePosition + "  " + "getItem" + position);
                // The personal position returns the one shared fragment; any other position builds
                // a detail page for that work, with the master.
                return isPersonalPosition(position)
                    ? personalFragment
                    : WorksDetialFragment.newInstance(position, worksList.getWorks().get(position), worksList.getMaster());
            }

            @Override public int getCount() {
                // Example: 4 works and a personal page give 5; after a deletion the count drops by
                // one.
                return worksList.getWorks().size() + getPersonalPageCount();
            }

            @Override public long getItemId(int position) {
                // The version fills the high 32 bits and the position the low ones. Version 1 at
                // position 2 gives 4294967298, which differs from version 0's id of 2. The
                // personal page keeps id -1 across versions.
                return isPersonalPosition(position) ? -1 : ((long) worksVersion << 32) | position;
            }

            @Override public int getItemPosition(Object object) {
                // POSITION_NONE makes notifyDataSetChanged drop and re-place every page; together
                // with the versioned ids, this applies deletions.
                return POSITION_NONE;
            }

            @Override public void finishUpdate(ViewGroup container) {
                // Exceptions from the base commit are logged and swallowed so they do not
                // propagate out of the pager update.
                try {
                    super.finishUpdate(container);
                } catch (NullPointerException npe) {
                    Logger.log("WorksListFragment", "Catch the NullPointerException in FragmentPagerAdapter.finishUpdate");
                } catch (IllegalStateException ex) {
                    ex.printStackTrace();
                    Logger.log("WorksListFragment", ex.getMessage());
                }
            }

            @Override public void setPrimaryItem(ViewGroup container, int position, Object object) {
                Logger.log("WorksListFragment","setPrimaryItem" + position + "     pagePosition" + pagePosition);
                if (!isPersonalPosition(position)) {
                    WorksDetialFragment curFragment = (WorksDetialFragment) object;
                    // This runs only when a different detail page becomes primary, since ViewPager
                    // calls setPrimaryItem repeatedly for the same page.
                    if (detailFragment != curFragment) {
                        if (detailFragment != null) {
                            detailFragment.reportPlayback();
                        }
                        detailFragment = (WorksDetialFragment) object;
                        // Example: list page 2 with item 3 gives a play position of 23.
                        detailFragment.setPlayPosition(pagePosition * 10 + position);
                        detailFragment.setListener(new WorksListCallback() {
                            @Override
                            public boolean interceptAvatarClick(int position) {
                                // With a personal page, the tapped position is saved and the pager
                                // jumps to the last page; otherwise a separate personal activity
                                // opens. Either way the click is reported as handled.
                                if (getPersonalPageCount() > 0) {
                                    currentPosition = position;
                                    viewPager.setCurrentItem(viewPager.getAdapter().getCount() - 1);
                                } else {
                                    activity.startActivity(NewOtherPersonalActivity.createIntent(activity, worksList.getMaster().getUid()));
                                }

                                return true;
                            }

                            @Override
                            public boolean isCurrentPersonal(int position) {
                                return canShowDetail() && position == lastPosition;
                            }

                            @Override
                            public void onProgressChanged(int progress, int position) {
                                // Progress from any page other than the last selected one is
                                // ignored, and the size check guards against bars removed by a
                                // deletion.
                                if (lastPosition == position && progressBars.size() > position) {
                                    progressBars.get(position).setProgress(progress);
                                }
                            }
                        });
                        detailFragment.refreshDetail();
                        Logger.log("WorksListFragment","setPrimaryItem切换" + position);
                    }
                }

                super.setPrimaryItem(container, position, object);
            }

        });
        // Clearing first keeps a single listener even when initWorksView runs again on a rebuilt
        // view.
        viewPager.clearOnPageChangeListeners();
        viewPager.addOnPageChangeListener(pageChangeListener);
        viewPager.setCurrentItem(startPosition);
        showProgress(true);
        // Bars are filled here for startPosition directly rather than waiting for onPageSelected.
        updateProgress(startPosition);
    }

    ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            Logger.log("WorksListFragment", "onPageSelected" + position);
            if (isPersonalPosition(position)) {
                if (detailFragment != null) {
                    detailFragment.reportPlayback();
                }

                showProgress(false);
            } else {
                // Coming back from the personal page, where the detail page was sent
                // reportPlayback, calls refreshDetail on it again.
                if (lastPosition == viewPager.getAdapter().getCount() - 1) {
                    if (detailFragment != null) {
                        detailFragment.refreshDetail();
                    }
                }

                currentPosition = position;
                updateProgress(currentPosition);
                showProgress(true);
            }

            lastPosition = position;
            if (getActivity() != null) {
                ((GroupPlayActivity)getActivity()).setPagingEnabled(isPersonalPosition(position));
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    };

    private void updateProgress(int position) {
        for (int i = 0; i < progressBars.size(); i++) {
            // Example with 4 works at position 2: bars 0 and 1 are full. Bar 2 is full for a
            // non-video work and 0 for a video, which then fills through onProgressChanged. Bar 3
            // is 0.
            if (i < position) {
                progressBars.get(i).setProgress(100);
            } else if (i == position && (!worksList.getWorks().get(i).isVideo())) {
                progressBars.get(i).setProgress(100);
            } else {
                progressBars.get(i).setProgress(0);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(FocusOnEventBean event) {
        // Only follow events (isFocuson) are applied. Type 2 sets follow_state 1 and any other
        // type sets 0, and only on a master with the same uid.
        if (!ActivityChecker.isAlive(this) || event == null || !event.isFocuson()) {
            return;
        }
        if(worksList == null) {
            return;
        }
        int followState = event.getType() == 2 ? 1 : 0;
        if(worksList.getMaster() != null) {
            if(TextUtils.equals(worksList.getMaster().getUid(), event.getUid())) {
                worksList.getMaster().setFollow_state(followState);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EWorksInfo event) {
        if (!ActivityChecker.isAlive(this) || event == null) {
            return;
        }
        // Type 256 removes the first work with the event's id. Example: removing index 1 of 4
        // bumps worksVersion, drops bar 1, rebuilds the pages and refills the bars for the current
        // item. The return stops after that one removal.
        if (event.getType() == 256) {
            if (worksList != null && worksList.getWorks() != null) {
                for (int i = 0; i < worksList.getWorks().size(); i++) {
                    if (TextUtils.equals(event.getWorkId(), worksList.getWorks().get(i).getWorkId())) {
                        worksList.getWorks().remove(i);
                        worksVersion++;
                        if (progressBars.size() > i) {
                            mLLProgress.removeView(progressBars.remove(i));
                        }
                        viewPager.getAdapter().notifyDataSetChanged();
                        updateProgress(viewPager.getCurrentItem());
                        return;
                    }
                }
            }
        }
    }

    @Override protected int getLayoutId() {
        return R.layout.fragment_works_list;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override protected void initViews() {
        super.initViews();
    }

    public void playCurrent() {
        if (detailFragment != null) {
            detailFragment.refreshDetail();
        }
    }

    public void pauseCurrent() {
        if (detailFragment != null) {
            detailFragment.reportPlayback();
        }
    }

    public void selectPage(int page) {
        // Stored so that initWorksView selects it if the pager is not built yet; otherwise it is
        // applied now.
        startPosition = page;

        if (viewPager != null) {
            viewPager.setCurrentItem(startPosition);
        }
    }

    private boolean canShowDetail() {
        final GroupPlayActivity activity = (GroupPlayActivity) getActivity();

        // Requires a GroupPlayActivity host; true when this list's pagePosition is that activity's
        // current index.
        return activity.isCurrentIndex(pagePosition);
    }

    @Override public void onResume() {
        Logger.log("WorksListFragment","onResume");
        super.onResume();

        // paused is set only by onPause, so the first onResume skips this block. Later resumes
        // restart the primary detail page through playIfAllowed when the condition below holds and
        // this list is the host's current index.
        if (paused) {
            paused = false;

            if (viewPager.getCurrentItem() != viewPager.getAdapter().getCount() - 1 && getPersonalPageCount() == 0) {
                if (canShowDetail() && detailFragment != null) {
                    detailFragment.playIfAllowed();
                }
            }
        }
    }

    @Override public void onPause() {
        super.onPause();

        paused = true;
    }

    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        // Binding must come before initWorksView, which uses viewPager and mLLProgress at once.
        ButterKnife.bind(this, rootView);

        initWorksView();

        return rootView;
    }

    @Override public void onBack() {
        Logger.log("WorksListFragment", "onPersonalPageBack");
        // Returns to the last work page only when the pager sits on its final page.
        if (viewPager.getCurrentItem() == viewPager.getAdapter().getCount() - 1) {
            viewPager.setCurrentItem(currentPosition);
        }
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    // Callbacks from a works detail page back to this list
    public interface WorksListCallback {
        /**
         * Progress goes to a bar whose max is 100, and only for the last selected page.
         */
        void onProgressChanged(int progress, int position);

        boolean interceptAvatarClick(int position);

        /**
         * This list answers true only when it is the host's current page and position is the last
         * selected page.
         */
        boolean isCurrentPersonal(int position);
    }
}
