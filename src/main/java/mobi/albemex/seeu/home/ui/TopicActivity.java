/*
 * Shows a topic's works in a two-column grid under a header built from the topic. Pages are loaded
 * through a presenter, and tapping a work opens a player while tapping the bottom bar leads to
 * recording. The POTopic arrives in the launching Intent and is read in initHeadView; initBaseView
 * and later callbacks call topic.getType(), so they depend on that field being set. Load results
 * come back to onListLoaded and onMoreLoaded, which fill the shared adapter. The tab callbacks
 * change the presenter's "type" parameter and reload. The bottom bar leads to login, a web page,
 * an account prompt or recording, depending on topic type and member state.
 */
package mobi.albemex.seeu.home.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.util.ArrayList;
import java.util.List;

import mobi.albemex.seeu.R;
import mobi.albemex.seeu.personal.ui.AccountActivity;
import mobi.albemex.seeu.personal.ui.OneWebViewActivity;
import mobi.albemex.seeu.play.ui.GroupPlayActivity;
import mobi.albemex.seeu.po.POConfig;
import mobi.albemex.seeu.po.POHomeCityWorksList;
import mobi.albemex.seeu.po.POWorksList;
import mobi.albemex.seeu.recorder.newrecord.RecordVideoActivity;
import tv.privonex.base.view.recycler.LoadingMoreFooter;
import mobi.albemex.seeu.widget.TopicHeader;

import tv.privonex.base.po.POListData;
import tv.privonex.base.po.POMember;
import tv.privonex.base.po.POTopic;
import tv.privonex.base.ui.BaseFragmentActivity;
import tv.privonex.base.view.recycler.BRecyclerView;

import unnamed.ActivityChecker;
import unnamed.ApiConfig;
import unnamed.PermissionHelper;
import unnamed.ClickThrottle;
import unnamed.CompatUtils;
import unnamed.DimenUtils;
import unnamed.DrawableUtils;
import unnamed.HintDialog;
import unnamed.ItemClickListeners;
import unnamed.LoginGuard;
import unnamed.SpaceDecoration;
import unnamed.WorksListCache;
import unnamed.WorksDataAdapter;
import unnamed.WorksPresenter;
import unnamed.WorksSelectListener;

public class TopicActivity extends BaseFragmentActivity implements WorksSelectListener<POListData<POWorksList>>{

    /**
     * Stores the topic as a Serializable extra under "poTopic", the key that initHeadView reads
     * back.
     */
    public static Intent createIntent(Context context,POTopic poTopic) {
        Intent intent = new Intent(context, TopicActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("poTopic",poTopic);
        intent.putExtras(bundle);
        return intent;
    }
    @BindView(R.id.topic_bottom)
    LinearLayout topicBottom;
    @BindView(R.id.topic_recycleview)
    BRecyclerView topicRecycleview;
    /**
     * Added to the adapter as its header view, so it takes adapter position 0 when positions are
     * counted for clicks.
     */
    TopicHeader header;
    WorksDataAdapter adapter;
    WorksPresenter dataLoader;
    /**
     * Set from the Intent in initHeadView; initBaseView, onListLoaded and onClick all branch on
     * its type.
     */
    POTopic topic;
    SpannableString title;
    @Override
    protected int getContentView() {
        return R.layout.topic_activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @BindView fields and attaches the @OnClick handler for the bottom bar.
        ButterKnife.bind(this);
    }
    @Override
    protected void initHeadView() {
        super.initHeadView();

        // This works only when the activity was started with the "poTopic" extra that createIntent
        // adds.
        topic = (POTopic) getIntent().getExtras().getSerializable("poTopic");
        mHeadView.setLeftButton(R.drawable.back_black);

        // For a topic named "cats" the title is "#cats", and the span over 0..1 colors only the
        // "#".
        title = new SpannableString("#"+ topic.getName());
        ForegroundColorSpan fcs = new ForegroundColorSpan(DrawableUtils.getColor(this,R.color.color_2ebcea));
        title.setSpan(fcs,0,1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        mHeadView.setTitle(title);
    }


    @Override
    protected void initBaseView() {
        super.initBaseView();
        initCommonWindow();

        header = new TopicHeader(this,this);
        // Type 1 topics call header.setBottomVisi and load from TOPIC_TYPED with "type" preset to
        // "1", the same value onInTabSelected sets. All other types load from TOPIC_LIST.
        if (topic.getType() == 1){
            header.setBottomVisi();
            dataLoader = new WorksPresenter(this, ApiConfig.ApiPath.TOPIC_TYPED);
            dataLoader.putParam("type","1");
        }else{
            dataLoader = new WorksPresenter(this, ApiConfig.ApiPath.TOPIC_LIST);
        }
        adapter = new WorksDataAdapter();
        // topicId is added after the endpoint has been chosen, so both presenters receive it.
        if(topic != null) {
            dataLoader.putParam("topicId",topic.getId()+"");
        }
        // The grid, spacing, empty view, presenter and load-more footer are all set before
        // build(). refresh(true) then starts the first load, whose result arrives in onListLoaded.
        topicRecycleview.withLayoutManager(new GridLayoutManager(this, 2)).setAdapter(adapter).setEmptyView(createEmptyView())
                .setPresenter(dataLoader).addItemDecoration(SpaceDecoration.create(DimenUtils.dp2px(this, 1), 0, 2))
                .setLoadMoreFooter(new LoadingMoreFooter(this));
        topicRecycleview.getRecyclerview().setOverScrollMode(View.OVER_SCROLL_NEVER);;
        topicRecycleview.build();
        topicRecycleview.refresh(true);

        topicRecycleview.setOnItemClickListener(new ItemClickListeners.OnItemClickListener() {
            @Override
            public void onItemClick(View view, final int position) {
                ClickThrottle.dispatchClick(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // every work becomes its own group for the player
                        List<POWorksList> listdata=  new ArrayList<>(adapter.getData());
                        // Each work is wrapped in its own one-item group that carries that work's
                        // master. Three works give three groups, so a group's index equals the
                        // work's index.
                        List<POHomeCityWorksList> poHomeCityWorksLists = new ArrayList<>();
                        for (int i =0;i<listdata.size();i++){
                            POHomeCityWorksList poHomeCityWorksList = new POHomeCityWorksList();
                            // subList(i, i+1) is just the element at i; it is copied into a new
                            // list so the group does not hold a view onto listdata.
                            List<POWorksList> listdata2=  new ArrayList<>(listdata.subList(i,i+1));
                            poHomeCityWorksList.setWorks(listdata2);
                            poHomeCityWorksList.setMaster(listdata2.get(0).getMaster());
                            poHomeCityWorksLists.add(poHomeCityWorksList);
                        }
                        // The group list reaches the player through the shared cache; only the
                        // start index travels in the Intent.
                        WorksListCache.getInstance().setHomeCityWorks(poHomeCityWorksLists);
                        // position 0 is the header
                        startActivity(GroupPlayActivity.createIntent(TopicActivity.this,position-1));
                    }
                });
            }
        });
        // Because the header is added to the adapter, item positions in the click handler start at
        // 1.
        adapter.addHeaderView(header);
    }

    private View createEmptyView() {
        View v = LayoutInflater.from(this).inflate(R.layout.view_home_empty, null);
        // The height fills the screen minus the status bar and 254dp. For example, a 1920px screen
        // with a 72px status bar at 3x density gives 1920 - 72 - 762 = 1086px.
        v.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                CompatUtils.getScreenHeight(this) - CompatUtils.getStatusBarHeight(this) - CompatUtils.dpToPx(this, 254)));
        return v;
    }

    @Override
    public void onListLoaded(boolean ok, POListData<POWorksList> listData) {
        // Results can arrive after the activity has gone; returning early keeps the code from
        // touching its views.
        if(!ActivityChecker.isAlive(this)) {
            return;
        }
        topicRecycleview.refreshComplete();
        // Clearing first means every first-page load, including a tab switch, replaces the list
        // instead of adding to it.
        adapter.clear();
        if(ok) {
            POTopic poTopic = new POTopic();
            // Type 1 responses carry a full topic. For other types the topic fields come at the
            // top level of the list data and are copied into a new POTopic for the header.
            if (topic.getType() == 1){
                poTopic = listData.getTopic();
            }else{
                poTopic.setContent(listData.getContent());
                poTopic.setId(listData.getId());
                poTopic.setName(listData.getName());
                poTopic.setImage(listData.getImage());
                poTopic.setViewers(listData.getViewers());
                poTopic.setPriority(listData.getPriority());
            }
            header.setData(poTopic);
            if (listData.getList() != null && listData.getList().size() > 0) {
                adapter.addAll(listData.getList());
                // A first page with fewer than 10 items is treated as the whole list, and
                // load-more is turned off without checking hasMore. With 10 or more items, hasMore
                // decides.
                if (listData.getList().size() < 10) {
                    topicRecycleview.setLoadMoreEnabled(false);
                } else {
                    topicRecycleview.setLoadMoreEnabled(true);
                    topicRecycleview.setHasMore(listData.hasMore());
                }
                adapter.notifyDataSetChanged();
            } else {
                topicRecycleview.setEmpty();
                adapter.notifyDataSetChanged();
            }
        }else {
            // On failure the adapter has already been cleared, so the list shows its error state
            // with no items.
            topicRecycleview.setError();
        }
    }

    @Override
    public void onMoreLoaded(boolean ok, POListData<POWorksList> listData) {
        if(!ActivityChecker.isAlive(this)) {
            return;
        }
        topicRecycleview.loadMoreComplete();
        if(ok) {
            if(listData.getList() != null && listData.getList().size() > 0) {
                // position is the item count before appending. With 20 existing items and 10 new
                // ones, the inserted range starts at 20 and covers 10 items.
                int position = adapter.getDataCount();
                int size = listData.getList().size();
                adapter.addAll(listData.getList());
                adapter.notifyRangeInserted(position, size);
            }
            // hasMore is updated even when the page came back empty, so the footer can stop asking
            // for more.
            topicRecycleview.setHasMore(listData.hasMore());
        }
    }

    @OnClick(R.id.topic_bottom)
    public void onClick(){
        // Nothing else happens when redirectToLogin returns true.
        if(!LoginGuard.redirectToLogin(this)) {
            // There are three outcomes. A type 1 topic with a configured activity URL opens that
            // web page. Otherwise, a member whose bind list lacks "phone", while forced binding is
            // on, gets a dialog that leads to the account screen. Everyone else goes on to
            // recording.
            if (topic.getType() == 1&& !TextUtils.isEmpty(POConfig.getInstance().getAR_activityHomeURL())){
                startActivity(OneWebViewActivity.getCollingIntent(this,getString(R.string.single_dog),POConfig.getInstance().getAR_activityHomeURL()));
            }else
            if (POMember.getInstance().getThirdBinds() != null && !POMember.getInstance().getThirdBinds().contains("phone") && POConfig.getInstance().isForceBindPhone()){
                getErrorHintDialog().setContent(getString(R.string.binding_mobile_content1)).setTitle(getString(R.string.binding_mobile_title1)).setOnSuccessListener(new HintDialog.SuccessListener() {
                    @Override
                    public void onSuccess(Dialog dialog) {
                        startActivity(AccountActivity.createIntent(TopicActivity.this));
                        dialog.dismiss();
                    }
                }).setOnCancelListener(new HintDialog.CancelListener() {
                    @Override
                    public void onCancel(Dialog dialog) {
                    }
                }).show();
            }else {
                // Recording starts only inside the callback, that is, once PermissionHelper.check
                // calls onCall. It passes the topic and this activity's class name.
                PermissionHelper.check(this, new PermissionHelper.Callback() {
                    @Override
                    public void onCall() {
                        RecordVideoActivity.startForTopic(TopicActivity.this,topic,TopicActivity.this.getClass().getName());
                    }
                });
            }
        }
    }

    @Override
    public void onInTabSelected() {
        if (!isContextAlive()){
            return;
        }
        // Both tab handlers overwrite the same "type" parameter on the shared presenter and
        // refresh, so the list shows whichever tab was chosen last.
        dataLoader.putParam("type","1");
        topicRecycleview.refresh(true);
    }

    @Override
    public void onLikeTabSelected() {
        if (!isContextAlive()){
            return;
        }
        dataLoader.putParam("type","2");
        topicRecycleview.refresh(true);
    }
}
