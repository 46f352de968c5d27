/*
 * Drives a refreshable feed list into which cached recommended works are interleaved, with a title
 * bar that shows the date of the item in view, plus buttons for messages, recording and search.
 * initViews builds the list and asks FeedPresenter for the first page. The presenter reports back
 * through the FeedCallback methods, where onListLoaded and onMoreLoaded run insertWorks before
 * handing rows to DynamicAdapter. insertWorks draws on the recommended-works list and the
 * insertedCount cursor; a full load resets the cursor and paging continues from it. EventBus
 * events for likes, comments, follows and work updates patch matching rows in place, shifting
 * adapter positions by one when the adapter has a header.
 */
package mobi.albemex.seeu.home.ui;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.tendcloud.tenddata.TCAgent;

import io.rong.imlib.model.Message;

import java.util.ArrayList;
import java.util.List;

import mobi.albemex.seeu.R;
import mobi.albemex.seeu.chat.widget.ChatMessageView;
import mobi.albemex.seeu.home.widget.MyNewsHintView;
import mobi.albemex.seeu.personal.ui.AccountActivity;
import mobi.albemex.seeu.play.ui.CommentListActivity;
import mobi.albemex.seeu.play.ui.GroupPlayActivity;
import mobi.albemex.seeu.po.POComment;
import mobi.albemex.seeu.po.POConfig;
import mobi.albemex.seeu.po.PODynamic;
import mobi.albemex.seeu.po.PODynamicList;
import mobi.albemex.seeu.po.POHomeCityWorksList;
import mobi.albemex.seeu.po.POLike;
import mobi.albemex.seeu.po.POSearch;
import mobi.albemex.seeu.po.POTalkingData;
import mobi.albemex.seeu.po.POWorksDataForList;
import mobi.albemex.seeu.po.POWorksList;
import mobi.albemex.seeu.po.POworksSelect;
import mobi.albemex.seeu.po.eventbus.EComment;
import mobi.albemex.seeu.po.eventbus.EMessageLike;
import mobi.albemex.seeu.po.eventbus.EPublic;
import mobi.albemex.seeu.po.eventbus.ERfreshWorkList;
import mobi.albemex.seeu.po.eventbus.FocusOnEventBean;
import mobi.albemex.seeu.po.eventbus.POCommentSend;
import mobi.albemex.seeu.recorder.newrecord.RecordVideoActivity;
import mobi.albemex.seeu.widget.DynamicHeader;
import tv.privonex.base.view.recycler.LoadingMoreFooter;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import tv.privonex.base.po.POListData;
import tv.privonex.base.po.POLogin;
import tv.privonex.base.po.POMember;
import tv.privonex.base.ui.BaseFragment;
import tv.privonex.base.ui.BaseFragmentActivity;
import tv.privonex.base.view.recycler.BRecyclerView;

import unnamed.ActionListener;
import unnamed.ActionSheet;
import unnamed.ActionTracker;
import unnamed.ActivityChecker;
import unnamed.CacheManager;
import unnamed.DividerDecoration;
import unnamed.DynamicAdapter;
import unnamed.DeviceUtil;
import unnamed.FeedCallback;
import unnamed.FeedPresenter;
import unnamed.FocusHelper;
import unnamed.FooterState;
import unnamed.HintDialog;
import unnamed.LikeRequests;
import unnamed.LoginGuard;
import unnamed.Logger;
import unnamed.PermissionHelper;
import unnamed.ScrollUtil;
import unnamed.StringUtils;
import unnamed.TimeFormatter;
import unnamed.WorksListCache;
import unnamed.WorksSelector;
import unnamed.EventBus;

public class DynamicFragment extends BaseFragment implements FeedCallback {
    /**
     * Last value given to setUnreadCount; it is stored even when the hint view is not bound.
     */
    int unreadCount;
    DynamicAdapter adapter;
    /**
     * Constructed with this fragment as its FeedCallback; it loads pages and sends comment, reply
     * and not-interested requests.
     */
    FeedPresenter presenter;
    boolean alive = true;
    WorksSelector stateHelper;
    /**
     * Recommended works that insertWorks interleaves into feed pages. It is filled from the cached
     * "select" JSON in initViews or on an EPublic task 256 event, and read from index
     * insertedCount onward.
     */
    List<POWorksList> list;

    @BindView(R.id.dynamic_recycler)
    BRecyclerView mListView;
    @BindView(R.id.iv_my_unread)
    ImageView mIVUnread;
    @BindView(R.id.rl_message_hint)
    MyNewsHintView mRLMessageHint;
    @BindView(R.id.message_view)
    ChatMessageView mVVMessage;
    @BindView(R.id.message)
    ImageView message;
    @BindView(R.id.dynamic_onlin)
    LinearLayout dynamicOnlin;
    @BindView(R.id.dynamic_rem)
    LinearLayout dynamicRem;
    @BindView(R.id.dynamic_login)
    LinearLayout dynamicLogin;
    @BindView(R.id.dynamic_title)
    TextView dynamicTitle;
    @BindView(R.id.dynamic_date)
    TextView dynamicDate;
    @BindView(R.id.dynamic_left_record)
    ImageView dynamicLeftRecord;
    @BindView(R.id.dynamic_more)
    TextView dynamicMore;
    /**
     * The footer that onListLoaded sets to STATE_UP when a page has exactly 20 items.
     */
    LoadingMoreFooter loadingFooter;
    ActionListener listener;
    DynamicHeader header;
    /**
     * Height of the list, taken from the first layout pass that reports a positive value.
     */
    int listHeight;

    public static DynamicFragment newInstance() {
        return new DynamicFragment();
    }

    @Override
    protected void initViews() {
        super.initViews();
        // The hosting context must implement ActionListener, or this cast throws
        // ClassCastException; the type-1 empty view calls openFindFriends on it.
        listener = (ActionListener) getContext();
        // Registered here and unregistered in onDestroy, so the @Subscribe handlers below only
        // receive events between those two calls.
        EventBus.getDefault().register(this);
        presenter = new FeedPresenter(this);
        stateHelper = new WorksSelector();
        adapter = new DynamicAdapter(this);
        loadingFooter = new LoadingMoreFooter(getContext());
        header = new DynamicHeader(getContext());
        // The builder chain sets the footer twice. The later footer is the one added last, while
        // loadingFooter stays the instance that onListLoaded updates.
        mListView
                .setAdapter(adapter)
                .setEmptyView(createEmptyView(1))
                .setPresenter(presenter)
                .setLoadMoreFooter(loadingFooter)
                .addItemDecoration(new DividerDecoration(getContext(),R.drawable.shape_divider_4))
                .setLoadMoreFooter(new LoadingMoreFooter(getContext()));
        mListView.getRecyclerview().setOverScrollMode(View.OVER_SCROLL_NEVER);
        mListView.build();

        // A false result starts refreshing and hides dynamicRem and dynamicLogin. A true result
        // shows both and puts the type-2 empty view, whose text leads to login, into dynamicLogin.
        boolean requireLogin = LoginGuard.requireLogin(getContext(), false);
        if(!requireLogin) {
            mListView.setRefreshing(true);
            dynamicRem.setVisibility(View.GONE);
            dynamicLogin.setVisibility(View.GONE);
            String select = CacheManager.getInstance().getString("select","");
            // With a cached selection, the works come straight from its JSON. Without one,
            // stateHelper.loadSelectedWorks() is called and list stays null, so insertWorks adds
            // nothing until an EPublic task 256 event fills it.
            if (!TextUtils.isEmpty(select)) {
                list = new ArrayList<>();
                // Gson maps the cached JSON onto POworksSelect; its getPoWorksList() must not
                // return null, or addAll throws.
                POworksSelect poworksSelect = new Gson().fromJson(select, POworksSelect.class);
                list.addAll(poworksSelect.getPoWorksList());
            } else {
                stateHelper.loadSelectedWorks();
            }
        } else {
            dynamicRem.setVisibility(View.VISIBLE);
            dynamicLogin.setVisibility(View.VISIBLE);
            dynamicLogin.addView(createEmptyView(2));
        }

        // This runs in both branches, so the feed is requested whether or not the login prompt is
        // shown.
        presenter.loadFeed();

        // The listener stays registered until the list reports a positive height. It then records
        // that height and removes itself, so later layouts do not overwrite listHeight.
        mListView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                int h = mListView.getHeight();
                if(h > 0) {
                    listHeight = h;
                    // removeOnGlobalLayoutListener exists from API 16 onward; older systems only
                    // offer the deprecated removeGlobalOnLayoutListener.
                    if(DeviceUtil.hasJellyBean()) {
                        mListView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    } else {
                        mListView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    }
                }
            }
        });
        mListView.setOnScrollListener(new BRecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                Log.d("feedlog","mListView.getitem():  newState  "+newState);
            }
            @Override
            public void onScrolled(RecyclerView recyclerView, float dx, float dy) {
                // Past 50dp of vertical scroll, the date line appears and the title shows the day
                // of the item at mListView.getitem(). At or below 50dp, the title returns to its
                // fixed default and the date hides. Example: if dpToPx gives 150 for 50dp, a
                // scroll of 151px switches to the date view and 150px does not.
                int recycleY = ScrollUtil.getScrollY(recyclerView, false, 0);
                Logger.log("feedlog", "recycleY:    "+recycleY);
                if (recycleY >DeviceUtil.dpToPx(getContext(),50)){
                    dynamicDate.setVisibility(View.VISIBLE);
                    Logger.log("feedlog","mListView.getitem():    "+mListView.getitem());
                     // Only types 1 and 0 are read for a time here. On other rows, such as
                     // inserted type 100 works, the title keeps its previous text while the date
                     // stays visible.
                     if (adapter.getItem(mListView.getitem()).getType()==1||adapter.getItem(mListView.getitem()).getType()==0){
                         long time = adapter.getItem(mListView.getitem()).getTime();
                         dynamicTitle.setText(TimeFormatter.formatDay(time));
                         dynamicDate.setText(TimeFormatter.formatDate(time));
                     }
                }else {
                    dynamicTitle.setText("动态圈");
                    dynamicDate.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Does nothing once the activity is gone; otherwise it hides the login prompt and reloads the
     * first page, whose result arrives in onListLoaded.
     */
    public void refresh() {
        if (isActivityAlive()) {
            mListView.setRefreshing(true);
            dynamicLogin.setVisibility(View.GONE);
            presenter.loadFeed();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    @OnClick({R.id.message, R.id.rl_message_hint, R.id.dynamic_more, R.id.dynamic_left_record})
    public void onClick(View v) {
        // One handler serves all four bound views and tells them apart by id.
        switch (v.getId()) {
            case R.id.message:
            case R.id.rl_message_hint:
                // The news screen opens, and both analytics calls fire, only when redirectToLogin
                // returns false.
                if (!LoginGuard.redirectToLogin(getContext())) {
                    startActivity(MyNewsActivity.newIntent(getContext()));
                    TCAgent.onEvent(getContext(), POTalkingData._follow, POTalkingData.news_mine);
                    ActionTracker.trackEvent(POTalkingData._follow,POTalkingData.news_mine);
                }
                break;
            case R.id.dynamic_left_record:
                if (!LoginGuard.redirectToLogin(getContext())) {

                    // Analytics fire before the phone-binding and permission checks, so the event
                    // is counted even when recording never starts.
                    TCAgent.onEvent(getContext(), POTalkingData._record, POTalkingData.record_follow);
                    ActionTracker.trackEvent(POTalkingData._record,POTalkingData.record_follow);
                    // The binding prompt appears only when the bind list is non-null, lacks
                    // "phone" and the config forces binding; a null list skips the check.
                    // Confirming opens AccountActivity and cancelling does nothing. Either way,
                    // the return stops recording from starting.
                    if(POMember.getInstance().getThirdBinds() != null)
                        if(!POMember.getInstance().getThirdBinds().contains("phone") && POConfig.getInstance().isForceBindPhone()) {
                            ((BaseFragmentActivity)getContext()).getErrorHintDialog()
                                    .setContent(getString(R.string.binding_mobile_content1))
                                    .setTitle(getString(R.string.binding_mobile_title1))
                                    .setOnSuccessListener(new HintDialog.OnSuccessListener() {
                                        @Override
                                        public void onSuccess(Dialog dialog) {
                                            getContext().startActivity(AccountActivity.createIntent(getContext()));
                                            dialog.dismiss();
                                        }
                                    })
                                    .setOnCancelListener(new HintDialog.OnCancelListener() {
                                        @Override
                                        public void onCancel(Dialog dialog) { }
                                    })
                                    .show();
                            return;
                        }
                    // The recorder starts only from the PermissionHelper callback, so it opens
                    // only after onCall is invoked.
                    PermissionHelper.check(activity, new PermissionHelper.Callback() {
                        @Override
                        public void onCall() {
                            RecordVideoActivity.start2(getContext());
                        }
                    });
                }
                break;
            case R.id.dynamic_more:
                // Search opens without any login check, unlike the other buttons.
                startActivity(SearchActivity.newIntent(getContext()));
                break;

            default:
                break;
        }
    }

    /**
     * Type 1 builds the empty-list view, whose link opens find-friends. Any other type builds the
     * sign-in prompt, whose link redirects to login.
     */
    private View createEmptyView(int type) {

        final View view = View.inflate(getActivity(), R.layout.dynamic_empty_view, null);
        // The height is the screen height minus 351dp and minus the status bar. Example: a 1920px
        // screen at density 3 with a 72px status bar gives 1920 - 1053 - 72 = 795px.
        ViewGroup.LayoutParams parentParams =
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        DeviceUtil.getScreenHeight(getContext())
                                - DeviceUtil.dpToPx(getContext(), 351)
                                - DeviceUtil.getStatusBarHeight(getContext()));

        ImageView imageView = (ImageView) view.findViewById(R.id.dy_empty_view_img);
        TextView textView1 = (TextView) view.findViewById(R.id.dy_empty_view_text1);
        TextView textView2 = (TextView) view.findViewById(R.id.dy_empty_view_text2);
        // Only type 1 hides the first text line and replaces the second line's text; other types
        // keep the layout's own texts.
        if (type == 1) {
            textView1.setVisibility(View.GONE);
            textView2.setText("找到你所喜欢的朋友");
            textView2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.openFindFriends();
                }
            });
        } else {
            textView2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    LoginGuard.redirectToLogin(getContext());
                }
            });

        }
        return view;
    }

    @Override
    public void onListLoaded(boolean success, POListData<PODynamicList> ls) {
        // Every view access is guarded, because this callback can arrive after the fragment's
        // activity is gone.
        if (ActivityChecker.isAlive(this)) {
            mListView.refreshComplete();
            // Each full load also asks the home activity to refresh its message info, as onResume
            // does.
            if (getActivity() instanceof HomePageActivity) {
                ((HomePageActivity) getActivity()).loadMessageInfo();
            }
            if (success) {
                // The recommended works are requested again on every successful full load.
                stateHelper.loadSelectedWorks();
                // A new list is used so the rows added by insertWorks do not go into ls's own
                // list. The size checks below read ls.getList() and so count only server items.
                List<PODynamicList> lists = new ArrayList<PODynamicList>();
                lists.addAll(ls.getList());
                if (lists != null && lists.size() > 0) {
                    // The cursor is reset because this page replaces all rows, so insertion
                    // restarts from the first recommended work.
                    insertedCount = 0;
                    insertWorks(lists);
                    adapter.clear();
                    adapter.setData(lists);
                    // Fewer than 10 server items turns paging off; otherwise paging is enabled and
                    // follows ls.hasMore(). Example: 7 items disables load-more, while 12 items
                    // with hasMore false leaves it enabled with nothing more to fetch.
                    if (ls.getList().size() < 10) {
                        mListView.setLoadMoreEnabled(false);
                    } else {
                        mListView.setLoadMoreEnabled(true);
                        mListView.setHasMore(ls.hasMore());
                    }
                    adapter.notifyDataSetChanged();
                    dynamicRem.setVisibility(View.GONE);
                } else {
                    dynamicRem.setVisibility(View.VISIBLE);
                    mListView.setEmpty(null);
                }
            } else {
                // On failure the list shows its error state, and the adapter data is not touched.
                mListView.setError();
            }
            // This check runs after both branches, so any page of exactly 20 items sets the kept
            // footer to STATE_UP.
            if (ls.getList().size() == 20) {
                loadingFooter.setState(FooterState.STATE_UP);
            }
        }
    }

    @Override
    public void onMoreLoaded(boolean success, POListData<PODynamicList> ls) {
        if (isActivityAlive()) {
            mListView.loadMoreComplete();
            if (success) {
                // The page's own list is passed here, so insertWorks adds recommendation rows into
                // it before appendData. insertedCount carries on from earlier pages.
                List<PODynamicList> lists = ls.getList();
                if (lists != null && lists.size() > 0) {
                    insertWorks(lists);
                    adapter.appendData(lists);
                }
                // hasMore is updated even when the page is empty.
                mListView.setHasMore(ls.hasMore());

            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dynamic_fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        // Fills the @BindView fields and the @OnClick wiring from the root view that the base
        // class returns.
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroy() {
        // Unregistering here stops event delivery to this fragment.
        this.alive = false;
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onWorkLike(String uid, String workId, boolean liked) {
        // The request is sent only while the activity is alive, and no row is changed here.
        if (isActivityAlive())
            LikeRequests.likeWork(workId, uid, liked);
    }

    @Override
    public void onUpClick(String msgId, boolean liked) {
        if (isActivityAlive())
            LikeRequests.likeMessage(msgId, liked);
    }

    @Override
    public void onFollowUser(POLogin user) {
        if (isActivityAlive())
            FocusHelper.follow((BaseFragmentActivity) getContext(), user);
    }

    @Override
    public void onLikeClick(final int parentPos, final boolean liked, final String workId, final String uid) {
        if (isActivityAlive()) {
            // The first action flips the current state: a liked work gets an unlike request and an
            // unliked one gets a like request.
            String likeStr = liked ? "取消喜欢" : "喜欢";
            new ActionSheet(getContext()).build()
                    .setCancelable(true)
                    .setCanceledOnTouchOutside(false)
                    .addItem(likeStr, ActionSheet.ItemColor.BlueDeauft, new ActionSheet.OnItemClickListener() {
                        @Override
                        public void onItemClick(int selIndex) {
                            if (liked) {
                                LikeRequests.likeWork(workId, uid, false);
                            } else {
                                LikeRequests.likeWork(workId, uid, true);
                            }
                        }
                    })
                    .addItem("不感兴趣", ActionSheet.ItemColor.BlueDeauft, new ActionSheet.OnItemClickListener() {
                        @Override
                        public void onItemClick(int selIndex) {
                            // parentPos is passed on to presenter.notInterested together with the
                            // work owner's uid.
                            presenter.notInterested(uid, parentPos);
                        }
                    })
                    .addItem(getString(R.string.to_report), ActionSheet.ItemColor.BlueDeauft, new ActionSheet.OnItemClickListener() {
                        @Override
                        public void onItemClick(int selIndex) { }
                    }).show()
                    .setCanceledOnTouchOutside(true);
        }
    }

    @Override
    public void onCommentsClick(String workId) {
        startActivity(CommentListActivity.newIntent(getContext(), workId));
    }

    @Override
    public void onUninterested(int pos) {
        if (isActivityAlive()) {
            // pos is a data index, not an adapter position. The whole list is redrawn and the
            // recommended works are requested again.
            adapter.getData().remove(pos);
            adapter.notifyDataSetChanged();
            stateHelper.loadSelectedWorks();
        }
    }

    @Override
    public void onSearchHistory(POListData<POSearch> ls) {
        if (isActivityAlive()) {
            // The header is the same instance every time. removeAllViews detaches it first, since
            // a view can have only one parent.
            dynamicOnlin.removeAllViews();
            header.setLayoutData(ls.getList());
            dynamicOnlin.addView(header);
        }
    }

    /**
     * Index of the next recommended work that insertWorks will place. onListLoaded resets it to 0,
     * and onMoreLoaded leaves it so paging continues where it stopped.
     */
    private int insertedCount = 0;

    @Override
    public void onItemClick(int postion, int partPos) {
        // postion arrives as an adapter position. With a header, the first data row sits at 1, so
        // the value is shifted down by one.
        if (adapter.getHeaderView() != null)
            postion--;
        final PODynamicList pos = adapter.getItem(postion);
        switch (pos.getType()) {
            // Type 100 is an inserted recommended work; it is wrapped as a one-work group owned by
            // that work's master.
            case 100:
                TCAgent.onEvent(getContext(), POTalkingData._follow, POTalkingData.follow_recommend);
                ActionTracker.trackEvent(POTalkingData._follow,POTalkingData.follow_recommend);
                POHomeCityWorksList poHomeCityWorksList = new POHomeCityWorksList();
                List<POWorksList> poWorksLists = new ArrayList<>();
                poWorksLists.add(pos.getPoWorksList());
                poHomeCityWorksList.setWorks(poWorksLists);
                poHomeCityWorksList.setMaster(poWorksLists.get(0).getMaster());
                List<POHomeCityWorksList> poHomeCityWorksLists = new ArrayList<>();
                poHomeCityWorksLists.add(poHomeCityWorksList);
                // The group reaches GroupPlayActivity through the WorksListCache singleton and is
                // stored before the activity starts, because the intent carries only numeric
                // arguments.
                WorksListCache.getInstance().setHomeCityWorks(poHomeCityWorksLists);
                getActivity().startActivity(GroupPlayActivity.createIntent(getActivity(), 0));
                break;
            // A type 1 row holds several works. Each is copied into a POWorksList with its work
            // id, and the group's master comes from the first copy, so the feed list must not be
            // empty.
            case 1:

                TCAgent.onEvent(getContext(), POTalkingData._follow, POTalkingData.follow_friend);
                ActionTracker.trackEvent(POTalkingData._follow,POTalkingData.follow_friend);

                int length = pos.getFeedList().size();
                POHomeCityWorksList group = new POHomeCityWorksList();
                List<POWorksList> list = new ArrayList<>();
                for (int i = 0; i < length; i++) {
                    PODynamic feed = pos.getFeedList().get(i);
                    POWorksList poWorksList = new POWorksList(feed.getTitle(), feed.getMaster(),
                            feed.getDiffTime(), feed.getDistance(),
                            feed.getPrice(), feed.getType(),
                            feed.getUrl(), feed.getThumbnail(),
                            feed.getGif(), feed.getStatus());
                    poWorksList.setWorkId(feed.getWorkId());
                    list.add(poWorksList);
                }
                group.setWorks(list);
                group.setMaster(list.get(0).getMaster());
                List<POHomeCityWorksList> works = new ArrayList<>();
                works.add(group);
                WorksListCache.getInstance().setHomeCityWorks(works);
                // partPos is passed on next to the group index 0.
                getActivity().startActivity(GroupPlayActivity.createIntent(getActivity(), 0, partPos));
                break;
            default:
                break;
        }


    }

    /**
     * Hands a chat message to the bound message view, so the view must already be bound.
     */
    public void showChatMessage(Message event) {
        mVVMessage.showMessage(event);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(POCommentSend commentSend) {
        if (ActivityChecker.isAlive(this)) {
            if (commentSend != null) {
                // A null reply comment means a top-level comment. Otherwise the reply also carries
                // the replied comment's id and its author's uid.
                if(commentSend.getReplyComment() == null)
                    presenter.sendComment((BaseFragmentActivity) getActivity(), commentSend.getWorkId()
                        , commentSend.getComment(), commentSend.getUid());
                else
                    presenter.sendReply((BaseFragmentActivity) getActivity(), commentSend.getWorkId()
                            , commentSend.getComment(), commentSend.getReplyComment().getId(),
                            commentSend.getReplyComment().getUid(), commentSend.getUid());
            }
        }
    }

    public void setUnreadCount(int count) {
        this.unreadCount = count;
        // The hint view may be null before binding or after unbind; the count is still stored in
        // that case.
        if(mRLMessageHint != null) {
            mRLMessageHint.setUnreadCount(count);
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(POLike bean) {
        if (ActivityChecker.isAlive(this)) {
            if (bean != null) {
                // Only the first matching row is updated. Type 1 rows match on their first work's
                // owner uid and work id, and type 100 rows on the single work's owner and id.
                for (int i = 0; i < adapter.getData().size(); i++) {
                    PODynamicList feed = adapter.getData().get(i);

                    if (feed.getType() == 1) {
                        if (feed.getFeedList().get(0).getMaster().getUid().equals(bean.getUid()) &&
                                feed.getFeedList().get(0).getWorkId().equals(bean.getWid())) {
                            PODynamic poDynamic = feed.getFeedList().get(0);
                            if (bean.isLiked()) {
                                // Like counts are decimal strings and must parse as integers. An
                                // unlike lowers the count but never below zero: "0" minus one
                                // gives -1, which is stored as "0".
                                poDynamic.setLiked("" + (Integer.parseInt(poDynamic.getLiked()) + 1));
                                poDynamic.setIsLiked(true);
                            } else {
                                int a = Integer.parseInt(poDynamic.getLiked()) - 1;
                                poDynamic.setLiked(a < 0 ? 0 + "" : a + "");
                                poDynamic.setIsLiked(false);
                            }
                            // Data index i sits at adapter position i + 1 when there is a header;
                            // the "refreshFollow" payload goes to the adapter with that position.
                            if (adapter.getHeaderView() != null)
                                adapter.notifyItemChanged(i + 1, "refreshFollow");
                            else
                                adapter.notifyItemChanged(i, "refreshFollow");
                            break;
                        }
                    } else if (feed.getType() == 100) {
                        if (feed.getPoWorksList().getMaster().getUid().equals(bean.getUid()) &&
                                feed.getPoWorksList().getWorkId().equals(bean.getWid())) {
                            // Type 100 rows keep only the liked flag and no count.
                            if (bean.isLiked()) {
                                feed.getPoWorksList().setIsLiked(true);
                            } else {
                                feed.getPoWorksList().setIsLiked(false);
                            }
                            if (adapter.getHeaderView() != null)
                                adapter.notifyItemChanged(i + 1, "refreshFollow");
                            else
                                adapter.notifyItemChanged(i, "refreshFollow");
                            break;
                        }
                    }
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EPublic ePublic) {
        if (isActivityAlive()) {
            // Task 256 replaces the recommended works with those from the cached "select" JSON;
            // other tasks are ignored.
            switch (ePublic.getTask()) {
                case 256:
                    String select = CacheManager.getInstance().getString("select","");
                    list = new ArrayList<>();
                    POworksSelect poworksSelect = new Gson().fromJson(select, POworksSelect.class);
                    list.addAll(poworksSelect.getPoWorksList());
                    break;
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EMessageLike bean) {
        if (ActivityChecker.isAlive(this)) {
            if (bean != null) {
                for (int i = 0; i < adapter.getData().size(); i++) {
                    PODynamicList feed = adapter.getData().get(i);
                    // A type 0 row matches when its id, formatted as a string, equals the event's
                    // id.
                    if (feed.getType() == 0 && String.format("%s", feed.getId()).equals(bean.getId())) {
                        if (bean.isLike()) {
                            // Same count rule as for works: a decrement stops at "0".
                            feed.setLiked("" + (Integer.parseInt(feed.getLiked()) + 1));
                            feed.setIsLike(true);
                        } else {
                            int a = Integer.parseInt(feed.getLiked()) - 1;
                            feed.setLiked(a < 0 ? 0 + "" : a + "");
                            feed.setIsLike(false);
                        }
                        // ++i only shifts the notified position; the break right after it means
                        // the loop never reads i again.
                        if (adapter.getHeaderView() != null)
                            adapter.notifyItemChanged(++i, "refreshFollow");
                        else
                            adapter.notifyItemChanged(i, "refreshFollow");
                        break;
                    }
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EComment eComment) {

        if (ActivityChecker.isAlive(this)) {
            if (eComment != null) {
                // Events whose isBool is false are ignored.
                if (!eComment.isBool())
                    return;
                for (int i = 0; i < adapter.getData().size(); i++) {
                    PODynamicList feed = adapter.getData().get(i);
                    // Only type 1 rows are searched, matched on their first work's id.
                    if (feed.getType() == 1 && feed.getFeedList()
                            .get(0).getWorkId().equals(eComment.getWorkId())) {
                        // 512 adds a top-level comment at the front and raises the count. 1024
                        // removes the first comment with the event's comment id and lowers the
                        // count, but not below zero. 2048 adds a reply at the front with the
                        // replied-to nick name. Example: a count of 0 stays 0 on a 1024 event.
                        if (eComment.getType() == 512) {
                            feed.getFeedList().get(0).setCommentNum(feed.getFeedList().get(0).getCommentNum() + 1);
                            POComment poComment = new POComment();
                            poComment.setNickName(eComment.getData().getComment().getNickName());
                            poComment.setContent(eComment.getData().getComment().getContent());
                            poComment.setId(eComment.getData().getComment().getId());
                            poComment.setUid(eComment.getUid());
                            poComment.setIsReply(0);
                            feed.getFeedList().get(0).getCommentList().add(0, poComment);
                        } else if(eComment.getType() == 1024) {
                            feed.getFeedList().get(0).setCommentNum(feed.getFeedList().get(0).getCommentNum() > 0 ? feed.getFeedList().get(0).getCommentNum() - 1 : 0 );
                            for(int position = 0; position < feed.getFeedList().get(0).getCommentList().size(); position++) {
                                if(feed.getFeedList().get(0).getCommentList().get(position).getId().equals(eComment.getData().getComment().getId())) {
                                    feed.getFeedList().get(0).getCommentList().remove(position);
                                    break;
                                }
                            }
                        } else if (eComment.getType() == 2048) {
                            feed.getFeedList().get(0).setCommentNum(feed.getFeedList().get(0).getCommentNum() + 1);
                            POComment poComment = new POComment();
                            poComment.setNickName(eComment.getData().getComment().getNickName());
                            poComment.setReplyNickName(eComment.getData().getComment().getReplyNickName());
                            poComment.setContent(eComment.getData().getComment().getContent());
                            poComment.setId(eComment.getData().getComment().getId());
                            poComment.setUid(eComment.getUid());
                            poComment.setIsReply(1);
                            feed.getFeedList().get(0).getCommentList().add(0, poComment);
                        }
                        if (adapter.getHeaderView() != null)
                            adapter.notifyItemChanged(++i, "refreshFollow");
                        else
                            adapter.notifyItemChanged(i, "refreshFollow");
                        break;
                    }
                }
            }
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(FocusOnEventBean bean) {
        if (ActivityChecker.isAlive(this)) {
            if (bean != null) {
                // Only events whose isFocuson is true go on.
                if (!bean.isFocuson())
                    return;
                for (int i = 0; i < adapter.getData().size(); i++) {
                    PODynamicList feed = adapter.getData().get(i);
                    // Only type 100 rows are matched, by master uid. Bean type 2 sets the follow
                    // state to 1 and any other type sets it to 0; only the first match changes.
                    if (feed.getType() == 100 && feed.getPoWorksList().getMaster().getUid().equals(bean.getUid())) {
                        if (bean.getType() == 2) {
                            feed.getPoWorksList().getMaster().setFollow_state(1);
                        } else {
                            feed.getPoWorksList().getMaster().setFollow_state(0);
                        }
                        if (adapter.getHeaderView() != null)
                            adapter.notifyItemChanged(++i, "refreshFollow");
                        else
                            adapter.notifyItemChanged(i, "refreshFollow");
                        break;
                    }
                }
            }
        }
    }

    public void scrollToTop() {
        // canScrollVertically(-1) is true when the list can still move up, and then it glides to
        // the top. If the list is already at the top, or there is no recycler, it marks a first
        // request and starts refreshing instead.
        if(mListView.getRecyclerview() != null && mListView.getRecyclerview().canScrollVertically(-1)) {
            mListView.getRecyclerview().smoothScrollToPosition(0);
        } else {
            mListView.setFirstRequest();
            mListView.setRefreshing(true);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ERfreshWorkList eerfreshfollowList) {
        if (eerfreshfollowList != null) {
            if (!ActivityChecker.isAlive(this))
                return;
            int headerCount = 0;
            // Only type 1 events are handled, and an empty work id skips every row.
            if (eerfreshfollowList.getType() == 1) {
                for (int i = 0; i < adapter.getData().size(); i++) {
                    if (adapter.getHeaderView() != null)
                        headerCount = i + 1;
                    else
                        headerCount = i;
                    if (!StringUtils.isNotEmpty(eerfreshfollowList.getWorksId())) {
                        continue;
                    }
                    // Each work in the row is compared by id. The first match gets its status,
                    // gif, screenshots, url, thumbnail and master follow state copied from the
                    // event, followed by a "refresh" notify.
                    for (int j = 0; j < adapter.getData().get(headerCount).getFeedList().size(); j++) {
                        if (eerfreshfollowList.getWorksId()
                                .equals(adapter.getItem(headerCount).getFeedList().get(j).getWorkId())) {
                            POWorksDataForList worksList = eerfreshfollowList.getPoWorksListItem();
                            if (worksList != null) {
                                // The entry is cast to POWorksDataForList, so a matching feed
                                // entry must be of that type.
                                POWorksDataForList worksData = (POWorksDataForList) adapter.getItem(headerCount).getFeedList().get(j);
                                worksData.setStatus(worksList.getStatus());
                                worksData.setGif(worksList.getGif());
                                worksData.setScreenshots(worksList.getScreenshots());
                                worksData.setUrl(worksList.getUrl());
                                worksData.setThumbnail(worksList.getThumbnail());
                                worksData.getMaster().setFollow_state(worksList.getMaster().getFollow_state());
                                adapter.notifyItemChanged(headerCount, "refresh");
                            }
                            break;
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Message info is refreshed on every resume, as onListLoaded also does after a load.
        if (getActivity() instanceof HomePageActivity) {
            ((HomePageActivity) getActivity()).loadMessageInfo();
        }
        // onPageStart here pairs with onPageEnd in onPause, bracketing the time the page is
        // visible.
        TCAgent.onPageStart(getContext(), POTalkingData.followingFeedPage);
    }

    @Override
    public void onPause() {
        TCAgent.onPageEnd(getContext(), POTalkingData.followingFeedPage);
        super.onPause();
    }

    // Inserts one recommended work after every five feed items, continuing from the last inserted one.
    public void insertWorks(List<PODynamicList> lists) {
        // Without recommended works, nothing is inserted and the page stays as the server sent it.
        if (list == null)
            return;
        int start = insertedCount;
        // Each pass wraps the next unused recommended work as a type 100 row. insertedCount moves
        // past a work only when it is actually inserted, so a work that does not fit waits for the
        // next page.
        for (int i = insertedCount; i < list.size(); i++) {
            Logger.log("feedlog", list.get(i).getMaster().getNick_name());
            PODynamicList feed = new PODynamicList();
            feed.setPoWorksList(list.get(i));
            feed.setType(100);
            // Target index is (i-start+1)*6-1, which is 5, 11, 17 and so on: each insertion follows five
            // feed items, counting the earlier insertions. Example: 12 feed items get an insert at
            // 5 (size becomes 13) and at 11 (size becomes 14); 17 is greater than 14, so insertion
            // stops. The index is counted from the first work inserted in this call, so every page
            // lines up the same way.
            if (((i - start + 1) * 6 - 1) > lists.size())
                return;
            insertedCount = i + 1;
            lists.add(((i - start + 1) * 6 - 1), feed);

        }
    }
}
