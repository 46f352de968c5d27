/*
 * Shows one received voice message as a left-aligned chat row with a duration label, an unread dot
 * and a speaker icon that animates while that clip plays. bindMessage stores the message, calls
 * bindVoice to size the bubble and wire the clicks, and registers a play listener with
 * AudioPlayerManager. The listener compares each played path with the currently bound voice and
 * switches the icon between its still image and the playing animation through the row's
 * WeakHandler. Tapping the bubble starts playback and marks the message listened both locally and
 * through RongMessageManager.
 */
package mobi.albemex.seeu.chat.holder;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import io.rong.imlib.model.Message;
import io.rong.message.VoiceMessage;

import mobi.albemex.seeu.R;
import mobi.albemex.seeu.chat.ui.ChatSetActivity;
import mobi.albemex.seeu.personal.ui.NewOtherPersonalActivity;
import mobi.albemex.seeu.po.eventbus.EChatMessage;
import mobi.albemex.seeu.widget.HeadView;

import tv.privonex.base.po.POLogin;

import unnamed.AudioPlayerManager;
import unnamed.BaseChatHolder;
import unnamed.RongMessageManager;
import unnamed.WeakHandler;
import unnamed.EventDispatcher;
import unnamed.DeviceUtil;
import unnamed.TimeFormatter;

public class MessageLeftVoice extends BaseChatHolder implements WeakHandler.MessageListener {

    @BindView(R.id.iv_head)
    HeadView  mIvHead;
    @BindView(R.id.tv_content)
    TextView  mTvContent;
    @BindView(R.id.tv_time)
    TextView  mTVTime;
    @BindView(R.id.rl_voice)
    RelativeLayout mRlVoice;
    @BindView(R.id.iv_unread)
    ImageView mIVUnread;
    @BindView(R.id.ll_trouble)
    LinearLayout mLLTrouble;
    @BindView(R.id.tv_trouble)
    TextView mTVTrouble;
    @BindView(R.id.vv_top)
    View mVVTop;
    @BindView(R.id.vv_bottom)
    View mVVBottom;
    @BindView(R.id.iv_voice)
    ImageView mIVVoice;
    POLogin user;
    Message message;
    /**
     * The voice the play listener matches against; it is replaced on every bind, so events for a
     * previously bound clip are ignored.
     */
    VoiceMessage voiceMessage;
    /**
     * Keeps the running animation; set only when playback of this row's clip starts.
     */
    AnimationDrawable animation;
    AudioPlayerManager.PlayListener playListener;
    Context   context;
    View itemView;
    /**
     * Icon changes are posted through this handler rather than applied directly by the play
     * callbacks.
     */
    WeakHandler handler = new WeakHandler(this);

    public MessageLeftVoice(View itemView) {
        super(itemView);
        this.itemView = itemView;
        ButterKnife.bind(this,this.itemView);
    }

    @Override
    public void onMessage(android.os.Message msg) {

    }

    /**
     * Resets the icon to a still image; bindVoice calls it so a reused row starts from the still
     * image.
     */
    private void showIdleVoice() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                mIVVoice.setImageResource(R.drawable.chat_item_left_voice_3);
            }
        });
    }

    private void startVoiceAnimation() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                mIVVoice.setImageResource(R.drawable.anim_chat_left_voice_playing);
                // The drawable is read back after setting the resource and cast, so the playing
                // resource must be an AnimationDrawable or the cast throws.
                animation = (AnimationDrawable) mIVVoice.getDrawable();
                animation.start();
            }
        });
    }

    @Override
    public void bindMessage(Message message) {
        // A null or non-voice message changes nothing, leaving the row and its listeners as they
        // were.
        if (message != null && message.getContent() instanceof VoiceMessage) {
            this.message = message;
            VoiceMessage voice = (VoiceMessage) message.getContent();
            // bindVoice reads this.message for the read state and in the click handler, so the
            // field is set before the call.
            bindVoice(voice);
            mRlVoice.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    EventDispatcher.getDefault().post(new EChatMessage(2048, MessageLeftVoice.this.message));
                    return true;
                }
            });
            // One listener per row, made on the first bind and handed over again on each bind (the
            // manager keeps one copy), since it reads the currently bound voice.
            if (playListener == null) playListener = new AudioPlayerManager.PlayListener() {
                @Override
                public void onStart(String path) {
                    if(voiceMessage!=null && TextUtils.equals(voiceMessage.getUri().getPath(),path)){
                        startVoiceAnimation();
                    }
                }

                @Override
                public void onStop(String path) {
                    if(voiceMessage!=null && TextUtils.equals(voiceMessage.getUri().getPath(),path)){
                        showIdleVoice();
                    }
                }
            };
            AudioPlayerManager.getInstance().addListener(playListener);
        }
    }

    @Override
    public void bindUser(POLogin user) {
        if(user == null)return;
        this.user = user;
        mIvHead.setHead(Uri.parse(user.getProfileImg()), DeviceUtil.dpToPx(context, 45.0F));
        mIvHead.setVipVisible(user.isVip());
        mIvHead.setAuthedVisible(user.isAuth());
    }

    @Override
    public void setTopVisible(boolean visible) {
        mVVTop.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setTimeVisible(boolean b) {
        // Without a bound message there is no sent time, so the label is hidden regardless of b.
        if(message==null){
            mTVTime.setVisibility(View.GONE);
            return;
        }
        mTVTime.setText(TimeFormatter.format(message.getSentTime()));
        if(b){
            mTVTime.setVisibility(View.VISIBLE);
        }else{
            mTVTime.setVisibility(View.GONE);
        }
    }

    @Override
    public void setTroubleVisible(boolean b) {
        mLLTrouble.setVisibility(b ? View.VISIBLE : View.GONE);
    }

    /**
     * Only this constructor sets context, which bindUser, bindVoice and the click handlers need.
     */
    public MessageLeftVoice(Context context, ViewGroup parent) {
        this(
                LayoutInflater.from(context).inflate(
                        R.layout.item_private_message_left_voice, parent, false)
                );
        this.context=context;
    }

    public void bindVoice(final VoiceMessage voice) {
        this.voiceMessage = voice;
        showIdleVoice();
        mIvHead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike the text row, the profile target comes from the user info embedded in the
                // voice message, not from the bound user.
                if(voice.getUserInfo()!=null){
                    context.startActivity(NewOtherPersonalActivity.createIntent(context,voice.getUserInfo().getUserId()));
                }
            }
        });
        mTVTrouble.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(voice.getUserInfo()!=null){
                    context.startActivity(ChatSetActivity.createIntent(context, voice.getUserInfo().getUserId()));
                }
            }
        });
        // Bubble width grows with the clip: the duration is divided by 1000 with integer division,
        // and two dp per unit are added to 80 dp. A duration of 15000 gives 15, a width of 80 + 30
        // = 110 dp and the label 15".
        int width = 80 + (voice.getDuration() / 1000) * 2;
        ViewGroup.LayoutParams layoutParams = mRlVoice.getLayoutParams();
        layoutParams.width = DeviceUtil.dpToPx(context, width);
        mRlVoice.setLayoutParams(layoutParams);
        mTvContent.setText(voice.getDuration() / 1000 + "\"");

        // A missing received status counts as unheard, so the dot shows.
        if (this.message.getReceivedStatus() != null && this.message.getReceivedStatus().isListened()) {
            mIVUnread.setVisibility(View.GONE);
        } else {
            mIVUnread.setVisibility(View.VISIBLE);
        }
        mRlVoice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mIVUnread.setVisibility(View.GONE);
                AudioPlayerManager.getInstance().play(voice.getUri().getPath());
                // Replaces the message's status with a new one marked by setListened, so a later
                // bind of this same Message object reads it as listened; the message id is also
                // passed to RongMessageManager.
                Message.ReceivedStatus status = new Message.ReceivedStatus(2);
                status.setListened();
                message.setReceivedStatus(status);
                RongMessageManager.getInstance().setVoiceMessageListened(message.getMessageId());
            }
        });
    }
}
