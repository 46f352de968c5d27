/*
 * Shows one work, an image or a video, as a page in a pager of works, loads its full detail
 * through WorksManagePresenter, and reacts to likes, comments, shares, follows, unlocks and
 * deletion. newInstance arguments seed the position, author and list item; initViews wires the
 * views and the presenter, and refreshDetail asks the presenter for the detail. The onWorkLoaded
 * callback stores message and master, then refreshStatus picks a blurred preview or full content
 * and an image or video frame, and starts playback when the pager listener says this position is
 * current. In most reads the loaded message takes precedence over worksList, and the EventBus
 * subscription lasts from onCreate to onDestroy.
 */
package mobi.albemex.seeu.play.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.tendcloud.tenddata.TCAgent;

import java.util.HashMap;
import java.util.Map;

import mobi.albemex.seeu.R;
import mobi.albemex.seeu.ifplay.WorksListPlayerView;
import mobi.albemex.seeu.personal.ui.NewOtherPersonalActivity;
import mobi.albemex.seeu.play.dialog.CommentListDialog;
import mobi.albemex.seeu.play.widget.BigLikeAnimView;
import mobi.albemex.seeu.play.widget.WorksDeitalView;
import mobi.albemex.seeu.po.POComment;
import mobi.albemex.seeu.po.POConfig;
import mobi.albemex.seeu.po.POMaster;
import mobi.albemex.seeu.po.POMessage;
import mobi.albemex.seeu.po.POPayForWorks;
import mobi.albemex.seeu.po.POTalkingData;
import mobi.albemex.seeu.po.POWorksList;
import mobi.albemex.seeu.po.eventbus.EComment;
import mobi.albemex.seeu.po.eventbus.ERfreshWorkList;
import mobi.albemex.seeu.po.eventbus.EShareSuccess;
import mobi.albemex.seeu.po.eventbus.EShowShareDialog;
import mobi.albemex.seeu.po.eventbus.ETourists;
import mobi.albemex.seeu.po.eventbus.EWorksDialogInfo;
import mobi.albemex.seeu.po.eventbus.FocusOnEventBean;
import mobi.albemex.seeu.share.ui.ShareDialog;
import mobi.albemex.seeu.widget.CommentsDialog;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import tv.privonex.base.po.POLaunch;
import tv.privonex.base.po.POListData;
import tv.privonex.base.po.POMember;
import tv.privonex.base.ui.BaseFragment;
import tv.privonex.base.ui.BaseFragmentActivity;
import tv.privonex.base.util.ConstantKey;
import tv.privonex.base.util.DesUtil;

import unnamed.ActionTracker;
import unnamed.ActivityChecker;
import unnamed.ArGameHelper;
import unnamed.EventBus;
import unnamed.FocusHelper;
import unnamed.ImageLoader2;
import unnamed.KeyboardVisibilityHelper;
import unnamed.LikeRequests;
import unnamed.LoginGuard;
import unnamed.Logger;
import unnamed.MediaUtils;
import unnamed.PlayProgressListener;
import unnamed.PreferenceStore;
import unnamed.StringUtils;
import unnamed.ToastUtil;
import unnamed.WorksEventListener;
import unnamed.WorksManagePresenter;
import unnamed.WorksManageView;

public class WorksDetialFragment extends BaseFragment implements WorksManageView<POListData<POWorksList>> {

    @BindView(R.id.worksMaskInfoView)
    WorksDeitalView mVVWorkDetial;

    @BindView(R.id.play_parent_frame)
    View mVVParent;

    @BindView(R.id.bigLikeAnimView)
    BigLikeAnimView mVVBigLike;

    @BindView(R.id.works_video)
    WorksListPlayerView mVVVideoPlayer;
    @BindView(R.id.works_image)
    SimpleDraweeView mIVWorksImg;
    @BindView(R.id.cover_image)
    SimpleDraweeView mIVCover;

    /**
     * Built in initViews with TapGestureListener before refreshStatus attaches touchListener to
     * the media views, so the forwarding listener always has a detector to call.
     */
    GestureDetector gestureDetector;
    POMaster master;
    /**
     * Taken from worksList in initViews; used for play reports, comment dialogs, deletion and
     * matching incoming EventBus events to this page.
     */
    String workId;

    /**
     * Configured default comment text, used as the hint in both the comment box and the comment
     * list dialog.
     */
    String defaultComment;

    ShareDialog shareDialog;
    CommentsDialog commentsDialog;
    CommentListDialog commentListDialog;
    /**
     * Pager callback that decides, through isCurrentPersonal(position), whether this page is
     * current. It also receives play progress and may intercept avatar clicks. While it is null,
     * isCurrentPage is false, so auto-play, guides and keyboard handling are skipped.
     */
    WorksListFragment.WorksListCallback listener;

    /**
     * List summary passed in the arguments. message below is the full detail from the presenter
     * and stays null until onWorkLoaded succeeds, so every use of it is null-checked.
     */
    POWorksList worksList;
    POMessage message;

    /**
     * Only written by the setter and logged in showVideoFrame.
     */
    int playPosition;

    private WorksManagePresenter presenter;
    /**
     * Index of this page in the pager, read from the "position" argument; it is the key passed to
     * every listener call.
     */
    private int position;

    private FocusHelper followHelper;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the unregister in onDestroy; each subscriber below checks that the fragment
        // is still alive before touching views.
        EventBus.getDefault().register(this);
    }

    public void setPlayPosition(int playPosition) {
        this.playPosition = playPosition;
    }

    /**
     * The keys written here must match those read back in initViews; the list item and author go
     * into the bundle as Serializable values.
     */
    public static WorksDetialFragment newInstance(final int position, POWorksList data, POMaster master) {
        WorksDetialFragment detialFragment = new WorksDetialFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("position", position);
        bundle.putSerializable("worksListData", data);
        bundle.putSerializable("master", master);
        detialFragment.setArguments(bundle);
        return detialFragment;
    }

    public void setListener(WorksListFragment.WorksListCallback listener) {
        this.listener = listener;
    }

    /**
     * When the login guard returns true, nothing happens. Otherwise a double tap only ever likes a
     * loaded, unliked work and never unlikes, while the big-like animation plays at the tap
     * coordinates even if the work is already liked.
     */
    private void onDoubleTapLike(MotionEvent e) {
        if (LoginGuard.requireLogin(getActivity(), false)) {
            return;
        } else {
            if (null != message && !message.isLiked()) {
                toggleLike();
            }
            mVVBigLike.showBigLike(e.getX(), e.getY());
        }
    }

    /**
     * Stops the player, then for videos turns the last progress time in videoTime (milliseconds)
     * into whole seconds and the player's loop count, and sends them as a play action through the
     * host activity.
     */
    public void reportPlayback() {
        if (null == getActivity() || null == mVVVideoPlayer) {
            return;
        }
        mVVVideoPlayer.stop();
        if (null != message && message.isVideo()) {
            int timeMs = 0;
            // Worked values: 400 ms gives 1, 12,900 ms gives 12 by integer division, and 0 ms
            // gives 0.
            if (videoTime > 0 && videoTime < 1000) {//不足一秒按一秒计
                timeMs = 1;
            } else {
                timeMs = (int) (videoTime / 1000);
            }
            int loop = mVVVideoPlayer.getPlayCount();

            // A value above 30 seconds is only logged. Otherwise a report is sent when at least
            // one second or one loop was counted, and reset2 runs only after a report.
            if (timeMs > 30) {//上传的时间不太合理
                Logger.log("WorksDetialFragment", "上传的时间不太合理:" + timeMs);
            } else if (timeMs > 0 || loop > 0) {
                Map<String, String> params = new HashMap<>();
                params.put("vid", workId);
                params.put("time", timeMs + "");
                params.put("loop", mVVVideoPlayer.getPlayCount() + "");
                Logger.log("WorksDetialFragment", "播放打点" + " vid:" + workId + " time" + timeMs + " loop:" + mVVVideoPlayer.getPlayCount());
                ((BaseFragmentActivity) getActivity()).actionPresenter.reportAction(params, POLaunch.play);
                mVVVideoPlayer.reset2();
            }
        }
    }

    /**
     * Calls togglePlay only while the video frame is visible; with the image frame shown, a single
     * tap does nothing.
     */
    private void pauseVideo() {
        if (mVVVideoPlayer != null && mVVVideoPlayer.getVisibility() == View.VISIBLE) {
            mVVVideoPlayer.togglePlay();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_works_detial;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Only the current page loads its detail when the view is created; other pages wait for a
        // later refreshDetail call or an ETourists event.
        if (isCurrentPage()) {
            refreshDetail();
        }
    }

    /**
     * Prefers the list item's id over workId. When neither is available no request is made, but
     * the viewed-work record still runs.
     */
    public void refreshDetail() {
        if (worksList != null) {
            loadWork(worksList.getWorkId());
            Logger.log("WorksDetialFragment", "获取作品详情" + worksList.getWorkId());
        } else if (!TextUtils.isEmpty(workId)) {
            loadWork(workId);
            Logger.log("WorksDetialFragment", "获取作品详情" + workId);
        }
        if (mVVWorkDetial != null) {
            mVVWorkDetial.recordViewedWork();
        }
    }

    /**
     * Does nothing while presenter is null, that is, before initViews has created it.
     */
    private void loadWork(String workId) {
        if (presenter != null) {
            this.presenter.loadWork(workId);
        }
    }

    /**
     * When the signed-in member owns the work, status 2 is forced so the full content shows. Other
     * users get the detail's status, else the list item's. With master null no status is applied,
     * but auto-play is still attempted.
     */
    private void refreshStatus() {
        if (master != null) {
            if (TextUtils.equals(POMember.getInstance().getUid(), master.getUid())) {
                applyStatus(2);
            } else {
                if (message != null) {
                    applyStatus(message.getStatus());
                } else if (worksList != null) {
                    applyStatus(worksList.getStatus());
                }
            }
        }

        autoPlayIfVisible();
    }

    /**
     * Only 0 selects the blurred preview; any other value, such as 1 or 2, shows full content.
     */
    public void applyStatus(int status) {
        if (status == 0) {
            showPreview();
        } else {
            showFullContent();
        }
    }

    /**
     * The preview still sets up the image or video frame beneath; the visible cover sits over it.
     */
    private void showPreview() {
        if (message != null) {
            loadCover(message.getVague_url(), message.getUrl());
            switchMedia(message.isVideo());
        } else if (null != worksList) {
            loadCover(worksList.getVagueUrl(), worksList.getUrl());
            switchMedia(worksList.isVideo());
        }
    }

    private void showFullContent() {
        mIVCover.setVisibility(View.GONE);
        if (message != null) {
            switchMedia(message.isVideo());
        } else if (worksList != null) {
            switchMedia(worksList.isVideo());
        }

    }

    private void switchMedia(boolean isVideo) {
        if (isVideo) {
            showVideoFrame();
        } else {
            showImageFrame();
        }
    }

    /**
     * Besides starting playback, sends EWorksDialogInfo(256) when this page is current.
     */
    private void autoPlayIfVisible() {
        if (listener != null && listener.isCurrentPersonal(position)) {
            Logger.log("WorksDetialFragment", "开始播放" + position);
            playIfAllowed();
            new EWorksDialogInfo(256).sendEvent();
        }
    }

    /**
     * Prefers the blurred url. When it is blank, the real url is decrypted, which yields "" if
     * decryption fails.
     */
    private void loadCover(String vagueUrl, String realUrl) {
        mIVCover.setVisibility(View.VISIBLE);
        String url = vagueUrl;
        if (StringUtils.isBlank(url)) {
            url = decryptUrl(realUrl);
        }
        ImageLoader2.load(mIVCover, url);
    }

    /**
     * Hides the image, shows the player, routes its touches to the gesture detector, tracks
     * progress, sets a looping source and a cover, then loads the decrypted video path.
     */
    private void showVideoFrame() {
        Logger.log("WorksDetialFragment", "addVideoFrame start");
        mIVWorksImg.setVisibility(View.GONE);
        mVVVideoPlayer.setVisibility(View.VISIBLE);
        mVVVideoPlayer.setContainerTouchListener(touchListener);
        mVVVideoPlayer.setOnPlayerProressListener(new PlayProgressListener() {
            @Override
            public void onProgress(int percent, long timeMs) {
                // videoTime is updated only while a listener is set, so with no listener
                // reportPlayback sees 0 and reports only loops.
                if (listener != null) {
                    videoTime = timeMs;
                    listener.onProgressChanged(percent, position);
                }
            }
        });
        String url = getVideoUrl();
        Logger.log("WorksDetialFragment", "当前视频的playPosition" + playPosition);
        if (getActivity() instanceof GroupPlayActivity) {
        }
        // Looping playback is why reportPlayback also reads the player's play count.
        mVVVideoPlayer.setLooping(true);
        String highUrl = null;
        String lowUrl = null;
        if (null != message) {
            highUrl = message.getThumbnail();
            lowUrl = message.getScreenshots();
        } else if (null != worksList) {
            highUrl = worksList.getThumbnail();
            lowUrl = worksList.getScreenshots();
        }
        // Example: a thumbnail "a" and screenshots "b" use "a"; an empty thumbnail falls back to
        // "b".
        if (!TextUtils.isEmpty(highUrl)) {
            mVVVideoPlayer.setCoverUrl(highUrl);
        } else {
            mVVVideoPlayer.setCoverUrl(lowUrl);
        }
        Log.e("lowUrl", "addVideoFrame: lowUrl === " + highUrl + ", " + lowUrl);
        Logger.log("WorksDetialFragment", "setUp start");

        // The path may be "" when neither source has a url or decryption failed.
        mVVVideoPlayer.setVideoPath(url);
        Logger.log("WorksDetialFragment", "setUp end");
        Logger.log("WorksDetialFragment", "addVideoFrame end");
    }

    View.OnTouchListener touchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            return gestureDetector.onTouchEvent(event);
        }
    };

    /**
     * Decrypts the detail's url first and only falls back to the list item's url when that result
     * is empty, so a failed decryption of the detail url also falls back.
     */
    private String getVideoUrl() {
        long t = System.currentTimeMillis();

        String encryptedVideoUrl = "";
        if (message != null) {
            encryptedVideoUrl = message.getUrl();
            encryptedVideoUrl = decryptUrl(encryptedVideoUrl);
        }

        if (StringUtils.isEmpty(encryptedVideoUrl) && worksList != null) {//只有在视频为空的时候才去worksList 的视频地址
            encryptedVideoUrl = worksList.getUrl();
            encryptedVideoUrl = decryptUrl(encryptedVideoUrl);
        }
        // Logs how many milliseconds the lookup and decryption took.
        Logger.log("perf", "解锁事件->" + (System.currentTimeMillis() - t));
        return encryptedVideoUrl;
    }

    /**
     * Empty or null input returns "". A url ending in ".mp4", in any letter case, is returned
     * unchanged. Anything else is DES-decrypted with the app key.
     */
    private String decryptUrl(String encryptedVideoUrl) {
        if (StringUtils.isEmpty(encryptedVideoUrl)) {
            encryptedVideoUrl = "";
        } else if (!encryptedVideoUrl.toLowerCase().endsWith(".mp4")) {//.mp4 结尾的地址未加密，直接使用
            try {
                // On any exception the result becomes "" and a toast is shown, so callers only
                // ever get a string, never an exception.
                encryptedVideoUrl = DesUtil.decrypt(encryptedVideoUrl, ConstantKey.getKeyDes());
            } catch (Exception e) {
                e.printStackTrace();
                encryptedVideoUrl = "";
                ToastUtil.show("视频解析失败");
            }
        }

        return encryptedVideoUrl;
    }

    /**
     * Set before a like request and cleared in both callbacks; while it is true, further toggles
     * are ignored, so at most one request is in flight.
     */
    boolean likeInProgress;

    /**
     * 点赞/取消点赞
     */
    public synchronized void toggleLike() {
        // Needs a loaded, verified detail; otherwise there is no work id or uid to send.
        if (null == message || likeInProgress || !message.isVerifySuccess()) {
            return;
        }


        likeInProgress = true;
        boolean isLiked = message.getIsLiked();

        if (isLiked) {
            LikeRequests.likeWorkWithCallback(message.getWorkId(), message.getUid(), false,
                    new LikeRequests.LikeCallback() {
                        @Override
                        public void onSuccess(String workId, boolean like) {
                            // Local state and the view change only while the activity is alive,
                            // but the in-progress flag is cleared either way so later toggles
                            // still work.
                            if (ActivityChecker.isAlive(getActivity())) {
                                message.setIsLiked(false);
                                // The count is clamped at zero: 5 becomes 4, while 0 stays 0.
                                message.setLiked(message.getLiked() - 1 < 0 ? 0 : message.getLiked() - 1);
                                mVVWorkDetial.onLikeUpdated(message.getIsLiked());
                            }
                            likeInProgress = false;
                        }

                        @Override
                        public void onFailure(String errMsg) {
                            likeInProgress = false;
                        }
                    });
        } else {
            // Analytics events are recorded for likes only, not for unlikes.
            TCAgent.onEvent(getContext(), POTalkingData._play, POTalkingData.play_like);
            ActionTracker.trackEvent(POTalkingData._play, POTalkingData.play_like);
            LikeRequests.likeWorkWithCallback(message.getWorkId(), message.getUid(), true,
                    new LikeRequests.LikeCallback() {
                        @Override
                        public void onSuccess(String workId, boolean like) {
                            if (ActivityChecker.isAlive(getActivity())) {
                                message.setIsLiked(true);
                                message.setLiked(message.getLiked() + 1);
                                mVVWorkDetial.onLikeUpdated(message.getIsLiked());
                            }
                            likeInProgress = false;
                        }

                        @Override
                        public void onFailure(String errMsg) {
                            likeInProgress = false;
                        }
                    });
        }
    }

    /**
     * Shows the image, hides the player, loads the thumbnail with the url as a second source, and
     * routes image touches to the gesture detector.
     */
    private void showImageFrame() {
        mIVWorksImg.setVisibility(View.VISIBLE);
        mVVVideoPlayer.setVisibility(View.GONE);

        if (null != message) {
            MediaUtils.loadImage(mIVWorksImg, message.getThumbnail(), message.getUrl());
        } else if (null != worksList) {
            MediaUtils.loadImage(mIVWorksImg, worksList.getThumbnail(), worksList.getUrl());
        }
        mIVWorksImg.setOnTouchListener(touchListener);
    }

    @Override
    protected void initViews() {
        super.initViews();

        Logger.log("WorksDetialFragment", "onCreateView  initView");
        // Reads back the arguments written by newInstance; this throws if the fragment was created
        // without them.
        this.position = getArguments().getInt("position");
        this.master = (POMaster) getArguments().getSerializable("master");
        this.worksList = (POWorksList) getArguments().getSerializable("worksListData");
        // The presenter reports its results to this fragment through the WorksManageView callbacks
        // below.
        this.presenter = new WorksManagePresenter(this);
        this.followHelper = new FocusHelper();
        this.defaultComment = POConfig.getInstance().getDefaultCommentContent();

        // refreshDetail does this too, so the current page records the view both at init and on
        // each refresh.
        if (isCurrentPage()) {
            mVVWorkDetial.recordViewedWork();
        }

        if (worksList != null) {
            workId = worksList.getWorkId();
        } else if (!TextUtils.isEmpty(workId)) {
            loadWork(workId);
        }

        Logger.log("WorksDetialFragment", "eventbus注册" + workId);

        // Starts from the list item and author. onWorkLoaded later replaces this with the full
        // detail.
        mVVWorkDetial.setData(worksList, master);
        mVVWorkDetial.setCommentHint(this.defaultComment);
        mVVWorkDetial.setEventListener(new WorksEventListener() {
            @Override
            public void onHeadClick(POMessage message) {
                if (null != message && null != message.getMaster()) {
                    // The pager can consume the avatar click, for example to stay in place instead
                    // of opening the author page.
                    if (listener != null && listener.interceptAvatarClick(position)) {
                        return;
                    }
                    activity.startActivity(NewOtherPersonalActivity.createIntent(activity, message.getMaster().getUid()));
                }
            }

            @Override
            public void onFollowClick(POMessage message) {
                if (message == null) {
                    return;
                }
                Logger.log("WorksDetialFragment", "onFollowClick" + message.getWorkId());
                // Only follows; there is no unfollow from this button.
                if (!message.getMaster().isFollowed()) {
                    followHelper.follow((BaseFragmentActivity) getActivity(), message.getMaster().getPoLogin());
                }
            }

            @Override
            public void onUnlockConfirmed(POMessage message) {
                if (message != null) {
                    // The result arrives in onUnlocked.
                    presenter.unlockWork(message);
                }
            }

            @Override
            public void onLikeClick(POMessage message) {
                toggleLike();
            }

            @Override
            public void onDeleteWork() {
                // Deletion prefers the list item's id. On success, onWorksDeleted closes the host
                // activity.
                if (worksList != null) {
                    presenter.deleteWorks(worksList.getWorkId());
                } else if (!TextUtils.isEmpty(workId)) {
                    presenter.deleteWorks(workId);
                }
            }

            @Override
            public void onCommentClick(POMessage message) {
                if (message != null && message.isVerifySuccess()) {
                    TCAgent.onEvent(getContext(), POTalkingData._play, POTalkingData.play_comment);
                    // A new dialog is created on each click; the field keeps the latest one for
                    // EComment updates and for dismissal in onDestroy.
                    commentListDialog = new CommentListDialog(getContext(), message);
                    commentListDialog.setListener(new CommentListDialog.CommentListener() {
                        @Override
                        public void onCommentClicked(POComment comment) {
                            showCommentDialog(comment);
                        }

                        @Override
                        public void onSendClicked(String hint) {
                            showCommentDialog(null);
                        }

                        @Override
                        public void onCommentCountChanged(int count) {
                            mVVWorkDetial.setCommentCount(count);
                        }
                    });
                    commentListDialog.setHint(defaultComment);
                    commentListDialog.show();
                }
            }

            @Override
            public void onCommentBoxClick(POMessage message) {
                if (message != null && message.isVerifySuccess()) {
                    showCommentDialog(null);
                }
            }

            @Override
            public void onShareClick(POMessage message) {
                showShareDialog(false);
            }

            @Override
            public void onArGameClick(POMessage message) {
                // Uses master, which is the list's author until onWorkLoaded replaces it with the
                // detail's author.
                ArGameHelper.joinGameWithCheck((BaseFragmentActivity) getActivity(), master.getUid(),
                        master.getNick_name(), master.getProfileImg(), master.getFollow_state(), workId);
            }

            @Override
            public void onMoreClick(POMessage message) {
                if (message != null && message.isVerifySuccess()) {
                    showShareDialog(true);
                }
            }

        });
        gestureDetector = new GestureDetector(getContext(), new TapGestureListener());
        refreshStatus();

        // Watches the parent frame for keyboard changes. Only the current page reacts, opening
        // comments with force and closing them when the keyboard hides.
        new KeyboardVisibilityHelper(getActivity(), mVVParent).setListener(new KeyboardVisibilityHelper.KeyboardListener() {
            @Override
            public void onKeyboardShown(int height) {
                if (WorksDetialFragment.this.isCurrentPage()) {
                    Logger.log("WorksDetialFragment", "弹出如键盘");
                    openComments(true);
                }
            }

            @Override
            public void onNavShown() {

            }

            @Override
            public void onNavHidden() {

            }

            @Override
            public void onKeyboardHidden(int height) {
                if (WorksDetialFragment.this.isCurrentPage()) {
                    Logger.log("WorksDetialFragment", "关闭软件哦按");
                    closeComments();
                }
            }

        });
    }

    //评论框是否已弹出
    boolean commentShown = false;

    /**
     * Used only to post work to the main thread; messages get the default handling.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };

    /**
     * The cast requires the fragment to live inside GroupPlayActivity, whose fragment manager
     * shows the dialog.
     */
    private void showCommentDialog(POComment comment) {
        commentsDialog = CommentsDialog.newInstance(workId, comment, false, defaultComment);
        commentsDialog.setListener(new CommentsDialog.OnStateListener() {
            @Override
            public void onShown() {
                // Posted so that openComments runs after onShown returns, and skipped if the
                // activity is gone by then.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (!isActivityAlive()) {
                            return;
                        }
                        openComments(false);
                    }
                });
            }

            @Override
            public void onHidden() {
                if (!isActivityAlive()) {
                    return;
                }

                // While the dialog's panel is showing, hiding the keyboard leaves the dialog open.
                if (commentsDialog != null && commentsDialog.isPanelShowing()) {
                    return;//如果评论面板打开了就不关闭
                }

                closeComments();
            }
        });

        commentsDialog.show(((GroupPlayActivity) getContext()).getSupportFragmentManager(), "");
    }

    /**
     * On the first open, a showing panel is hidden before the flag is set. force is true only from
     * the keyboard helper and forwards the keyboard event to the dialog.
     */
    private void openComments(boolean force) {
        if (!isActivityAlive()) {
            return;
        }

        if (!commentShown) {
            if (commentsDialog != null) {
                commentsDialog.hidePanel();
            }
        }
        commentShown = true;

        if (force) {
            if (commentsDialog != null) {
                commentsDialog.onKeyboardShown();
            }
        }
    }

    /**
     * Closing happens in two steps: a showing panel is hidden first, and a later call, with no
     * panel showing, clears the flag and dismisses the dialog.
     */
    private void closeComments() {
        if (!isActivityAlive()) {
            return;
        }

        if (commentsDialog != null && commentsDialog.isPanelShowing()) {
            commentsDialog.hidePanel();
        } else {
            commentShown = false;
            if (commentsDialog != null && !commentShown) {
                commentsDialog.dismissDialog();
            }

        }
    }

    /**
     * Plays only when the video frame is visible and the detail, or else the list item in the
     * second branch, is marked as not needing payment.
     */
    public void playIfAllowed() {
        if (mVVVideoPlayer.getVisibility() == View.VISIBLE) {
            if (null != message && !message.isNeedPay()) {
                mVVVideoPlayer.loadAndPlay();
            } else if (null != worksList && !worksList.isNeedPay()) {
                mVVVideoPlayer.loadAndPlay();
            }
        }
    }

    /**
     * Feeds the detector used by touchListener: a confirmed single tap toggles video play and a
     * double tap likes.
     */
    class TapGestureListener extends GestureDetector.SimpleOnGestureListener {

        private TapGestureListener() {
        }

        @Override
        public boolean onDown(MotionEvent event) {
            // Returning true for the down event makes onTouch report it as consumed, so the view
            // keeps receiving the later events that taps and double taps are detected from.
            return true;
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            pauseVideo();
            Logger.log("WorksDetialFragment", "单点事件");
            return false;
        }

        @Override
        public boolean onDoubleTap(MotionEvent e) {
            onDoubleTapLike(e);
            Logger.log("WorksDetialFragment", "双击事件");
            return false;
        }

    }

    /**
     * Opens the share dialog only for a loaded, verified work on the current page; menuMode is
     * true from the more button and false from share or an EShowShareDialog event.
     */
    private void showShareDialog(boolean menuMode) {
        if (message == null || !message.isVerifySuccess() || !isCurrentPage()) {
            return;
        }

        // An open dialog is dismissed and replaced, so at most one share dialog exists.
        if (shareDialog != null) {
            shareDialog.dismiss();
            shareDialog = null;
        }
        shareDialog = ShareDialog.newProfileInstance(message.getMaster().getThumbnail(),
                message.getMaster().getNick_name(),
                message.getMaster().getUid(), message.getWorkId(), message.getShareRewardTimes());
        shareDialog.setDeleteListener(new ShareDialog.OnDeleteListener() {
            @Override
            public void onDelete(String workId) {
                presenter.deleteWorks(workId);
            }
        });
        // The download link is the decrypted video url, which may be "".
        shareDialog.setDownloadUrl(getVideoUrl());
        shareDialog.setPrivacyState(message.getLimits());
        shareDialog.setPrivacyListener(new ShareDialog.OnPrivacyChangeListener() {
            @Override
            public void onPrivacyChanged(String workId, int limits) {
                // The result comes back in onLimitsUpdated, which updates both this dialog and the
                // detail.
                presenter.updateWorkLimits(workId, limits);
            }
        });
        shareDialog.setMenuMode(menuMode);
        shareDialog.show(getChildFragmentManager(), "");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        // Binds the annotated fields to the root view that super inflated.
        ButterKnife.bind(this, rootView);

        return rootView;
    }

    private boolean isCurrentPage() {
        // True only when a listener is set and reports this position as the current page.
        return (listener != null && listener.isCurrentPersonal(position));
    }

    /**
     * These list callbacks of the view interface have no use on a single-work page.
     */
    @Override
    public void onMoreLoaded(boolean success, POListData<POWorksList> data) {
    }

    @Override
    public void onListLoaded(boolean success, POListData<POWorksList> data) {
    }


    @Override
    public void onResume() {
        Logger.log("WorksDetialFragment", "works-------onResume");
        super.onResume();
        // Like pausePlayback below, this acts only on the current page's visible player.
        resumePlayback();
    }

    /**
     * Resumes the current, visible player.
     */
    public void resumePlayback() {
        if (isCurrentPage() && mVVVideoPlayer.getVisibility() == View.VISIBLE) {
            mVVVideoPlayer.resume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        pausePlayback();
    }

    public void pausePlayback() {
        if (isCurrentPage() && mVVVideoPlayer.getVisibility() == View.VISIBLE) {
            mVVVideoPlayer.pausePlayback();
        }
    }

    /**
     * Last playback time in milliseconds from the progress listener, read by reportPlayback.
     */
    private long videoTime;

    @Override
    public void onUnlocked(String workId, POPayForWorks data) {
        // Unlock result: it is ignored when the fragment is no longer alive or the detail has not
        // loaded.
        if (!ActivityChecker.isAlive(this)) {
            return;
        }

        if (message == null) {
            return;
        }

        // Status 1 only moves to 2 without copying media. Any other status also takes the unlocked
        // media urls and marks the author as followed.
        if (message.getStatus() == 1) {
            message.setStatus(2);
        } else {
            message.getMaster().setFollow_state(1);
            message.setScreenshots(data.getScreenshots());
            message.setUrl(data.getUrl());
            message.setThumbnail(data.getThumbnail());
            message.setStatus(2);

            master.setFollow_state(1);
            // Type 2 means followed; this fragment's own subscriber maps it to follow state 1.
            EventBus.getDefault().post(new FocusOnEventBean(true, 2, "关注成功", master.getUid()));
            refreshStatus();
            mVVWorkDetial.setData(message);

            // The list item gets the same media and status and is broadcast with ERfreshWorkList
            // type 1.
            worksList.setStatus(2);
            worksList.setGif(data.getGif());
            worksList.setScreenshots(data.getScreenshots());
            worksList.setUrl(data.getUrl());
            worksList.setThumbnail(data.getThumbnail());
            worksList.getMaster().setFollow_state(1);
            new ERfreshWorkList(1, master.getUid(), worksList.getWorkId(), worksList).sendEvent();
        }
    }

    @Override
    public void onError(String errMsg) {
        ToastUtil.show(errMsg);
    }

    @Override
    public void onWorkLoaded(boolean success, POMessage work, String errMsg, int errorCode) {


        // Results that arrive after the activity is gone are dropped.
        if (isActivityAlive()) {
            if (success) {
                this.message = work;
                this.master = work.getMaster();
                mVVWorkDetial.setData(work);
                if (isCurrentPage()) {
                    mVVWorkDetial.checkGuides();
                    // Only the current page checks guides and stores the author's uid under
                    // "works_last_author".
                    PreferenceStore.getInstance().putString("works_last_author", this.master.getUid());
                }
                refreshStatus();
                //如果作品被删除
                if (message.isDeletedWorks()) {
                    // A deleted work closes the host activity and shows a toast.
                    if (null != getActivity()) {
                        getActivity().finish();
                    }
                    ToastUtil.show("该作品已被删除！");
                }
            } else {
                ToastUtil.show(errMsg);
            }
        }
    }

    @Override
    public void onLimitsUpdated(boolean success, int limits, String errMsg) {
        if (!isActivityAlive()) {
            return;
        }

        if (success) {
            // A successful privacy change updates an open share dialog and the loaded detail.
            if (shareDialog != null) {
                shareDialog.setPrivacyState(limits);
            }

            if (message != null) {
                message.setLimits(limits);
            }
        } else {
            ToastUtil.show(errMsg);
        }
    }

    @Override
    public void onWorksDeleted(boolean success, String workId, String errMsg) {
        if (success) {
            // A successful delete closes the host activity; a failure shows the error.
            if (null != getActivity()) {
                getActivity().finish();
            }
        } else {
            ToastUtil.show(errMsg);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EShowShareDialog event) {
        if (!ActivityChecker.isAlive(this)) {
            return;
        }

        // Reacts only when the event's work id matches this page.
        if (event != null && TextUtils.equals(event.getWorksId(), workId)) {
            showShareDialog(false);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(FocusOnEventBean event) {

        if (!ActivityChecker.isAlive(this)) {
            return;
        }

        // Handles only follow events that target this page's author.
        if (event == null || !event.isFocuson() || master == null) {
            return;
        }
        if (!TextUtils.equals(master.getUid(), event.getUid())) {
            return;
        }

        // Type 2 becomes follow state 1; any other type becomes 0.
        int state = event.getType() == 2 ? 1 : 0;

        // The current page updates its view after a delay; other pages update the author and their
        // view at once.
        if (isCurrentPage()) {
            mVVWorkDetial.setFollowStateDelayed(state);
        } else {
            master.setFollow_state(state);
            mVVWorkDetial.setFollowed(master.isFollowed());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ETourists eTourists) {
        if (!ActivityChecker.isAlive(this)) {
            return;
        }

        if (eTourists != null) {
            // Any ETourists event reloads the detail.
            refreshDetail();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EShareSuccess event) {
        if (!ActivityChecker.isAlive(this)) {
            return;
        }

        if (event != null) {
            mVVWorkDetial.updateShareIcon();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EComment event) {
        if (!ActivityChecker.isAlive(this)) {
            return;
        }

        // Needs a successful event with comment data; the type decides whether it is a top-level
        // comment (512) or a reply (2048).
        if (event != null && event.isBool() && null != event.getData() && null != event.getData().getComment()) {
            if (event.getType() == 512) {
                // Top-level comments update the count and, when the list dialog is showing, are
                // added to it; replies are skipped here.
                if (TextUtils.equals(workId, event.getWorkId())) {
                    mVVWorkDetial.setCommentCount(event.getData().getComment_count());
                    if (commentListDialog != null && commentListDialog.isShowing()) {
                        if (!event.getData().getComment().isReplyComment()) {
                            commentListDialog.onCommentAdded(event.getData());
                        }
                    }
                }
            } else if (event.getType() == 2048) {
                if (TextUtils.equals(workId, event.getWorkId())) {
                    mVVWorkDetial.setCommentCount(event.getData().getComment_count());
                    if (commentListDialog != null && commentListDialog.isShowing()) {
                        // For type 2048 only replies are added to an open list dialog, though the
                        // count is updated either way.
                        if (event.getData().getComment().isReplyComment()) {
                            commentListDialog.onReplyAdded(event.getData());
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onDestroyView() {
        // The report runs before super so the player view is still available; only the current
        // page reports.
        if (listener != null && listener.isCurrentPersonal(position)) {
            reportPlayback();
        }
        super.onDestroyView();
    }


    public boolean isLazyLoad() {
        // Returns false before views are bound; otherwise it returns whether the detail view is
        // showing a guide.
        if (mVVWorkDetial != null) {
            return mVVWorkDetial.isGuideShowing();
        }
        return false;
    }

    @Override
    public void onDestroy() {
        // Dismisses all three dialogs, stops the player and drops the EventBus registration made
        // in onCreate.
        if (commentListDialog != null) {
            commentListDialog.dismiss();
            commentListDialog = null;
        }
        if (commentsDialog != null) {
            commentsDialog.dismissDialog();
            commentsDialog = null;
        }
        if (shareDialog != null) {
            shareDialog.dismiss();
            shareDialog = null;
        }

        if (mVVVideoPlayer != null) {
            mVVVideoPlayer.stop();
        }
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }


}
