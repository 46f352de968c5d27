/*
 * Shows a two-column grid of works loaded page by page through a HomeWorksPresenter that is given
 * this fragment, with a HotHeader of topics placed above the items once topics arrive.
 * setupRecycle, run from initViews, requests topics, wires the recycler and starts the first load.
 * On item click it fills WorksListCache with one entry per work before opening GroupPlayActivity.
 * EventBus events naming a work either update that item in place or remove it. First-page results
 * also pass the new-follow count to the host activity, and addUploadedWorks puts freshly uploaded
 * works at the top.
 */
package mobi.albemex.seeu.home.ui;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tendcloud.tenddata.TCAgent;

import java.util.ArrayList;
import java.util.List;

import mobi.albemex.seeu.R;
import mobi.albemex.seeu.play.ui.GroupPlayActivity;
import mobi.albemex.seeu.po.POHomeCityWorksList;
import mobi.albemex.seeu.po.POTalkingData;
import mobi.albemex.seeu.po.POUploadWorksInfo;
import mobi.albemex.seeu.po.POWorksDataForList;
import mobi.albemex.seeu.po.POWorksList;
import mobi.albemex.seeu.po.eventbus.ERfreshWorkList;
import mobi.albemex.seeu.widget.HotHeader;
import tv.privonex.base.view.recycler.LoadingMoreFooter;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import tv.privonex.base.po.POListData;
import tv.privonex.base.po.POTopic;
import tv.privonex.base.ui.BaseFragment;
import tv.privonex.base.view.recycler.BRecyclerView;

import unnamed.ActionListener;
import unnamed.ActivityChecker;
import unnamed.ClickThrottle;
import unnamed.CompatUtils;
import unnamed.DensityUtils;
import unnamed.HomeWorksPresenter;
import unnamed.HomepageItemViewAdapter;
import unnamed.IdCallback;
import unnamed.ItemClickSupport;
import unnamed.SpaceDecoration;
import unnamed.StringUtils;
import unnamed.TopicCallback;
import unnamed.WorksListCache;
import unnamed.EventBus;

public class HomePageFragmentNew extends BaseFragment implements TopicCallback {

    @BindView(R.id.home_page_recycle)
    BRecyclerView homePageRecycle;

    HomepageItemViewAdapter adapter;

    HomeWorksPresenter dataLoader;

    IdCallback parentListener;

    int columnCount = 3;

    ActionListener listener;

    HotHeader header;

    @Override
    public void onMoreLoaded(boolean isFirstPage, POListData<POWorksList> multiResources) {
        POListData<POWorksList> poListData = multiResources;
        // The first flag is passed on as appendPage's success flag.
        appendPage(isFirstPage, poListData);

    }

    @Override
    public void onListLoaded(boolean isSuccess, POListData<POWorksList> response) {
        POListData<POWorksList> poListData = response;
        showFirstPage(isSuccess, poListData);
    }

    public static HomePageFragmentNew newInstance() {
        HomePageFragmentNew fragment = new HomePageFragmentNew();
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.newhomepage_fragment;
    }

    @Override
    protected void initViews() {
        super.initViews();
        // Both casts happen here. A host activity without ActionListener, or a parent fragment
        // without IdCallback, throws ClassCastException, while a fragment with no parent leaves
        // parentListener null.
        listener = (ActionListener) getActivity();
        parentListener = (IdCallback) getParentFragment();
        setupRecycle();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        EventBus.getDefault().register(this);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    /**
     * Finds the first item whose works id equals the event's. Type 1 copies status, media and the
     * master's follow state into that item and redraws only its position; any other type removes
     * it. It returns after the first match. An empty works id matches nothing, and an event
     * arriving while the activity is gone is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ERfreshWorkList poRfreshWorkList) {
        if (!isActivityAlive())
            return;
        if (poRfreshWorkList == null)
            return;
        for (int i = 0; i < adapter.getData().size(); i++) {
            // with a header view, adapter positions are shifted by one
            int position;
            if (adapter.getHeaderView() != null) {
                position = i + 1;
            } else {
                position = i;
            }
            if (StringUtils.isNotEmpty(poRfreshWorkList.getWorksId()) && poRfreshWorkList.getWorksId().equals(((POWorksList)adapter.getItem(position)).getWorkId())) {
                if (poRfreshWorkList.getType() == 1) {
                    POWorksDataForList worksListItem = poRfreshWorkList.getPoWorksListItem();
                    if (worksListItem != null) {
                        POWorksDataForList poWorksDataForList = (POWorksDataForList) adapter.getItem(position);
                        poWorksDataForList.setStatus(worksListItem.getStatus());
                        poWorksDataForList.setGif(worksListItem.getGif());
                        poWorksDataForList.setScreenshots(worksListItem.getScreenshots());
                        poWorksDataForList.setUrl(worksListItem.getUrl());
                        poWorksDataForList.setThumbnail(worksListItem.getThumbnail());
                        poWorksDataForList.getMaster().setFollow_state(worksListItem.getMaster().getFollow_state());
                        // Only this position is notified, with the "refresh" payload passed along
                        // to the adapter.
                        adapter.notifyItemChanged(position, "refresh");
                    }
                    return;
                } else {
                    adapter.removeItem(i);
                    adapter.notifyDataSetChanged();
                    return;
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    private View createEmptyView() {
        View emptyView = LayoutInflater.from(getContext()).inflate(R.layout.view_home_empty, null);
        // Sized to fill the screen below the status bar, less 254dp. With a 1920-pixel screen, a
        // 60-pixel status bar and 254dp converting to 762 pixels, the height is 1098 pixels.
        // Params are set explicitly because the view is inflated without a parent.
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, CompatUtils.getScreenHeight(getContext()) - CompatUtils.getStatusBarHeight(getContext()) - CompatUtils.dpToPx(getContext(), 254.0F));
        emptyView.setLayoutParams(params);
        return emptyView;
    }

    public void setupRecycle() {
        dataLoader = new HomeWorksPresenter(this, 8192);
        // Topics are requested separately from the works list; their result arrives in
        // onTopicsLoaded, which adds the header.
        dataLoader.loadTopics();
        adapter = new HomepageItemViewAdapter();
        homePageRecycle.withLayoutManager(new GridLayoutManager(activity, 2))
                .setAdapter(adapter)
                .setEmptyView(createEmptyView())
                .setPresenter(dataLoader)
                .addItemDecoration(SpaceDecoration.create(DensityUtils.dpToPx(activity, 1.0F), 0, 2))
                .setLoadMoreFooter(new LoadingMoreFooter(getContext()));

        homePageRecycle.getRecyclerview().setOverScrollMode(View.OVER_SCROLL_NEVER);
        homePageRecycle.build();
        homePageRecycle.refresh(true);
        homePageRecycle.setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
            @Override
            public void onItemClick(View view, final int position) {
                ClickThrottle.dispatchClick(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Each work becomes its own one-work POHomeCityWorksList carrying its
                        // master, so the play index equals the data index. The header sits at
                        // adapter position 0, hence position minus one: for example, position 4
                        // becomes index 3.
                        List<POWorksList> dataList = new ArrayList<>(adapter.getData());
                        List<POHomeCityWorksList> worksLists = new ArrayList<>();
                        for (int i = 0; i < dataList.size(); i++) {
                            POHomeCityWorksList homeCityWorksList = new POHomeCityWorksList();
                            // subList(i, i + 1) is copied, so each wrapper owns its own
                            // one-element list.
                            List<POWorksList> worksListsData = new ArrayList<>(dataList.subList(i, i + 1));
                            homeCityWorksList.setWorks(worksListsData);
                            homeCityWorksList.setMaster(worksListsData.get(0).getMaster());
                            worksLists.add(homeCityWorksList);
                        }
                        WorksListCache.getInstance().setHomeCityWorks(worksLists);
                        getActivity().startActivity(GroupPlayActivity.createIntent(getActivity(), adapter.getHeaderView() != null ? position - 1 : position, 0));
                    }
                });
            }
        });
    }

    @Override
    public void onTopicsLoaded(POListData<POTopic> poTopicPOListData) {
        if (!isActivityAlive()) {
            return;
        }
        if (header == null) {
            header = new HotHeader(getContext());
            adapter.addHeaderView((View) header);
        }
        header.setLayoutData(poTopicPOListData.getList());
    }

    /**
     * Same two-step rule as FreshFragment.refresh: a call away from the top only scrolls up, and a
     * call at the top resets to the first request and reloads.
     */
    public void refresh() {
        if (homePageRecycle != null) {
            if (homePageRecycle.getRecyclerview() != null && homePageRecycle.getRecyclerview().canScrollVertically(-1)) {
                homePageRecycle.getRecyclerview().smoothScrollToPosition(0);
            } else {
                // 已经滚动到了首次加载，现在刷新
                homePageRecycle.setFirstRequest();
                homePageRecycle.refresh(true);
            }
        }
    }

    /**
     * Replaces the grid with the first page. Load more is enabled only when the page holds at
     * least 10 works, so 9 works turn it off; otherwise hasMore comes from the response.
     */
    public void showFirstPage(boolean isSuccess, POListData<POWorksList> poListData) {
        if (!ActivityChecker.isAlive(this))
            return;
        homePageRecycle.refreshComplete();
        adapter.clear();
        // The follow count is forwarded on every result that carries data, failed ones included; the
        // presenter passes null data when the server could not be reached.
        if (poListData != null) {
            listener.onNewFollowWorkCount(poListData.getNew_follow_work_count());
        }
        if (isSuccess) {
            if (poListData.getList() != null && poListData.getList().size() > 0) {
                adapter.addAll(poListData.getList());
                if (poListData.getList().size() < 10) {
                    homePageRecycle.setLoadMoreEnabled(false);
                } else {
                    homePageRecycle.setLoadMoreEnabled(true);
                    homePageRecycle.setHasMore(poListData.hasMore());
                }
                adapter.notifyDataSetChanged();
            } else {
                // An empty page still notifies, so the items cleared above disappear from the
                // grid.
                homePageRecycle.setEmpty();
                adapter.notifyDataSetChanged();
            }
        } else {
            homePageRecycle.setError();
        }
    }

    /**
     * Appends a later page. Unlike FreshFragment no grouping happens, so insertedCount is the
     * number of works, inserted from the item count before adding. hasMore is refreshed on any
     * success, even an empty page.
     */
    public void appendPage(boolean isSuccess, POListData<POWorksList> poListData) {
        if (!ActivityChecker.isAlive(this))
            return;
        homePageRecycle.loadMoreComplete();
        if (isSuccess) {
            if (poListData.getList() != null && poListData.getList().size() > 0) {
                int start = adapter.getItemCount();
                int insertedCount = poListData.getList().size();
                adapter.addAll(poListData.getList());
                adapter.notifyItemRangeInserted(start, insertedCount);
            }
            homePageRecycle.setHasMore(poListData.hasMore());
        }
    }

    /**
     * Puts the uploaded works at the start of the data, redraws everything and jumps to the top; a
     * null info is ignored.
     */
    public void addUploadedWorks(POUploadWorksInfo uploadWorksInfo) {
        if (uploadWorksInfo != null) {
            adapter.insertAll(0, uploadWorksInfo.getWorkList());
            adapter.notifyDataSetChanged();
            homePageRecycle.getRecyclerview().scrollToPosition(0);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Page timing for listRecommendPage starts here and ends in onPause.
        TCAgent.onPageStart(getContext(), POTalkingData.listRecommendPage);
    }

    @Override
    public void onPause() {
        TCAgent.onPageEnd(getContext(), POTalkingData.listRecommendPage);
        super.onPause();
    }
}
