// Stand-in for the Rong Cloud IM SDK (io.rong.imlib.RongIMClient), not the real library.
// There is no IM server in this build. What this stand-in does:
// - connect() cannot reach a server: the status listener sees CONNECTING then SERVER_INVALID and
//   the callback gets ErrorCode.RC_CONN_SERVER_UNREACHABLE.
// - Conversations and messages live in memory on this device (lost when the process ends):
//   insert, history paging, unread counts, conversation list, top, do-not-disturb, delete, clear,
//   recall, extra and received-status updates really work on that store.
// - sendMessage/sendLocationMessage store the message as outgoing and report it as sent
//   (onAttached, then onSuccess with SentStatus.SENT); nothing leaves the device, no peer exists,
//   so nothing is ever received, typing states and read receipts go nowhere.
// - A content type registered with registerMessageType is stored encoded (encode()) and read back
//   through its byte[] constructor; a type that is not registered is kept as the object given.
// Callbacks run on the main thread, after the call returns.
package io.rong.imlib;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;
import io.rong.message.LocationMessage;
import io.rong.message.RecallNotificationMessage;
import io.rong.message.RichContentMessage;
import io.rong.message.TextMessage;
import io.rong.message.VoiceMessage;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class RongIMClient {
    private static final String TAG = "RongIMClient(stand-in)";

    public enum ErrorCode {
        RC_CONN_SERVER_UNREACHABLE(1, "no IM server is reachable from this build"),
        RC_NET_CHANNEL_INVALID(2, "the connection channel is not valid"),
        REJECTED_BY_BLACKLIST(3, "rejected: the sender is in the receiver's blacklist"),
        MESSAGE_NOT_FOUND(4, "no such message in the local store");

        private final int value;
        private final String message;

        ErrorCode(int value, String message) {
            this.value = value;
            this.message = message;
        }

        public int getValue() {
            return value;
        }

        public String getMessage() {
            return message;
        }
    }

    public enum BlacklistStatus {
        IN_BLACK_LIST,
        NOT_IN_BLACK_LIST
    }

    public abstract static class ResultCallback<T> {
        public abstract void onSuccess(T t);

        public abstract void onError(ErrorCode e);
    }

    public abstract static class ConnectCallback extends ResultCallback<String> {
        public abstract void onTokenIncorrect();
    }

    public interface ConnectionStatusListener {
        enum ConnectionStatus {
            CONNECTED,
            CONNECTING,
            DISCONNECTED,
            KICKED_OFFLINE_BY_OTHER_CLIENT,
            NETWORK_UNAVAILABLE,
            SERVER_INVALID,
            TOKEN_INCORRECT
        }

        void onChanged(ConnectionStatus status);
    }

    public interface OnReceiveMessageListener {
        boolean onReceived(Message message, int left);
    }

    public interface ReadReceiptListener {
        void onReadReceiptReceived(Message message);

        void onMessageReceiptRequest(Conversation.ConversationType type, String targetId, String messageUId);

        void onMessageReceiptResponse(Conversation.ConversationType type, String targetId, String messageUId, HashMap<String, Long> respondUserIdList);
    }

    public interface OnRecallMessageListener {
        boolean onMessageRecalled(Message message, RecallNotificationMessage recallNotificationMessage);
    }

    public interface TypingStatusListener {
        void onTypingStatusChanged(Conversation.ConversationType type, String targetId, java.util.Collection<TypingMessage.TypingStatus> typingStatusSet);
    }

    /** One stored message. */
    private static final class Record {
        int id;
        Conversation.ConversationType type;
        String targetId;
        String senderId;
        boolean outgoing;
        String objectName;
        int flag;
        byte[] data;
        MessageContent original;
        UserInfo userInfo;
        Message.SentStatus sentStatus;
        int receivedFlag;
        long sentTime;
        long receivedTime;
        String extra;
    }

    /** One conversation entry of the list. */
    private static final class ConversationState {
        boolean top;
    }

    private static final RongIMClient INSTANCE = new RongIMClient();
    private static final Map<String, Class<? extends MessageContent>> registeredTypes = new HashMap<>();
    private static ConnectionStatusListener connectionStatusListener;
    private static OnReceiveMessageListener onReceiveMessageListener;
    private static ReadReceiptListener readReceiptListener;
    private static OnRecallMessageListener onRecallMessageListener;
    private static TypingStatusListener typingStatusListener;
    private static ConnectionStatusListener.ConnectionStatus connectionStatus = ConnectionStatusListener.ConnectionStatus.DISCONNECTED;
    private static Handler mainHandler;

    static {
        registerMessageType(TextMessage.class);
        registerMessageType(VoiceMessage.class);
        registerMessageType(RichContentMessage.class);
        registerMessageType(LocationMessage.class);
        registerMessageType(RecallNotificationMessage.class);
    }

    private final Map<Integer, Record> messages = new LinkedHashMap<>();
    private final Map<String, ConversationState> conversations = new LinkedHashMap<>();
    private final Map<String, Conversation.ConversationNotificationStatus> notificationStatus = new HashMap<>();
    private int nextMessageId = 1;
    /** The local user's id, learned from the sender the app names in its own messages. */
    private String currentUserId;

    private RongIMClient() {
    }

    public static RongIMClient getInstance() {
        return INSTANCE;
    }

    /** Makes a content type storable: its @MessageTag object name maps to its byte[] constructor. */
    public static void registerMessageType(Class<? extends MessageContent> type) {
        MessageTag tag = type.getAnnotation(MessageTag.class);
        if (tag == null) {
            throw new IllegalArgumentException(type.getName() + " has no @MessageTag");
        }
        synchronized (registeredTypes) {
            registeredTypes.put(tag.value(), type);
        }
    }

    public static void connect(String token, final ConnectCallback callback) {
        Log.w(TAG, "connect: no IM server in this build");
        setConnectionStatus(ConnectionStatusListener.ConnectionStatus.CONNECTING);
        setConnectionStatus(ConnectionStatusListener.ConnectionStatus.SERVER_INVALID);
        if (callback != null) {
            post(new Runnable() {
                @Override
                public void run() {
                    callback.onError(ErrorCode.RC_CONN_SERVER_UNREACHABLE);
                }
            });
        }
    }

    public void logout() {
        setConnectionStatus(ConnectionStatusListener.ConnectionStatus.DISCONNECTED);
    }

    public static void setConnectionStatusListener(ConnectionStatusListener listener) {
        connectionStatusListener = listener;
    }

    public static void setOnReceiveMessageListener(OnReceiveMessageListener listener) {
        onReceiveMessageListener = listener;
    }

    public static void setReadReceiptListener(ReadReceiptListener listener) {
        readReceiptListener = listener;
    }

    public static void setOnRecallMessageListener(OnRecallMessageListener listener) {
        onRecallMessageListener = listener;
    }

    public static void setTypingStatusListener(TypingStatusListener listener) {
        typingStatusListener = listener;
    }

    // ---- sending -------------------------------------------------------------------------

    public void sendMessage(Conversation.ConversationType type, String targetId, MessageContent content,
                            String pushContent, String pushData, IRongCallback.ISendMediaMessageCallback callback) {
        send(type, targetId, content, callback);
    }

    public void sendLocationMessage(Message message, String pushContent, String pushData,
                                    IRongCallback.ISendMediaMessageCallback callback) {
        send(message.getConversationType(), message.getTargetId(), message.getContent(), callback);
    }

    private void send(Conversation.ConversationType type, String targetId, MessageContent content,
                      final IRongCallback.ISendMediaMessageCallback callback) {
        final Message attached;
        final Message sent;
        synchronized (this) {
            String sender = content.getUserInfo() != null ? content.getUserInfo().getUserId() : currentUserId;
            rememberUser(sender);
            Record record = newRecord(type, targetId, sender, true, content, System.currentTimeMillis());
            record.sentStatus = Message.SentStatus.SENDING;
            store(record);
            attached = toMessage(record);
            // Nothing can be delivered from here; the local copy is what "sent" means.
            record.sentStatus = Message.SentStatus.SENT;
            sent = toMessage(record);
        }
        if (callback != null) {
            post(new Runnable() {
                @Override
                public void run() {
                    callback.onAttached(attached);
                    callback.onSuccess(sent);
                }
            });
        }
    }

    public void sendTypingStatus(Conversation.ConversationType type, String targetId, String typingContentType) {
        Log.d(TAG, "sendTypingStatus " + typingContentType + " to " + targetId + ": no peer in this build");
    }

    public void sendReadReceiptMessage(Conversation.ConversationType type, String targetId, long timestamp) {
        Log.d(TAG, "sendReadReceiptMessage to " + targetId + " at " + timestamp + ": no peer in this build");
    }

    // ---- local inserts -----------------------------------------------------------------------

    public void insertMessage(Conversation.ConversationType type, String targetId, String senderUserId,
                              MessageContent content, ResultCallback<Message> callback) {
        insertMessage(type, targetId, senderUserId, content, System.currentTimeMillis(), callback);
    }

    public void insertMessage(Conversation.ConversationType type, String targetId, String senderUserId,
                              MessageContent content, long sentTime, ResultCallback<Message> callback) {
        Message message;
        synchronized (this) {
            rememberUser(senderUserId);
            Record record = newRecord(type, targetId, senderUserId, true, content, sentTime);
            record.sentStatus = Message.SentStatus.SENT;
            store(record);
            message = toMessage(record);
        }
        succeed(callback, message);
    }

    public void insertIncomingMessage(Conversation.ConversationType type, String targetId, String senderUserId,
                                      Message.ReceivedStatus receivedStatus, MessageContent content, long sentTime,
                                      ResultCallback<Message> callback) {
        Message message;
        synchronized (this) {
            Record record = newRecord(type, targetId, senderUserId, false, content, sentTime);
            record.sentStatus = Message.SentStatus.SENT;
            record.receivedFlag = receivedStatus == null ? 0 : receivedStatus.getFlag();
            record.receivedTime = System.currentTimeMillis();
            store(record);
            message = toMessage(record);
        }
        succeed(callback, message);
    }

    // ---- reading -----------------------------------------------------------------------------

    /** Up to count messages older than oldestMessageId (all when it is -1 or 0), newest first. */
    public void getHistoryMessages(Conversation.ConversationType type, String targetId, int oldestMessageId,
                                   int count, ResultCallback<List<Message>> callback) {
        getHistoryMessages(type, targetId, null, oldestMessageId, count, callback);
    }

    /** As above, only messages whose object name is objectName. */
    public void getHistoryMessages(Conversation.ConversationType type, String targetId, String objectName,
                                   int oldestMessageId, int count, ResultCallback<List<Message>> callback) {
        List<Message> result = new ArrayList<>();
        synchronized (this) {
            List<Record> records = recordsOf(type, targetId);
            for (int i = records.size() - 1; i >= 0 && result.size() < count; i--) {
                Record record = records.get(i);
                if (oldestMessageId > 0 && record.id >= oldestMessageId) {
                    continue;
                }
                if (objectName != null && !objectName.equals(record.objectName)) {
                    continue;
                }
                result.add(toMessage(record));
            }
        }
        succeed(callback, result);
    }

    /** Conversations of the given types: top ones first, then newest message first. */
    public void getConversationList(ResultCallback<List<Conversation>> callback, Conversation.ConversationType... types) {
        List<Conversation> result = new ArrayList<>();
        synchronized (this) {
            List<Conversation.ConversationType> wanted = Arrays.asList(types);
            for (Map.Entry<String, ConversationState> entry : conversations.entrySet()) {
                Conversation conversation = snapshot(entry.getKey(), entry.getValue());
                if (wanted.isEmpty() || wanted.contains(conversation.getConversationType())) {
                    result.add(conversation);
                }
            }
        }
        Collections.sort(result, new Comparator<Conversation>() {
            @Override
            public int compare(Conversation a, Conversation b) {
                if (a.isTop() != b.isTop()) {
                    return a.isTop() ? -1 : 1;
                }
                return Long.compare(b.getSentTime(), a.getSentTime());
            }
        });
        succeed(callback, result);
    }

    public void getTotalUnreadCount(ResultCallback<Integer> callback) {
        int total = 0;
        synchronized (this) {
            for (Map.Entry<String, ConversationState> entry : conversations.entrySet()) {
                total += unreadCount(entry.getKey());
            }
        }
        succeed(callback, total);
    }

    public void getConversationNotificationStatus(Conversation.ConversationType type, String targetId,
                                                  ResultCallback<Conversation.ConversationNotificationStatus> callback) {
        Conversation.ConversationNotificationStatus status;
        synchronized (this) {
            status = notificationStatusOf(key(type, targetId));
        }
        succeed(callback, status);
    }

    /** The stand-in keeps no IM-side blacklist (the app's blacklist lives on its own backend). */
    public void getBlacklistStatus(String userId, ResultCallback<BlacklistStatus> callback) {
        succeed(callback, BlacklistStatus.NOT_IN_BLACK_LIST);
    }

    // ---- changes -----------------------------------------------------------------------------

    public void clearMessagesUnreadStatus(Conversation.ConversationType type, String targetId, ResultCallback<Boolean> callback) {
        synchronized (this) {
            for (Record record : recordsOf(type, targetId)) {
                markRead(record);
            }
        }
        succeed(callback, true);
    }

    /** Drops the conversation from the list and clears its unread state; its messages stay. */
    public void removeConversation(Conversation.ConversationType type, String targetId, ResultCallback<Boolean> callback) {
        boolean removed;
        synchronized (this) {
            removed = conversations.remove(key(type, targetId)) != null;
            for (Record record : recordsOf(type, targetId)) {
                markRead(record);
            }
        }
        succeed(callback, removed);
    }

    public void setConversationToTop(Conversation.ConversationType type, String targetId, boolean isTop, ResultCallback<Boolean> callback) {
        synchronized (this) {
            conversationOf(key(type, targetId)).top = isTop;
        }
        succeed(callback, true);
    }

    public void setConversationNotificationStatus(Conversation.ConversationType type, String targetId,
                                                  Conversation.ConversationNotificationStatus status,
                                                  ResultCallback<Conversation.ConversationNotificationStatus> callback) {
        synchronized (this) {
            notificationStatus.put(key(type, targetId), status);
        }
        succeed(callback, status);
    }

    public void deleteMessages(int[] messageIds, ResultCallback<Boolean> callback) {
        synchronized (this) {
            for (int id : messageIds) {
                messages.remove(id);
            }
        }
        succeed(callback, true);
    }

    public void clearMessages(Conversation.ConversationType type, String targetId, ResultCallback<Boolean> callback) {
        synchronized (this) {
            String key = key(type, targetId);
            Iterator<Record> it = messages.values().iterator();
            while (it.hasNext()) {
                if (key.equals(key(it.next()))) {
                    it.remove();
                }
            }
        }
        succeed(callback, true);
    }

    /** Replaces the message's content with a recall notice naming the local user as operator. */
    public void recallMessage(Message message, String pushContent, ResultCallback<RecallNotificationMessage> callback) {
        RecallNotificationMessage notice = null;
        synchronized (this) {
            Record record = message == null ? null : messages.get(message.getMessageId());
            if (record != null) {
                String operator = record.outgoing ? record.senderId : currentUserId;
                notice = new RecallNotificationMessage(operator, System.currentTimeMillis(), record.objectName);
                setContent(record, notice);
            }
        }
        if (notice == null) {
            fail(callback, ErrorCode.MESSAGE_NOT_FOUND);
        } else {
            succeed(callback, notice);
        }
    }

    public void setMessageReceivedStatus(int messageId, Message.ReceivedStatus receivedStatus, ResultCallback<Boolean> callback) {
        boolean found;
        synchronized (this) {
            Record record = messages.get(messageId);
            found = record != null;
            if (found) {
                record.receivedFlag = receivedStatus == null ? 0 : receivedStatus.getFlag();
            }
        }
        if (found) {
            succeed(callback, true);
        } else {
            fail(callback, ErrorCode.MESSAGE_NOT_FOUND);
        }
    }

    public void setMessageExtra(int messageId, String extra, ResultCallback<Boolean> callback) {
        boolean found;
        synchronized (this) {
            Record record = messages.get(messageId);
            found = record != null;
            if (found) {
                record.extra = extra;
            }
        }
        if (found) {
            succeed(callback, true);
        } else {
            fail(callback, ErrorCode.MESSAGE_NOT_FOUND);
        }
    }

    // ---- store internals ---------------------------------------------------------------------

    private static void markRead(Record record) {
        if (!record.outgoing) {
            Message.ReceivedStatus status = new Message.ReceivedStatus(record.receivedFlag);
            status.setRead();
            record.receivedFlag = status.getFlag();
        }
    }

    private void rememberUser(String userId) {
        if (userId != null && userId.length() > 0) {
            currentUserId = userId;
        }
    }

    private Record newRecord(Conversation.ConversationType type, String targetId, String senderId, boolean outgoing,
                             MessageContent content, long sentTime) {
        Record record = new Record();
        record.type = type;
        record.targetId = targetId;
        record.senderId = senderId;
        record.outgoing = outgoing;
        record.sentTime = sentTime;
        setContent(record, content);
        return record;
    }

    private static void setContent(Record record, MessageContent content) {
        MessageTag tag = content.getClass().getAnnotation(MessageTag.class);
        record.objectName = tag == null ? content.getClass().getName() : tag.value();
        record.flag = tag == null ? MessageTag.ISCOUNTED : tag.flag();
        record.userInfo = content.getUserInfo();
        record.original = content;
        record.data = isRegistered(record.objectName) ? content.encode() : null;
    }

    /** Keeps the record unless its type says it is not stored (then it stays id 0). */
    private void store(Record record) {
        if ((record.flag & MessageTag.ISPERSISTED) == 0) {
            return;
        }
        record.id = nextMessageId++;
        messages.put(record.id, record);
        conversationOf(key(record));
    }

    private ConversationState conversationOf(String key) {
        ConversationState state = conversations.get(key);
        if (state == null) {
            state = new ConversationState();
            conversations.put(key, state);
        }
        return state;
    }

    private List<Record> recordsOf(Conversation.ConversationType type, String targetId) {
        String key = key(type, targetId);
        List<Record> result = new ArrayList<>();
        for (Record record : messages.values()) {
            if (key.equals(key(record))) {
                result.add(record);
            }
        }
        return result;
    }

    private int unreadCount(String key) {
        int count = 0;
        for (Record record : messages.values()) {
            if (key.equals(key(record)) && !record.outgoing && (record.flag & MessageTag.ISCOUNTED) == MessageTag.ISCOUNTED
                    && !new Message.ReceivedStatus(record.receivedFlag).isRead()) {
                count++;
            }
        }
        return count;
    }

    private Conversation.ConversationNotificationStatus notificationStatusOf(String key) {
        Conversation.ConversationNotificationStatus status = notificationStatus.get(key);
        return status == null ? Conversation.ConversationNotificationStatus.NOTIFY : status;
    }

    private Conversation snapshot(String key, ConversationState state) {
        Record latest = null;
        for (Record record : messages.values()) {
            if (key.equals(key(record)) && (latest == null || record.id > latest.id)) {
                latest = record;
            }
        }
        int split = key.indexOf(':');
        Conversation.ConversationType type = Conversation.ConversationType.valueOf(key.substring(0, split));
        return new Conversation(type, key.substring(split + 1), state.top, unreadCount(key),
                latest == null ? null : toMessage(latest), notificationStatusOf(key));
    }

    private Message toMessage(Record record) {
        Message message = new Message();
        message.setMessageId(record.id);
        message.setConversationType(record.type);
        message.setTargetId(record.targetId);
        message.setSenderUserId(record.senderId);
        message.setContent(readContent(record));
        message.setObjectName(record.objectName);
        message.setSentStatus(record.sentStatus);
        message.setReceivedStatus(new Message.ReceivedStatus(record.receivedFlag));
        message.setSentTime(record.sentTime);
        message.setReceivedTime(record.receivedTime);
        message.setExtra(record.extra);
        return message;
    }

    /** A fresh copy decoded from the stored bytes, or the object given when its type is not registered. */
    private static MessageContent readContent(Record record) {
        if (record.data == null) {
            return record.original;
        }
        Class<? extends MessageContent> type;
        synchronized (registeredTypes) {
            type = registeredTypes.get(record.objectName);
        }
        try {
            Constructor<? extends MessageContent> constructor = type.getConstructor(byte[].class);
            MessageContent content = constructor.newInstance((Object) record.data);
            content.setUserInfo(record.userInfo);
            return content;
        } catch (Exception e) {
            Log.w(TAG, "cannot decode " + record.objectName + ", keeping the stored object", e);
            return record.original;
        }
    }

    private static boolean isRegistered(String objectName) {
        synchronized (registeredTypes) {
            return registeredTypes.containsKey(objectName);
        }
    }

    private static String key(Conversation.ConversationType type, String targetId) {
        return type.name() + ":" + targetId;
    }

    private static String key(Record record) {
        return key(record.type, record.targetId);
    }

    private static void setConnectionStatus(final ConnectionStatusListener.ConnectionStatus status) {
        if (connectionStatus == status) {
            return;
        }
        connectionStatus = status;
        final ConnectionStatusListener listener = connectionStatusListener;
        if (listener != null) {
            post(new Runnable() {
                @Override
                public void run() {
                    listener.onChanged(status);
                }
            });
        }
    }

    private static <T> void succeed(final ResultCallback<T> callback, final T value) {
        if (callback != null) {
            post(new Runnable() {
                @Override
                public void run() {
                    callback.onSuccess(value);
                }
            });
        }
    }

    private static void fail(final ResultCallback<?> callback, final ErrorCode code) {
        if (callback != null) {
            post(new Runnable() {
                @Override
                public void run() {
                    callback.onError(code);
                }
            });
        }
    }

    private static synchronized void post(Runnable runnable) {
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
        mainHandler.post(runnable);
    }
}
