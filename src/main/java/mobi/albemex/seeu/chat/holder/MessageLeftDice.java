/*
 * Shows a received dice roll in the chat list. bindMessage stores the Message and, when its
 * content is a ClientDiceMessage, calls showDice, which wires the click handlers and picks one of
 * six face drawables from the rolled number. Whether the roll animation plays depends on a read
 * flag kept as JSON in the message extra; playDiceAnimation sets that flag both in storage and on
 * the Message object. bindUser fills the avatar, and setTimeVisible reads the bound message to
 * show its sent time.
 */
package mobi.albemex.seeu.chat.holder;

import android.content.Context;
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

import tv.privonex.base.po.POLogin;

import unnamed.BaseChatHolder;
import unnamed.DeviceUtil;
import unnamed.EventDispatcher;
import unnamed.FrameAnimationLoader;
import unnamed.RongMessageManager;
import unnamed.TimeFormatter;
import unnamed.WeakHandler;

public class MessageLeftDice extends BaseChatHolder implements WeakHandler.MessageListener {
    Message message;
    POLogin user;
    /**
     * Only the (Context, ViewGroup) constructor sets this; the avatar click and the size
     * conversion in bindUser both use it.
     */
    Context context;
    WeakHandler handler = new WeakHandler(this);
    /**
     * Face drawables indexed 0 to 5; showDice maps the rolled number onto this range.
     */
    int[] diceFaces = new int[]{R.drawable.dice_1, R.drawable.dice_2, R.drawable.dice_3,
            R.drawable.dice_4, R.drawable.dice_5, R.drawable.dice_6};
    View rootView;
    @BindView(R.id.iv_head)
    HeadView mIvHead;
    @BindView(R.id.tv_time)
    TextView mTVTime;
    @BindView(R.id.iv_dice)
    ImageView mIVDice;
    @BindView(R.id.vv_top)
    View mVVTop;
    @BindView(R.id.vv_bottom)
    View mVVBottom;
    @BindView(R.id.rl_cover)
    RelativeLayout mRLCover;

    public MessageLeftDice(View view) {
        super(view);
        rootView = view;
        // Fills the @BindView fields through the generated binder, so they can be used from here
        // on.
        ButterKnife.bind(this, rootView);
    }

    public MessageLeftDice(Context context, ViewGroup parent) {
        this(LayoutInflater.from(context).inflate(R.layout.item_private_message_left_dice, parent, false));
        this.context = context;
    }

    @Override
    public void onMessage(android.os.Message msg) {

    }

    public void showDice(final ClientDiceMessage diceMessage) {
        if (diceMessage == null) {
            rootView.setVisibility(View.GONE);
        } else {
            mIvHead.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (user != null) {
                        context.startActivity(NewOtherPersonalActivity.createIntent(context, user.getUid()));
                    }
                }
            });
            mRLCover.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // Reads the message field when pressed, not when bound, so after a rebind it
                    // posts whatever message the holder shows at that moment.
                    EventDispatcher.getDefault().post(new EChatMessage(2048, message));
                    return true;
                }
            });
            try {
                int number = diceMessage.getNum();
                // Maps the rolled number to an index: 1 gives 0, 6 gives 5 and 7 wraps to 0, while
                // 0 gives -1, which the next line clamps to 0.
                number = (number - 1) % diceFaces.length;
                if (number < 0) number = 0;
                // an unread dice plays the roll animation once, a read one shows its face directly
                PODiceExtra diceExtra = new Gson().fromJson(message.getExtra(), PODiceExtra.class);
                // Reads the message field, so bindMessage must store it before calling showDice. A
                // null extra makes Gson return null and counts as unread; malformed JSON throws
                // into the catch below and leaves the image unchanged.
                if (diceExtra != null && diceExtra.isRead()) {
                    mIVDice.setImageResource(diceFaces[number]);
                } else {
                    playDiceAnimation(diceFaces[number]);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void bindMessage(Message message) {
        if (message != null && message.getContent() instanceof ClientDiceMessage) {
            this.message = message;
            ClientDiceMessage diceMessage = (ClientDiceMessage) message.getContent();
            showDice(diceMessage);
        }
    }

    @Override
    public void bindUser(POLogin user) {
        if (user != null) {
            this.user = user;
            mIvHead.setHead(Uri.parse(user.getProfileImg()), DeviceUtil.dpToPx(context, 45.0F));
            mIvHead.setVipVisible(user.isVip());
            mIvHead.setAuthedVisible(user.isAuth());
        }
    }

    private void playDiceAnimation(final int resource) {
        int animId = R.drawable.anim_chat_dice_playing;
        // Captures the message at the start. If the holder is rebound while the animation runs,
        // the read flag still goes to the dice that played, and the face is drawn only if that
        // same message is still shown.
        final Message played = message;
        FrameAnimationLoader.playFromResource(animId, mIVDice, new Runnable() {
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
                        PODiceExtra diceExtra = new PODiceExtra();
                        diceExtra.setIsRead(1);
                        // Persists the flag through the message manager and also stores it on the
                        // in-memory Message, so a later showDice on the same object shows the face
                        // without replaying the animation.
                        RongMessageManager.getInstance().setMessageExtra(played.getMessageId(), new Gson().toJson(diceExtra));
                        played.setExtra(new Gson().toJson(diceExtra));
                        if (played == message) {
                            mIVDice.setImageResource(resource);
                        }
                    }
                });
            }
        });
    }

    @Override
    public void setTopVisible(boolean topVisible) {
        mVVTop.setVisibility(topVisible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setTimeVisible(boolean visible) {
        // Without a bound message the label stays hidden whatever visible says. With one, the text
        // is refreshed even when the label stays hidden.
        if (message == null) {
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
}
