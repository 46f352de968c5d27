/*
 * Shows works as vertical pages in a RecyclerViewPager, opened either at a position in the shared
 * cached works list or on a single work id whose details are loaded later. initViews reads the
 * arguments, builds the adapter with the item action listener and the play tag, and registers for
 * bus events; onDestroy unregisters them. Page changes, presenter callbacks for loaded and
 * unlocked works, and bus events for likes, follows, tourist and navigation-bar changes all update
 * adapter data and rebind single items with an integer payload. A hosting context that implements
 * PlayListener is told of each selected work and may take over avatar clicks.
 */
package mobi.albemex.seeu.play.ui;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lsjwzh.widget.recyclerviewpager.RecyclerViewPager;
import com.tendcloud.tenddata.TCAgent;

import java.util.List;

import mobi.albemex.seeu.R;
import mobi.albemex.seeu.noviceboot.ui.OtherNBView;
import mobi.albemex.seeu.personal.ui.NewOtherPersonalActivity;
import mobi.albemex.seeu.play.dialog.CommentKeyBoardDialog;
import mobi.albemex.seeu.play.dialog.CommentListDialog;
import mobi.albemex.seeu.po.POComment;
import mobi.albemex.seeu.po.POConfig;
import mobi.albemex.seeu.po.POLike;
import mobi.albemex.seeu.po.POMessage;
import mobi.albemex.seeu.po.POPayForWorks;
import mobi.albemex.seeu.po.POTalkingData;
import mobi.albemex.seeu.po.POWorksDataForList;
import mobi.albemex.seeu.po.POWorksList;
import mobi.albemex.seeu.po.eventbus.ENavChanged;
import mobi.albemex.seeu.po.eventbus.ERfreshWorkList;
import mobi.albemex.seeu.po.eventbus.ETourists;
import mobi.albemex.seeu.po.eventbus.FocusOnEventBean;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import tv.privonex.base.po.POListData;
import tv.privonex.base.ui.BaseFragment;
import tv.privonex.base.ui.BaseFragmentActivity;

import unnamed.ActionTracker;
import unnamed.ActivityChecker;
import unnamed.ActivityUtil;
import unnamed.DensityUtil;
import unnamed.EventBus;
import unnamed.FocusHelper;
import unnamed.ListenerHolder;
import unnamed.LikeRequests;
import unnamed.Logger;
import unnamed.MediaUtils;
import unnamed.PlayActionListener;
import unnamed.StringUtils;
import unnamed.ToastUtil;
import unnamed.WorksAdapter;
import unnamed.WorksListCache;
import unnamed.WorksPresenter;
import unnamed.WorksView;

public class GroupPlayFragment extends BaseFragment implements WorksView {

    @BindView(R.id.root)
    View rootView;
    @BindView(R.id.viewpager)
    RecyclerViewPager viewPager;
    @BindView(R.id.close)
    ImageView close;
    @BindView(R.id.other_nb_view)
    OtherNBView otherNbView;
    @BindView(R.id.title_lay)
    View titleLay;

    private ListenerHolder listenerHolder = new ListenerHolder();

    private WorksAdapter playAdapter;

    private WorksPresenter playPresenter;
    private FocusHelper followManager;
    /**
     * Set only through newByWorksId; when non-empty the fragment plays that single work, and a
     * failed load finishes the activity.
     */
    private String worksId;
    /**
     * Start page in the cached list, or -1 when absent; any other value triggers a scroll once the
     * pager has laid out.
     */
    private int position;
    private boolean autoPlay;
    /**
     * True until the first accepted page-change callback, so the pager's initial 0-to-0 report
     * still refreshes the first page.
     */
    private boolean initialPlay;
    /**
     * Both dialogs are recreated on each comment click and dismissed in onDestroy.
     */
    CommentListDialog commentListDialog;
    CommentKeyBoardDialog commentKeyBoardDialog;

    /**
     * Builds an instance that shows the whole cached works list from anchorPosition;
     * parentSessionId is stored as playTag and handed to the adapter.
     */
    public static GroupPlayFragment newByPosition(int anchorPosition, String parentSessionId) {
        GroupPlayFragment fragment = new GroupPlayFragment();
        Bundle args = new Bundle();
        args.putInt("position", anchorPosition);
        args.putString("playTag", parentSessionId);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Builds an instance for one work: no position is stored, so it reads as -1 and no scroll
     * happens.
     */
    public static GroupPlayFragment newByWorksId(String wid, String parentSessionId) {
        GroupPlayFragment fragment = new GroupPlayFragment();
        Bundle args = new Bundle();
        args.putString("worksId", wid);
        args.putString("playTag", parentSessionId);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Rebinds the page under the pager with payload 3, the same payload used when a page is
     * selected; does nothing before the pager and adapter exist.
     */
    public void refreshCurrentPage() {
        if (viewPager != null && playAdapter != null) {
            int currentPosi = viewPager.getCurrentPosition();
            this.playAdapter.notifyItemChanged(currentPosi, Integer.valueOf(3));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Fills the annotated view fields from the inflated layout and hooks the close view's
        // click to close().
        ButterKnife.bind(this, view);
        return view;
    }

    PlayListener playListener;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Any other context leaves playListener null; every use is guarded, so avatar clicks then
        // open the profile activity and page changes are not reported.
        if (context instanceof PlayListener) {
            playListener = (PlayListener) context;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_vertical_playworks;
    }

    private void applyTitlePadding() {
        // Top padding is 5 dp plus the status-bar height, keeping the title row below the status
        // bar; for example 15 px at density 3 plus a 72 px bar gives 87 px.
        int pdd = DensityUtil.dpToPx(activity, 5f);
        titleLay.setPadding(0, pdd + ActivityUtil.getStatusBarHeight((Context) activity), 0, 0);
    }

    @Override
    protected void initViews() {
        // Subscribers below receive events only between this call and the unregister in onDestroy.
        EventBus.getDefault().register(this);
        applyTitlePadding();
        initialPlay = true;
        autoPlay = true;
        Bundle args = getArguments();
        position = args.getInt("position", -1);
        worksId = args.getString("worksId", null);
        String playTag = args.getString("playTag", null);

        playPresenter = new WorksPresenter(this);
        followManager = new FocusHelper();
        LinearLayoutManager gm = new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false);
        // Pager tuning: triggerOffset 0.15 and flingFactor 0.4 set how far a drag or how strong a
        // fling must be to change page, and single-page fling below keeps a fling to one page.
        viewPager.setTriggerOffset(0.15f);
        viewPager.setFlingFactor(0.4f);
        viewPager.setLayoutManager(gm);
        playAdapter = new WorksAdapter(itemListener, playTag);
        // A work id takes priority over the cached list: the adapter gets one placeholder item
        // holding only the id, whose details are filled in later by onWorkLoaded.
        if (StringUtils.isNotEmpty(worksId)) {
            POWorksDataForList temp = new POWorksDataForList();
            temp.setWorkId(worksId);
            playAdapter.addData(temp);
        } else {
            // Uses the list held by WorksListCache, so position indexes the same data that
            // otherNbView is bound to.
            List data = WorksListCache.getInstance().getWorksData();
            playAdapter.setData(data);
            otherNbView.bindData(data, position);
        }
        viewPager.setAdapter(playAdapter);
        viewPager.setHasFixedSize(true);
        viewPager.setLongClickable(true);
        viewPager.setSinglePageFling(true);
        viewPager.addOnPageChangedListener(new RecyclerViewPager.OnPageChangedListener() {
            @Override
            public void OnPageChanged(int oldPosition, int newPosition) {
                Logger.log("oliver1111", "RecyclerViewPager [oldPosition>>" + oldPosition + "||newPosition>>>>" + newPosition + "]");
                // The pager reports 0 to 0 on its first layout; while initialPlay is true that
                // call refreshes the first page but is not reported to playListener, and later
                // same-page reports are ignored.
                boolean init = initialPlay && oldPosition == 0 && newPosition == 0;
                if (oldPosition == newPosition && !init) {
                    return;
                }
                Logger.log("kaiwen", "播放作品 position>>>>" + newPosition);
                playAdapter.notifyItemChanged(newPosition, Integer.valueOf(3));
                // The item is cast to POWorksDataForList, so the adapter must hold only that type.
                if (!init && playListener != null) {
                    playListener.onWorkSelected((POWorksDataForList) playAdapter.getItem(newPosition));
                }
                // Cleared after any accepted callback, so a later 0-to-0 report is dropped as a
                // same-page change.
                initialPlay = false;
            }
        });

        // Scrolling waits for the first global layout pass; the listener removes itself before
        // scrolling so later layouts do not jump back to position.
        if (position != -1) {
            viewPager.getViewTreeObserver().addOnGlobalLayoutListener(
                    new ViewTreeObserver.OnGlobalLayoutListener() {
                        @SuppressWarnings("deprecation")
                        @Override
                        public void onGlobalLayout() {
                            // removeGlobalOnLayoutListener is the only removal call below API 16;
                            // newer versions use the renamed method.
                            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                                viewPager.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                            } else {
                                viewPager.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                            }
                            viewPager.scrollToPosition(position);
                        }
                    });
        }
    }

    /**
     * Both list callbacks forward to handlers with empty bodies, so list results do not change
     * this screen.
     */
    @Override
    public void onListLoaded(boolean isSuccess, POListData<POWorksList> result) {
        onWorkListRefreshed(isSuccess, result);
    }

    @Override
    public void onMoreLoaded(boolean isSuccess, POListData<POWorksList> result) {
        onWorkListLoaded(isSuccess, result);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ETourists event) {
        // The isAlive check guards each bus handler and the work callbacks, so nothing touches
        // views after the fragment is gone.
        if (!ActivityChecker.isAlive(this) || event == null) {
            return;
        }
        if (playAdapter != null) {
            // A tourist-state change rebinds every item with no payload.
            playAdapter.notifyDataSetChanged();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ENavChanged event) {
        if (!ActivityChecker.isAlive(this) || event == null) {
            return;
        }
        // Bottom padding follows the navigation bar: its height when the bar is shown, zero when
        // hidden.
        if (event.getIsShow()) {
            showNavPadding();
        } else {
            hideNavPadding();
        }

    }

    @Override
    public void onDestroy() {
        // Dialogs were built with this fragment's context, so they are dismissed and released
        // before the bus is unregistered and super runs.
        if (commentListDialog != null) {
            commentListDialog.dismiss();
            commentListDialog = null;
        }
        if (commentKeyBoardDialog != null) {
            commentKeyBoardDialog.dismiss();
            commentKeyBoardDialog = null;
        }
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    public void showNavPadding() {
        //padding to bottom
        rootView.setPadding(0, 0, 0, ActivityUtil.getNavigationBarHeight((Context) activity));
    }

    public void hideNavPadding() {
        //padding to bottom
        rootView.setPadding(0, 0, 0, 0);
    }


    /**
     * Receives actions raised by the adapter's items; each handler that gets a POMessage except
     * onCommentClick returns early when it is null.
     */
    PlayActionListener itemListener = new PlayActionListener() {
        @Override
        public void onAvatarClick(POMessage message) {
            if (message == null || message.getMaster() == null) {
                return;
            }
            // The host may claim the click by switching pages and returning true; with no host, or
            // when it returns false, the author's profile opens as a new activity.
            if (playListener == null || !playListener.switchToPersonal()) {
                activity.startActivity(NewOtherPersonalActivity.createIntent(activity, message.getMaster().getUid()));
            }
        }

        @Override
        public void onFollowClick(POMessage message) {
            if (message == null) {
                return;
            }
            // A follow request is sent only when the author is not already followed.
            if (!message.getMaster().isFollowed()) {
                followManager.follow((BaseFragmentActivity) getActivity(), message.getMaster().getPoLogin());
            }
        }

        @Override
        public void onMoreClick(POMessage message) {
            if (message != null) {
                MediaUtils.startChat(activity, message);
            }
        }

        @Override
        public void onUnlockClick(int adapterPosition, POMessage itemData) {
            if (itemData == null) {
                return;
            }
            playPresenter.unlockWork(adapterPosition, itemData);
        }

        @Override
        public void onLikeClick(POMessage message) {
            if (message != null) {
                // Neither the liked flag nor the count changes here; the POLike handler below
                // updates both.
                if (message.getIsLiked()) {
                    LikeRequests.likeWork(message.getWorkId(), message.getUid(), false);
                } else {
                    // Analytics are recorded only for a like, not for an unlike.
                    TCAgent.onEvent(getContext(), POTalkingData._play, POTalkingData.play_like);
                    ActionTracker.trackEvent(POTalkingData._play, POTalkingData.play_like);
                    LikeRequests.likeWork(message.getWorkId(), message.getUid(), true);
                }
            }
        }

        @Override
        public void onCommentClick(POMessage message) {
            // The list dialog shows comments and opens the keyboard dialog for a reply or a new
            // comment, and the keyboard dialog hands the typed text back to the list to send; the
            // listeners read the dialog fields when a click arrives, not when they are set.
            commentListDialog = new CommentListDialog(getContext(), message);
            commentListDialog.setListener(new CommentListDialog.CommentListener() {
                @Override
                public void onCommentCountChanged(int count) {
                }

                @Override
                public void onCommentClicked(POComment comment) {
                    // A reply targets the clicked comment, while onSendClicked below clears the
                    // target for a top-level comment.
                    commentKeyBoardDialog.setReplyTo(comment);
                    commentKeyBoardDialog.show();
                }

                @Override
                public void onSendClicked(String content) {
                    commentKeyBoardDialog.setReplyTo(null);
                    commentKeyBoardDialog.show();
                }
            });
            // One default hint from POConfig is shared by both dialogs.
            String hint = POConfig.getInstance().getDefaultCommentContent();
            commentListDialog.setHint(hint);
            commentListDialog.show();

            commentKeyBoardDialog = new CommentKeyBoardDialog(getContext(), message);
            commentKeyBoardDialog.setListener(new CommentKeyBoardDialog.SendListener() {
                @Override
                public void onReplySent(String parentId, String replyTo, String content, String workId, String author) {
                    commentListDialog.sendReply(parentId, replyTo, content, workId, author);
                }

                @Override
                public void onCommentSent(BaseFragmentActivity activity, String userId, String content, String workId) {
                    commentListDialog.sendComment(activity, userId, content, workId);
                }
            });
            commentKeyBoardDialog.setHint(hint);
        }

        @Override
        public void onLoadWork(int adapterPosition, String wid) {
            playPresenter.loadWork(adapterPosition, wid);
        }

        @Override
        public void onClose() {
        }

        @Override
        public boolean isAutoPlay() {
            return false;
        }

    };

    @OnClick(R.id.close)
    void close() {
        // Runs on the close view's debounced click.
        if (activity != null) {
            activity.finish();
        }
    }

    @Override
    public void onError(String msg) {
        ToastUtil.show(msg);
    }

    public void onWorkListRefreshed(boolean isSuccess, POListData<POWorksList> result) {

    }

    public void onWorkListLoaded(boolean isSuccess, POListData<POWorksList> result) {

    }

    @Override
    public void onWorkLoaded(boolean isSuccess, POMessage message, int position, String mid) {
        if (!ActivityChecker.isAlive(this)) {
            return;
        }
        Logger.log("kaiwen", "获取作品详情 position>>>>" + position + "||||isSuccess>>>  " + isSuccess + "|||||Name>> " + message.getMaster().getNick_name());
        // A failed load ends the screen only in single-work mode; in list mode the item stays as
        // it was.
        if (!isSuccess) {
            if (StringUtils.isNotEmpty(worksId)) {
                ToastUtil.show("作品不存在");
                activity.finish();
            }
        } else {
            // Details are cached in the adapter by work id, then the item is rebound with payload
            // 5 in single-work mode or 2 in list mode.
            playAdapter.putMessage(message.getWorkId(), message);
            if (StringUtils.isNotEmpty(worksId)) {
                playAdapter.notifyItemChanged(position, Integer.valueOf(5));
            } else {
                playAdapter.notifyItemChanged(position, Integer.valueOf(2));
            }
            // Status 1 sends an unlock request at once; its result arrives in onWorkUnlocked.
            if (message.getStatus() == 1) {
                playPresenter.unlockWork(position, message);
            }
        }
    }

    @Override
    public void onWorkUnlocked(int position, String mid, POPayForWorks result) {
        if (!ActivityChecker.isAlive(this)) {
            return;
        }
        // Cached details are found by mid, not by position; with none cached the result is
        // dropped.
        POMessage message = playAdapter.getMessage(mid);
        if (message == null) {
            return;
        }
        // A cached message with status 1 is just set to 2, and the method returns without touching
        // the list item or rebinding.
        if (message.getStatus() == 1) {
            message.setStatus(2);
            return;
        }
        // Otherwise the media from result is copied to the list item and the cached message, both
        // authors get follow state 1, other screens are told through ERfreshWorkList, and the page
        // is rebound with payload 4.
        POWorksDataForList item = (POWorksDataForList) playAdapter.getItem(position);
        item.setStatus(2);
        item.setGif(result.getGif());
        item.setScreenshots(result.getScreenshots());
        item.setUrl(result.getUrl());
        item.setThumbnail(result.getThumbnail());
        item.getMaster().setFollow_state(1);
        new ERfreshWorkList(1, item.getMaster().getUid(), item.getWorkId(), item).sendEvent();
        message.getMaster().setFollow_state(1);
        message.setScreenshots(result.getScreenshots());
        message.setUrl(result.getUrl());
        message.setThumbnail(result.getThumbnail());
        message.setStatus(2);
        playAdapter.notifyItemChanged(position, Integer.valueOf(4));
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(POLike like) {
        if (!ActivityChecker.isAlive(this) || like == null) {
            return;
        }
        // Every loaded item is compared with the like event, whatever page is on screen.
        for (int i = 0; i < playAdapter.getDataCount(); i++) {
            // Items with no cached details are skipped, so only pages whose details have loaded
            // can change.
            POMessage currentMessage = playAdapter.getMessage(((POWorksDataForList) playAdapter.getItem(i)).getWorkId());
            if (currentMessage != null && StringUtils.isNotEmpty(like.getWid()) && like.getWid().equals(currentMessage.getWorkId())) {
                if (like.isLiked()) {
                    currentMessage.setIsLiked(true);
                    currentMessage.setLiked(currentMessage.getLiked() + 1);
                } else {
                    currentMessage.setIsLiked(false);
                    int like_count = currentMessage.getLiked() - 1;
                    // An unlike floors the count at zero, so 0 stays 0 and 5 becomes 4.
                    currentMessage.setLiked(like_count < 0 ? 0 : like_count);
                }
                playAdapter.notifyItemChanged(i, Integer.valueOf(1));
                // Stops at the first item with that work id, so a later duplicate of the same work
                // keeps its old count.
                break;
            }
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(FocusOnEventBean event) {
        // Only events with isFocuson true are handled; type 2 sets follow state 1 and any other
        // type sets 0.
        if (!ActivityChecker.isAlive(this) || event == null || !event.isFocuson()) {
            return;
        }
        // Unlike the like handler, this loop does not stop, so every cached item by the same
        // author is updated and rebound with payload 0.
        for (int i = 0; i < playAdapter.getDataCount(); i++) {
            POMessage msg = playAdapter.getMessage(((POWorksDataForList) playAdapter.getItem(i)).getWorkId());
            if (msg != null && StringUtils.isNotEmpty(event.getUid()) && event.getUid().equals(msg.getUid())) {
                int focuson = 0;
                if (event.getType() == 2) {
                    focuson = 1;
                }
                msg.getMaster().setFollow_state(focuson);
                playAdapter.notifyItemChanged(i, Integer.valueOf(0));
            }
        }
    }


    /**
     * onWorkSelected receives the newly shown item, and switchToPersonal returns true when the
     * host handles an avatar click itself.
     */
    interface PlayListener {
        void onWorkSelected(POWorksDataForList works);

        boolean switchToPersonal();
    }


}
