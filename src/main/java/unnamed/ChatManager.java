package unnamed;

import com.baidu.mapapi.search.core.PoiInfo;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.message.LocationMessage;
import io.rong.message.TextMessage;

import mobi.albemex.seeu.po.POMessageMedia;
import mobi.albemex.seeu.rong.message.ClientDiceMessage;
import mobi.albemex.seeu.rong.message.PrivateExtraMessage;
import mobi.albemex.seeu.rong.message.PrivateExtraNoSaveMessage;
import mobi.albemex.seeu.rong.message.PrivateFollowMessage;
import mobi.albemex.seeu.rong.message.ServerExtraMessage;
import mobi.albemex.seeu.rong.message.ServerExtraSaveMessage;
import mobi.albemex.seeu.rong.message.ServerGiftMessage;
import mobi.albemex.seeu.rong.message.ServerHintMessage;
import mobi.albemex.seeu.rong.message.ServerSystemMessage;

/**
 * The chat facade the screens call. It is RongMessageManager under the names its callers use;
 * the bodies stay in RongMessageManager. init() registers the app's own message types with the
 * IM client so they can be stored and read back.
 */
public class ChatManager extends RongMessageManager {

    private static ChatManager instance;

    public static ChatManager getInstance() {
        if (instance == null) {
            instance = new ChatManager();
        }
        return instance;
    }

    public static void init() {
        RongIMClient.registerMessageType(PrivateExtraMessage.class);
        RongIMClient.registerMessageType(PrivateExtraNoSaveMessage.class);
        RongIMClient.registerMessageType(PrivateFollowMessage.class);
        RongIMClient.registerMessageType(ServerGiftMessage.class);
        RongIMClient.registerMessageType(ServerHintMessage.class);
        RongIMClient.registerMessageType(ServerExtraMessage.class);
        RongIMClient.registerMessageType(ServerExtraSaveMessage.class);
        RongIMClient.registerMessageType(ServerSystemMessage.class);
        RongIMClient.registerMessageType(ClientDiceMessage.class);
    }

    public void setConversationTop(String targetId, boolean isTop, RongIMClient.ResultCallback<Boolean> callback) {
        setConversationToTop(targetId, isTop, callback);
    }

    /** doNotDisturb true mutes the conversation. */
    public void setDoNotDisturb(String targetId, boolean doNotDisturb) {
        setNotificationStatus(targetId, doNotDisturb);
    }

    public void markMessageRead(int messageId) {
        setVoiceMessageListened(messageId);
    }

    public void clearUnreadCount(String targetId) {
        clearUnreadStatus(targetId);
    }

    /** Read receipt for the conversation up to the given time. */
    public void updateChatTime(String targetId, long timestamp) {
        sendReadReceipt(targetId, timestamp);
    }

    /** Read receipt for the conversation up to the given send time. */
    public void setLastSendTime(String targetId, long timestamp) {
        sendReadReceipt(targetId, timestamp);
    }

    public void sendVoice(String path, long duration, String targetId) {
        sendVoiceMessage(path, duration, targetId);
    }

    public void sendMedia(String targetId, POMessageMedia media) {
        sendMediaMessage(targetId, media);
    }

    /** Creates the media message locally; the upload that follows carries it to the receiver. */
    public void sendMediaMessage(String targetId, POMessageMedia media, RongIMClient.ResultCallback<Message> callback) {
        insertMediaMessage(targetId, media, callback);
    }

    public void insertMediaMessage(String targetId, POMessageMedia media) {
        insertMediaMessage(targetId, media, null);
    }

    public void sendLocation(String targetId, PoiInfo poiInfo, String snapshotPath) {
        sendPoiMessage(targetId, poiInfo, snapshotPath);
    }

    public void sendLocation(String targetId, LocationMessage locationMessage) {
        sendLocationMessage(targetId, locationMessage);
    }

    public void sendMessage(String targetId, MessageContent content) {
        sendContentMessage(content, targetId);
    }

    /** A text message carrying an extra (JSON) string. */
    public void sendMessage(String targetId, String text, String extra) {
        TextMessage textMessage = TextMessage.obtain(text);
        textMessage.setExtra(extra);
        sendContentMessage(textMessage, targetId);
    }

    public void saveMessage(String targetId, MessageContent content) {
        insertMessageContent(targetId, content);
    }

    public void saveMessage(MessageContent content, long sendTime, String targetId, String senderId, RongIMClient.ResultCallback<Message> callback) {
        insertIncomingMessage(content, sendTime, targetId, senderId, callback);
    }

    /** Removes the "followed you" rows of the conversation once the follow is gone. */
    public void onUnfollowed(String userId) {
        getFollowHistory(userId);
    }
}
