/*
 * Runs the screen where a recorded video or a photo gets a title, price, security level, topic and
 * mentioned friends, and is then stored as a draft or handed to WorksUploader. onCreate reads the
 * intent and builds the views and popups, whose listeners write the user's choices into fields;
 * the title box keeps an "@name " prefix for each mentioned friend in front of the typed title.
 * The magic buttons fetch resources when needed, extract video frames once through a three-state
 * gate and open an editor fragment whose edits land in videoParams. Save and send either use the
 * file directly or first render the edits through PreviewVideoHelper, whose onResult completes the
 * chosen action; both paths end by returning to the calling activity.
 */
package mobi.albemex.seeu.recorder.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.tendcloud.tenddata.TCAgent;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import mobi.albemex.seeu.R;
import mobi.albemex.seeu.home.ui.HomePageActivity;
import mobi.albemex.seeu.ifplay.EditMagicVideoPlayerView;
import mobi.albemex.seeu.magic.ui.EditMagicEffectFrag;
import mobi.albemex.seeu.magic.ui.EditMagicPenFrag;
import mobi.albemex.seeu.magic.ui.EditMyVideoFrag;
import mobi.albemex.seeu.po.POConfig;
import mobi.albemex.seeu.po.POFriend;
import mobi.albemex.seeu.po.POTalkingData;
import mobi.albemex.seeu.po.POUploadWorksInfo;
import mobi.albemex.seeu.po.model.MagicSpecialListBean;
import mobi.albemex.seeu.po.model.VideoMagic;
import mobi.albemex.seeu.po.model.VideoParams;
import mobi.albemex.seeu.recorder.service.MusicService;
import mobi.albemex.seeu.recorder.widget.RecordEditTopicView;
import mobi.albemex.seeu.recorder.widget.RecorderEditFriendPopwindow;
import mobi.albemex.seeu.recorder.widget.RecorderEditMoneyPopwindow;
import mobi.albemex.seeu.recorder.widget.RecorderEditSecurityPopwindow;
import mobi.albemex.seeu.recorder.widget.RecorderEditTopicPopwindow;

import tv.privonex.base.po.POMember;
import tv.privonex.base.po.POTopic;
import tv.privonex.base.ui.BaseFragmentActivity;

import unnamed.AlertDialogBuilder;
import unnamed.ApiConfig;
import unnamed.CacheHelper;
import unnamed.CompatUtils;
import unnamed.DownloadError;
import unnamed.DownloadListener;
import unnamed.DownloadTask;
import unnamed.DraftBox;
import unnamed.FileUtils;
import unnamed.HttpCallback;
import unnamed.HttpClient;
import unnamed.ImageLoader2;
import unnamed.KeyboardVisibilityHelper;
import unnamed.Logger;
import unnamed.MagicEditHistory;
import unnamed.MagicResourceManager;
import unnamed.MagicSupport;
import unnamed.MusicAdapter;
import unnamed.MusicPopupWindow;
import unnamed.NetworkUtils;
import unnamed.PathUtils;
import unnamed.PlayerStateListener;
import unnamed.PreviewVideoHelper;
import unnamed.ScreenUtil;
import unnamed.StatusBarUtil;
import unnamed.StringUtils;
import unnamed.ToastUtil;
import unnamed.VideoFrameExtractor;
import unnamed.VideoUtils;
import unnamed.WorksUploader;

public class WorksEditActivity extends BaseFragmentActivity implements
        PreviewVideoHelper.HandleCallback, RecorderEditMoneyPopwindow.OnMoneyConfirmListener {
    private static final String TAG = "WorksEditActivity";
    /**
     * The KEY_ strings name the intent extras that createIntent writes and onCreate reads back.
     */
    private static final String KEY_TARGET_ID = "targetId";
    private static final String KEY_PATH = "path";

    private static final String KEY_TYPE = "type";

    private static final String KEY_RECEIVES = "receives";
    private static final String KEY_SNAPIMAGE_PATH = "snapPath";
    private static final String KEY_TOPIC = "topic";
    private static final String EXTRA_VIDEO_LOCAL = "isLocalVideo";
    private static final String KEY_FROM_ACTIVITY_NAME = "fromActName";
    @BindView(R.id.videoview)
    EditMagicVideoPlayerView mVideoView;
    @BindView(R.id.iv_photo)
    SimpleDraweeView mPhotoView;
    @BindView(R.id.play_status)
    View mPlayerStatus;
    @BindView(R.id.top_set_security)
    ImageView securityImage;
    @BindView(R.id.iv_save)
    LinearLayout saveLinear;
    @BindView(R.id.et_edit_title)
    EditText mTitleEdit;
    @BindView(R.id.activity_video_player_progressRel)
    RelativeLayout mProgressRel;
    @BindView(R.id.parentView)
    View mVVParent;
    @BindView(R.id.top_edit_set_back)
    ImageView mIVBack;
    @BindView(R.id.top_edit_set_money)
    ImageView mIVMoney;
    @BindView(R.id.top_edit_set_music)
    ImageView mIVMusic;
    @BindView(R.id.top_set_margic_pen)
    ImageView mIVMargicPen;
    @BindView(R.id.top_set_margic_filter)
    ImageView mIVMargicFilter;
    @BindView(R.id.vv_topic)
    RecordEditTopicView mVVTopic;
    @BindView(R.id.vv_friend)
    TextView mVVFriends;
    private MagicEditHistory magicManager;
    private String currentFragmentTag;
    private MusicPopupWindow musicController;
    private RecorderEditMoneyPopwindow moneyPopwindow;
    private RecorderEditSecurityPopwindow securityPopwindow;
    private RecorderEditTopicPopwindow topicPopwindow;
    private RecorderEditFriendPopwindow friendPopwindow;
    /**
     * 目标id
     */
    private String targetId;
    /**
     * 图片/视频路径
     */
    private String videoPath;
    /**
     * 类型  256:图片  512:视频
     */
    private int type;
    private String receives;
    /**
     * 价格
     */
    private int price;
    /**
     * 视频截图路径
     */
    private String snapPath;

    private boolean localVideo;

    private boolean offline;
    private VideoFrameExtractor videoLoader;
    private String videoFramesPath;
    private VideoParams videoParams;
    /**
     * A final Point that the player listener fills in place; (0, 0) means no size has been
     * reported yet.
     */
    private final Point videoSize = new Point();
    private PreviewVideoHelper videoProcessor;

    /**
     * 安全等级
     */
    int securityLevel = 0;

    /**
     * 作品标题
     */
    String titleText = "";

    /**
     * 提及好友
     */
    List<POFriend> friends = new ArrayList<>();

    /**
     * 外部传入的话题
     */
    POTopic intentTopic;
    /**
     * 当前话题
     */
    POTopic currentTopic;

    /**
     * 是否只保存而不发布
     */
    private boolean saveOnly;

    /**
     * This flag is false only between refreshTitleText's own write to the box and the next
     * afterTextChanged, which turns it back on.
     */
    boolean textWatchEnabled = true;

    /**
     * Shorter overload for callers without a local-video flag; it passes false.
     */
    public static Intent createIntent(Context context, String videoPath, int type, String fromActivityName,
                                      String targetId, String snapPath, POTopic topic) {
        return createIntent(context, videoPath, type, fromActivityName, targetId, snapPath, topic, false);
    }

    /**
     * Each argument goes into one Bundle under its KEY_ name. An empty targetId later makes
     * initViews show the save, security, friend and topic controls.
     */
    public static Intent createIntent(Context context, String videoPath, int type, String fromActivityName,
                                      String targetId, String snapPath, POTopic topic, boolean isLocal) {
        Intent intent = new Intent(context, WorksEditActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString(KEY_TARGET_ID, targetId);
        bundle.putString(KEY_PATH, videoPath);
        bundle.putString(KEY_FROM_ACTIVITY_NAME, fromActivityName);
        bundle.putInt(KEY_TYPE, type);
        bundle.putString(KEY_SNAPIMAGE_PATH, snapPath);
        bundle.putSerializable(KEY_TOPIC, topic);
        bundle.putBoolean(EXTRA_VIDEO_LOCAL, isLocal);
        intent.putExtras(bundle);
        return intent;
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_video_player;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        StatusBarUtil.applyTransparent(this);
        initTransparentWindow();

        targetId = getIntent().getStringExtra(KEY_TARGET_ID);
        videoPath = getIntent().getStringExtra(KEY_PATH);
        // type defaults to 256 when the extra is missing, which sends the screen down the photo
        // path of isVideoMode.
        type = getIntent().getIntExtra(KEY_TYPE, 256);
        receives = getIntent().getStringExtra(KEY_RECEIVES);
        snapPath = getIntent().getStringExtra(KEY_SNAPIMAGE_PATH);
        intentTopic = (POTopic) getIntent().getSerializableExtra(KEY_TOPIC);
        // currentTopic starts as the intent topic. intentTopic stays set until the user confirms
        // removal in onClick, and it decides whether that confirmation dialog appears.
        currentTopic = intentTopic;
        localVideo = getIntent().getBooleanExtra(EXTRA_VIDEO_LOCAL, false);
        // An empty path finishes at once and skips all setup, so no popups or listeners exist for
        // such an instance.
        if (StringUtils.isEmpty(videoPath)) {
            finish();
        } else {
            // offline must be known before initViews, which hides the magic buttons when it is
            // set.
            if (!NetworkUtils.isNetworkAvailable()) {
                offline = true;
            }
            initViews();
            initTitleListeners();
            initKeyboardListener();
            initMusicPlayer();
            initMoneyPopup();
            initSecurityPopup();
            initTopicPopup();
            initFriendPopup();
            refreshTopicView();
            // Only videos get a frame saved as a cover; for photos, publishWork uses the file
            // itself.
            if (type == 512) {
                saveSnapshot(videoPath);
            }
        }
    }

    /**
     * Takes the frame at time 0 on a new thread and saves it under the external files directory
     * "/seeu", named by the current millisecond count. snapPath keeps the intent value until this
     * finishes, and also keeps it if the frame or the directory is null. saveWork and publishWork
     * read whatever snapPath holds when they run.
     */
    private void saveSnapshot(final String path) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = VideoUtils.getVideoFrame(path, 0L);
                File recordDir = CacheHelper.getExternalFilesDirectory("/seeu");
                if (recordDir != null && bitmap != null) {
                    snapPath = FileUtils.saveBitmap(bitmap, recordDir, System.currentTimeMillis() + "");
                    Log.e(TAG, "run: snapPath == " + snapPath);
                }
            }
        }).start();
    }

    private String buildMentionPrefix() {
        String mentions = "";
        for (int i = 0; i < friends.size(); i++) {
            POFriend friend = friends.get(i);
            if (i == 0) {
                mentions = "@" + friend.getNickname() + " ";
            } else {
                mentions += "@" + friend.getNickname() + " ";
            }
        }
        return mentions;
    }

    private void removeFriendAt(int position) {
        int removeIndex = -1;
        int currentPosition = 0;
        for (int i = 0; i < friends.size(); i++) {
            POFriend friend = friends.get(i);
            String name = "@" + friend.getNickname();
            currentPosition += (name.length() + 1);
            if (currentPosition > position) {
                removeIndex = i;
                break;
            }
        }
        if (removeIndex >= 0) {
            friends.remove(removeIndex);
        }
    }

    private void initTitleListeners() {
        // Tapping inside the prefix selects the whole "@name " span under the cursor, so the next
        // key press replaces the mention as a unit; taps after the prefix are left alone.
        mTitleEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TCAgent.onEvent(WorksEditActivity.this, POTalkingData._record, POTalkingData.record_text);
                int selectPos = mTitleEdit.getSelectionStart();
                String remove = buildMentionPrefix();
                if (selectPos < remove.length()) {
                    int start = -1;
                    int end = -1;
                    // currentPosition starts at -1 so that each step lands on the last index of a
                    // span: for "@Ann @Bo " that is 4 for Ann and 8 for Bo. A cursor at 5 skips
                    // Ann and matches Bo, giving end = 9 and start = 9 - 2 - 2 = 5, which selects
                    // "@Bo ".
                    int currentPosition = -1;
                    for (int i = 0; i < friends.size(); i++) {
                        POFriend friend = friends.get(i);
                        String name = "@" + friend.getNickname();
                        currentPosition += (name.length() + 1);
                        if (currentPosition >= selectPos) {
                            end = currentPosition + 1;
                            start = end - friend.getNickname().length() - 2;
                            break;
                        }
                    }
                    if (end >= 0 && start >= 0) {
                        mTitleEdit.setSelection(start, end);
                    }
                }
            }
        });
        // Keeps the prefix consistent with friends. Deleting or replacing text inside the prefix
        // drops the friend touched, and typing inside it is undone; afterTextChanged applies both
        // by rewriting the whole text from removeFriendTitle.
        mTitleEdit.addTextChangedListener(new TextWatcher() {
            // processing tells afterTextChanged to rewrite the text. Only beforeTextChanged sets
            // it, and only for an edit inside an intact prefix.
            boolean processing = true;
            String removeFriendTitle;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                Logger.log(TAG, "beforeTextChanged content:" + mTitleEdit.getText() + " start:" + start
                        + " 删除count:" + count + " 增加after:" + after);
                String remove = buildMentionPrefix();
                // textWatchEnabled is false while refreshTitleText writes the box itself, so that
                // write is not taken as a user edit.
                if (textWatchEnabled && friends.size() > 0 && start < remove.length()
                        && s.length() >= remove.length() && s.toString().startsWith(remove)) {
                    if (count > 0 && (after == 0 || count < s.length())) {
                        // 在@前缀内删除或替换字符，移除对应的好友. Replacing the whole text, as the
                        // setText in afterTextChanged does, is not such an edit.
                        titleText = s.subSequence(remove.length(), s.length()).toString();
                        // For example, in "@Ann @Bo hi" a deletion at offset 2 sets titleText to
                        // "hi", removes Ann and then sets removeFriendTitle to "@Bo hi".
                        removeFriendAt(start);
                        // This rewrites the box during this callback with textWatchEnabled off.
                        // That nested write's own afterTextChanged turns textWatchEnabled back on
                        // before the outer edit completes.
                        updateTitleFilter();
                        removeFriendTitle = buildMentionPrefix() + titleText;
                        processing = true;
                    } else if (after > 0 && count == 0) {
                        // 在@前缀内增加字符，恢复原内容
                        removeFriendTitle = s.toString();
                        processing = true;
                    }
                } else {
                    processing = false;
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                Logger.log(TAG, "onTextChanged content:" + mTitleEdit.getText() + " start:" + start +
                        " count:" + count + " before:" + before);
                // titleText is re-derived as the whole box minus the current prefix length, so it
                // follows ordinary typing after the prefix. If the text is shorter than the
                // prefix, titleText is left unchanged.
                String currentText = mTitleEdit.getText().toString();
                if (currentText.length() >= buildMentionPrefix().length()) {
                    titleText = currentText.substring(buildMentionPrefix().length(), currentText.length());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                Logger.log(TAG, "afterTextChanged content:" + mTitleEdit.getText());
                if (processing) {
                    // processing is cleared before setText so the rewrite's own callbacks do not
                    // schedule another rewrite. The cursor then moves to the end of the rewritten
                    // text.
                    processing = false;
                    mTitleEdit.setText(removeFriendTitle);
                    mTitleEdit.setSelection(removeFriendTitle.length());
                }
                // Every text change ends with the watcher enabled again, and that is what re-arms
                // it after refreshTitleText.
                textWatchEnabled = true;
            }
        });
    }

    /**
     * 更新输入内容长度限制，@好友的前缀不计入限制
     */
    public void updateTitleFilter() {
        if (friends.size() > 0) {
            // For example, with "@Ann @Bo " the limit is 30 + 9 = 39, which still leaves 30
            // characters for the title itself.
            mTitleEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(30 + buildMentionPrefix().length())});
        } else {
            mTitleEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(30)});
        }
        // This also rewrites the box, so calling it after any change to friends both resizes the
        // limit and rebuilds the prefix.
        refreshTitleText();
    }

    private void refreshTitleText() {
        // The watcher is switched off for this method's own setText, and the next afterTextChanged
        // switches it on again. Without friends, the box holds titleText alone.
        textWatchEnabled = false;
        if (friends.size() > 0) {
            String text = buildMentionPrefix() + titleText;
            mTitleEdit.setText(text);
            mTitleEdit.setSelection(mTitleEdit.getText().length());
        } else {
            mTitleEdit.setText(titleText);
        }
    }

    private void initKeyboardListener() {
        // Toggles the money popup's edit mode as the keyboard shows and hides. The callbacks read
        // moneyPopwindow, which initMoneyPopup sets later in onCreate.
        KeyboardVisibilityHelper helper = new KeyboardVisibilityHelper(this, mVVParent);
        helper.setListener(new KeyboardVisibilityHelper.SimpleKeyboardListener() {
            @Override
            public void onKeyboardShown(int bottom) {
                Logger.log(TAG, "弹出如键盘");
                moneyPopwindow.setEditMode(true);
            }

            @Override
            public void onKeyboardShowing() {
            }

            @Override
            public void onKeyboardHiding() {
            }

            @Override
            public void onKeyboardHidden(int bottom) {
                Logger.log(TAG, "关闭软件哦按");
                moneyPopwindow.setEditMode(false);
            }
        });
    }

    private void initMusicPlayer() {
        musicController = new MusicPopupWindow();
        // Song taps start playback through MusicService and the stop callback ends it; shouldPlay
        // always returns false.
        musicController.setItemListener(new MusicAdapter.MusicListener() {
            @Override
            public boolean shouldPlay(String path) {
                if (TextUtils.isEmpty(path)) {
                }
                Logger.log(TAG, " path : " + path);
                MusicService.requestPlay(path);
                return false;
            }

            @Override
            public void onPlaybackStopped() {
                MusicService.requestStop();
            }
        });
    }

    private void initMoneyPopup() {
        moneyPopwindow = new RecorderEditMoneyPopwindow(this);
        // The activity itself receives the confirmed amount in onMoneyConfirmed, which stores it
        // in price.
        moneyPopwindow.setOnMoneyConfirmListener(this);
    }

    private void initSecurityPopup() {
        securityPopwindow = new RecorderEditSecurityPopwindow(this);
        // The chosen level goes straight into securityLevel, which saveWork sends as info.limits
        // and publishWork passes to uploadWorks.
        securityPopwindow.setOnSpeedSelectedListener(new RecorderEditSecurityPopwindow.OnSpeedSelectedListener() {
            @Override
            public void onSpeedSelected(int level) {
                securityLevel = level;
            }
        });
    }

    private void initTopicPopup() {
        topicPopwindow = new RecorderEditTopicPopwindow(this);
        topicPopwindow.setOnTopicSelectedListener(new RecorderEditTopicPopwindow.OnTopicSelectedListener() {
            @Override
            public void onTopicSelected(POTopic topic) {
                // A topic whose name contains this text is refused unless the member's local
                // support flag equals 1. Instead, a dialog offers to open HomePageActivity with
                // the configured banner. Any other topic is applied through setTopic.
                if (POMember.getInstance().getLocalSupport() != 1 &&
                        topic.getName().contains("新歌声")) {
                    getAlertDialog().setMessage("只有报名用户才能参加#新歌声哟，快去报名吧！")
                            .setNegativeButton("取消", new AlertDialogBuilder.CancelListener() {
                                @Override
                                public void onCancel(Dialog dialog) {
                                    dialog.dismiss();
                                }
                            })
                            .setPositiveButton("去报名", new AlertDialogBuilder.ConfirmCallback() {
                                @Override
                                public void onSuccess(Dialog dialog) {
                                    dialog.dismiss();
                                    Intent intent = HomePageActivity.newAdvertisementIntent(
                                            WorksEditActivity.this,
                                            POConfig.getInstance().getUserInfoBanner(),
                                            2);
                                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                                            | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                                    startActivity(intent);
                                }
                            }).show();
                } else {
                    setTopic(topic);
                }
            }
        });
    }

    /**
     * Closes the picker if it is still open, then shows the new topic.
     */
    public void setTopic(POTopic topic) {
        if (topicPopwindow != null && topicPopwindow.isShowing()) {
            topicPopwindow.dismiss();
        }
        currentTopic = topic;
        refreshTopicView();
    }

    public void initFriendPopup() {
        friendPopwindow = new RecorderEditFriendPopwindow(this);
        friendPopwindow.setOnFriendsChangedListener(new RecorderEditFriendPopwindow.OnFriendsChangedListener() {
            @Override
            public void onFriendsChanged(List<POFriend> selectedFriends) {
                // The popup's list replaces friends entirely, and a null list clears it.
                friends.clear();
                if (selectedFriends != null) {
                    friends.addAll(selectedFriends);
                }
                // @好友变化后更新长度限制和标题内容
                updateTitleFilter();
            }
        });
    }

    protected void initViews() {

        // A non-empty targetId hides saving and the friend, topic and security controls, so such a
        // work can only be sent.
        if (TextUtils.isEmpty(targetId)) {
            securityImage.setVisibility(View.VISIBLE);
            saveLinear.setVisibility(View.VISIBLE);
            mVVFriends.setVisibility(View.VISIBLE);
            mVVTopic.setVisibility(View.VISIBLE);
        } else {
            saveLinear.setVisibility(View.GONE);
            mVVFriends.setVisibility(View.GONE);
            securityImage.setVisibility(View.INVISIBLE);
            mVVTopic.setVisibility(View.INVISIBLE);

        }

        if (isVideoMode()) {
            mVideoView.setVisibility(View.VISIBLE);
            mPhotoView.setVisibility(View.INVISIBLE);
            // Magic editing is offered only for a video that is not local, while online, on a
            // device that MagicSupport accepts.
            if (localVideo || offline || !MagicSupport.isSupported(this)) { // 不允许魔法编辑
                mIVMargicPen.setVisibility(View.INVISIBLE);
                mIVMargicFilter.setVisibility(View.INVISIBLE);
            } else {
                mIVMargicPen.setVisibility(View.VISIBLE);
                mIVMargicFilter.setVisibility(View.VISIBLE);
            }
            mVideoView.setClickable(false);
            mVideoView.setLooping(true);
            mVideoView.setLoadingView(mProgressRel);
            mVideoView.setPlayButtonView(mPlayerStatus);
            // When the player reports state 8, its current width and height are stored in
            // videoSize. showMagicFragment passes them on once both are positive.
            mVideoView.addListener(new PlayerStateListener() {
                @Override
                public void onStateChanged(int state) {
                    switch (state) {
                        case 8:
                            videoSize.set(mVideoView.getVideoWidth(), mVideoView.getVideoHeight());
                            break;
                    }
                }
            });
            // The magic map starts empty and keeps insertion order. In photo mode videoParams
            // stays null, which makes save and send skip processing.
            videoParams = new VideoParams(videoPath, new LinkedHashMap<Long, VideoMagic>());
            magicManager = new MagicEditHistory(videoParams);
        } else {
            mVideoView.setVisibility(View.INVISIBLE);
            mPhotoView.setVisibility(View.VISIBLE);
            mIVMusic.setVisibility(View.INVISIBLE);
            mIVMargicPen.setVisibility(View.INVISIBLE);
            mIVMargicFilter.setVisibility(View.INVISIBLE);
            ImageLoader2.loadImage(mPhotoView, ImageLoader2.toUri(videoPath));
        }
        // The starting 30-character limit needs no prefix allowance because no friend has been
        // chosen yet.
        mTitleEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(30)});
    }

    @OnClick({R.id.top_edit_set_back, R.id.top_edit_set_money, R.id.top_edit_set_music,
            R.id.top_set_security, R.id.vv_topic, R.id.vv_friend, R.id.iv_save, R.id.iv_send,})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.top_edit_set_back:
                finish();
                break;
            case R.id.top_edit_set_money:
                TCAgent.onEvent(WorksEditActivity.this, POTalkingData._record, POTalkingData.record_money);

                moneyPopwindow.showFromView(mIVMoney);
                break;
            case R.id.top_edit_set_music:
                ToastUtil.show("暂时不支持音乐");
                break;
            case R.id.top_set_security:
                TCAgent.onEvent(WorksEditActivity.this, POTalkingData._record, POTalkingData.record_hide);

                // Posting with zero delay runs the placement on a later pass of the main message
                // queue, after the current click has been handled.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        final int[] location = new int[2];
                        securityImage.getLocationOnScreen(location);
                        // x centres a 325dp-wide popup: for example, a 1080px screen at 3px per dp
                        // gives (1080 - 975) / 2 = 52. y places the popup 10dp below the bottom of
                        // the security icon.
                        int width = (ScreenUtil.getScreenWidth(WorksEditActivity.this) -
                                ScreenUtil.dpToPx(325f, WorksEditActivity.this)) / 2;
                        securityPopwindow.showAtLocation(securityImage, Gravity.NO_GRAVITY,
                                width, location[1] + CompatUtils.dpToPx(WorksEditActivity.this, 10f) +
                                        securityImage.getHeight());
                    }
                }, 0L);
                break;
            case R.id.vv_topic:
                // The topic view acts as a toggle. With no topic it opens the picker; with a topic
                // from the intent it asks before clearing both topics; with a topic chosen on this
                // screen it clears it at once.
                if (currentTopic == null) {
                    topicPopwindow.show();
                } else if (intentTopic != null) {
                    getAlertDialog().setTitle("删除话题")
                            .setMessage("删除话题或者选择其他话题\n将不再出现在#" + intentTopic.getName() + "#活动页")
                            .setNegativeButton("取消", new AlertDialogBuilder.CancelListener() {
                                @Override
                                public void onCancel(Dialog dialog) {
                                    dialog.dismiss();
                                }
                            })
                            .setPositiveButton("确定", new AlertDialogBuilder.ConfirmCallback() {
                                @Override
                                public void onSuccess(Dialog dialog) {
                                    dialog.dismiss();
                                    intentTopic = null;
                                    clearTopic();
                                }
                            }).show();
                } else {
                    clearTopic();
                }
                break;
            case R.id.vv_friend:
                friendPopwindow.setSelectedFriends(friends);
                friendPopwindow.show();
                break;
            case R.id.iv_save:
                // saveOnly is set before processVideo because onResult reads it after rendering to
                // choose between a draft and an upload.
                saveOnly = true;
                // Without magic edits, the original file is used as is.
                if (videoParams == null || videoParams.magicIsEmpty()) {
                    saveWork(videoPath);
                } else {
                    processVideo();
                }
                break;
            case R.id.iv_send:
                TCAgent.onEvent(WorksEditActivity.this, POTalkingData._record, POTalkingData.record_publish);

                saveOnly = false;
                if (videoParams == null || videoParams.magicIsEmpty()) {
                    publishWork(videoPath);
                } else {
                    processVideo();
                }
                break;
            case R.id.top_set_margic:
                TCAgent.onEvent(WorksEditActivity.this, POTalkingData._record, POTalkingData.record_specially);
                ToastUtil.show("暂不支持");
                break;
        }
    }

    /**
     * Stores the work as a draft instead of uploading it. The title is taken untrimmed, and type
     * 256 maps to 0 while any other type maps to 1.
     */
    private void saveWork(String filePath) {
        POUploadWorksInfo info = new POUploadWorksInfo();
        info.limits = securityLevel;
        info.filePath = filePath;
        info.snapImagePath = snapPath;
        info.notifyUid = getUserIdList();
        info.topic = currentTopic == null ? "" : String.valueOf(currentTopic.getId());
        info.price = price;
        info.type = type == 256 ? 0 : 1;
        info.title = mTitleEdit.getText().toString();
        DraftBox.addDraft(info);
        returnToCaller();
    }

    private void publishWork(final String filePath) {
        String topic = "";
        if (currentTopic != null) {
            topic = String.valueOf(currentTopic.getId());
        }
        // For a photo, the file itself is the cover image.
        if (type == 256) {
            snapPath = filePath;
        }
        // Here the title is trimmed, unlike in saveWork. The upload goes through WorksUploader,
        // and this screen returns to its caller without waiting for a result.
        WorksUploader.uploadWorks(this, filePath, snapPath, price, targetId,
                mTitleEdit.getText().toString().trim(),
                type == 256 ? 0 : 1,
                false, securityLevel, topic, getUserIdList());
        returnToCaller();
    }

    /**
     * fromActName is resolved as a class name; an empty name or a failed lookup falls back to
     * HomePageActivity. CLEAR_TOP with SINGLE_TOP reuses an existing instance of that activity and
     * removes the activities above it in the task.
     */
    private void returnToCaller() {
        String actName = getIntent().getStringExtra(KEY_FROM_ACTIVITY_NAME);
        Intent intent = new Intent();
        try {
            if (StringUtils.isNotEmpty(actName)) {
                intent.setClass(WorksEditActivity.this, Class.forName(actName));
            } else {
                intent.setClass(WorksEditActivity.this, HomePageActivity.class);
            }
        } catch (Exception e) {
            intent.setClass(WorksEditActivity.this, HomePageActivity.class);
        }
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
    }

    /**
     * Joins the friends' user ids with commas in list order. For example, ids 7 and 12 give
     * "7,12", and no friends give "".
     */
    private String getUserIdList() {
        String userIds = "";
        for (int i = 0; i < friends.size(); i++) {
            if (i == 0) {
                userIds = userIds + friends.get(i).getUser_id();
            } else {
                userIds = userIds + "," + friends.get(i).getUser_id();
            }
        }
        return userIds;
    }

    /**
     * 是否视频模式
     */
    private boolean isVideoMode() {
        return type == 512;
    }

    @OnClick({R.id.top_set_margic_pen, R.id.top_set_margic_filter})
    public void onMagicClick(View v) {
        // lastClickTime is static, so this value is shared by every instance of this activity.
        lastClickTime = System.currentTimeMillis();
        String filterPath = MagicResourceManager.getCacheDir(null);
        // list() is null when the magic directory is missing.
        String[] resources = new File(filterPath).list();
        Log.e("time", "onMagicClick: " + (resources == null ? 0 : resources.length) + ", " + MagicResourceManager.current);
        // Resources are fetched when the magic directory is missing or empty, or when
        // MagicResourceManager.current is still null; otherwise the editor opens directly.
        if (resources == null || resources.length <= 0 || MagicResourceManager.current == null) {
            loadMagicResource(v.getId());
        } else {
            openMagicEditor(v.getId());
        }
    }

    public static long lastClickTime = 0L;

    /**
     * This fetches the magic list and downloads its archive into /seeu/magicgame. The archive is
     * unpacked into a folder named without the extension, and that folder is copied into the magic
     * directory before the editor opens. Download errors, pauses and cancels are ignored, so the progress
     * view stays visible.
     */
    private void loadMagicResource(final int viewId) {
        mProgressRel.setVisibility(View.VISIBLE);
        HttpClient.request(ApiConfig.ApiPath.magicSpecialList, null, MagicSpecialListBean.class, new HttpCallback() {
            @Override
            public void onComplete(Object data, int recode, String msg) {
                // A response that is not a MagicSpecialListBean opens nothing and leaves the
                // progress view showing.
                if (data instanceof MagicSpecialListBean) {
                    final MagicSpecialListBean listBean = (MagicSpecialListBean) data;
                    // current is set before the download starts, so a later tap that finds files
                    // already copied goes straight to the editor.
                    MagicResourceManager.current = listBean;

                    String url = listBean.url;
                    final String name = PathUtils.getFileName(url);
                    final String path = CacheHelper.getExternalFilesDirectory("/seeu/magicgame").getAbsolutePath();
                    HttpClient.download(url, path, name, new DownloadListener() {
                        @Override
                        public void onStart(DownloadTask task) {

                        }

                        @Override
                        public void onPause(DownloadTask task) {

                        }

                        @Override
                        public void onCancel() {

                        }

                        @Override
                        public void onError(DownloadError error) {

                        }

                        @Override
                        public void onComplete(DownloadTask task) {
                            String stripName = PathUtils.stripExtension(name);
                            String outPath = path + "/" + stripName;
                            // For example, an archive named "a.zip" is unpacked into
                            // "/seeu/magicgame/a" under the external files directory and then
                            // copied into the magic directory.
                            FileUtils.unzip(path + "/" + name, outPath);

                            String desPath = MagicResourceManager.getCacheDir(null);
                            CacheHelper.copyFilesTo(outPath, desPath);
                            openMagicEditor(viewId);
                        }
                    });
                }
            }

            @Override
            public void onInternError(int recode, String msg) {
                // Only a failed list request hides the progress view and tells the user.
                mProgressRel.setVisibility(View.GONE);
                Log.e("seeuhttp", "onInternError: errorCode == " + recode + ", " + msg);
                ToastUtil.show("网络请求魔法列表失败");
            }
        });
    }


    /**
     * Playback stops first. Until frames are extracted, prepareMagic returns false and the
     * progress view shows; DownloadCallback opens the fragment later.
     */
    private void openMagicEditor(int viewId) {
        if (mVideoView != null) {
            mVideoView.stop();
        }
        if (!prepareMagic(viewId)) {
            mProgressRel.setVisibility(View.VISIBLE);
        } else {
            showMagicFragment(viewId);
        }
    }

    private void showMagicFragment(int viewId) {
        Bundle bundle = new Bundle();
        // The size is passed only after the player has reported it; otherwise the editor gets no
        // size keys.
        if (videoSize.x > 0 && videoSize.y > 0) {
            bundle.putInt("magic_video_width", videoSize.x);
            bundle.putInt("magic_video_height", videoSize.y);
        }
        bundle.putString("video_frames_path", videoFramesPath);
        // The pen gets magic_type 1 and the filter gets 3. currentFragmentTag records which editor
        // is on top so onBackPressed can find it.
        switch (viewId) {
            case R.id.top_set_margic_pen:
                bundle.putInt("magic_type", 1);
                showFragment("magicpen", EditMagicPenFrag.class, android.R.id.content, bundle, true);
                currentFragmentTag = "magicpen";
                break;
            case R.id.top_set_margic_filter:
                bundle.putInt("magic_type", 3);
                showFragment("effectFrag", EditMagicEffectFrag.class, android.R.id.content, bundle, true);
                currentFragmentTag = "effectFrag";
                break;
        }
    }

    /**
     * This is a three-state gate around VideoFrameExtractor. INIT starts one load and returns false.
     * DOING only shows a toast, so repeated taps start no second load. SUCCEED lets the editor
     * open.
     */
    private boolean prepareMagic(int viewId) {
        boolean ready = false;
        switch (loadState) {
            case SUCCEED:
                ready = true;
                break;
            case DOING:
                ToastUtil.show("正在处理，请稍后...");
                break;
            case INIT:
                // Extraction of videoPath starts here and reports to DownloadCallback. The
                // callback carries the tapped view id, so the matching editor opens once frames
                // are ready.
                videoLoader = VideoFrameExtractor.create(videoPath);
                videoLoader.setListener(new DownloadCallback(viewId));
                loadState = LoadState.DOING;
                break;
        }
        return ready;
    }

    enum LoadState {
        INIT, SUCCEED, DOING,
    }

    /**
     * Starts at INIT for each activity instance; only prepareMagic and DownloadCallback change it.
     */
    private LoadState loadState = LoadState.INIT;

    /**
     * Receives the extraction outcome and moves loadState out of DOING.
     */
    class DownloadCallback implements VideoFrameExtractor.FrameListener {
        private long startTime;
        private int magicType;

        DownloadCallback(int repType) {
            magicType = repType;
            startTime = System.currentTimeMillis();
        }

        @Override
        public void onExtractSucceeded(String filePath, File dir) {
            loadState = LoadState.SUCCEED;
            videoFramesPath = dir.getAbsolutePath();
            // The editor is not shown on a finishing activity, but the frames path and state are
            // recorded either way.
            if (!isFinishing()) {
                showMagicFragment(magicType);
            }
        }

        @Override
        public void onExtractFailed(String msg) {
            // Failure returns to INIT, so the next magic tap starts a new extraction.
            loadState = LoadState.INIT;
        }
    }

    private void clearTopic() {
        currentTopic = null;
        refreshTopicView();
    }

    private void refreshTopicView() {
        mVVTopic.setData(currentTopic);
    }

    /**
     * Plays the source with the current videoParams, so magic edits appear in the preview.
     */
    public void loadVideo() {
        mVideoView.playWithParams(videoPath, videoParams);
    }

    public MagicEditHistory getMagicManager() {
        return magicManager;
    }

    public void refreshMagicState() {
        // The pen and filter buttons show as selected while the history reports paint or filter
        // changes.
        mIVMargicPen.setSelected(magicManager.isPaintDirty());
        mIVMargicFilter.setSelected(magicManager.isFilterDirty());
        Logger.info(TAG, videoParams.textConfig.toString());
    }

    @Override
    public void onBackPressed() {
        Logger.log("onBackPressed", "onBackPressed-->" + TAG);
        try {
            // The lookup and cast sit in a try block; any exception is ignored and back falls
            // through to the default handling.
            EditMyVideoFrag frag = (EditMyVideoFrag) getSupportFragmentManager().findFragmentByTag(currentFragmentTag);
            if (frag != null) {
                // The editor keeps the back key while it asks about unsaved changes.
                if (frag.isRefreshEnabled()) {
                    return;
                }
                // The editor's player is released before the default back handling runs.
                frag.releasePlayer();
            }
        } catch (Exception e) {
        }
        super.onBackPressed();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Hides the progress view on return, for example from the magic editor, and restarts
        // playback with the current parameters.
        mProgressRel.setVisibility(View.GONE);
        if (isVideoMode() && mVideoView != null && !mVideoView.isPlaying()) {
            loadVideo();
        }
        TCAgent.onPageStart(this, POTalkingData.photoOverPage);
    }

    @Override
    public void onPause() {
        TCAgent.onPageEnd(this, POTalkingData.photoOverPage);
        super.onPause();
        // Playback stops while the activity is paused and resumes in onResume.
        if (isVideoMode() && mVideoView != null && mVideoView.isPlaying()) {
            mVideoView.stop();
        }
    }

    @Override
    public void onDestroy() {
        // Stops the player, clears the magic history and deletes the processor's temp files before
        // the base class teardown.
        if (mVideoView != null) {
            mVideoView.stop();
            mVideoView = null;
        }
        if (magicManager != null) {
            magicManager.clearAll();
            magicManager = null;
        }
        if (videoProcessor != null) {
            videoProcessor.clearTempFiles();
        }
        super.onDestroy();
    }

    @Override
    public void onMoneyConfirmed(int money) {
        // The confirmed amount is sent as price by both saveWork and publishWork.
        price = money;
    }

    /**
     * One PreviewVideoHelper is kept and pointed at videoPath again on reuse. Playback stops
     * before rendering starts, and the result arrives in onResult.
     */
    private void processVideo() {
        if (videoProcessor == null) {
            videoProcessor = new PreviewVideoHelper(this, videoPath);
        } else {
            videoProcessor.setSourcePath(videoPath);
        }
        mVideoView.stop();
        videoProcessor.processVideo(videoParams);
    }

    @Override
    public void showLoading() {
        // The progress view becomes visible when processing starts; dismissLoading leaves it as
        // is, and onResume hides it again.
        mProgressRel.setVisibility(View.VISIBLE);
    }

    @Override
    public void onProgress(int percent) {

    }

    @Override
    public void dismissLoading() {
    }

    @Override
    public void onResult(PreviewVideoHelper.PreviewResult result) {
        // A usable result sends the rendered file through saveWork or publishWork, according to
        // saveOnly. Otherwise the result's own message is shown if it has one, or else a default
        // text.
        if (result != null && result.isUsable()) {
            String destVideo = result.path;
            if (saveOnly) {
                saveWork(destVideo);
            } else {
                publishWork(destVideo);
            }
            Logger.log(TAG, "handleVideoResult-->magicVideoPath=" + destVideo);
        } else {
            String msg = "视频处理失败，请重试";
            if (result != null && !TextUtils.isEmpty(result.message)) {
                msg = result.message;
            }
            ToastUtil.show(msg);
            Logger.log(TAG, "handleVideoResult-->" + (result != null ? (Object) Integer.valueOf(result.code) : "null"));
        }
    }
}
