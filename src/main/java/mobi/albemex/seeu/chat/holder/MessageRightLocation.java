/*
 * Renders an outgoing location message in a chat list row. bindMessage accepts only messages whose
 * content is a LocationMessage, keeps the Message in a field and passes the content to
 * bindLocation. bindLocation shows the current member's avatar, the send-state icon, a read or
 * unread label, a map preview, the place name and the address, and attaches handlers for profile,
 * map detail, long-press and resend. setTimeVisible, the long-press handler and the resend handler
 * read the stored message, so bindMessage must run first for them to show real data.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;

import io.rong.imlib.model.Message;
import io.rong.message.LocationMessage;

import mobi.albemex.seeu.R;
import mobi.albemex.seeu.baidu.ui.LocationInfoActivity;
import mobi.albemex.seeu.personal.ui.NewOtherPersonalActivity;
import mobi.albemex.seeu.po.POLocationInfo;
import mobi.albemex.seeu.po.eventbus.EChatMessage;
import mobi.albemex.seeu.widget.HeadView;

import tv.privonex.base.po.POMember;
import tv.privonex.base.ui.BaseFragmentActivity;

import unnamed.BaseChatHolder;
import unnamed.RongMessageManager;
import unnamed.WeakHandler;
import unnamed.EventBus;
import unnamed.CompatUtils;
import unnamed.ImageLoader2;
import unnamed.TimeFormatter;
import unnamed.AlertDialogBuilder;

public class MessageRightLocation extends BaseChatHolder implements WeakHandler.MessageListener {
    /**
     * Set only by the (Context, ViewGroup) constructor, after the view is already bound. The
     * (View) constructor leaves it null, while bindLocation and every click handler dereference
     * it.
     */
    Context context;
    View itemView;

    @BindView(R.id.iv_head)
    HeadView mIvHead;
    @BindView(R.id.tv_time)
    TextView mTVTime;
    @BindView(R.id.iv_state)
    ImageView mIVState;

    @BindView(R.id.iv_location)
    SimpleDraweeView mIVLocation;
    @BindView(R.id.rl_location)
    LinearLayout mRLLocation;

    //已读状态
    @BindView(R.id.tv_read_state)
    TextView mTVReadState;
    @BindView(R.id.tv_name)
    TextView mTVLocationName;
    @BindView(R.id.tv_address)
    TextView mTVAddress;
    @BindView(R.id.vv_top)
    View mVVTop;
    @BindView(R.id.vv_bottom)
    View mVVBottom;
    /**
     * Last message accepted by bindMessage. setTimeVisible, the long-press post, the send-state
     * branches and the resend action all read it.
     */
    Message message;
    /**
     * Assigned in startSendingAnimation from mIVState's drawable and not read anywhere else in
     * this class.
     */
    AnimationDrawable animation;
    public MessageRightLocation(View itemView) {
        super(itemView);
        this.itemView = itemView;
        // Fills every @BindView field from the row view; all field reads below depend on this
        // having run.
        ButterKnife.bind(this, this.itemView);
    }

    @Override
    public void onMessage(android.os.Message msg) {

    }

    @Override
    public void bindMessage(final io.rong.imlib.model.Message message) {
        // A null message or other content type returns early and leaves the previously stored
        // message and views unchanged.
        if (message == null || !(message.getContent() instanceof LocationMessage)) {
            return;
        }
        this.message = message;
        bindLocation(((LocationMessage) message.getContent()));
    }

    @Override
    public void setTopVisible(boolean isLastEntity) {
        // true shows the top spacer; false removes it from layout with GONE rather than only
        // hiding it.
        mVVTop.setVisibility(isLastEntity ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setTimeVisible(boolean b) {
        // With no stored message there is no send time, so the label is hidden whatever b is.
        // Otherwise the text is refreshed before the visibility is applied.
        if (message == null) {
            mTVTime.setVisibility(View.GONE);
        } else {
            mTVTime.setText(TimeFormatter.format(message.getSentTime()));
            if (b) {
                mTVTime.setVisibility(View.VISIBLE);
            } else {
                mTVTime.setVisibility(View.GONE);
            }
        }
    }

    public MessageRightLocation(Context context, ViewGroup parent) {
        // The layout is inflated with parent supplying layout params but is not attached to it.
        // context is assigned only after this(...) returns, so it is still null while the (View)
        // constructor runs.
        this(LayoutInflater.from(context).inflate(R.layout.item_private_message_right_location, parent, false));
        this.context = context;
    }

    /**
     * Used only to post the sending-animation runnable; this holder is its listener, and its
     * onMessage does nothing.
     */
    WeakHandler handler = new WeakHandler(this);


    public void bindLocation(final LocationMessage locationMessage) {
        // The avatar (45 dp), the VIP badge and the authenticated badge all come from the POMember
        // singleton, not from the message.
        mIvHead.setHead(Uri.parse(POMember.getInstance().getThumbnail()), CompatUtils.dpToPx(context, 45.0F));
        mIvHead.setVipVisible(POMember.getInstance().isVip());
        mIvHead.setAuthedVisible(POMember.getInstance().isAuth());
        mIvHead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // Opens the profile for the current member's uid, and only when the message
                // carries user info; otherwise the tap does nothing.
                if (locationMessage.getUserInfo() != null)
                    context.startActivity(NewOtherPersonalActivity.createIntent(context, POMember.getInstance().getUid()));
            }
        });

        mRLLocation.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                // Posts code 2048 with the stored message on the default EventBus and consumes the
                // long-press. The SENDING branch below removes this listener again.
                EventBus.getDefault().post(new EChatMessage(2048, message));
                return true;
            }
        });

        try {
            // The extra string is parsed as POLocationInfo JSON. A parse failure jumps to the
            // catch and skips all state, label, click and image binding below. A null result only
            // leaves the address text untouched and passes a null description to the map detail.
            final POLocationInfo locationInfo = new Gson().fromJson(locationMessage.getExtra(), POLocationInfo.class);

            // While sending, the state icon is shown so the sending animation is visible.
            if (message.getSentStatus() == Message.SentStatus.SENDING) {
                mIVState.setVisibility(View.VISIBLE);
                startSendingAnimation();
                // Clears any resend handler a recycled row may still hold, and turns off
                // long-press while the message is in flight.
                mIVState.setOnClickListener(null);
                mRLLocation.setOnLongClickListener(null);
                mTVReadState.setVisibility(View.GONE);
            } else if (message.getSentStatus() == Message.SentStatus.FAILED) {
                mIVState.setVisibility(View.VISIBLE);
                mTVReadState.setVisibility(View.GONE);
                // The failure icon stays tappable; tapping it asks for confirmation before
                // resending.
                mIVState.setImageResource(R.drawable.chat_send_fail);
                mIVState.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ((BaseFragmentActivity) context).getAlertDialog().setMessage("确认重发").setNegativeButton(context.getString(R.string.cancel), new AlertDialogBuilder.CancelListener() {
                            @Override
                            public void onCancel(Dialog dialog) {
                                dialog.dismiss();
                            }
                        }).setPositiveButton(context.getString(R.string.determine), new AlertDialogBuilder.ConfirmCallback() {
                            @Override
                            public void onSuccess(Dialog dialog) {
                                dialog.dismiss();
                                // The failed message is removed before the same LocationMessage
                                // content is sent again to that message's target id.
                                RongMessageManager.getInstance().removeMessage(message);
                                RongMessageManager.getInstance().sendLocationMessage(message.getTargetId(), locationMessage);
                            }
                        }).show();
                    }
                });
            } else {
                // Any other status hides the icon but keeps its space (INVISIBLE), drops any
                // resend handler and shows the read label.
                mIVState.setVisibility(View.INVISIBLE);
                mIVState.setOnClickListener(null);
                mTVReadState.setVisibility(View.VISIBLE);
            }

            // Only READ gets the read text and color_979797. Every other status gets the unread
            // text and color_28c6ff, including SENDING and FAILED, where the label is hidden
            // anyway.
            if (message.getSentStatus() == Message.SentStatus.READ) {
                mTVReadState.setText("已读");
                mTVReadState.setTextColor(context.getResources().getColor(R.color.color_979797));
            } else {
                mTVReadState.setText("未读");
                mTVReadState.setTextColor(context.getResources().getColor(R.color.color_28c6ff));
            }
            mRLLocation.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The map detail receives the raw extra, the coordinates, the POI and the
                    // parsed description, or null when the extra parsed to null.
                    context.startActivity(LocationInfoActivity.createIntent(context, locationMessage.getExtra(), locationMessage.getLat(), locationMessage.getLng(), locationMessage.getPoi(), locationInfo != null ? locationInfo.getDesc() : null));
                }
            });
            float jpWidth = context.getResources().getDimension(R.dimen.private_chat_message_location_width);
            float jpHeight = context.getResources().getDimension(R.dimen.private_chat_message_location_height);
            // The preview's target size comes from the two dimension resources, each passed
            // through dpToPx.
            ImageLoader2.loadImage(mIVLocation, locationMessage.getImgUri(), CompatUtils.dpToPx(context, jpWidth), CompatUtils.dpToPx(context, jpHeight));
            mTVLocationName.setText(locationMessage.getPoi());
            if (locationInfo != null)
                mTVAddress.setText(locationInfo.getDesc());
        } catch (Exception e) {
            // Exceptions are only printed. Views set before the failure keep their new values, and
            // the rest keep whatever an earlier bind left.
            e.printStackTrace();
        }
    }

    /**
     * The drawable swap and animation start run in a posted runnable, not inline. The cast
     * requires anim_chat_state_sending to inflate to an AnimationDrawable.
     */
    private void startSendingAnimation() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                mIVState.setImageResource(R.drawable.anim_chat_state_sending);
                animation = (AnimationDrawable) mIVState.getDrawable();
                animation.start();
            }
        });
    }
}
