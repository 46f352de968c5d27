/*
 * Shows one outgoing dice message in the chat list, always with the current member's own avatar
 * and badges. bindMessage stores the message and calls bindDice, which sets the click handlers,
 * the send-state icon and then the dice face. The face comes from the dice number. If the
 * message's JSON extra does not mark it read, playDiceAnimation first runs a rolling animation,
 * then writes a read flag both to the stored message and to the local copy, so later binds show
 * the face directly.
 */
package mobi.albemex.seeu.chat.holder;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;

import io.rong.imlib.model.Message;

import mobi.albemex.seeu.R;
import mobi.albemex.seeu.personal.ui.NewOtherPersonalActivity;
import mobi.albemex.seeu.po.PODiceExtra;
import mobi.albemex.seeu.po.eventbus.EChatMessage;
import mobi.albemex.seeu.rong.message.ClientDiceMessage;
import mobi.albemex.seeu.widget.HeadView;

import tv.privonex.base.po.POMember;
import tv.privonex.base.ui.BaseFragmentActivity;

import unnamed.AlertDialogBuilder;
import unnamed.BaseChatHolder;
import unnamed.DeviceUtil;
import unnamed.EventBus;
import unnamed.FrameAnimationLoader;
import unnamed.Logger;
import unnamed.RongMessageManager;
import unnamed.TimeFormatter;
import unnamed.WeakHandler;

public class MessageRightDice extends BaseChatHolder implements WeakHandler.MessageListener {
    @BindView(R.id.iv_head)
    HeadView mIvHead;
    @BindView(R.id.tv_time)
    TextView mTVTime;
    @BindView(R.id.iv_state)
    ImageView mIVState;
    @BindView(R.id.iv_dice)
    ImageView mIVDice;
    @BindView(R.id.rl_cover)
    RelativeLayout mRLCover;
    @BindView(R.id.vv_top)
    View mVVTop;
    @BindView(R.id.vv_bottom)
    View mVVBottom;

    /**
     * Set only by the two-argument constructor; bindDice uses it for dp conversion, starting
     * activities and the resend dialog.
     */
    Context context;
    View itemView;

    AnimationDrawable stateAnimation;
    WeakHandler handler = new WeakHandler(this);

    /**
     * The message last passed to bindMessage; long-press, resend and the animation guard read this
     * field rather than a captured copy.
     */
    Message message;

    /**
     * Face drawables in roll order, so index 0 is the face for a roll of 1.
     */
    int[] diceFrames = {R.drawable.dice_1, R.drawable.dice_2, R.drawable.dice_3,
            R.drawable.dice_4, R.drawable.dice_5, R.drawable.dice_6};

    public MessageRightDice(View view) {
        super(view);
        itemView = view;
        ButterKnife.bind(this, itemView);
    }

    @Override
    public void setTopVisible(boolean visible) {

        mVVTop.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public MessageRightDice(Context context, ViewGroup viewGroup) {
        this(LayoutInflater.from(context)
                .inflate(R.layout.item_private_message_right_dice, viewGroup, false));
        this.context = context;
    }

    /**
     * The animation is taken back from the ImageView after setImageResource, so that drawable must
     * be an AnimationDrawable or the cast fails.
     */
    private void showSendingState() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                mIVState.setImageResource(R.drawable.anim_chat_state_sending);
                stateAnimation = (AnimationDrawable) mIVState.getDrawable();
                stateAnimation.start();
            }
        });
    }

    @Override
    public void onMessage(android.os.Message message) {

    }

    private void playDiceAnimation(final int frameResId) {
        // Captures the message being animated, because the holder may be rebound to another
        // message before the animation ends.
        final Message played = message;
        FrameAnimationLoader.playFromResource(R.drawable.anim_chat_dice_playing, mIVDice, new Runnable() {
            @Override
            public void run() {
                handler.post(new Runnable() {
                    @Override
                    public void run() {

                    }
                });
            }
        }, new Runnable() {
            @Override
            public void run() {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Marks the dice as read in the stored extra and in the in-memory message,
                        // so a later bind of this message shows the final face without replaying.
                        PODiceExtra extra = new PODiceExtra();
                        extra.setIsRead(1);
                        RongMessageManager.getInstance().setMessageExtra(played.getMessageId(), new Gson().toJson(extra));
                        played.setExtra(new Gson().toJson(extra));
                        // The final face is drawn only if this holder still shows the same
                        // message; otherwise a recycled holder would get another message's face.
                        if (played == message) {
                            mIVDice.setImageResource(frameResId);
                        }
                    }
                });
            }
        });

    }

    @Override
    public void bindMessage(Message message) {
        // Messages with any other content type are ignored, leaving the earlier message and views
        // in place.
        if (message != null && message.getContent() instanceof ClientDiceMessage) {
            this.message = message;
            ClientDiceMessage dice = (ClientDiceMessage) message.getContent();
            bindDice(dice);
        }
    }

    @Override
    public void setTimeVisible(boolean visible) {
        // With no message bound, the time label stays hidden; otherwise its text is refreshed even
        // when it is then hidden.
        if (this.message == null) {
            mTVTime.setVisibility(View.GONE);
        } else {
            mTVTime.setText(TimeFormatter.format(message.getSentTime()));
            if (visible) {
                mTVTime.setVisibility(View.VISIBLE);
            } else {
                mTVTime.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Reads the message field, so bindMessage must have stored the message first. The dice's user
     * info is checked only for being non-null when the avatar is clicked.
     */
    public void bindDice(final ClientDiceMessage dice) {
        mIvHead.setHead(Uri.parse(POMember.getInstance().getThumbnail()), DeviceUtil.dpToPx(context, 45f));
        mIvHead.setVipVisible(POMember.getInstance().isVip());
        mIvHead.setAuthedVisible(POMember.getInstance().isAuth());
        mIvHead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dice.getUserInfo() != null)
                    context.startActivity(NewOtherPersonalActivity.createIntent(context, POMember.getInstance().getUid()));
            }
        });

        mRLCover.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Long-press posts an EChatMessage with code 2048 and the bound message on the
                // default EventBus, and returns true to consume the event.
                EventBus.getDefault().post(new EChatMessage(2048, message));
                return true;
            }
        });
        Logger.log("MessageRightMedia", message.getSentStatus() + "");
        // Sending shows the animation with no click action; failed shows a fail icon that opens a
        // resend prompt; any other status hides the icon but keeps its space.
        if (message.getSentStatus() == Message.SentStatus.SENDING) {
            mIVState.setVisibility(View.VISIBLE);
            showSendingState();
            mIVState.setOnClickListener(null);
        } else if (message.getSentStatus() == Message.SentStatus.FAILED) {
            mIVState.setVisibility(View.VISIBLE);
            mIVState.setImageResource(R.drawable.chat_send_fail);
            mIVState.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((BaseFragmentActivity) context).getAlertDialog()
                            .setMessage("确认重发")
                            .setNegativeButton(context.getString(R.string.cancel), new AlertDialogBuilder.CancelListener() {
                                @Override
                                public void onCancel(Dialog dialog) {
                                    dialog.dismiss();
                                }
                            })
                            .setPositiveButton(context.getString(R.string.determine), new AlertDialogBuilder.ConfirmCallback() {
                                @Override
                                public void onSuccess(Dialog dialog) {
                                    dialog.dismiss();
                                    // Resending deletes the failed message and sends the same dice
                                    // content to the same target, so the list gets a new message.
                                    RongMessageManager.getInstance().deleteMessage(MessageRightDice.this.message);
                                    RongMessageManager.getInstance().sendContentMessage(dice, message.getTargetId());
                                }
                            })
                            .show();
                }
            });
        } else {
            mIVState.setVisibility(View.INVISIBLE);
            mIVState.setOnClickListener(null);
        }
        try {
            // Maps the roll to a face: a roll of 8 gives (8-1)%6 = 1, the second face; a roll of 0
            // gives -1 in Java, which is clamped to 0.
            int index = (dice.getNum() - 1) % diceFrames.length;
            if (index < 0) index = 0;
            // A null extra parses to null and counts as unread; malformed JSON throws into the
            // catch below and no face is drawn.
            PODiceExtra extra = new Gson().fromJson(message.getExtra(), PODiceExtra.class);
            if (extra != null && extra.isRead()) {
                mIVDice.setImageResource(diceFrames[index]);
            } else {
                playDiceAnimation(diceFrames[index]);
            }
            Logger.log("骰子的数是", "" + dice.getNum());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
