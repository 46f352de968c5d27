/*
 * A chat input bar that switches between typing and a voice button, and opens one of two bottom
 * panels: media actions or an emoji picker. While the user types, it keeps a per-conversation
 * draft in CacheManager keyed by targetId, toggles the send and media icons, and sends a typing
 * status. sendMessage applies a rate limit and a sensitive-word check before sending through
 * RongMessageManager. Panel state lives in keyboardHidden and bottomPanelType, which onClick and
 * setKeyboardHidden change, and a BottomPanelListener is told when panels open or close. Drafts,
 * typing status and messages all use targetId, so setTargetId comes first.
 */
package mobi.albemex.seeu.chat.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.tendcloud.tenddata.TCAgent;

import io.github.rockerhieu.emojicon.EmojiconEditText;
import io.github.rockerhieu.emojicon.EmojiconsFragment;
import io.github.rockerhieu.emojicon.emoji.Emojicon;
import io.rong.imlib.MessageTag;
import io.rong.message.TextMessage;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import mobi.albemex.seeu.R;
import mobi.albemex.seeu.baidu.ui.ChoosePlaceActivity;
import mobi.albemex.seeu.chat.ui.PrivateChatActivity;
import mobi.albemex.seeu.po.POConfig;
import mobi.albemex.seeu.po.POTalkingData;
import mobi.albemex.seeu.recorder.newrecord.RecordVideoActivity;
import mobi.albemex.seeu.rong.message.ClientDiceMessage;

import tv.privonex.base.ui.BaseFragmentActivity;

import unnamed.AlertDialogBuilder;
import unnamed.CacheManager;
import unnamed.DeviceUtil;
import unnamed.PermissionChecker;
import unnamed.RongMessageManager;
import unnamed.ScreenUtil;
import unnamed.ToastUtil;
import unnamed.WeakHandler;

public class ChatKeyboardView extends LinearLayout implements WeakHandler.MessageListener {

    @BindView(R.id.iv_change)
    ImageView mIVChange;
    @BindView(R.id.iv_media)
    ImageView mIVMedia;
    @BindView(R.id.iv_expression)
    ImageView mIVExpression;
    @BindView(R.id.tv_send)
    TextView mTVSend;
    @BindView(R.id.et_content)
    EmojiconEditText mETContent;
    @BindView(R.id.vv_voice)
    VoiceButton mVVVoice;
    @BindView(R.id.rl_photo)
    RelativeLayout mRLPhoto;
    @BindView(R.id.rl_gift)
    RelativeLayout mRLGift;
    @BindView(R.id.ll_bottom)
    LinearLayout mLLBottom;
    @BindView(R.id.emojicons)
    FrameLayout mLLExpression;
    @BindView(R.id.rl_map)
    RelativeLayout mRLMap;
    @BindView(R.id.rl_dice)
    RelativeLayout mRLDice;

    /**
     * True while the voice button replaces the text field; only setVoiceMode flips it.
     */
    private boolean isVoiceMode;
    private boolean isFriend;

    private String targetId;

    /**
     * Starts true, so no panel counts as open until setKeyboardHidden(false) or restoreBottomPanel
     * runs; isKeyboardShown returns its inverse.
     */
    private boolean keyboardHidden = true;
    // 256: no panel, 512: expression panel, 768: media panel
    private int bottomPanelType = 256;

    private Context mContext;

    /**
     * Send times in milliseconds, oldest first, holding at most ten entries; sendMessage reads
     * index 0 for the rate limit.
     */
    List<Long> sendTimestamps = new ArrayList<>();

    /**
     * Runs the delayed cooldown reset posted from sendMessage; onMessage is empty, so only posted
     * runnables do any work.
     */
    WeakHandler mHandler = new WeakHandler(this);

    /**
     * Set while a cooldown reset is pending, so repeated blocked sends schedule only one reset.
     */
    private boolean sendCooldown;

    private BottomPanelListener bottomViewListener = null;

    public ChatKeyboardView(Context context) {
        this(context, null);
    }

    public ChatKeyboardView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ChatKeyboardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Stored before initView, which inflates the layout with it. Later code casts it to
        // Activity and BaseFragmentActivity, so the view must be hosted by such an activity.
        mContext = context;
        initView();
        // Registered after initView, because ButterKnife.bind there is what fills mETContent.
        mETContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String content = mETContent.getText().toString();
                // Whitespace-only text counts as empty: the send button hides, the media button
                // returns and the stored draft is blanked. Any other change shows the send button
                // and sends a typing status with TextMessage's tag value.
                if (content == null || TextUtils.isEmpty(content.trim())) {
                    mTVSend.setVisibility(GONE);
                    CacheManager.getInstance().putString(targetId, "");
                    mIVMedia.setVisibility(VISIBLE);
                } else {
                    mIVMedia.setVisibility(GONE);
                    mTVSend.setVisibility(VISIBLE);
                    RongMessageManager.getInstance().sendTypingStatus(targetId, TextMessage.class.getAnnotation(MessageTag.class).value());
                    CacheManager.getInstance().putString(targetId, content);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        mETContent.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                setKeyboardHidden(true);
                // Returning false lets the edit text still handle the touch itself, while any open
                // panel is closed first.
                return false;
            }
        });
    }

    private void initView() {
        inflate(mContext, R.layout.view_chat_keyboard, this);
        ButterKnife.bind(this);
        // Lays the inflated children out in a row.
        setOrientation(HORIZONTAL);
        mETContent.setEmojiconSize(ScreenUtil.dpToPx(20.0F, mContext));
    }

    public void insertEmoji(Emojicon emojicon) {
        EmojiconsFragment.input(mETContent, emojicon);
    }

    public void backspace() {
        EmojiconsFragment.backspace(mETContent);
    }

    public void setTargetId(String targetId) {
        this.targetId = targetId;
        mVVVoice.setUid(targetId);
        // Restores this conversation's saved draft. setText fires the text watcher, which shows
        // the send button and writes the same draft back. The cursor is then moved to the end of
        // the text.
        String content = CacheManager.getInstance().getString(targetId, "");
        if (!TextUtils.isEmpty(content)) {
            mETContent.setText(content);
            mETContent.setSelection(content.length());
        }
    }

    public void setOnVoiceStateLinstener(VoiceButton.VoiceStateListener voiceStateListener) {
        mVVVoice.setOnVoiceStateListener(voiceStateListener);
    }

    public void clearSendState() {
        // Empties the rate-limit window and drops any pending delayed reset.
        sendTimestamps.clear();
        mHandler.removeCallbacksAndMessages(null);
    }

    public void sendMessage(){
        TCAgent.onEvent(mContext, POTalkingData._news, POTalkingData.news_chat_text);
        if (!TextUtils.isEmpty(mETContent.getText().toString().trim()))  {
            // at most 10 messages within one minute
            if (sendTimestamps.size() >= 10) {
                // Example: ten sends at 0 s through 45 s. An eleventh at 50 s sees 50000 ≤ 60000
                // and is refused. One at 61 s sees 61000, drops the 0 s entry and goes on, leaving
                // ten entries.
                if (System.currentTimeMillis() - sendTimestamps.get(0) <= 60000) {
                    ToastUtil.show("消息发送过为频繁，请稍后再发");
                    if (!sendCooldown) {
                        sendCooldown = true;
                        // Ten seconds later the window is emptied if it is still full, so sending
                        // works again even though the oldest entry may be under a minute old.
                        mHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (sendTimestamps.size() >= 10) {
                                    sendTimestamps.clear();
                                }
                                sendCooldown = false;
                            }
                        }, 10000);
                    }
                    return;
                } else {
                    sendTimestamps.remove(0);
                }
            }
            // The time is recorded before the sensitive-word check, so a send that ends in the
            // warning dialog still counts toward the limit.
            sendTimestamps.add(System.currentTimeMillis());
            // When a sensitive word is found, the text is sent only if the user confirms in the
            // dialog; the field is cleared only on an actual send.
            if (POConfig.getInstance().isNotExistSensitiveWords(mETContent.getText().toString().trim())) {
                RongMessageManager.getInstance().sendTextMessage(targetId, mETContent.getText().toString().trim());
                mETContent.setText("");
            } else {
                ((BaseFragmentActivity) mContext).getAlertDialog()
                        .setTitle("存在不良信息")
                        .setMessage("消息中存在不良信息，请文明聊天，否则可能会被封号处理")
                        .setNegativeButton("取消", new AlertDialogBuilder.CancelListener() {
                            @Override
                            public void onCancel(Dialog dialog) {
                                dialog.dismiss();
                            }
                        })
                        .setPositiveButton("发送", new AlertDialogBuilder.ConfirmCallback() {
                            @Override
                            public void onSuccess(Dialog dialog) {
                                dialog.dismiss();
                                RongMessageManager.getInstance().sendTextMessage(targetId, mETContent.getText().toString().trim());
                                mETContent.setText("");
                            }
                        }).show();
            }
        } else {
            ToastUtil.show("聊天信息不能为空！");
        }
    }

    /**
     * Opening clears the text, which through the watcher also blanks the cached draft, then hides
     * the soft keyboard and any panel. Closing only swaps the views back and does not touch the
     * keyboard.
     */
    private void setVoiceMode(boolean isOpen) {
        if (isOpen) {
            isVoiceMode = true;
            mETContent.setText("");
            mETContent.setVisibility(GONE);
            mVVVoice.setVisibility(VISIBLE);
            DeviceUtil.hideKeyboard((Activity) mContext);
            setKeyboardHidden(true);
            mIVChange.setImageResource(R.drawable.chat_keyboard_change_text);
        } else {
            mETContent.setVisibility(VISIBLE);
            mVVVoice.setVisibility(GONE);
            mIVChange.setImageResource(R.drawable.chat_keyboard_change_voice);
            isVoiceMode = false;
        }
    }

    @OnClick({R.id.iv_change, R.id.iv_media, R.id.iv_expression, R.id.tv_send,
            R.id.rl_photo, R.id.rl_gift, R.id.rl_map,R.id.rl_dice})
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.iv_change:
                TCAgent.onEvent(mContext, POTalkingData._news, POTalkingData.news_chat_change);
                setVoiceMode(!isVoiceMode);
                break;
            case R.id.tv_send:
                sendMessage();
                break;
            case R.id.iv_expression:
                bottomPanelType = 512;
                // Toggles the emoji panel. If it is visible, this closes everything. Otherwise
                // setKeyboardHidden(false) runs with type 512, so if the media panel was open,
                // restoreBottomPanel swaps it for the emoji panel.
                setKeyboardHidden(mLLExpression.getVisibility() == VISIBLE);
                break;
            case R.id.iv_media:
                bottomPanelType = 768;
                TCAgent.onEvent(mContext, POTalkingData._news, POTalkingData.news_chat_more);
                setKeyboardHidden(mLLBottom.getVisibility() == VISIBLE);
                break;
            case R.id.rl_photo:
                // Sending recorded work needs friend status from setFriend, and then a passed
                // permission check, before the recorder opens for targetId.
                if (!isFriend) {
                    ToastUtil.show("只有好友才可以发送作品！");
                } else {
                    TCAgent.onEvent(mContext, POTalkingData._news, POTalkingData.news_chat_play);
                    PermissionChecker.check((BaseFragmentActivity) mContext,new PermissionChecker.Callback() {
                        @Override
                        public void onCall() {
                            RecordVideoActivity.startForUid(getContext(),targetId,mContext.getClass().getName());
                        }
                    });
                }
                break;
            case R.id.rl_gift:
                setKeyboardHidden(true);
                TCAgent.onEvent(mContext, POTalkingData._news, POTalkingData.news_chat_gift);
                // A cached giftDialogHint of exactly 1 sends a gift directly; any other value,
                // including the default 0, shows the gift dialog. Either path acts only when the
                // host is a PrivateChatActivity.
                if (CacheManager.getInstance().getLong("giftDialogHint", 0L) != 1){
                    if(mContext instanceof PrivateChatActivity){
                        ((PrivateChatActivity)mContext).showGiftDialog();
                    }
                }else{
                    if(mContext instanceof PrivateChatActivity) {
                        ((PrivateChatActivity) mContext).sendGift();
                    }
                }
                break;
            case R.id.rl_map:
                TCAgent.onEvent(mContext,POTalkingData._news,POTalkingData.news_chat_location);
                mContext.startActivity(ChoosePlaceActivity.newIntent(mContext,targetId));
                break;
            case R.id.rl_dice:
                TCAgent.onEvent(mContext,POTalkingData._news,POTalkingData.news_chat_dice);
                Random random = new Random();
                // nextInt(6) yields 0 to 5, so the die face sent is 1 to 6.
                int r = random.nextInt(6);
                ClientDiceMessage diceMessage = ClientDiceMessage.obtain(r+1);
                RongMessageManager.getInstance().sendContentMessage(diceMessage,targetId);
                break;
        }
    }

    /**
     * Unlike setKeyboardHidden(true), this hides both panels without notifying the listener.
     */
    public void hideBottomPanels() {
        keyboardHidden = true;
        mLLBottom.setVisibility(GONE);
        mLLExpression.setVisibility(GONE);
    }

    /**
     * Opens the panel last chosen in onClick and keeps the other one hidden; type 256 leaves both
     * hidden.
     */
    public void restoreBottomPanel() {
        keyboardHidden = false;
        if (bottomPanelType == 768) {
            mLLBottom.setVisibility(VISIBLE);
            mLLExpression.setVisibility(GONE);
        } else if (bottomPanelType == 512) {
            mLLBottom.setVisibility(GONE);
            mLLExpression.setVisibility(VISIBLE);
        } else {
            mLLBottom.setVisibility(GONE);
            mLLExpression.setVisibility(GONE);
        }
    }

    /**
     * Closing hides both panels and notifies onPanelClosed. Opening leaves voice mode and hides
     * the soft keyboard. If a panel is already visible, it is switched straight to
     * bottomPanelType; otherwise onPanelOpened is called and no panel is made visible here.
     */
    public void setKeyboardHidden(boolean hide) {
        keyboardHidden = hide;
        if (keyboardHidden) {
            mLLBottom.setVisibility(GONE);
            mLLExpression.setVisibility(GONE);
            if (bottomViewListener != null) {
                bottomViewListener.onPanelClosed(this);
            }
        } else {
            setVoiceMode(false);
            DeviceUtil.hideKeyboard((Activity) mContext);
            if (mLLBottom.getVisibility() == VISIBLE || mLLExpression.getVisibility() == VISIBLE) {
                restoreBottomPanel();
            } else {
                if (bottomViewListener != null) {
                    bottomViewListener.onPanelOpened(this);
                }
            }
        }
    }

    public boolean isKeyboardShown() {
        return !keyboardHidden;
    }

    @Override
    protected void onDetachedFromWindow() {
        // Drops the pending cooldown reset so the handler holds no work once the view leaves the
        // window.
        mHandler.removeCallbacksAndMessages(null);
        super.onDetachedFromWindow();
    }

    @Override
    public void onMessage(Message msg) {

    }

    public void setFriend(boolean isFriend) {
        this.isFriend = isFriend;
        // Friend status also decides whether the voice button may send voice.
        mVVVoice.setCanSendVoice(isFriend);
    }

    public void setBottomViewListener(BottomPanelListener bottomViewListener) {
        this.bottomViewListener = bottomViewListener;
    }

    public interface BottomPanelListener {
        void onPanelOpened(View view);
        void onPanelClosed(View view);
    }
}
