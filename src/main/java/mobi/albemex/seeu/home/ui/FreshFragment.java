/*
 * Shows works in a one-column list whose rows each hold up to three works, loaded page by page
 * through a HomeCityPresenter that is given this fragment. onListLoaded and onMoreLoaded hand
 * first and later pages to showFirstPage and appendPage. initViews seeds the query parameters,
 * wires the recycler with adapter, presenter, empty view and footer, and starts the first load;
 * refresh and applyFilter later scroll back or reload. Item clicks flatten the rows into
 * WorksListCache and open GroupPlayActivity at the flat index. A floating advertisement from
 * POConfig is shown when configured, and a tap reports it and opens it after a login check.
 */
package mobi.albemex.seeu.home.ui;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.tendcloud.tenddata.TCAgent;

import java.util.ArrayList;
import java.util.List;

import mobi.albemex.seeu.R;
import mobi.albemex.seeu.play.ui.GroupPlayActivity;
import mobi.albemex.seeu.po.POConfig;
import mobi.albemex.seeu.po.POHomeCityWorksList;
import mobi.albemex.seeu.po.POTalkingData;
import mobi.albemex.seeu.po.eventbus.ERfreshWorkList;
import mobi.albemex.seeu.widget.PublicEmptyView;
import tv.privonex.base.view.recycler.LoadingMoreFooter;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import tv.privonex.base.po.POBaiduLocation;
import tv.privonex.base.po.POListData;
import tv.privonex.base.ui.BaseFragment;
import tv.privonex.base.view.recycler.BRecyclerView;

import unnamed.ActionListener;
import unnamed.AdRedirectHandler;
import unnamed.CompatUtils;
import unnamed.DrawableUtils;
import unnamed.ExposureReporter;
import unnamed.HomeCityPresenter;
import unnamed.HomepageAdapter;
import unnamed.HomepageListener;
import unnamed.ImageLoader2;
import unnamed.LoginGuard;
import unnamed.WorksListCache;
import unnamed.ActivityChecker;
import unnamed.SpaceDecoration;
import unnamed.EventBus;

public class FreshFragment extends BaseFragment implements HomepageListener {

    @BindView(R.id.home_page_recycle)
    BRecyclerView homePageRecycle;

    HomepageAdapter adapter;

    ActionListener listener;

    /**
     * Holds the query parameters the recycler's presenter sends; initViews seeds them and
     * applyFilter overwrites province and gender before reloading.
     */
    HomeCityPresenter requestParams;

    AdRedirectHandler advertHelper;

    ExposureReporter clickHandler;

    PublicEmptyView emptyView;

    @BindView(R.id.fresh_advertising)
    SimpleDraweeView freshAdvertising;

    @Override
    public void onMoreLoaded(boolean isFirstPage, POListData<POHomeCityWorksList> multiResources) {
        POListData<POHomeCityWorksList> poListData = multiResources;
        // The first flag is passed on as appendPage's success flag, whatever its name.
        appendPage(isFirstPage, poListData);
    }

    @Override
    public void onListLoaded(boolean isSuccess, POListData<POHomeCityWorksList> response) {
        POListData<POHomeCityWorksList> poListData = response;
        showFirstPage(isSuccess, poListData);
    }

    public static FreshFragment newInstance() {
        FreshFragment fragment = new FreshFragment();
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.newhomepage_fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        EventBus.getDefault().register(this);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    protected void initViews() {
        super.initViews();
        emptyView = new PublicEmptyView(getContext());
        advertHelper = new AdRedirectHandler(getContext());
        clickHandler = new ExposureReporter();
        emptyView.setEmptyviewStyle("没有符合推荐的作品", DrawableUtils.getDrawable(getContext(), R.drawable.icon_empty_3));
        // The hosting activity must implement ActionListener, otherwise this cast throws
        // ClassCastException.
        listener = (ActionListener) getActivity();
        requestParams = new HomeCityPresenter(this, 16384);
        // Defaults before any filter are distance "1000" and gender "0". Province is sent only
        // when a located address exists, so with an empty address the key stays unset until
        // applyFilter.
        requestParams.putParam("distance", "1000");
        requestParams.putParam("gender", "0");
        if (!TextUtils.isEmpty(POBaiduLocation.address)) {
            requestParams.putParam("province", POBaiduLocation.address);
        }
        adapter = new HomepageAdapter(this);
        homePageRecycle.withLayoutManager(new GridLayoutManager(activity, 1))
                .setAdapter(adapter)
                .setPresenter(requestParams)
                .setEmptyView(emptyView)
                .addItemDecoration(SpaceDecoration.create(CompatUtils.dpToPx(getContext(), 1.0F), 0, 1))
                .setLoadMoreFooter(new LoadingMoreFooter(getContext()));
        homePageRecycle.getRecyclerview().setOverScrollMode(View.OVER_SCROLL_NEVER);
        homePageRecycle.refresh(true);
        // The advertisement image is shown only when POConfig has a float advertisement, which is
        // also what onClick reads.
        if (POConfig.getInstance().getFloatAdvertisement() != null) {
            freshAdvertising.setVisibility(View.VISIBLE);
            ImageLoader2.load(freshAdvertising, POConfig.getInstance().getFloatAdvertisement().getThumbnail());
        } else {
            freshAdvertising.setVisibility(View.GONE);
        }
    }

    /**
     * Two-step behavior: while the list can still scroll up, a call only scrolls to the top, and a
     * call made when already at the top resets to the first request and reloads. Nothing happens
     * before the view is bound.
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
     * Unlike refresh, this always reloads from the first request while also starting the scroll to
     * top. gender is sent as text, so 2 becomes "2", and a null province is passed on as is.
     */
    public void applyFilter(String province, int gender) {
        if (homePageRecycle != null) {
            if (homePageRecycle.getRecyclerview() != null && homePageRecycle.getRecyclerview().canScrollVertically(-1)) {
                homePageRecycle.getRecyclerview().smoothScrollToPosition(0);
            }
            if (province != null) {
                // Only these two display labels are mapped, to the values "all" and "abroad";
                // every other province name is sent unchanged.
                if (province.equals("全国")) {
                    province = "all";
                }
                if (province.equals("海外")) {
                    province = "abroad";
                }
            }
            requestParams.putParam("province", province);
            requestParams.putParam("gender", "" + gender);
            homePageRecycle.setFirstRequest();
            homePageRecycle.refresh(true);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ERfreshWorkList poRfreshWorkList) {
        if (!isActivityAlive())
            return;
        if (poRfreshWorkList == null)
            return;
        for (int i = 0; i < adapter.getData().size(); i++) {
            if (adapter.getHeaderView() != null) {
                int position = i + 1;
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Page timing for listTimePage starts here and ends in onPause.
        TCAgent.onPageStart(getContext(), POTalkingData.listTimePage);
    }

    @Override
    public void onPause() {
        TCAgent.onPageEnd(getContext(), POTalkingData.listTimePage);
        super.onPause();
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onItemClick(int rowIndex, int columnIndex) {
        // Rows are flattened in display order, so row 2, column 1 becomes flat index 7. Only the
        // last row can hold fewer than three, which keeps every earlier index exact.
        List<List<POHomeCityWorksList>> rows = new ArrayList<>(adapter.getData());
        List<POHomeCityWorksList> flattened = new ArrayList<>();
        for (int i = 0; i < rows.size(); i++) {
            flattened.addAll(rows.get(i));
        }
        WorksListCache.getInstance().setHomeCityWorks(flattened);
        // each row holds three works
        getActivity().startActivity(GroupPlayActivity.createIntent(getActivity(), rowIndex * 3 + columnIndex));
    }

    /**
     * Replaces the list with the first page: it stops the refresh indicator and clears old rows,
     * then shows rows, the empty state or the error state.
     */
    public void showFirstPage(boolean isSuccess, POListData<POHomeCityWorksList> poListData) {
        if (!ActivityChecker.isAlive(this))
            return;
        homePageRecycle.refreshComplete();
        homePageRecycle.getRecyclerview().removeAllViews();
        adapter.clear();
        if (isSuccess) {
            if(poListData.getList() != null && poListData.getList().size() > 0){
                adapter.addAll(groupByThree(poListData.getList()));
                // The threshold counts works, not rows. 14 works make 5 rows and turn load more
                // off, while 15 works make 5 rows and turn it on, with hasMore taken from the
                // response.
                if (poListData.getList().size() < 15) {
                    homePageRecycle.setLoadMoreEnabled(false);
                } else {
                    homePageRecycle.setLoadMoreEnabled(true);
                    homePageRecycle.setHasMore(poListData.hasMore());
                }
                adapter.notifyDataSetChanged();
            }else {
                homePageRecycle.setEmpty();
            }

        } else {
            homePageRecycle.setError();
        }
    }

    /**
     * Appends a later page. start is the item count before adding and insertedCount counts rows,
     * so 7 works insert 3 rows at start. hasMore is updated on any success, even an empty page; on
     * failure only the footer is stopped.
     */
    public void appendPage(boolean isSuccess, POListData<POHomeCityWorksList> poListData) {
        if (!ActivityChecker.isAlive(this))
            return;
        homePageRecycle.loadMoreComplete();
        if (isSuccess) {
            if (poListData.getList() != null && poListData.getList().size() > 0) {
                int start = adapter.getItemCount();
                List<List<POHomeCityWorksList>> rows = groupByThree(poListData.getList());
                int insertedCount = rows.size();
                adapter.addAll(rows);
                adapter.notifyItemRangeInserted(start, insertedCount);
            }
            homePageRecycle.setHasMore(poListData.hasMore());
        }
    }

    /**
     * Splits works into rows of three in order. Each pass takes the next full triple, and once
     * fewer than three remain the remainder becomes a last row and the loop ends. For example, 7
     * works give [0..2], [3..5], [6]. With 6 works the empty remainder is dropped, and an empty
     * input gives an empty list.
     */
    public List<List<POHomeCityWorksList>> groupByThree(List<POHomeCityWorksList> worksLists) {
        int worksCount = worksLists.size();
        List<List<POHomeCityWorksList>> homePageWorks = new ArrayList<>();
        for (int i = 0; ; i++) {
            List<POHomeCityWorksList> threeWorks = new ArrayList<>();
            if (((i + 1) * 3) <= worksCount) {
                threeWorks.addAll(worksLists.subList(i * 3, (i + 1) * 3));
                homePageWorks.add(threeWorks);
            } else {
                threeWorks.addAll(worksLists.subList(i * 3, worksCount));
                if (threeWorks.size() > 0) {
                    homePageWorks.add(threeWorks);
                }
                break;
            }
        }
        return homePageWorks;
    }

    @OnClick(R.id.fresh_advertising)
    public void onClick() {
        // The click is reported before the login check, so it is counted even when the user is
        // sent to login and the advertisement is not opened.
        clickHandler.report(POConfig.getInstance().getFloatAdvertisement().getId() + "", true);
        if (LoginGuard.redirectToLogin(getContext()))
            return;
        advertHelper.openAdvertisement(POConfig.getInstance().getFloatAdvertisement());
    }
}
