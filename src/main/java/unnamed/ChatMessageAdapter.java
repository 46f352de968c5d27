/*
 * Turns a list of instant-messaging Message objects into chat rows. getItemViewType gives each
 * content row a code: 257–263 for left rows, 513–518 for right rows, 769 for centered rows and
 * 1025 for unknown ones. It chooses by whether the current member sent the message and by the
 * content class. onCreateViewHolder maps each code to a holder class, and bindMessage fills that
 * holder with the message and a set of display flags. State kept between calls includes the
 * logged-in user, the edit and name flags, the newest gift row found by setData and the time-tip
 * row found by setTimeTipEnabled. setTimeTipEnabled(true) scans the items present at the time of
 * the call, so it must come after setData to see the current list.
 */
package unnamed;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.google.gson.Gson;

import io.rong.imlib.model.Message;
import io.rong.message.LocationMessage;
import io.rong.message.RecallNotificationMessage;
import io.rong.message.RichContentMessage;
import io.rong.message.TextMessage;
import io.rong.message.VoiceMessage;

import java.util.Collection;

import mobi.albemex.seeu.chat.holder.MessageCenterContent;
import mobi.albemex.seeu.chat.holder.MessageLeftCard;
import mobi.albemex.seeu.chat.holder.MessageLeftDice;
import mobi.albemex.seeu.chat.holder.MessageLeftGift;
import mobi.albemex.seeu.chat.holder.MessageLeftLocation;
import mobi.albemex.seeu.chat.holder.MessageLeftMedia;
import mobi.albemex.seeu.chat.holder.MessageLeftText;
import mobi.albemex.seeu.chat.holder.MessageLeftVoice;
import mobi.albemex.seeu.chat.holder.MessageRightDice;
import mobi.albemex.seeu.chat.holder.MessageRightGift;
import mobi.albemex.seeu.chat.holder.MessageRightLocation;
import mobi.albemex.seeu.chat.holder.MessageRightMedia;
import mobi.albemex.seeu.chat.holder.MessageRightText;
import mobi.albemex.seeu.chat.holder.MessageRightVoice;
import mobi.albemex.seeu.chat.holder.MessageUnknow;
import mobi.albemex.seeu.po.POMessageMedia;
import mobi.albemex.seeu.rong.message.ClientDiceMessage;
import mobi.albemex.seeu.rong.message.PrivateExtraMessage;
import mobi.albemex.seeu.rong.message.PrivateFollowMessage;
import mobi.albemex.seeu.rong.message.ServerExtraMessage;
import mobi.albemex.seeu.rong.message.ServerExtraSaveMessage;
import mobi.albemex.seeu.rong.message.ServerGiftMessage;
import mobi.albemex.seeu.rong.message.ServerHintMessage;

import tv.privonex.base.po.POLogin;
import tv.privonex.base.po.POMember;

public class ChatMessageAdapter extends BaseAdapter2 {

    /**
     * Passed to every holder constructor in onCreateViewHolder.
     */
    private Context context;

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent) {
        return createContentHolder(parent);
    }

    /**
     * Every bound row is cast to BaseChatHolder, so every holder this adapter binds must be a
     * BaseChatHolder.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        bindMessage((BaseChatHolder) viewHolder, position);
    }

    /**
     * Forwarded to each holder through setShowDowngrade in bindMessage.
     */
    private boolean editable;
    /**
     * Forwarded to each holder through setDialogHidden in bindMessage.
     */
    private boolean showName;
    POLogin loginUser;

    /**
     * Index of the single row whose trouble marker is shown through setTroubleVisible; -1 means no
     * row has it.
     */
    private int timeTipPosition = -1;
    /**
     * Wait time in milliseconds (180000, or 3 minutes) that a left row must exceed before it
     * qualifies for the time tip.
     */
    long timeTipInterval = 180000;
    private boolean timeTipEnabled;

    public ChatMessageAdapter(Context context){
        this.context = context;
    }

    /**
     * A null argument is ignored, so the user bound earlier stays in place.
     */
    public void setLoginUser(POLogin loginUser) {
        if (loginUser != null) {
            this.loginUser = loginUser;
        }
    }

    public void setEditable(boolean editable){
        this.editable = editable;
    }

    public void setShowName(boolean showName){
        this.showName = showName;
    }

    /**
     * Scans backwards from the newest row for the latest left row (types 257–260) that waited
     * longer than timeTipInterval. If that row is the last one, it is measured against the current
     * clock. Otherwise the next row must not be a left row and must have been sent more than
     * timeTipInterval later. Example: rows [right, left at 0 ms, right at 200000 ms] stop at index
     * 1, because 200000 − 0 > 180000. If no row qualifies, the earlier timeTipPosition stays.
     */
    public void setTimeTipEnabled(boolean enabled){
        this.timeTipEnabled = enabled;

        // Disabling clears the tip position; the scan for a tip position runs only when enabling.
        if (!enabled){
            timeTipPosition = -1;
        } else {

            // The first match is the newest one, so the break keeps the tip on the latest
            // qualifying row.
            for (int i=getItemCount()-1; i >= 0; i--){
                if (isLeftType(i)){
                    // The last row has no following row, so it is measured against
                    // System.currentTimeMillis().
                    if (i == getItemCount()-1){
                        if (System.currentTimeMillis() - ((Message)getItem(i)).getSentTime() > timeTipInterval){
                            timeTipPosition  = i;
                            break;
                        }
                    } else {
                        // A left row followed by another left row is skipped, so only the last row
                        // in a run of left rows is tested against the time of the row after it.
                        if (!isLeftType(i + 1)){
                            if (((Message)getItem(i+1)).getSentTime() - ((Message)getItem(i)).getSentTime() > timeTipInterval){
                                timeTipPosition  = i;
                                break;
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Only the left text, voice, media and card codes count. Left location (261), gift (262) and
     * dice (263) rows never get the time tip.
     */
    private boolean isLeftType(int position){
        int type  = getItemViewType(position);
        return type == 259
                || type == 257
                || type == 258
                || type == 260;
    }

    public BaseChatHolder createContentHolder(ViewGroup parent) {
        return null;
    }

    /**
     * Holders are built from the type code only in display mode 0. Header and footer codes, codes
     * not listed here and every other display mode fall through to the base adapter.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
        if (getDisplayMode() == 0) {
            if (type == ItemType.TYPE_HEADER.ordinal() || type == ItemType.TYPE_FOOTER.ordinal()) {
                return super.onCreateViewHolder(parent, type);
            }
            switch (type) {
                case 257:
                    return new MessageLeftText(context, parent);
                case 258:
                    return new MessageLeftVoice(context, parent);
                case 259:
                    return new MessageLeftMedia(context, parent);
                case 260:
                    return new MessageLeftCard(context, parent);
                case 261:
                    return new MessageLeftLocation(context, parent);
                case 262:
                    return new MessageLeftGift(context, parent);
                case 263:
                    return new MessageLeftDice(context, parent);
                case 513:
                    return new MessageRightText(context, parent);
                case 514:
                    return new MessageRightVoice(context, parent);
                case 515:
                    return new MessageRightMedia(context, parent);
                case 516:
                    return new MessageRightLocation(context, parent);
                case 517:
                    return new MessageRightGift(context, parent);
                case 518:
                    return new MessageRightDice(context, parent);
                case 769:
                    return new MessageCenterContent(context, parent);
                case 1025:
                    return new MessageUnknow(context, parent);
            }

        }
        return super.onCreateViewHolder(parent, type);
    }

    // 257~263：左侧消息，513~518：右侧消息，769：居中提示，1025：未知消息
    @Override
    public int getItemViewType(int position) {
        // Types other than TYPE_CONTENT come back from the base adapter unchanged. For content
        // rows, a null item gives 1025. Otherwise the sender id is compared with POMember's uid to
        // choose between the own-message branch and the received branch. Within each branch the
        // content class is tested in a fixed order.
        int type = super.getItemViewType(position);
        if (type == ItemType.TYPE_CONTENT.ordinal()) {
            Message message = (Message) getItem(position);
            if (message == null) {
                type = 1025;
            } else {
                if (TextUtils.equals(POMember.getInstance().getUid(), message.getSenderUserId())) {
                    if (message.getContent() instanceof TextMessage) {
                        TextMessage textMessage = (TextMessage) message.getContent();
                        // An own text message whose extra JSON parses to a POMessageMedia with
                        // isUnLockMessage true becomes a left text row (257). An empty extra, a
                        // false flag or a parse exception all give the right text row (513).
                        if (!TextUtils.isEmpty(textMessage.getExtra())) {
                            try {
                                POMessageMedia poMessageMedia = new Gson().fromJson(textMessage.getExtra(), POMessageMedia.class);
                                if (poMessageMedia != null && poMessageMedia.isUnLockMessage()) {
                                    type = 257;
                                } else {
                                    type = 513;
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                type = 513;
                            }
                        } else {
                            type = 513;
                        }
                    } else if (message.getContent() instanceof VoiceMessage) {
                        type = 514;
                    } else if (message.getContent() instanceof RichContentMessage) {
                        // Rich content uses the same pattern: isLeftItem in the extra JSON gives
                        // left media 259, and anything else gives 515.
                        RichContentMessage richContentMessage = (RichContentMessage) message.getContent();
                        if (!TextUtils.isEmpty(richContentMessage.getExtra())) {
                            try {
                                POMessageMedia poMessageMedia = new Gson().fromJson(richContentMessage.getExtra(), POMessageMedia.class);
                                if (poMessageMedia != null && poMessageMedia.isLeftItem()) {
                                    type = 259;
                                } else {
                                    type = 515;
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                type = 515;
                            }
                        } else {
                            type = 515;
                        }
                    } else {
                        if (message.getContent() instanceof PrivateExtraMessage) {
                            PrivateExtraMessage privateExtraMessage = (PrivateExtraMessage) message.getContent();
                            // For an own PrivateExtraMessage, kinds 1 and 2 and any kind not
                            // listed become centered (769). Kind 3 becomes a right gift row (517)
                            // and kind 101 a left card row (260).
                            switch (privateExtraMessage.getSeeuMsgType()) {
                                case 1:
                                case 2:
                                    type = 769;
                                    break;
                                case 3:
                                    type = 517;
                                    break;
                                case 101:
                                    type = 260;
                                    break;
                                default:
                                    type = 769;
                                    break;
                            }

                        } else {
                            if (message.getContent() instanceof RecallNotificationMessage) {
                                type = 769;
                            } else {
                                // Both branches apply the same rules to server extra messages. The
                                // card flag is tested before the gift flag, and only
                                // ServerExtraSaveMessage maps its isMsg flag to a centered row.
                                if (message.getContent() instanceof ServerExtraMessage) {
                                    ServerExtraMessage serverExtraMessage = (ServerExtraMessage) message.getContent();
                                    if (serverExtraMessage.isCardMsg()) {
                                        type = 260;
                                    } else if (serverExtraMessage.isGift()) {
                                        type = 262;
                                    } else {
                                        type = 1025;
                                    }
                                }else if (message.getContent() instanceof ServerExtraSaveMessage) {
                                    ServerExtraSaveMessage serverExtraSaveMessage = (ServerExtraSaveMessage) message.getContent();
                                    if (serverExtraSaveMessage.isCardMsg()) {
                                        type = 260;
                                    } else if (serverExtraSaveMessage.isGift()) {
                                        type = 262;
                                    }else if(serverExtraSaveMessage.isMsg()){
                                        type = 769;
                                    } else {
                                        type = 1025;
                                    }
                                }else {
                                    // Own location and dice messages get right codes 516 and 518,
                                    // and PrivateFollowMessage is centered. An own
                                    // ServerGiftMessage or ServerHintMessage reaches no case here
                                    // and ends as 1025.
                                    if (message.getContent() instanceof LocationMessage) {
                                        type = 516;
                                    } else {
                                        if (message.getContent() instanceof  PrivateFollowMessage){
                                            type = 769;
                                        } else if (message.getContent() instanceof ClientDiceMessage){
                                            type = 518;
                                        } else {
                                            type = 1025;
                                        }
                                    }
                                }
                            }

                        }
                    }
                } else {
                    // Received text, voice and rich content map directly to 257–259 without
                    // reading their extra data.
                    if (message.getContent() instanceof TextMessage) {
                        type = 257;
                    } else if (message.getContent() instanceof VoiceMessage) {
                        type = 258;
                    } else if (message.getContent() instanceof RichContentMessage) {
                        type = 259;
                    }else {
                        // Every received PrivateExtraMessage is centered whatever its kind, unlike
                        // the own-message branch.
                        if (message.getContent() instanceof PrivateExtraMessage) {
                            type = 769;
                        } else {
                            if (message.getContent() instanceof RecallNotificationMessage) {
                                type = 769;
                            } else {
                                if (message.getContent() instanceof ServerExtraMessage) {
                                    ServerExtraMessage serverExtraMessage = (ServerExtraMessage) message.getContent();
                                    if (serverExtraMessage.isCardMsg()) {
                                        type = 260;
                                    } else if (serverExtraMessage.isGift()) {
                                        type = 262;
                                    } else {
                                        type = 1025;
                                    }
                                }else if (message.getContent() instanceof ServerExtraSaveMessage) {
                                    ServerExtraSaveMessage serverExtraSaveMessage = (ServerExtraSaveMessage) message.getContent();
                                    if (serverExtraSaveMessage.isCardMsg()) {
                                        type = 260;
                                    } else if (serverExtraSaveMessage.isGift()) {
                                        type = 262;
                                    }else if(serverExtraSaveMessage.isMsg()){
                                        type = 769;
                                    } else {
                                        type = 1025;
                                    }
                                }else {
                                    if (message.getContent() instanceof LocationMessage) {
                                        type = 261;
                                    } else {
                                        // ServerGiftMessage and ServerHintMessage are classified
                                        // only on the received branch. A received
                                        // PrivateFollowMessage falls to 1025.
                                        if (message.getContent() instanceof ServerGiftMessage) {
                                            type = 262;
                                        } else if (message.getContent() instanceof ServerHintMessage) {

                                            type = 769;
                                        }else if(message.getContent() instanceof ClientDiceMessage){
                                            type = 263;
                                        } else {
                                            type = 1025;
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        return type;
    }

    /**
     * Set by setData. bindMessage turns on setCanDowngrade only for the row at this index.
     */
    private int giftPosition = -1;
    /**
     * After the base adapter stores the data, scans from the last item backwards and stops at the
     * first PrivateExtraMessage whose isGift is true, so only the newest gift row is recorded.
     * Each item visited is cast to Message and its content is read, so those items must be
     * non-null Messages.
     */
    @Override
    public void setData(Collection collection) {
        super.setData(collection);

        for (int i = getItemCount()-1; i >= 0; i--){
            Message message = (Message) getItem(i);
            if (message.getContent() instanceof PrivateExtraMessage && ((PrivateExtraMessage) message.getContent()).isGift()){
                giftPosition = i;
                break;
            }
        }

    }

    public void bindMessage(BaseChatHolder holder, int position) {

        Message message = (Message) getItem(position);
        holder.bindUser(loginUser);
        holder.setCanDowngrade(position == giftPosition);
        holder.setDialogHidden(showName);
        holder.bindMessage(message);

        holder.setTroubleVisible(position == timeTipPosition);
        holder.setShowDowngrade(editable);
        // The time label shows on the first row and wherever the gap to the previous row is more
        // than 5 minutes (300000 ms). The position == 0 test short-circuits, so getItem(-1) is
        // never called. Example: sent times of 1,000,000 ms and 1,400,000 ms differ by 400,000 ms,
        // so the later row shows its time.
        holder.setTimeVisible(position == 0 || message.getSentTime() - ((Message) getItem(position - 1)).getSentTime() > 5 * 60 * 1000);
        holder.setTopVisible(position == 0);
    }
}
