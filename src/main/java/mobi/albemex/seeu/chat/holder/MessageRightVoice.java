/*
 * Shows one outgoing voice message in a chat list: the current member's avatar, a bubble whose
 * width grows with the clip length, a seconds label, a send-state icon, and a read label.
 * bindMessage stores the message and runs bindVoiceMessage, then registers a play listener with
 * AudioPlayerManager. Tapping the bubble asks the manager to play the file. The manager's start
 * and stop callbacks swap the bubble icon between its animation and a still frame, posted through
 * the WeakHandler. The voiceMessage field is shared by binding and by the listener, and it decides
 * which row reacts to playback.
 */
package mobi.albemex.seeu.chat.holder;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import io.rong.imlib.model.Message;
import io.rong.message.VoiceMessage;

import mobi.albemex.seeu.R;
import mobi.albemex.seeu.personal.ui.NewOtherPersonalActivity;
import mobi.albemex.seeu.po.eventbus.EChatMessage;
import mobi.albemex.seeu.widget.HeadView;

import tv.privonex.base.po.POMember;
import tv.privonex.base.ui.BaseFragmentActivity;

import unnamed.AlertDialogBuilder;
import unnamed.AudioPlayerManager;
import unnamed.BaseChatHolder;
import unnamed.DeviceUtil;
import unnamed.EventDispatcher;
import unnamed.Logger;
import unnamed.RongMessageManager;
import unnamed.TimeFormatter;
import unnamed.WeakHandler;

public class MessageRightVoice extends BaseChatHolder implements WeakHandler.MessageListener {
    @BindView(R.id.iv_head)
    HeadView mIvHead;
    @BindView(R.id.tv_content)
    TextView mTvContent;
    @BindView(R.id.iv_voice)
    ImageView mIVVoice;
    @BindView(R.id.rl_voice)
    RelativeLayout mRlVoice;
    @BindView(R.id.tv_time)
    TextView mTVTime;
    @BindView(R.id.iv_state)
    ImageView mIVState;
    @BindView(R.id.tv_read_state)
    TextView mTVReadState;
    @BindView(R.id.vv_top)
    View mVVTop;
    @BindView(R.id.vv_bottom)
    View mVVBottom;
    Context context;
    /**
     * Posts icon changes from the play and send callbacks as UI work, with this holder as
     * listener.
     */
    WeakHandler handler = new WeakHandler(this);

    @Override
    public void setTopVisible(boolean spaceVisible) {
        mVVTop.setVisibility(spaceVisible ? View.VISIBLE : View.GONE);
    }

    Message message;
    /**
     * Holds the last bound voice content. The listener and the animation runnables compare or log
     * its file path when they run.
     */
    VoiceMessage voiceMessage;
    /**
     * These keep the drawables that were last started for sending and for playback.
     */
    AnimationDrawable sendingAnimation, voiceAnimation;
    View itemView;
    AudioPlayerManager.PlayListener playListener;

    /**
     * context stays null with this constructor, but bindVoiceMessage uses it for sizes, colours
     * and dialogs.
     */
    public MessageRightVoice(View itemView) {
        super(itemView);
        this.itemView = itemView;
        ButterKnife.bind(this, this.itemView);
    }

    /**
     * The resource is an animation list, which is why the cast to AnimationDrawable holds.
     */
    private void startSendingAnimation() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                mIVState.setImageResource(R.drawable.anim_chat_state_sending);
                sendingAnimation = (AnimationDrawable) mIVState.getDrawable();
                sendingAnimation.start();
            }
        });

    }

    /**
     * Puts back the still third frame by replacing the drawable. The runnable reads voiceMessage
     * when it runs, and bindVoiceMessage sets that field before its own call.
     */
    private void stopVoiceAnimation() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                Logger.log("voice", "停止语音动画" + voiceMessage.getUri().getPath());
                mIVVoice.setImageResource(R.drawable.chat_item_right_voice_3);
            }
        });
    }

    /**
     * Starts the playing animation on the bubble icon.
     */
    private void startVoiceAnimation() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                Logger.log("voice", "开始停止语音动画" + voiceMessage.getUri().getPath());
                mIVVoice.setImageResource(R.drawable.anim_chat_right_voice_playing);
                voiceAnimation = (AnimationDrawable) mIVVoice.getDrawable();
                voiceAnimation.start();
            }
        });
    }

    @Override
    public void onMessage(android.os.Message message) {

    }

    @Override
    public void bindMessage(Message message) {
        // A null or non-voice message returns early, before the listener is registered, and the
        // views keep what the previous bind left.
        if (message == null || !(message.getContent() instanceof VoiceMessage)) {
            return;
        }
        this.message = message;
        bindVoiceMessage((VoiceMessage) message.getContent());
        // One play listener per holder, made on its first bind and handed over again on each bind
        // (the manager keeps one copy). It checks the path against the voice message bound at the
        // time it fires, so only the matching row animates.
        if (playListener == null) {
        playListener = new AudioPlayerManager.PlayListener() {
            @Override
            public void onStart(String path) {
                if (voiceMessage == null || !TextUtils.equals(voiceMessage.getUri().getPath(), path)) {
                    return;
                }
                startVoiceAnimation();
            }

            @Override
            public void onStop(String path) {
                if (voiceMessage == null || !TextUtils.equals(voiceMessage.getUri().getPath(), path)) {
                    return;
                }
                stopVoiceAnimation();
            }
        };
        }
        AudioPlayerManager.getInstance().addListener(playListener);
    }

    @Override
    public void setTimeVisible(boolean isShowTime) {
        // With nothing bound there is no sent time to show, so the time row is hidden.
        if (message == null) {
            mTVTime.setVisibility(View.GONE);
            return;
        }
        mTVTime.setText(TimeFormatter.format(message.getSentTime()));
        if (isShowTime) {
            mTVTime.setVisibility(View.VISIBLE);
        } else {
            mTVTime.setVisibility(View.GONE);
        }
    }

    public MessageRightVoice(Context context, ViewGroup parent) {
        // Inflates the right-side voice layout into parent without attaching it, then keeps
        // context for later binds.
        this(LayoutInflater.from(context).inflate(R.layout.item_private_message_right_voice, parent, false));
        this.context = context;
    }

    /**
     * Reads message for its status and for events, so the message must be stored before this runs,
     * as bindMessage does. voiceMessage is set first so the listener and runnables see the new
     * clip.
     */
    public void bindVoiceMessage(final VoiceMessage voice) {
        this.voiceMessage = voice;
        mIvHead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (voice.getUserInfo() != null) {
                    // Opens the current member's profile, whose avatar this row shows. The user
                    // info is only checked for null.
                    context.startActivity(NewOtherPersonalActivity.createIntent(context, POMember.getInstance().getUid()));
                }
            }
        });
        // Bubble width in dp: 80 plus 2 per second of audio
        int second = voice.getDuration() / 1000;
        // A 15500 ms clip gives second = 15 and width = 80 + 30 = 110 dp. Integer division drops
        // the extra 500 ms.
        int width = 80 + 2 * second;
        ViewGroup.LayoutParams layoutParams = mRlVoice.getLayoutParams();
        layoutParams.width = DeviceUtil.dpToPx(context, width);
        mRlVoice.setLayoutParams(layoutParams);
        // A long press on the bubble posts event code 2048 with the message stored at press time.
        mRlVoice.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                EventDispatcher.getDefault().post(new EChatMessage(2048, message));
                return true;
            }
        });
        if (message.getSentStatus() == Message.SentStatus.SENDING) {
            mTvContent.setText("");
        } else if (message.getSentStatus() == Message.SentStatus.SENT) {
            mTvContent.setText((voice.getDuration() / 1000) + "\"");
        } else if (message.getSentStatus() == Message.SentStatus.READ) {
            mTvContent.setText((voice.getDuration() / 1000) + "\"");
        } else {
            mTvContent.setText("");
        }

        // The label shows whole seconds followed by a double quote; for example, 15500 ms becomes
        // 15".
        mTvContent.setText((voice.getDuration() / 1000) + "\"");
        // A failed send shows a retry icon. Confirming deletes the old message and sends the same
        // file path and duration to the same target. Long press is turned off here.
        if (message.getSentStatus() == Message.SentStatus.FAILED) {
            mIVState.setVisibility(View.VISIBLE);
            mIVState.setImageResource(R.drawable.chat_send_fail);
            mIVState.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((BaseFragmentActivity) context)
                            .getAlertDialog()
                            .setTitle("确认重发")
                            .setNegativeButton(context.getString(R.string.cancel), new AlertDialogBuilder.CancelListener() {
                                @Override
                                public void onCancel(Dialog dialog) {
                                    dialog.dismiss();
                                }
                            }).setPositiveButton(context.getString(R.string.determine), new AlertDialogBuilder.ConfirmCallback() {
                        @Override
                        public void onSuccess(Dialog dialog) {
                            dialog.dismiss();
                            RongMessageManager.getInstance().deleteMessage(message);
                            RongMessageManager.getInstance().sendVoiceMessage(voice.getUri().getPath(), voice.getDuration(), message.getTargetId());
                        }
                    }).show();

                }
            });
            mTVReadState.setVisibility(View.GONE);
            mRlVoice.setOnLongClickListener(null);

        } else if (message.getSentStatus() == Message.SentStatus.SENDING) {
            // While sending, the posted animation supplies the icon image, and both retry and long
            // press are cleared.
            mIVState.setVisibility(View.VISIBLE);
            startSendingAnimation();
            mIVState.setOnClickListener(null);
            mRlVoice.setOnLongClickListener(null);
            mTVReadState.setVisibility(View.GONE);
        } else {
            // Settled messages show the read label and hide the icon, keeping its space.
            mTVReadState.setVisibility(View.VISIBLE);
            mIVState.setVisibility(View.INVISIBLE);
            mIVState.setOnClickListener(null);
        }
        // READ gives the grey "read" text; any other status gives the blue "unread" text.
        if (message.getSentStatus() == Message.SentStatus.READ) {
            mTVReadState.setText("已读");
            mTVReadState.setTextColor(context.getResources().getColor(R.color.color_979797));
        } else {
            mTVReadState.setText("未读");
            mTVReadState.setTextColor(context.getResources().getColor(R.color.color_28c6ff));
        }

        // Each bind resets the icon to its still frame, so a reused holder does not keep the
        // previous row's playing animation.
        stopVoiceAnimation();
        mRlVoice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Playback goes through the shared manager by file path. The manager's callbacks,
                // not this click, drive the animation.
                AudioPlayerManager.getInstance().play(voice.getUri().getPath());
            }
        });
        // The avatar and badges show the current member at 45 dp.
        mIvHead.setHead(Uri.parse(POMember.getInstance().getThumbnail()), DeviceUtil.dpToPx(context, 45));
        mIvHead.setVipVisible(POMember.getInstance().isVip());
        mIvHead.setAuthedVisible(POMember.getInstance().isAuth());
    }
}
