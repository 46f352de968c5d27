/*
 * Runs a one-to-one chat screen for the peer whose id arrives in the launching intent. onCreate
 * reads that id before initViews, which needs it for the history presenter, keyboard and relation
 * request, and which registers the event bus and light sensor that onDestroy releases. History
 * pages arrive in onMessagesLoaded and are prepended to the shared messages list. Live sends,
 * updates, deletions and read marks arrive as EChatMessage events and edit the same list, mostly
 * ending in a full adapter rebind. The relation result in onSuccess2 sets gift state, follow hint,
 * profile card and friend mode.
 */
package mobi.albemex.seeu.chat.ui;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.tendcloud.tenddata.TCAgent;

import io.github.rockerhieu.emojicon.EmojiconGridFragment;
import io.github.rockerhieu.emojicon.EmojiconsFragment;
import io.github.rockerhieu.emojicon.emoji.Emojicon;
import io.rong.imlib.MessageTag;
import io.rong.imlib.model.Conversation;
import io.rong.message.TextMessage;
import io.rong.message.VoiceMessage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;

import mobi.albemex.seeu.R;
import mobi.albemex.seeu.chat.dialog.GiftInfoDialog;
import mobi.albemex.seeu.chat.dialog.GiftSendDialog;
import mobi.albemex.seeu.chat.widget.ChatKeyboardView;
import mobi.albemex.seeu.chat.widget.GiftAnimationView;
import mobi.albemex.seeu.chat.widget.KeyBoardRelativeLayout;
import mobi.albemex.seeu.chat.widget.VoiceButton;
import mobi.albemex.seeu.chat.widget.VoiceStateView;
import mobi.albemex.seeu.home.ui.OfficialNewsActivity;
import mobi.albemex.seeu.po.POConfig;
import mobi.albemex.seeu.po.POGiftInfo;
import mobi.albemex.seeu.po.POGiftSendInfo;
import mobi.albemex.seeu.po.POGiftSendInfoServer;
import mobi.albemex.seeu.po.POGiftSendResult;
import mobi.albemex.seeu.po.POGiftStateInfo;
import mobi.albemex.seeu.po.PORelationResult;
import mobi.albemex.seeu.po.POTalkingData;
import mobi.albemex.seeu.po.eventbus.EChatMessage;
import mobi.albemex.seeu.po.eventbus.EChatStateChange;
import mobi.albemex.seeu.po.eventbus.EGiftInfoUpdata;
import mobi.albemex.seeu.po.eventbus.FocusOnEventBean;
import mobi.albemex.seeu.rong.message.PrivateExtraMessage;
import mobi.albemex.seeu.rong.message.ServerExtraMessage;
import mobi.albemex.seeu.rong.message.ServerExtraSaveMessage;
import mobi.albemex.seeu.rong.message.ServerGiftMessage;
import tv.privonex.base.view.recycler.LoadingMoreFooter;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import tv.privonex.base.po.POLogin;
import tv.privonex.base.po.POMember;
import tv.privonex.base.ui.BaseFragmentActivity;
import tv.privonex.base.view.recycler.BRecyclerView;

import unnamed.ActionSheet;
import unnamed.ActivityChecker;
import unnamed.AlertDialogBuilder;
import unnamed.AudioPlayerManager;
import unnamed.RongMessageManager;
import unnamed.ChatMessageAdapter;
import unnamed.ChatRelationManager;
import unnamed.CompatUtils;
import unnamed.FocusHelper;
import unnamed.GenericCallback;
import unnamed.KeyboardVisibilityHelper;
import unnamed.LoginCache;
import unnamed.Logger;
import unnamed.MessageListView;
import unnamed.PayUtils;
import unnamed.PreferenceStore;
import unnamed.PrivateCardPopup;
import unnamed.PrivateMessagePresenter;
import unnamed.RelationPresenter;
import unnamed.SwitchHolder;
import unnamed.TimeFormatter;
import unnamed.ToastUtil;
import unnamed.UserInfoRequest;
import unnamed.EventBus;

/**
 * Listens to several sources at once: light-sensor readings, history callbacks from the presenter
 * (onMessagesLoaded, onLoadFailed), the relation request (onSuccess2, onError), and the emoji
 * grid, whose clicks go straight to the keyboard view.
 */
public class PrivateChatActivity extends BaseFragmentActivity
                                 implements SensorEventListener,MessageListView, GenericCallback<PORelationResult>, EmojiconGridFragment.OnEmojiconClickedListener, EmojiconsFragment.OnEmojiconBackspaceClickedListener{
    /**
     * Peer user id, set once from the intent extras; every event handler below compares incoming
     * data against it and ignores other conversations.
     */
    private String targetId;
    /**
     * chatAdapter is the presenter that pages history into onMessagesLoaded, messageAdapter
     * renders the list, and messageLoader fetches the relation that lands in onSuccess2 or
     * onError.
     */
    PrivateMessagePresenter chatAdapter;
    ChatMessageAdapter messageAdapter;
	RelationPresenter messageLoader;
    /**
     * Becomes true after the first history load succeeds or fails; live chat events are ignored
     * until then.
     */
    boolean loaded;
    @BindView(R.id.vv_parent)
    KeyBoardRelativeLayout mKeyBoardRelativeLayout = null;
    @BindView(R.id.ll_card)
    LinearLayout mLLCard;
    @BindView(R.id.vv_private_message)
    BRecyclerView mVVPrivateList;
    @BindView(R.id.vv_keyboard)
    ChatKeyboardView mVVKeyBoard;
    @BindView(R.id.view_input_outside)
    View mInputOutSideView;
    @BindView(R.id.vv_gift_animation)
    GiftAnimationView mVVGiftAnimation;
    @BindView(R.id.vv_voice_state)
    VoiceStateView mVVVoiceState;
    @BindView(R.id.iv_left)
    ImageView mIVLeft;
    @BindView(R.id.iv_right)
    ImageView mIVRight;
    @BindView(R.id.tv_name)
    TextView mTVName;
    @BindView(R.id.tv_time)
    TextView mTVTime;

    @BindView(R.id.rl_hint_follow)
    RelativeLayout mRLFollowHint;
    
    @BindView(R.id.tv_follow)
    TextView mTVFollow;
    @BindView(R.id.iv_follow_close)
    ImageView mIVFollowClose;
    @BindView(R.id.tv_follow_content)
    TextView mTVFollowContent;
    @BindView(R.id.tv_charm)
    TextView mTVCharm;
    @BindView(R.id.tv_card_location)
    TextView mTVLocation;    
    @BindView(R.id.tv_card_location_desc)
    TextView mTVLocationDesc;

    /**
     * Last relation result; it is null until onSuccess2 runs, and the gift methods fall back to a
     * balance check or a retry while it is null.
     */
    PORelationResult relationResult;
    /**
     * The one list behind the adapter: history is prepended, live messages appended, and index 0
     * may hold the locally built info message from buildInfoMessage.
     */
    List<io.rong.imlib.model.Message> messages = new ArrayList<io.rong.imlib.model.Message>();
    POLogin login;

    boolean scrollPending = false;
    private Timer timer;
    POMember member;
    /**
     * Gift id, deadline in seconds and last times, written only through updateGiftState and read
     * by currentGiftInfo.
     */
    POGiftStateInfo giftState;
    ActionSheet actionDialog;
    GiftSendDialog giftSendDialog;
    GiftInfoDialog giftInfoDialog;
    /**
     * Created with the activity, so its runnables run on the main thread; it is used for post and
     * postDelayed.
     */
    private Handler uiHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            
        }
    };

    /**
     * Reacts to the custom layout's keyboard callbacks. Show work is posted, so it runs on a later
     * main-thread turn and rechecks that the activity is alive. A show reported by the layout
     * itself, rather than by the keyboard view, also folds the bottom panels.
     */
    private KeyBoardRelativeLayout.KeyBoardListener keyBoardListener = new KeyBoardRelativeLayout.KeyBoardListener() {

        @Override
        public void onKeyBoardShow(final View view) {
            uiHandler.post(new Runnable() {
                @Override
                public void run() {
                    if(!isContextAlive()){
                        return;
                    }
                    keyboardShown = true;
                    mInputOutSideView.setVisibility(View.VISIBLE);
                    scrollToLatestMessage();
                    if(view instanceof ChatKeyboardView){
                        Logger.log("PrivateChatActivity","ChatKeyboardView show");
                    }else if(view instanceof  KeyBoardRelativeLayout) {
                        Logger.log("PrivateChatActivity","KeyBoardRelativeLayout show");
                        mVVKeyBoard.hideBottomPanels();
                    }
                }
            });
        }

        @Override
        public void onKeyBoardHide(View view) {
            if(!isContextAlive()){
                return;
            }
            // If the keyboard view still reports itself shown, keyboardShown and the tap-outside
            // overlay are left as they are.
            if(!mVVKeyBoard.isKeyboardShown()) {
                keyboardShown = false;
                mInputOutSideView.setVisibility(View.GONE);
                if(view instanceof ChatKeyboardView){
                    Logger.log("PrivateChatActivity","ChatKeyboardView hidden");
                }else if(view instanceof  KeyBoardRelativeLayout){
                    Logger.log("PrivateChatActivity","KeyBoardRelativeLayout hidden");
                }
            }
        }
    };
    private boolean isMutual;

    /**
     * Order matters: loadTargetId must run before initViews, which passes targetId to the
     * presenter, keyboard and relation request. SwitchHolder is disabled here and enabled again in
     * onDestroy.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initCommonWindow();
        loadTargetId();
        initViews();
        SwitchHolder.setEnabled(false);
        showEmojiFragment(false);
    }

    /**
     * Replaces whatever is in the emojicons container with a fresh EmojiconsFragment; onCreate
     * passes false.
     */
    private void showEmojiFragment(boolean show) {
        getSupportFragmentManager()
            .beginTransaction()
            .replace(R.id.emojicons, EmojiconsFragment.newInstance(show))
            .commit();
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_private_chat;
    }
    
    /**
     * The configured official user id gets OfficialNewsActivity with no extras; any other id opens
     * this screen with a targetId extra that loadTargetId reads back.
     */
    public static Intent newIntent(final Context context, final String targetId){
        Intent intent;
        if(TextUtils.equals(targetId, POConfig.getInstance().getOfficial_user_id())){
            intent = new Intent(context, OfficialNewsActivity.class);
        }else{
            intent = new Intent(context, PrivateChatActivity.class);
            final Bundle bundle = new Bundle();
            bundle.putString("targetId", targetId);
            intent.putExtras(bundle);        
        }
        return intent;
    }
    public void loadTargetId(){
        // Expects the extras bundle that newIntent builds; targetId stays null if that key is
        // absent.
        targetId = getIntent().getExtras().getString("targetId");
    }

    /**
     * Fetches the user's info and, when the request succeeds and the activity is still alive,
     * shows the member card popup anchored on mLLCard; failures are dropped silently.
     */
    public void loadMemberCard(final String userId){
        Map<String, String> args = new HashMap<String, String>();
        args.put("user_id", userId);
        new UserInfoRequest(){
            @Override
            public void onFinish(boolean success, String error, Object data) {
                onMemberResult(success, error, (POMember)data);
            }
            public void onMemberResult(boolean success, String error, POMember member){
                if(!success || !isContextAlive()){
                    return;
                }
                PrivateCardPopup.getInstance().showMemberCard(PrivateChatActivity.this, mLLCard, member);
            }
        }.startRequest(args);
    }
    /**
     * Both paths end in replaceInfoMessage: a cached member is used at once, otherwise the fetched
     * member is first stored in the member field.
     */
    private void loadMemberInfo(){
        if(member != null) {
            replaceInfoMessage(member);
        } else {
            final Map<String, String> args = new HashMap<String, String>();
            args.put("user_id", targetId);
            new UserInfoRequest() {
                @Override
                public void onFinish(boolean success, String error, Object data) {
                    onMemberResult(success, error, (POMember) data);
                }

                public void onMemberResult(boolean success, String error, POMember member) {
                    if(!success || !isContextAlive()){
                        return;
                    }

                    PrivateChatActivity.this.member = member;
                    replaceInfoMessage(PrivateChatActivity.this.member);
                }
            }.startRequest(args);
        }
    }
    /**
     * Builds a local info message, not sent anywhere here, whose extra content is the peer's login
     * serialized to JSON as a POMember; the sender is set to the current user's id.
     */
    private io.rong.imlib.model.Message buildInfoMessage(){
        PrivateExtraMessage extraMessage = PrivateExtraMessage.obtain(101, new Gson().toJson(new POMember(login)));
        io.rong.imlib.model.Message infoMessage = io.rong.imlib.model.Message.obtain(targetId,
                Conversation.ConversationType.PRIVATE, extraMessage);
        infoMessage.setSenderUserId(POMember.getInstance().getUid());
        return infoMessage;
    }
    /**
     * Swaps the first message for a fresh info message built from user, but only when index 0
     * already holds a PrivateExtraMessage; with an empty list or other content it does nothing.
     */
    private void replaceInfoMessage(POMember user){
        if(messages != null 
            && messages.size() > 0 
            && messages.get(0).getContent() instanceof PrivateExtraMessage){
            PrivateExtraMessage extraMessage = PrivateExtraMessage.obtain(101, new Gson().toJson(user));
            io.rong.imlib.model.Message infoMessage = io.rong.imlib.model.Message.obtain(targetId,
                    Conversation.ConversationType.PRIVATE, extraMessage);
            infoMessage.setSenderUserId(POMember.getInstance().getUid());
            messages.set(0, infoMessage);
            refreshMessageList();
        }
    }
    /**
     * Always stores the fetched member, but initialises the title, login cache and adapter user
     * only when login is still null, that is when refreshChatState found nothing cached for
     * targetId.
     */
    public void loadMemberAndInit(final String userId){
        Map<String, String> args = new HashMap<String, String>();
        args.put("user_id", userId);
        new UserInfoRequest(){
            @Override
            public void onFinish(boolean success, String error, Object data) {
                onMemberResult(success, error, (POMember)data);
            }
            public void onMemberResult(boolean success, String error, POMember member) {
                if (!success || !isContextAlive()) {
                    return;
                }
                PrivateChatActivity.this.member = member;
                if(PrivateChatActivity.this.login == null){
                    // Written to LoginCache as well, so refreshChatState finds it on the next
                    // resume.
                    PrivateChatActivity.this.login = member.getPoLogin();
                    setTitleName(member.getNickName(), login.isVip());
                    LoginCache.upsertLogin(member.getPoLogin());
                    messageAdapter.setLoginUser(member
                        .getPoLogin());
                    if(messages.size() > 0){
                        refreshMessageList();
                        scrollToLatestMessage();
                    }
                }
            }
        }.startRequest(args);
    }
    
    /**
     * Full rebind of the adapter from messages; most list changes in this class go through here or
     * repeat these three calls.
     */
    private void refreshMessageList(){
        if(messageAdapter != null){
            messageAdapter.clear();
            messageAdapter.setData(messages);
            messageAdapter.notifyDataSetChanged();    
        }
    }
    /**
     * Refreshing on each resume picks up changes to the cached login made while the screen was
     * hidden; the page-start call pairs with the page-end call in onPause.
     */
    @Override
    protected void onResume() {
        super.onResume();
        refreshChatState();
        TCAgent.onPageStart(this, POTalkingData.newsPage);
    }
    
    /**
     * Skipped while the peer is typing, so the typing label is not overwritten; the type 512 state
     * event calls this again to restore the name.
     */
    private void setTitleName(String name, boolean isVip){
        if(peerTyping){
            return;
        }
        mTVName.setText(name);
        if(isVip){
            mTVName.setTextColor(getResources().getColor(R.color.color_vip_name)); 
        }else{
            mTVName.setTextColor(getResources().getColor(R.color.color_deauft_name));
        }
    }
    /**
     * Prefers the remark over the nickname for the title. loadMemberAndInit is requested every
     * time, but when a cached login was found here it only stores the fetched member.
     */
    private void refreshChatState(){
        login = LoginCache.getLogin(targetId);
        if(login != null){
            if(TextUtils.isEmpty(login.getRemark())){
                setTitleName(login.getNickName(), login.isVip());
            }else{
                setTitleName(login.getRemark(), login.isVip());
            }
            messageAdapter.setLoginUser(login);
            if(messages.size() > 0){
                refreshMessageList();
            }
        }
        loadMemberAndInit(targetId);
    }
    
	/**
	 * Wires the list, keyboard and listeners, then starts three loads: history pages via
	 * chatAdapter, unread clearing plus a read receipt, and the relation request. The event bus is
	 * registered before the first history load starts.
	 */
	private void initViews() {
	    mKeyBoardRelativeLayout.setOnKeyBoardListener(keyBoardListener);
		messageAdapter = new ChatMessageAdapter(this);
		chatAdapter = new PrivateMessagePresenter(this, targetId);
		giftState = new POGiftStateInfo();
		messageLoader = new RelationPresenter(this);
		sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
        // Registered at UI rate; onSensorChanged switches the audio route from its readings, and
        // onDestroy unregisters it.
        sensorManager.registerListener(this, sensorManager.getDefaultSensor(Sensor.TYPE_LIGHT), SensorManager.SENSOR_DELAY_UI);
        mVVPrivateList
            .setAdapter(messageAdapter)
            .setPresenter(chatAdapter)
            .setLoadMoreEnabled(false)
            .setRefreshEnabled(true)
            .setLoadMoreFooter(new LoadingMoreFooter(this));
		mVVKeyBoard.setTargetId(targetId);
		EventBus.getDefault().register(this);
		mVVKeyBoard.setOnVoiceStateLinstener(new VoiceButton.VoiceStateListener() {

            @Override
            public void onRecordStart() {
                mVVVoiceState.setStateUpCancel();
            }

            @Override
            public void onCancelHint() {
                mVVVoiceState.setStateUpCancel();
            }

            @Override
            public void onResumeHint() {
                mVVVoiceState.setStateCancel();
            }

            @Override
            public void onRecordFinished() {
                mVVVoiceState.setStateEnd();
            }

            @Override
            public void onPermissionDenied() {
                mVVVoiceState.setStateEnd();
            }

            @Override
            public void onRecordTooShort() {
                mVVVoiceState.setStateTimeShort();
            }

            @Override
            public void onRecordDuration(long duration) {
                // Each duration update also sends the peer a typing status, using the voice
                // message's tag as the status value.
                RongMessageManager.getInstance().sendTypingStatus(targetId, VoiceMessage.class.getAnnotation(MessageTag.class).value());
                mVVVoiceState.setStateTimeShort(duration);
            }
        });
		chatAdapter.loadData(true);
		RongMessageManager.getInstance().clearUnreadCount(targetId);
		// The read receipt is skipped only when the current member is both VIP and VIP-hidden; for
		// example, VIP true with hide false still sends it.
		if(!POMember.getInstance().isVip() || !POMember.getInstance().isVipHide()){
		    RongMessageManager.getInstance().sendReadReceipt(targetId, System.currentTimeMillis());
		}
		Logger.log("PrivateChatActivity","" + LoginCache.getLogin(targetId));
		mIVLeft.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View arg0) {
                finish();
            }
        });
		mIVRight.setOnClickListener(new View.OnClickListener() {
		    
            @Override
            public void onClick(View arg0) {
                TCAgent.onEvent(PrivateChatActivity.this, POTalkingData._news, POTalkingData.news_chat_setting);
                startActivity(ChatSetActivity.createIntent(PrivateChatActivity.this, targetId));
            }
        });
		messageLoader.requestRelation(targetId);
		// When the soft keyboard is shown, the input state opens and the bottom panels fold. When
		// it hides, the input state closes unless the keyboard view still reports itself shown.
		new KeyboardVisibilityHelper(this, 
		        findViewById(R.id.root) )
				.setListener(new KeyboardVisibilityHelper.KeyboardListener() {
					@Override
					public void onKeyboardShown(int heightPixels) {
						Logger.log("PrivateChatActivity","弹出如键盘");
						showInputPanel(true);
					}

					@Override
					public void onNavShown() {
					}

					@Override
					public void onNavHidden() {
					}

					@Override
					public void onKeyboardHidden(int orientation) {
						Logger.log("PrivateChatActivity","关闭软件哦按");
						hideInputPanel();

					}
				});
        // A bottom panel opening enters the input state without folding the panels, which is the
        // difference from the soft-keyboard path above.
        mVVKeyBoard.setBottomViewListener(new ChatKeyboardView.BottomPanelListener() {
            @Override
            public void onPanelOpened(View v) {
                Logger.log("PrivateChatActivity","显示底部拓展");
                showInputPanel(false);
            }

            @Override
            public void onPanelClosed(View v) {
                Logger.log("PrivateChatActivity","关闭底部拓展");
                hideInputPanel();
            }
        });
	}
	
	/**
	 * True while the input area is open; it controls the tap-outside overlay and whether
	 * showInputPanel restores the bottom panel.
	 */
	private boolean keyboardShown = false;
    private SensorManager sensorManager;

    /**
     * restoreBottomPanel runs only on the closed-to-open transition: a second call while
     * keyboardShown is already true skips it and just rescrolls.
     */
    private void showInputPanel(boolean needHidePanels) {
        if(!isContextAlive())
            return;
        if(!keyboardShown){
            mVVKeyBoard.restoreBottomPanel();
        }
        keyboardShown = true;
        mInputOutSideView.setVisibility(View.VISIBLE);
        scrollToLatestMessage();
        if(needHidePanels){
            mVVKeyBoard.hideBottomPanels();
        }
    }

    /**
     * If the keyboard view reports itself shown, the bottom panel is restored and the open state
     * kept; otherwise the state and overlay are cleared.
     */
    private void hideInputPanel() {
        if(!isContextAlive())
            return;
        if(mVVKeyBoard.isKeyboardShown()){
            mVVKeyBoard.restoreBottomPanel();
        }else{
            keyboardShown = false;
            mInputOutSideView.setVisibility(View.GONE);
        }
    }


	/**
	 * One handler serves five views, told apart by id. Closing the follow hint adds targetId to
	 * the pending set, which stops onSuccess2 from showing the hint again. Follow with no login
	 * builds a minimal POLogin holding only the uid. A tap on the overlay hides the keyboard.
	 */
	@OnClick({R.id.tv_follow, R.id.tv_charm, R.id.ll_card, R.id.iv_follow_close, R.id.view_input_outside})
	public void onClick(View view){
	    switch (view.getId()) {
            case R.id.tv_charm:
                PrivateCardPopup.getInstance().showCharmPopup(PrivateChatActivity.this, mTVCharm);
                break;
            case R.id.iv_follow_close:
                mRLFollowHint.setVisibility(View.GONE);
                if(!TextUtils.isEmpty(targetId)){
                    FocusHelper.getPendingUsers().add(targetId);
                }
                break;
            case R.id.tv_follow:
                mRLFollowHint.setVisibility(View.GONE);
                if(login == null){
                    login = new POLogin();
                    login.setUid(targetId);
                }
                FocusHelper.follow(PrivateChatActivity.this, login);
                break;
            case R.id.ll_card:
                loadMemberCard(targetId);
                break;
            case R.id.view_input_outside:
                mVVKeyBoard.setKeyboardHidden(true);
                CompatUtils.hideKeyboard(PrivateChatActivity.this);
                break;
            default:
                break;
        }
	}

	/**
	 * Prepends one history page; the parameter shadows the field, so this.messages is the shared
	 * list. An info message goes first only when the cached relation says not friend and hasMore
	 * is false, i.e. the oldest page. Example: with 20 rows shown, a page of 15 arrives; sizes 35
	 * and 15 differ, so 15 rows are inserted at 0 without a rescroll. The first page, where the
	 * sizes are equal, gets a full refresh and a scroll to the end.
	 */
	@Override
	public void onMessagesLoaded(boolean hasMore, List<io.rong.imlib.model.Message> messages) {
	    if(isFinishing()){
	        return;
	    }
	    loaded = true;
	    mVVPrivateList.refreshComplete();
		PORelationResult relation = ChatRelationManager.getInstance().getRelationMap().get(targetId);
		if(relation != null && !relation.isFriend() && !hasMore){
			if (messages == null) {
				messages = new ArrayList<io.rong.imlib.model.Message>();
			}
			messages.add(0, buildInfoMessage());
			loadMemberInfo();
		}
		if (messages != null && messages.size() > 0) {
			this.messages.addAll(0, messages);
			messageAdapter.clear();
			messageAdapter.setData(this.messages);
			if(this.messages.size() == messages.size()){
                refreshMessageList();
                scrollToLatestMessage();
			}else{
			    messageAdapter.notifyItemRangeInserted(0, messages.size());
			}
		}
		// Pull-to-refresh stays enabled only while older pages remain.
		if (hasMore) {
		    mVVPrivateList.setRefreshEnabled(true);
		}else{
			mVVPrivateList.setRefreshEnabled(false);
		}
        mVVPrivateList.contentView.setVisibility(View.VISIBLE);
	}
	//显示消息列表最后一条
	private void scrollToLatestMessage() {
	    // Scrolls half a second later, once the list has laid out the new rows.
	    uiHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The guard also covers an empty adapter, where the target position would be -1.
                if(!isContextAlive() 
                    || mVVPrivateList == null
                    || mVVPrivateList.getRecyclerview() == null
                    || messageAdapter.getItemCount() <= 0){
                    return;
                }
                mVVPrivateList.getRecyclerview().scrollToPosition(messageAdapter.getItemCount() - 1);
            }
        }, 500);
	}

    /**
     * Confirming stores giftDialogHint as 1, which stops new gift messages from setting the
     * hide-dialog flag, and turns on names in the adapter with a full refresh.
     */
    public void showGiftHintDialog() {
        getAlertDialog().setTitle("是否隐藏礼物弹窗？")
            .setMessage("隐藏礼物弹窗后，点击「心」送礼物可直接发送礼物")
            .setNegativeButton("再想想", new AlertDialogBuilder.CancelListener() {
                @Override
                public void onCancel(Dialog dialog) {
                    dialog.dismiss();
                }
            }).setPositiveButton("好的", new AlertDialogBuilder.ConfirmCallback() {
                @Override
                public void onSuccess(Dialog dialog) {
                    PreferenceStore.getInstance().putLong("giftDialogHint", 1);
                    dialog.dismiss();
                    if (messageAdapter != null) {
                        messageAdapter.setShowName(true);
                        refreshMessageList();
                    }
                }
            }).show();
    }
    /**
     * Sends one of the current gift. A relation gift price of 0 sends without a balance check;
     * otherwise, including when relationResult is null, it sends only if checkDiamondBalanceDialog
     * returns true for the gift's price.
     */
    public void sendGift(){
        POGiftInfo gift = currentGiftInfo();
        if(gift != null){
            if(relationResult != null && relationResult.getGiftPrice() == 0){
                PayUtils.sendGift(targetId, gift, 1);
            }else{
                if(PayUtils.checkDiamondBalanceDialog(PrivateChatActivity.this, gift.getPrice())){
                    PayUtils.sendGift(targetId, gift, 1);
                }
            }
        }
    }
    /**
     * Records giftHint as 1 on every call. The dialog is created once and reused, updated with the
     * peer and the current gift; without a relation result it shows a toast and requests the
     * relation again.
     */
    public void showGiftDialog(){
        PreferenceStore.getInstance().putLong("giftHint", 1);
        if(relationResult != null){
                if(giftSendDialog == null){
                    giftSendDialog = new GiftSendDialog(this, targetId);
                }
                giftSendDialog.updateUser(login);
                giftSendDialog.updateGift(currentGiftInfo(), relationResult.getGiftPrice() == 0);
                giftSendDialog.show();
        }else{
            ToastUtil.show("请检查您的网络，稍后再试");
            messageLoader.requestRelation(targetId);
        }
    }
    public void showGiftInfo(POGiftInfo giftInfo){
        if(giftInfoDialog == null) {
            giftInfoDialog = new GiftInfoDialog(this, targetId);
        }
        giftInfoDialog.updateUser(login);
        giftInfoDialog.updateGift(giftInfo);
        giftInfoDialog.show();
    }
    
    /**
     * Trace: a null giftState gives null; deadTime -1 gives the configured first gift; any other
     * deadTime, 0 included, looks the gift up by giftId.
     */
    private POGiftInfo currentGiftInfo(){
        return giftState != null ? giftState.getDeadTime() != -1 ? 
                POConfig.getInstance().getGiftInfoById(giftState.getGiftId())
                : POConfig.getInstance().getFirstGift()
                : null;
    }
	/**
	 * A follow of this peer triggers a fresh relation request, so the hint and card are rebuilt in
	 * onSuccess2.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(FocusOnEventBean event) {
	    if(!ActivityChecker.isAlive(this)){
	        return;
	    }
		if(event != null && TextUtils.equals(targetId, event.getUid())
				&& event.isFocuson()){
			messageLoader.requestRelation(targetId);
		}
	}
	/**
	 * Set while the peer's typing status is shown in the title; setTitleName does nothing while it
	 * is true.
	 */
	private boolean peerTyping;
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EChatStateChange event) {
        if(!ActivityChecker.isAlive(this)){
            return;
        }
        if(event != null && TextUtils.equals(targetId, event.getTargetId())){
            // Type 256 shows the speaking label only when the status equals the voice message tag;
            // the text tag and any other status show the typing label. Type 512 clears peerTyping
            // and restores the remark or nickname.
            if(event.getType() == 256){
                peerTyping = true;
                final MessageTag textTag = TextMessage.class.getAnnotation(MessageTag.class);
                final MessageTag voiceTag = VoiceMessage.class.getAnnotation(MessageTag.class);
                String status = event.getData().toString();
                if(TextUtils.equals(status, textTag.value())){
                    mTVName.setText("对方正在输入中...");
                }else if(TextUtils.equals(status, voiceTag.value())){
                    mTVName.setText("对方正在说话中...");
                }else{
                    mTVName.setText("对方正在输入中...");
                }
            }else if(event.getType() == 512){
                peerTyping = false;
                if(login != null && login != null){
                    if(TextUtils.isEmpty(login.getRemark())){
                        setTitleName(login.getNickName(), login.isVip());
                    }else{
                        setTitleName(login.getRemark(), login.isVip());
                    }
                }
            }
        }
    }
    
    private String copyText;

    /**
     * Sets the adapter's editable flag and rebinds; onSuccess2 passes true when the gift deadline
     * is 0 or less, and a new gift send passes false.
     */
    private void updateMessageFilter(boolean premium) {
        messageAdapter.setEditable(premium);
        refreshMessageList();
        scrollToLatestMessage();
    }
    /**
     * Type 256 carries a send result. The relation's gift price is updated whatever the target;
     * the gift state and editable flag change only for this peer. The deadline in seconds is the
     * server value when positive, else now plus the gift's unlock time, else now plus 1800. For
     * example, now 1000000 with no unlock info gives 1001800. Type 512 queues an animation and
     * catches a failed cast; type 768 requests the relation again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EGiftInfoUpdata updata) {
        if(!ActivityChecker.isAlive(this) || updata == null){
            return;
        }        
        if(updata.getType() == 256){
            POGiftSendResult sendResult = (POGiftSendResult)updata.getData();
            if(relationResult != null && sendResult != null){
                relationResult.setGiftPrice(sendResult.getGiftPrice());
            }
            if(TextUtils.equals(targetId, updata.getTargetId())){
                if(sendResult != null){
                    if(sendResult.getDeadTime() > 0){
                        updateGiftState(sendResult.getGiftId(), sendResult.getDeadTime(), sendResult.getLastTimes());
                    }else{
                        POGiftInfo giftInfo = POConfig.getInstance().getGiftInfoById(sendResult.getGiftId());
                        if(giftInfo != null && giftInfo.getUnLock() != null){
                            updateGiftState(sendResult.getGiftId(), System.currentTimeMillis()/1000
                                + giftInfo.getUnLock().getTime(), sendResult.getLastTimes());
                        }else{
                            updateGiftState(sendResult.getGiftId(), System.currentTimeMillis()/1000 + 30 * 60,
                                sendResult.getLastTimes());
                        }
                    }
                    updateMessageFilter(false);
                }
                
            }
        }else if(updata.getType() == 512){
            try {
                POGiftInfo giftInfo1 = (POGiftInfo)updata.getData();
                mVVGiftAnimation.enqueueGift(giftInfo1);
                Logger.log("PrivateChatActivity", "显示礼物");
            } catch (Exception e) {
                e.printStackTrace();
                Logger.log("PrivateChatActivity", "历史记录礼物出问题显示礼物");
            }
        }else if(updata.getType() == 768){
            if(updata.getData() instanceof Integer && 
                ((Integer) updata.getData()) == 1){
            }
            messageLoader.requestRelation(targetId);
        }
    }
    /**
     * Only for messages not yet listened: replaces the received status with a new one marked
     * listened and passes the message id to setVoiceMessageListened.
     */
    private void  markListened(io.rong.imlib.model.Message message){
        if(message.getReceivedStatus() == null || !message.getReceivedStatus().isListened()){
            io.rong.imlib.model.Message.ReceivedStatus receivedStatus = new io.rong.imlib.model.Message.ReceivedStatus(2);
            receivedStatus.setListened();
            message.setReceivedStatus(receivedStatus);
            RongMessageManager.getInstance().setVoiceMessageListened(message.getMessageId());
        }
        
    }

    /**
     * Counts client gift messages seen while this screen lives; the 2nd and 6th get the
     * hide-dialog flag unless giftDialogHint is 1.
     */
    int giftReceivedCount = 0;
    /**
     * Dispatches chat events by type; all of them are ignored before the first load completes or
     * after the activity dies. Types that carry a message are checked against targetId first.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public synchronized void onEventMainThread(EChatMessage event) {
        if(!isContextAlive() || !loaded){
            return;
        }
        if(event.getType() == 512){
            if(event.getData() instanceof io.rong.imlib.model.Message){
                io.rong.imlib.model.Message msg = (io.rong.imlib.model.Message)event.getData();
                // Drops messages for other peers and duplicates; contains relies on the message's
                // equals.
                if(!TextUtils.equals(msg.getTargetId(), targetId) || messages.contains(msg)){
                    return;
                }
            
                // A message from the peer clears the keyboard's send state and sets the time label
                // to now.
                if(!TextUtils.equals(POMember.getInstance().getUid(), msg.getSenderUserId())){
                    mVVKeyBoard.clearSendState();
                    showTime(System.currentTimeMillis()/1000);
                }
                // These two server types return before unread clearing and are never added to the
                // list.
                if (msg.getContent() instanceof ServerExtraMessage
                        || msg.getContent() instanceof ServerExtraSaveMessage) {
                    return;
                }
                if(msg.getContent() instanceof PrivateExtraMessage){
                	PrivateExtraMessage extraMessage = (PrivateExtraMessage)msg.getContent();
                	// Gift parse failures are caught and logged, but the relation is requested
                	// again either way; the rewritten JSON stores the hide-dialog flag back into
                	// the message content.
                	if(extraMessage.isGift()){
                	    try {
                	        giftReceivedCount++;
    						POGiftSendInfo sendInfo = new Gson().fromJson(extraMessage.getSeeuMsgContent(),
    								POGiftSendInfo.class);
    						if (PreferenceStore.getInstance().getLong("giftDialogHint", 0) != 1) {
    						    sendInfo.setShowHideGiftDialog(giftReceivedCount == 2 || giftReceivedCount == 6);
    						}
    						mVVGiftAnimation.addGift(sendInfo.getGiftInfo());
    						markListened(msg);
    						extraMessage.setSeeuMsgContent(new Gson().toJson(sendInfo));
    					} catch (Exception e) {
    						Logger.log("PrivateChatActivity", "客户端礼物解析出错");
    						e.printStackTrace();
    					}
                	    messageLoader.requestRelation(targetId);
                    }
                }else if(msg.getContent() instanceof ServerGiftMessage){
                    try {
                        ServerGiftMessage serverGiftMessage = (ServerGiftMessage)msg.getContent();
                        POGiftSendInfoServer sendInfo = new Gson().fromJson(serverGiftMessage.getSeeuMsgContent(), 
                            POGiftSendInfoServer.class);
                        if(sendInfo.getGift() != null){
                            // Prefers the locally configured gift with the same id, falling back
                            // to the gift object carried in the message.
                            POGiftInfo giftInfo = POConfig.getInstance().getGiftInfoById(sendInfo.getGift().getId());
                            if(giftInfo == null){
                                mVVGiftAnimation.addGift(sendInfo.getGift());
                            }else{
                                mVVGiftAnimation.addGift(giftInfo);
                            }
                            markListened(msg);
                        }
                    } catch (Exception e) {
                        Logger.log("PrivateChatActivity", "服务端礼物解析出错");
                        e.printStackTrace();
                    }
                }
                RongMessageManager.getInstance().clearUnreadCount(targetId);
                if(!POMember.getInstance().isVip() || !POMember.getInstance().isVipHide()){
                    RongMessageManager.getInstance().sendReadReceipt(targetId, System.currentTimeMillis());
                }

                messages.add(msg);
                refreshMessageList();
                scrollToLatestMessage();
            }
        }else if(event.getType() == 1024){
            // An update replaces the equal element in place; messages not already in the list are
            // ignored.
            if(event.getData() instanceof io.rong.imlib.model.Message){
                io.rong.imlib.model.Message msg = (io.rong.imlib.model.Message)event.getData();
                if(!TextUtils.equals(msg.getTargetId(), targetId) || !messages.contains(msg)){
                    return;
                }
                messages.set(messages.indexOf(msg), msg);
                refreshMessageList();
            }
        }else if(event.getType() == 768){
            finish();
        }else if(event.getType() == 1280){
            if(event.getData() instanceof io.rong.imlib.model.Message){
                io.rong.imlib.model.Message msg = (io.rong.imlib.model.Message)event.getData();
                if(!TextUtils.equals(msg.getTargetId(), targetId)){
                    return;
                }
                messages.remove(msg);
                messageAdapter.clear();
                messageAdapter.setData(messages);
                messageAdapter.notifyDataSetChanged();
            }
        }else if(event.getType() == 2048){
            if(event.getData() instanceof io.rong.imlib.model.Message){
                io.rong.imlib.model.Message msg = (io.rong.imlib.model.Message)event.getData();
                if(!TextUtils.equals(msg.getTargetId(), targetId)){
                    return;
                }
                showMessageMenu(msg);
            }
        }else if(event.getType() == 2304){
            if(event.getData() instanceof io.rong.imlib.model.Message){
                io.rong.imlib.model.Message msg = (io.rong.imlib.model.Message)event.getData();
                if(!TextUtils.equals(msg.getTargetId(), targetId)){
                    return;
                }
                messages.remove(msg);
                messageAdapter.clear();
                messageAdapter.setData(messages);
                messageAdapter.notifyDataSetChanged();
            }
        }else if(event.getType() == 4096){
            // Marks every message in the list, incoming ones included, as read, then rebinds.
            if(!(event.getData() instanceof io.rong.imlib.model.Message)){
                return;
            }
            io.rong.imlib.model.Message msg = (io.rong.imlib.model.Message)event.getData();
            if(!TextUtils.equals(msg.getTargetId(), targetId)){
                return;
            }
            if(messages == null){
                return;
            }
            for (int i = 0; i < messages.size(); i++) {
                messages.get(i).setSentStatus(io.rong.imlib.model.Message.SentStatus.READ);
            }
            refreshMessageList();
        }
    }
    /**
     * Still sets loaded, so live events are accepted even when history failed.
     */
    @Override
    public void onLoadFailed() {
        if(!isFinishing()){
            loaded = true;
        }
    }
    @Override
    protected void onDestroy() {
        // Releases what initViews and onCreate set up before the base teardown: the event bus and
        // sensor, the audio player, both gift dialogs, the timer, and SwitchHolder's enabled flag.
        EventBus.getDefault().unregister(this);
        sensorManager.unregisterListener(this);
        AudioPlayerManager.getInstance().release();
        if(giftSendDialog != null){
            giftSendDialog.dismiss();
            giftSendDialog = null;
        }
        if(giftInfoDialog != null){
            giftInfoDialog.dismiss();
            giftInfoDialog = null;
        }
        if(timer != null){
            timer.cancel();
            timer = null;
        }
        SwitchHolder.setEnabled(true);
        super.onDestroy();
    }
    
    @Override
    protected void onPause() {
        super.onPause();
        TCAgent.onPageEnd(this, POTalkingData.newsPage);
    }
    
    @Override
    public void onSensorChanged(SensorEvent event) {
        // Every reading resets the audio mode, whether or not audio is playing.
        float values[] = event.values;
        switch (event.sensor.getType()) {
        case Sensor.TYPE_LIGHT:
            if (values[0] < 10.0F) { // sensor covered: play through the earpiece
                setSpeakerMode(this, AudioManager.MODE_IN_COMMUNICATION);
            } else {
                setSpeakerMode(this, AudioManager.MODE_NORMAL);
            }
            break;
        default:

            break;
        }
    }

    /**
     * Only MODE_NORMAL (speaker on) and MODE_IN_COMMUNICATION (speaker off) are applied; other
     * modes are ignored, and exceptions from the audio service are printed rather than thrown.
     */
    public void setSpeakerMode(final Context context, final int mode) {
        if (mode == AudioManager.MODE_NORMAL
                || mode == AudioManager.MODE_IN_COMMUNICATION) {
            try {
                AudioManager audioManager = (AudioManager) context
                        .getSystemService(Context.AUDIO_SERVICE);
                if (mode == AudioManager.MODE_NORMAL) {
                    audioManager.setSpeakerphoneOn(true);
                } else if (mode == AudioManager.MODE_IN_COMMUNICATION) {
                    audioManager.setSpeakerphoneOn(false);
                }
                audioManager.setMode(mode);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
    /**
     * Builds a fresh action sheet, dismissing any open one. Recall is offered only for the user's
     * own non-gift messages under two minutes old, and the age is checked again on tap: sent 90 s
     * ago it appears, tapped at 130 s it shows a toast. Delete is always added, and copy only for
     * text, using the copyText captured now.
     */
    private void showMessageMenu(final io.rong.imlib.model.Message message){
        if(actionDialog != null){
            actionDialog.dismiss();
            actionDialog = null;
        }
        // seft starts true for the current user's messages and is cleared for gift extras of
        // either the client or the server kind.
        boolean seft = TextUtils.equals(message.getSenderUserId(), POMember.getInstance().getUid());
        boolean isText = message.getContent() instanceof TextMessage;
        if(message.getContent() instanceof PrivateExtraMessage){
            seft = seft && !((PrivateExtraMessage)message.getContent()).isGift();
        }
        if(isText){
            copyText = ((TextMessage)(message.getContent())).getContent();
        }else{
            copyText = "";
        }
        if(message.getContent() instanceof ServerExtraMessage){
            seft = seft && !((ServerExtraMessage)message.getContent()).isGift();
        }
        
		actionDialog = new ActionSheet(this);
        actionDialog.build()
                    .setCancelable(true)
                    .setCanceledOnTouchOutside(false);
        // 2 * 60 * 1000 is 120000 ms, compared against the wall clock minus the message's sent
        // time.
        if(seft && System.currentTimeMillis() - message.getSentTime() < 2 * 60 * 1000){
            actionDialog.addItem(getString(R.string.recall), ActionSheet.ItemColor.Red, new ActionSheet.OnItemClickListener() {

                @Override
                public void onItemClick(int which) {
                    actionDialog.dismiss();
                    if(System.currentTimeMillis() - message.getSentTime() < 2 * 60 * 1000){
                        RongMessageManager.getInstance().recallMessage(message);
                    }else{
                        ToastUtil.show("超过两分钟的消息不可撤回");
                    }
                }
            });
        }
        actionDialog.addItem(getString(R.string.delete), ActionSheet.ItemColor.Red, new ActionSheet.OnItemClickListener() {
            
            @Override
            public void onItemClick(int which) {
                actionDialog.dismiss();
                RongMessageManager.getInstance().deleteMessage(message);
            }
        });
        if(isText){
            actionDialog.addItem("复制", ActionSheet.ItemColor.BlueDeauft, new ActionSheet.OnItemClickListener() {
                
                @Override
                public void onItemClick(int which) {
                    actionDialog.dismiss();
                    //复制语句
                    if(!TextUtils.isEmpty(copyText)){
                        ClipboardManager clipboard = (ClipboardManager)getSystemService(Context.CLIPBOARD_SERVICE);
                        ClipData clip = ClipData.newPlainText("Label", copyText);
                        clipboard.setPrimaryClip(clip);
                        ToastUtil.show("已复制到剪切板");
                    }
                }
            });
        }
		actionDialog.show();
    }
    
    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }
    /**
     * Writes all three gift fields together; giftState must already exist, which initViews
     * ensures.
     */
    private void updateGiftState(int giftId, long deadTime, List<Long> lastTimes){
        giftState.setDeadTime(deadTime);
        giftState.setGiftId(giftId);
        giftState.setLastTimes(lastTimes);
    }
    /**
     * time is in seconds and is scaled to milliseconds for formatting; the label is hidden when
     * the relation marks the peer as VIP and VIP-hidden.
     */
    public void showTime(long time){
        if(relationResult != null && relationResult.isVip() && relationResult.isVipHide()){
            mTVTime.setVisibility(View.GONE);
        }else{
            mTVTime.setText(TimeFormatter.format(time * 1000));
            mTVTime.setVisibility(View.VISIBLE);
        }
    }
    public void onIndexChanged(int charm){

    }



    /**
     * Applies a relation: gift state, time label and editable flag first, then the layout by
     * relation value. Values 0 and 2 show the follow hint with different texts unless the peer is
     * pending, plus the city or fixed fallback text. Value 3 sets friend mode and shows the card
     * with the distance, "3.2km" becoming "3.2". Value 1 hides card and hint, and other values
     * change only the earlier state. A null relation hides both and shows the fallback text.
     */
    @Override
    public void onSuccess2(PORelationResult relation) {
        if(!isContextAlive()){
            return;
        }
        if(relation != null){
            this.relationResult = relation;
            updateGiftState(relation.getGiftId(), relation.getDeadTime(), 
                relation.getLastTimes());
            onIndexChanged(relation.getCharm());
            showTime(relation.getLastLoginTime());
            updateMessageFilter(relation.getDeadTime() <= 0);
            switch(relation.getRelation()){
                case 0:
                    setMutualState(false);
                    if(!FocusHelper.getPendingUsers().contains(targetId)){
                        mLLCard.setVisibility(View.GONE);
                        mTVLocationDesc.setVisibility(View.GONE);
                        if(TextUtils.isEmpty(relation.getCity())){
                            mTVLocation.setText("未知");
                        }else{
                            mTVLocation.setText(relation.getCity());
                        }
                        
                        mRLFollowHint.setVisibility(View.VISIBLE);
                        mTVFollowContent.setText(getString(relation.isBoy() ? 
                                        R.string.unfollow_all_text_boy : R.string.unfollow_all_text_girl));
                    }
                    break;
                case 2:
                    setMutualState(false);
                    if(!FocusHelper.getPendingUsers().contains(targetId)){
                        mTVLocationDesc.setVisibility(View.GONE);
                        if(TextUtils.isEmpty(relation.getCity())){
                            mTVLocation.setText("未知");
                        }else{
                            mTVLocation.setText(relation.getCity());
                        }
                        mLLCard.setVisibility(View.GONE);
                        mRLFollowHint.setVisibility(View.VISIBLE);
                        mTVFollowContent.setText(getString(relation.isBoy() ? 
                                R.string.unfollow_text_boy : R.string.unfollow_text_girl));
                    }
                    break;
                case 3:
                    setMutualState(true);
                    if(TextUtils.isEmpty(relation.getDistance())){
                        mTVLocation.setText("未知");
                        mTVLocationDesc.setVisibility(View.GONE);
                    }else{
                        mTVLocationDesc.setVisibility(View.VISIBLE);
                        mTVLocation.setText(relation.getDistance().replace("km", ""));
                    }
                    mLLCard.setVisibility(View.VISIBLE);
                    mRLFollowHint.setVisibility(View.GONE);
                    break;
                case 1:
                    setMutualState(false);
                    mLLCard.setVisibility(View.GONE);
                    mTVLocationDesc.setVisibility(View.GONE);
                    if(TextUtils.isEmpty(relation.getCity())){
                        mTVLocation.setText("未知");
                    }else{
                        mTVLocation.setText(relation.getCity());
                    }
                    
                    mRLFollowHint.setVisibility(View.GONE);
                    break;
            }
        }else{
            mLLCard.setVisibility(View.GONE);
            mTVLocation.setText("未知");
            mRLFollowHint.setVisibility(View.GONE);
        }
        
    }
    /**
     * Stores the flag, toggles the adapter's time tips and the keyboard's friend mode, then
     * rebinds so the rows reflect it.
     */
    private void setMutualState(boolean mutual) {
        isMutual = mutual;
        messageAdapter.setTimeTipEnabled(mutual);
        mVVKeyBoard.setFriend(mutual);
        refreshMessageList();
    }


	/**
	 * Same fallback as a null relation: fixed location text, with the card and follow hint hidden.
	 */
	@Override
	public void onError(String error) {
	    if(!isContextAlive()){
            return;
        }
        mTVLocation.setText("未知");
        mLLCard.setVisibility(View.GONE);
        mRLFollowHint.setVisibility(View.GONE);
	}
	
    /**
     * Send, emoji insert and backspace are all delegated to the keyboard view.
     */
    @Override
    public void onSendTextClicked(View v) {
        mVVKeyBoard.sendMessage();
    }

    @Override
    public void onEmojiconClicked(Emojicon emojicon) {
        Logger.log("PrivateChatActivity","添加");
        mVVKeyBoard.insertEmoji(emojicon);
    }

    @Override
    public void onEmojiconBackspaceClicked() {
        Logger.log("PrivateChatActivity","删除");
        mVVKeyBoard.backspace();
    }
	
}
