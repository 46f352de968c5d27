/*
 * Renders a received gift in the chat list. bindMessage stores the Message and dispatches on its
 * content type to one of three show methods; they differ only in where they read the gift JSON.
 * Each one parses the JSON, resolves the gift against the app config, draws the icon and two
 * colored captions, and on first display marks the message listened and posts a gift-update event.
 * A row is hidden when it has no content, has no gift, or fails while parsing or rendering.
 */
package mobi.albemex.seeu.chat.holder;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;

import io.rong.imlib.model.Message;

import mobi.albemex.seeu.R;
import mobi.albemex.seeu.personal.ui.NewOtherPersonalActivity;
import mobi.albemex.seeu.po.POConfig;
import mobi.albemex.seeu.po.POGiftInfo;
import mobi.albemex.seeu.po.POGiftSendInfoServer;
import mobi.albemex.seeu.po.eventbus.EChatMessage;
import mobi.albemex.seeu.po.eventbus.EGiftInfoUpdata;
import mobi.albemex.seeu.rong.message.ServerExtraMessage;
import mobi.albemex.seeu.rong.message.ServerExtraSaveMessage;
import mobi.albemex.seeu.rong.message.ServerGiftMessage;
import mobi.albemex.seeu.widget.HeadView;

import tv.privonex.base.po.POLogin;

import unnamed.BaseChatHolder;
import unnamed.DeviceUtil;
import unnamed.EventDispatcher;
import unnamed.ImageLoader;
import unnamed.RongMessageManager;
import unnamed.TimeFormatter;
import unnamed.WeakHandler;

public class MessageLeftGift extends BaseChatHolder implements WeakHandler.MessageListener {
    Message message;
    POLogin user;
    /**
     * Only the (Context, ViewGroup) constructor sets this; the avatar click and the dp-to-px
     * conversions use it.
     */
    Context context;
    WeakHandler handler = new WeakHandler(this);
    View rootView;
    @BindView(R.id.iv_head)
    HeadView mIvHead;
    @BindView(R.id.tv_time)
    TextView mTVTime;
    @BindView(R.id.tv_gift_charm)
    TextView mTVGiftCharm;
    @BindView(R.id.tv_gift_name)
    TextView mTVGiftName;
    @BindView(R.id.iv_gift)
    SimpleDraweeView mIVGift;
    @BindView(R.id.vv_top)
    View mVVTop;
    @BindView(R.id.vv_bottom)
    View mVVBottom;
    @BindView(R.id.rl_cover)
    RelativeLayout mRLCover;

    public MessageLeftGift(View view) {
        super(view);
        rootView = view;
        ButterKnife.bind(this, rootView);
    }

    /**
     * Inflates the left-gift item layout without attaching it to parent, which leaves the
     * attachment to the caller.
     */
    public MessageLeftGift(Context context, ViewGroup parent) {
        this(LayoutInflater.from(context).inflate(R.layout.item_private_message_left_gift, parent, false));
        this.context = context;
    }

    @Override
    public void onMessage(android.os.Message msg) {

    }

    /**
     * Reads the gift JSON from getContent. It sets the row visible first because an earlier call
     * may have hidden it.
     */
    public void showExtraMessage(final ServerExtraMessage extraMessage) {
        if (extraMessage == null) {
            rootView.setVisibility(View.GONE);
        } else {
            rootView.setVisibility(View.VISIBLE);
            // The listener reads user at click time. It opens the profile of whoever bindUser set
            // last, and does nothing before bindUser has run.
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
                    // Posts the message field as it stands when pressed, so after a rebind it
                    // refers to the current message.
                    EventDispatcher.getDefault().post(new EChatMessage(2048, message));
                    return true;
                }
            });
            try {
                String content = extraMessage.getContent();
                // Gson returns null for null content, which falls into the hidden branch below;
                // malformed JSON throws into the catch.
                POGiftSendInfoServer giftSendInfo = new Gson().fromJson(content, POGiftSendInfoServer.class);
                if (giftSendInfo != null && giftSendInfo.getGift() != null) {
                    // Prefers the configured gift with the same id and falls back to the copy
                    // embedded in the payload, so the icon, name and charm can come from either
                    // source.
                    POGiftInfo giftInfo = POConfig.getInstance().getGiftInfoById(giftSendInfo.getGift().getId());
                    if (giftInfo == null) {
                        giftInfo = giftSendInfo.getGift();
                    }
                    ImageLoader.load(mIVGift, Uri.parse(giftInfo.getIcon()), DeviceUtil.dpToPx(context, 70.0F));
                    String tipStart = "么么哒，送你一颗";
                    String tipName = "[" + giftInfo.getName() + "]";
                    SpannableStringBuilder builder = new SpannableStringBuilder();
                    builder.append(tipStart);
                    builder.append(tipName);
                    // Colors the bracketed name including its brackets. With a name of Rose,
                    // tipName is [Rose] of 6 chars, and the 8-char prefix puts the span at 8 to
                    // 14.
                    builder.setSpan(new ForegroundColorSpan(Color.argb(255, 0xfe, 0x21, 0x76)),
                            tipStart.length(), tipStart.length() + tipName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    mTVGiftName.setText(builder);
                    // A missing user takes the second prefix, as does any user for whom isMan is
                    // false.
                    if (user != null && user.isMan()) {
                        tipStart = "他提升了";
                    } else {
                        tipStart = "她提升了";
                    }
                    // tipName now holds the charm value followed by a fixed suffix.
                    tipName = giftInfo.getCharm() + "点魅力值";
                    builder = new SpannableStringBuilder();
                    builder.append(tipStart);
                    builder.append(tipName);
                    // The span covers the charm digits plus one more character: for charm 15 after
                    // the 4-char prefix, it runs from 4 to 7.
                    builder.setSpan(new ForegroundColorSpan(Color.argb(255, 0x6b, 0xbf, 0xf1)),
                            tipStart.length(), tipStart.length() + String.valueOf(giftInfo.getCharm()).length() + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    mTVGiftCharm.setText(builder);
                    // Runs once per message while its status persists. A missing or unlistened
                    // status is replaced with a listened one, saved through the message manager
                    // and announced with the gift and the target id. Later binds see isListened
                    // and skip this block.
                    if (message.getReceivedStatus() == null || !message.getReceivedStatus().isListened()) {
                        Message.ReceivedStatus receivedStatus = new Message.ReceivedStatus(2);
                        receivedStatus.setListened();
                        message.setReceivedStatus(receivedStatus);
                        RongMessageManager.getInstance().setVoiceMessageListened(message.getMessageId());
                        EventDispatcher.getDefault().post(new EGiftInfoUpdata(512, giftInfo, message.getTargetId()));
                    }
                } else {
                    rootView.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                // Any exception while parsing, loading or formatting hides the row instead of
                // leaving it partly filled.
                e.printStackTrace();
                rootView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Same flow as showExtraMessage for the saved variant; it reads the gift JSON from getContent
     * of a ServerExtraSaveMessage.
     */
    public void showExtraSaveMessage(final ServerExtraSaveMessage extraMessage) {
        if (extraMessage == null) {
            rootView.setVisibility(View.GONE);
        } else {
            rootView.setVisibility(View.VISIBLE);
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
                    EventDispatcher.getDefault().post(new EChatMessage(2048, message));
                    return true;
                }
            });
            try {
                String content = extraMessage.getContent();
                POGiftSendInfoServer giftSendInfo = new Gson().fromJson(content, POGiftSendInfoServer.class);
                if (giftSendInfo != null && giftSendInfo.getGift() != null) {
                    POGiftInfo giftInfo = POConfig.getInstance().getGiftInfoById(giftSendInfo.getGift().getId());
                    if (giftInfo == null) {
                        giftInfo = giftSendInfo.getGift();
                    }
                    ImageLoader.load(mIVGift, Uri.parse(giftInfo.getIcon()), DeviceUtil.dpToPx(context, 70.0F));
                    String tipStart = "么么哒，送你一颗";
                    String tipName = "[" + giftInfo.getName() + "]";
                    SpannableStringBuilder builder = new SpannableStringBuilder();
                    builder.append(tipStart);
                    builder.append(tipName);
                    builder.setSpan(new ForegroundColorSpan(Color.argb(255, 0xfe, 0x21, 0x76)),
                            tipStart.length(), tipStart.length() + tipName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    mTVGiftName.setText(builder);
                    if (user != null && user.isMan()) {
                        tipStart = "他提升了";
                    } else {
                        tipStart = "她提升了";
                    }
                    tipName = giftInfo.getCharm() + "点魅力值";
                    builder = new SpannableStringBuilder();
                    builder.append(tipStart);
                    builder.append(tipName);
                    builder.setSpan(new ForegroundColorSpan(Color.argb(255, 0x6b, 0xbf, 0xf1)),
                            tipStart.length(), tipStart.length() + String.valueOf(giftInfo.getCharm()).length() + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    mTVGiftCharm.setText(builder);
                    // The marking is stored on the Message itself, so the event fires once per
                    // message whichever of the three show methods handles it.
                    if (message.getReceivedStatus() == null || !message.getReceivedStatus().isListened()) {
                        Message.ReceivedStatus receivedStatus = new Message.ReceivedStatus(2);
                        receivedStatus.setListened();
                        message.setReceivedStatus(receivedStatus);
                        RongMessageManager.getInstance().setVoiceMessageListened(message.getMessageId());
                        EventDispatcher.getDefault().post(new EGiftInfoUpdata(512, giftInfo, message.getTargetId()));
                    }
                } else {
                    rootView.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                e.printStackTrace();
                rootView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Differs from the other two show methods only in reading the JSON from getSeeuMsgContent.
     */
    public void showGiftMessage(final ServerGiftMessage giftMessage) {
        if (giftMessage == null) {
            rootView.setVisibility(View.GONE);
        } else {
            rootView.setVisibility(View.VISIBLE);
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
                    EventDispatcher.getDefault().post(new EChatMessage(2048, message));
                    return true;
                }
            });
            try {
                String content = giftMessage.getSeeuMsgContent();
                POGiftSendInfoServer giftSendInfo = new Gson().fromJson(content, POGiftSendInfoServer.class);
                if (giftSendInfo != null && giftSendInfo.getGift() != null) {
                    POGiftInfo giftInfo = POConfig.getInstance().getGiftInfoById(giftSendInfo.getGift().getId());
                    if (giftInfo == null) {
                        giftInfo = giftSendInfo.getGift();
                    }
                    ImageLoader.load(mIVGift, Uri.parse(giftInfo.getIcon()), DeviceUtil.dpToPx(context, 70.0F));
                    String tipStart = "么么哒，送你一颗";
                    String tipName = "[" + giftInfo.getName() + "]";
                    SpannableStringBuilder builder = new SpannableStringBuilder();
                    builder.append(tipStart);
                    builder.append(tipName);
                    builder.setSpan(new ForegroundColorSpan(Color.argb(255, 0xfe, 0x21, 0x76)),
                            tipStart.length(), tipStart.length() + tipName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    mTVGiftName.setText(builder);
                    if (user != null && user.isMan()) {
                        tipStart = "他提升了";
                    } else {
                        tipStart = "她提升了";
                    }
                    tipName = giftInfo.getCharm() + "点魅力值";
                    builder = new SpannableStringBuilder();
                    builder.append(tipStart);
                    builder.append(tipName);
                    builder.setSpan(new ForegroundColorSpan(Color.argb(255, 0x6b, 0xbf, 0xf1)),
                            tipStart.length(), tipStart.length() + String.valueOf(giftInfo.getCharm()).length() + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    mTVGiftCharm.setText(builder);
                    if (message.getReceivedStatus() == null || !message.getReceivedStatus().isListened()) {
                        Message.ReceivedStatus receivedStatus = new Message.ReceivedStatus(2);
                        receivedStatus.setListened();
                        message.setReceivedStatus(receivedStatus);
                        RongMessageManager.getInstance().setVoiceMessageListened(message.getMessageId());
                        EventDispatcher.getDefault().post(new EGiftInfoUpdata(512, giftInfo, message.getTargetId()));
                    }
                } else {
                    // When there is no payload, or the payload holds no gift, the row is hidden.
                    rootView.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                e.printStackTrace();
                rootView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void bindMessage(Message message) {
        // ServerExtraSaveMessage is tested before ServerExtraMessage, so content that is an
        // instance of both is shown by showExtraSaveMessage. A null message or any other content
        // type leaves the holder unchanged, including its earlier message field.
        if (message != null && message.getContent() instanceof ServerExtraSaveMessage) {
            this.message = message;
            ServerExtraSaveMessage msgContent = (ServerExtraSaveMessage) message.getContent();
            showExtraSaveMessage(msgContent);
        } else if (message != null && message.getContent() instanceof ServerExtraMessage) {
            this.message = message;
            ServerExtraMessage msgContent = (ServerExtraMessage) message.getContent();
            showExtraMessage(msgContent);
        } else if (message != null && message.getContent() instanceof ServerGiftMessage) {
            this.message = message;
            ServerGiftMessage giftMessage = (ServerGiftMessage) message.getContent();
            showGiftMessage(giftMessage);
        }
    }

    @Override
    public void bindUser(POLogin user) {
        if (user != null) {
            this.user = user;
            // Draws the avatar at 45dp and keeps user for the captions and the avatar click.
            // bindUser must therefore run before bindMessage if the captions are to use this
            // sender's gender.
            mIvHead.setHead(Uri.parse(user.getProfileImg()), DeviceUtil.dpToPx(context, 45.0F));
            mIvHead.setVipVisible(user.isVip());
            mIvHead.setAuthedVisible(user.isAuth());
        }
    }

    @Override
    public void setTopVisible(boolean topVisible) {
        // Uses GONE rather than INVISIBLE, so the top spacer takes no space when hidden.
        mVVTop.setVisibility(topVisible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setTimeVisible(boolean visible) {
        // The time label needs a bound message. Without one it stays hidden whatever visible says;
        // with one, its text is refreshed even while it is hidden.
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
