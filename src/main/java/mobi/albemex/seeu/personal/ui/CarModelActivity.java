/*
 * Lists the car models of one brand, whose id arrives in the "id" extra that createIntent puts
 * there. initBaseView wires a CarModelAdapter and a CarListPresenter, given carId as "carId", into
 * the recycler view and starts a refresh. Results come back through the ListCallback methods
 * onListLoaded and onMoreLoaded, which replace or extend the adapter data. Tapping a model returns
 * its name, id and image with RESULT_OK and closes the screen. officialnewsRecyclerView is filled
 * by ButterKnife.bind in onCreate.
 */
package mobi.albemex.seeu.personal.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import mobi.albemex.seeu.R;
import mobi.albemex.seeu.po.POCarItem;
import tv.privonex.base.view.recycler.LoadingMoreFooter;

import tv.privonex.base.po.POListData;
import tv.privonex.base.ui.BaseFragmentActivity;
import tv.privonex.base.view.recycler.BRecyclerView;

import unnamed.CarListPresenter;
import unnamed.CarModelAdapter;
import unnamed.DividerDecoration;
import unnamed.ListCallback;
import unnamed.RecyclerItemListener;

/**
 * 功能描述:车型列表界面
 **/

public class CarModelActivity extends BaseFragmentActivity implements ListCallback {

    @BindView(R.id.officialnews_RecyclerView)
    BRecyclerView officialnewsRecyclerView;
    CarModelAdapter adapter;
    CarListPresenter presenter;

    String carId;

    /**
     * Stores the brand id under "id", the key loadCarId reads back.
     */
    public static Intent createIntent(Context context,String id) {
        Intent intent = new Intent(context, CarModelActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("id",id);
        intent.putExtras(bundle);
        return intent;
    }

    @Override
    protected int getContentView() {
        return R.layout.officialnews_activity;
    }

    /**
     * Expects the launching intent to carry extras, as createIntent provides. It is called from
     * both initHeadView and initBaseView and reads the same value each time.
     */
    public void loadCarId(){
        Bundle bundle = getIntent().getExtras();
        carId = bundle.getString("id");
    }

    @Override
    protected void initHeadView() {
        initCommonWindow();
        loadCarId();
        mHeadView.setTitle(getString(R.string.car_model));
        mHeadView.setLeftButton(R.drawable.back_black);
    }

    @Override
    protected void initBaseView() {
        super.initBaseView();
        loadCarId();
        adapter = new CarModelAdapter();
        presenter = new CarListPresenter(this);
        presenter.putParam("carId", carId);
        // The presenter is what the recycler view uses to fetch pages, and the footer shows while
        // more items are loading.
        officialnewsRecyclerView.setAdapter(adapter).setPresenter(presenter).addItemDecoration(new DividerDecoration(this, R.drawable.shape_divider_left_right_15)).setLoadMoreFooter(new LoadingMoreFooter(CarModelActivity.this));
        // Starts the first load; its result arrives in onListLoaded.
        officialnewsRecyclerView.refresh(true);
        officialnewsRecyclerView.setOnItemClickListener(new RecyclerItemListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // These result keys are the ones CarListActivity reads, and it replaces "image"
                // with the brand image before passing the bundle on.
                POCarItem carItem = (POCarItem) adapter.getItem(position);
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putString("name",carItem.getName());
                bundle.putString("id",carItem.getId());
                bundle.putString("image",carItem.getImage());
                intent.putExtras(bundle);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    public void onMoreLoaded(boolean success, Object data) {
        appendList(success, (POListData) data);
    }

    @Override
    public void onListLoaded(boolean success, Object data) {
        refreshList(success, (POListData) data);
    }

    /**
     * Does nothing when isContextAlive() is false. The refresh indicator stops on both outcomes.
     * On success, a non-empty list replaces the adapter contents, while an empty or null list
     * shows the empty-state text and leaves the adapter as it was. On failure nothing else
     * changes.
     */
    public void refreshList(boolean success, POListData<POCarItem> items) {
        if (isContextAlive()) {
            officialnewsRecyclerView.refreshComplete();
            if (success) {
                if (items.getList() != null && items.getList().size() > 0) {
                    adapter.clear();
                    adapter.setData(items.getList());
                    adapter.notifyDataSetChanged();
                } else {
                    officialnewsRecyclerView.setEmpty("此时还没有信息哦");
                }
            }
        }
    }

    /**
     * Stops the load-more footer. On success it appends any returned items and updates hasMore
     * from the response even when the page is empty, so an empty last page still ends paging if
     * the response reports no more.
     */
    public void appendList(boolean success, POListData<POCarItem> items) {
        if (isContextAlive()) {
            officialnewsRecyclerView.loadMoreComplete();
            if (success) {
                if (items.getList() != null && items.getList().size() > 0) {
                    adapter.addAll(items.getList());
                }
                officialnewsRecyclerView.setHasMore(items.hasMore());
            }
        }
    }
}
