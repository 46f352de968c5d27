/*
 * Shows one outgoing text message in a chat list: the current member's avatar, the text with
 * emoji, a send-state icon, a read or unread label, and an optional time. The two-argument
 * constructor inflates the row, binds the views and sizes the text. bindMessage stores the message
 * and calls bindTextMessage, which sets the icon, listeners and label from the message's sent
 * status. setTimeVisible reads the stored message, so it shows a time only after a bind. The
 * WeakHandler posts the sending animation; onMessage ignores what it receives.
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
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import io.github.rockerhieu.emojicon.EmojiconTextView;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

import mobi.albemex.seeu.R;
import mobi.albemex.seeu.personal.ui.NewOtherPersonalActivity;
import mobi.albemex.seeu.po.eventbus.EChatMessage;
import mobi.albemex.seeu.widget.HeadView;

import tv.privonex.base.po.POMember;
import tv.privonex.base.ui.BaseFragmentActivity;

import unnamed.AlertDialogBuilder;
import unnamed.BaseChatHolder;
import unnamed.DeviceUtil;
import unnamed.EventDispatcher;
import unnamed.RongMessageManager;
import unnamed.ScreenUtil;
import unnamed.TimeFormatter;
import unnamed.WeakHandler;

public class MessageRightText extends BaseChatHolder implements WeakHandler.MessageListener {
    @BindView(R.id.iv_head)
    HeadView mIvHead;
    @BindView(R.id.tv_content)
    EmojiconTextView mTvContent;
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
     * The handler runs posted UI work, such as starting the sending animation, with this holder as
     * its listener.
     */
    WeakHandler handler = new WeakHandler(this);

    @Override
    public void setTopVisible(boolean spaceVisible) {
        mVVTop.setVisibility(spaceVisible ? View.VISIBLE : View.GONE);
    }

    /**
     * Holds the last bound message. The long-press, retry and time code read it when they run, so
     * a reused holder acts on its newest row.
     */
    Message message;
    AnimationDrawable sendingAnimation;
    View itemView;

    /**
     * This constructor leaves context null, yet bindTextMessage reads context for colours, dialogs
     * and sizes. Rows therefore need the (Context, ViewGroup) constructor.
     */
    public MessageRightText(View itemView) {
        super(itemView);
        this.itemView = itemView;
        ButterKnife.bind(this, this.itemView);
    }

    /**
     * Swaps in the animated drawable and starts it. The cast holds only because that resource is
     * an animation list.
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

    @Override
    public void onMessage(android.os.Message message) {

    }

    @Override
    public void bindMessage(Message message) {
        // A null or non-text message returns early, and the views keep whatever the previous bind
        // put there.
        if (message == null || !(message.getContent() instanceof TextMessage)) {
            return;
        }
        this.message = message;
        bindTextMessage((TextMessage) message.getContent());
    }

    @Override
    public void setTimeVisible(boolean isShowTime) {
        // Before any bind there is no sent time, so the time row is hidden.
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

    public MessageRightText(Context context, ViewGroup parent) {
        this(LayoutInflater.from(context).inflate(R.layout.item_private_message_right_text, parent, false));
        this.context = context;
        // Emoji are drawn at 20 dp. The bubble's maximum width is the screen width minus 155 dp.
        // For example, a 1080 px screen at density 3 gives 1080 − 465 = 615 px.
        mTvContent.setEmojiconSize(ScreenUtil.dpToPx(20, this.context));
        mTvContent.setMaxWidth(DeviceUtil.getScreenWidth(this.context) - DeviceUtil.dpToPx(this.context, 155));
    }

    public void bindTextMessage(final TextMessage textMessage) {
        // A long press posts event code 2048 with the stored message, read at press time.
        mTvContent.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                EventDispatcher.getDefault().post(new EChatMessage(2048, message));
                return true;
            }
        });
        mTvContent.setText(textMessage.getContent());
        // The sent status picks one of three branches: FAILED, SENDING, or anything else such as
        // SENT or READ.
        if (message.getSentStatus() == Message.SentStatus.FAILED) {
            mIVState.setImageResource(R.drawable.chat_send_fail);
            mIVState.setVisibility(View.VISIBLE);
            mTVReadState.setVisibility(View.GONE);
            // Tapping the failure icon opens a confirm dialog, which needs context to be a
            // BaseFragmentActivity. On confirm, the failed message is deleted and its text is sent
            // again as a new message to the same target.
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
                            RongMessageManager.getInstance().sendTextMessage(message.getTargetId(), textMessage.getContent());
                        }
                    })
                            .show();

                }
            });
            mIvHead.setOnLongClickListener(null);
        } else if (message.getSentStatus() == Message.SentStatus.SENDING) {
            // No image is set here, because the posted sending animation replaces the icon.
            mIVState.setVisibility(View.VISIBLE);
            mIVState.setOnClickListener(null);
            mTVReadState.setVisibility(View.GONE);
            startSendingAnimation();
            mIvHead.setOnLongClickListener(null);
        } else {
            // For settled messages, tapping the avatar opens a profile for the message's user id,
            // but only when the message carries user info.
            mIvHead.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (textMessage.getUserInfo() != null) {
                        context.startActivity(NewOtherPersonalActivity.createIntent(context, textMessage.getUserInfo().getUserId()));
                    }
                }
            });
            // INVISIBLE keeps the icon's space in the layout while the read label is shown.
            mIVState.setVisibility(View.INVISIBLE);
            mIVState.setOnClickListener(null);
            mTVReadState.setVisibility(View.VISIBLE);
        }

        // READ gives the grey "read" label; every other status gives the blue "unread" one. The
        // label is visible only in the settled branch above.
        if (message.getSentStatus() == Message.SentStatus.READ) {
            mTVReadState.setText("已读");
            mTVReadState.setTextColor(context.getResources().getColor(R.color.color_979797));
        } else {
            mTVReadState.setText("未读");
            mTVReadState.setTextColor(context.getResources().getColor(R.color.color_28c6ff));
        }
        // The avatar, VIP and verified badges always come from the current member at 45 dp, not
        // from the message.
        mIvHead.setHead(Uri.parse(POMember.getInstance().getThumbnail()), DeviceUtil.dpToPx(context, 45));
        mIvHead.setVipVisible(POMember.getInstance().isVip());
        mIvHead.setAuthedVisible(POMember.getInstance().isAuth());
    }
}
