// Stand-in for the Rong Cloud IM SDK (io.rong.imlib.RongIMClient), not the real library.
// Rong's IM server can't be had; the app's stub backend (stubs/backend, ChatRoutes) plays it. What this stand-in does:
// - The token names the IM server: it is the server's URL, a '/', then a secret ("getRyToken" issues it). connect()
//   checks it there (an unknown one gives TOKEN_INCORRECT and onTokenIncorrect), then keeps polling the server for the
//   user's events on a background thread until logout, a new connect, or the server is gone (NETWORK_UNAVAILABLE).
//   The server keeps one connection a user: once the same user connects from another client, the poll is refused and
//   this client reports KICKED_OFFLINE_BY_OTHER_CLIENT.
// - Conversations and messages live in memory on this device, for the connected user: insert, history paging, unread
//   counts, conversation list, top, do-not-disturb, delete, clear, extra and received-status updates work on that store;
//   it is emptied on logout and when another user connects.
// - sendMessage/sendLocationMessage store the message as SENDING (onAttached), send it to the server, then report it
//   SENT (onSuccess) or FAILED (onError: RC_NET_CHANNEL_INVALID when not connected, REJECTED_BY_BLACKLIST when the
//   receiver has blacklisted the sender). Messages, recalls, typing states and read receipts of the other members
//   arrive through the listeners; a read receipt marks the messages sent to that member up to its time as READ, and a
//   typing state ends after six seconds or with the typist's next message. Recall, typing, read receipts and the
//   blacklist status go through the server.
// - A content type registered with registerMessageType is stored and sent encoded (encode()) and read back through its
//   byte[] constructor; a received type that is not registered is dropped.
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

import android.net.Uri;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Constructor;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stands in for the SDK's client with form POSTs over HttpURLConnection and a polling thread, in
 * place of the SDK's own long-lived connection and its on-device database. Nothing it stores
 * outlives the process.
 */
public class RongIMClient {
    private static final String TAG = "RongIMClient(stand-in)";
    private static final Charset UTF8 = Charset.forName("UTF-8");
    /** The server's refusals (see the backend's ChatRoutes). */
    private static final int STATE_TOKEN_INCORRECT = 401;
    private static final int STATE_REJECTED_BY_BLACKLIST = 405;
    private static final int STATE_KICKED_OFFLINE = 409;
    private static final long POLL_MILLIS = 150;
    private static final long TYPING_MILLIS = 6000;

    /**
     * Only four codes, valued 1 to 4, unlike the SDK's larger set, whose getValue numbers differ
     * from these.
     */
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

        /**
         * No code in this stub calls this or onMessageReceiptResponse, so group read-receipt
         * requests and responses never arrive, unlike the SDK.
         */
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
        /** The server's id of a sent or received message; null while not sent. */
        String uid;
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
    /** Sends, one at a time and in order, on a background thread. */
    private static final ExecutorService network = Executors.newSingleThreadExecutor(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread thread = new Thread(r, "RongIMClient-send");
            thread.setDaemon(true);
            return thread;
        }
    });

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
    /** The local user's id: the connected user, or before that the sender the app names in its own messages. */
    private String currentUserId;
    /** The connection: server URL and secret of the token; session counts the connects, so an old poll stops. */
    private String server;
    private String secret;
    private boolean connected;
    private int session;
    /** The id of the last event taken from the server for the current user. */
    private long lastEvent;
    /** When a typing state was last sent to each target. */
    private final Map<String, Long> typingSent = new HashMap<>();
    /** Main thread only: the pending end of each member's typing state. */
    private final Map<String, Runnable> typingEnds = new HashMap<>();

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

    public static void connect(final String token, final ConnectCallback callback) {
        final int at = token == null ? -1 : token.lastIndexOf('/');
        if (at < 0) {
            setConnectionStatus(ConnectionStatusListener.ConnectionStatus.TOKEN_INCORRECT);
            tokenIncorrect(callback);
            return;
        }
        final int id;
        synchronized (INSTANCE) {
            id = ++INSTANCE.session;
            INSTANCE.connected = false;
            INSTANCE.server = token.substring(0, at + 1);
            INSTANCE.secret = token.substring(at + 1);
        }
        setConnectionStatus(ConnectionStatusListener.ConnectionStatus.CONNECTING);
        network.execute(new Runnable() {
            @Override
            public void run() {
                INSTANCE.open(id, token.substring(0, at + 1), token.substring(at + 1), callback);
            }
        });
    }

    private void open(int id, String base, String key, ConnectCallback callback) {
        String userId;
        String connection;
        try {
            JSONObject d = call(base, "connect", "token", key);
            userId = d.getString("userId");
            connection = d.getString("connection");
        } catch (Refusal r) {
            if (r.state == STATE_TOKEN_INCORRECT) {
                setConnectionStatus(ConnectionStatusListener.ConnectionStatus.TOKEN_INCORRECT);
                tokenIncorrect(callback);
            } else {
                fail(callback, ErrorCode.RC_CONN_SERVER_UNREACHABLE);
            }
            return;
        } catch (IOException | JSONException e) {
            Log.w(TAG, "connect: " + e);
            setConnectionStatus(ConnectionStatusListener.ConnectionStatus.NETWORK_UNAVAILABLE);
            fail(callback, ErrorCode.RC_CONN_SERVER_UNREACHABLE);
            return;
        }
        synchronized (this) {
            if (id != session) {
                return;
            }
            if (!userId.equals(currentUserId)) {
                clearStore();
            }
            currentUserId = userId;
            connected = true;
        }
        setConnectionStatus(ConnectionStatusListener.ConnectionStatus.CONNECTED);
        succeed(callback, userId);
        startPolling(id, base, key, connection);
    }

    private static void tokenIncorrect(final ConnectCallback callback) {
        if (callback != null) {
            post(new Runnable() {
                @Override
                public void run() {
                    callback.onTokenIncorrect();
                }
            });
        }
    }

    /** Ends the session; the local store of the user is emptied. */
    public void logout() {
        synchronized (this) {
            session++;
            connected = false;
            clearStore();
        }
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

    /**
     * Only the conversation type, target id and content of the message are used; pushContent and
     * pushData are ignored, as in sendMessage.
     */
    public void sendLocationMessage(Message message, String pushContent, String pushData,
                                    IRongCallback.ISendMediaMessageCallback callback) {
        send(message.getConversationType(), message.getTargetId(), message.getContent(), callback);
    }

    private void send(Conversation.ConversationType type, final String targetId, final MessageContent content,
                      final IRongCallback.ISendMediaMessageCallback callback) {
        final Record record;
        final Message attached;
        final String base;
        final String key;
        synchronized (this) {
            String sender = currentUserId != null ? currentUserId
                    : content.getUserInfo() != null ? content.getUserInfo().getUserId() : null;
            rememberUser(sender);
            record = newRecord(type, targetId, sender, true, content, System.currentTimeMillis());
            record.sentStatus = Message.SentStatus.SENDING;
            store(record);
            attached = toMessage(record);
            base = connected ? server : null;
            key = secret;
        }
        if (callback != null) {
            post(new Runnable() {
                @Override
                public void run() {
                    callback.onAttached(attached);
                }
            });
        }
        if (base == null) {
            sendFailed(record, ErrorCode.RC_NET_CHANNEL_INVALID, callback);
            return;
        }
        network.execute(new Runnable() {
            @Override
            public void run() {
                UserInfo user = content.getUserInfo();
                JSONObject d;
                try {
                    d = call(base, "send", "token", key, "targetId", targetId, "objectName", record.objectName,
                            "content", new String(content.encode(), UTF8),
                            "userName", user == null ? null : user.getName(),
                            "userPortrait", user == null || user.getPortraitUri() == null ? null : user.getPortraitUri().toString());
                } catch (Refusal r) {
                    sendFailed(record, r.state == STATE_REJECTED_BY_BLACKLIST ? ErrorCode.REJECTED_BY_BLACKLIST
                            : ErrorCode.RC_NET_CHANNEL_INVALID, callback);
                    return;
                } catch (IOException | JSONException e) {
                    sendFailed(record, ErrorCode.RC_NET_CHANNEL_INVALID, callback);
                    return;
                }
                final Message sent;
                synchronized (RongIMClient.this) {
                    record.uid = d.optString("messageUId");
                    record.sentTime = d.optLong("sentTime", record.sentTime);
                    record.sentStatus = Message.SentStatus.SENT;
                    sent = toMessage(record);
                }
                if (callback != null) {
                    post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onSuccess(sent);
                        }
                    });
                }
            }
        });
    }

    private void sendFailed(Record record, final ErrorCode code, final IRongCallback.ISendMediaMessageCallback callback) {
        final Message failed;
        synchronized (this) {
            record.sentStatus = Message.SentStatus.FAILED;
            failed = toMessage(record);
        }
        if (callback != null) {
            post(new Runnable() {
                @Override
                public void run() {
                    callback.onError(failed, code);
                }
            });
        }
    }

    /** Tells the target that the user types; a state already sent to it within six seconds is not sent again. */
    public void sendTypingStatus(Conversation.ConversationType type, String targetId, String typingContentType) {
        synchronized (this) {
            Long last = typingSent.get(targetId);
            if (last != null && System.currentTimeMillis() - last < TYPING_MILLIS) {
                return;
            }
            typingSent.put(targetId, System.currentTimeMillis());
        }
        tell("typing", "targetId", targetId, "typingContentType", typingContentType);
    }

    /**
     * The conversation type is ignored, and the receiver matches the receipt only against its
     * PRIVATE conversation with the sender.
     */
    public void sendReadReceiptMessage(Conversation.ConversationType type, String targetId, long timestamp) {
        tell("readReceipt", "targetId", targetId, "timestamp", String.valueOf(timestamp));
    }

    /** A call to the server whose answer does not matter; nothing is sent while not connected. */
    private void tell(final String path, final String... keyValues) {
        final String base;
        final String key;
        synchronized (this) {
            base = connected ? server : null;
            key = secret;
        }
        if (base == null) {
            Log.d(TAG, path + ": not connected");
            return;
        }
        network.execute(new Runnable() {
            @Override
            public void run() {
                String[] all = Arrays.copyOf(keyValues, keyValues.length + 2);
                all[keyValues.length] = "token";
                all[keyValues.length + 1] = key;
                try {
                    call(base, path, all);
                } catch (Refusal | IOException | JSONException e) {
                    Log.w(TAG, path + ": " + e);
                }
            }
        });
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

    /** Whether userId is in the user's blacklist, as the server keeps it. */
    public void getBlacklistStatus(final String userId, final ResultCallback<BlacklistStatus> callback) {
        final String base;
        final String key;
        synchronized (this) {
            base = connected ? server : null;
            key = secret;
        }
        if (base == null) {
            fail(callback, ErrorCode.RC_NET_CHANNEL_INVALID);
            return;
        }
        network.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    boolean blocked = call(base, "blacklist", "token", key, "userId", userId).optBoolean("blocked");
                    succeed(callback, blocked ? BlacklistStatus.IN_BLACK_LIST : BlacklistStatus.NOT_IN_BLACK_LIST);
                } catch (Refusal | IOException | JSONException e) {
                    fail(callback, ErrorCode.RC_NET_CHANNEL_INVALID);
                }
            }
        });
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

    /** Recalls a sent message at the server; then its content here becomes a recall notice naming the user. */
    public void recallMessage(Message message, String pushContent, final ResultCallback<RecallNotificationMessage> callback) {
        final Record record;
        final String base;
        final String key;
        synchronized (this) {
            record = message == null ? null : messages.get(message.getMessageId());
            base = connected ? server : null;
            key = secret;
        }
        if (record == null || record.uid == null || !record.outgoing) {
            fail(callback, ErrorCode.MESSAGE_NOT_FOUND);
            return;
        }
        if (base == null) {
            fail(callback, ErrorCode.RC_NET_CHANNEL_INVALID);
            return;
        }
        network.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    call(base, "recall", "token", key, "targetId", record.targetId, "messageUId", record.uid);
                } catch (Refusal | IOException | JSONException e) {
                    fail(callback, ErrorCode.RC_NET_CHANNEL_INVALID);
                    return;
                }
                RecallNotificationMessage notice;
                synchronized (RongIMClient.this) {
                    notice = new RecallNotificationMessage(record.senderId, System.currentTimeMillis(), record.objectName);
                    setContent(record, notice);
                }
                succeed(callback, notice);
            }
        });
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

    // ---- receiving ---------------------------------------------------------------------------

    private void startPolling(final int id, final String base, final String key, final String connection) {
        Thread poll = new Thread(new Runnable() {
            @Override
            public void run() {
                while (true) {
                    long after;
                    synchronized (RongIMClient.this) {
                        if (id != session) {
                            return;
                        }
                        after = lastEvent;
                    }
                    try {
                        JSONArray events = call(base, "poll", "token", key, "connection", connection, "after", String.valueOf(after)).optJSONArray("events");
                        for (int i = 0; events != null && i < events.length(); i++) {
                            receive(id, events.getJSONObject(i));
                        }
                        Thread.sleep(POLL_MILLIS);
                    } catch (Refusal | IOException | JSONException | InterruptedException e) {
                        Log.w(TAG, "poll: " + e);
                        synchronized (RongIMClient.this) {
                            if (id != session) {
                                return;
                            }
                            session++;
                            connected = false;
                        }
                        int state = e instanceof Refusal ? ((Refusal) e).state : 0;
                        setConnectionStatus(state == STATE_TOKEN_INCORRECT
                                ? ConnectionStatusListener.ConnectionStatus.TOKEN_INCORRECT
                                : state == STATE_KICKED_OFFLINE
                                ? ConnectionStatusListener.ConnectionStatus.KICKED_OFFLINE_BY_OTHER_CLIENT
                                : ConnectionStatusListener.ConnectionStatus.NETWORK_UNAVAILABLE);
                        return;
                    }
                }
            }
        }, "RongIMClient-poll");
        poll.setDaemon(true);
        poll.start();
    }

    /** One event of the user's inbox: a message, a recall, a typing state or a read receipt of another member. */
    private void receive(int id, JSONObject event) throws JSONException {
        final String from = event.getString("from");
        final String kind = event.getString("kind");
        final Message message;
        synchronized (this) {
            if (id != session || event.getLong("id") <= lastEvent) {
                return;
            }
            lastEvent = event.getLong("id");
            if ("message".equals(kind)) {
                MessageContent content = decode(event.getString("objectName"), event.getString("content").getBytes(UTF8));
                if (content == null) {
                    Log.w(TAG, "dropped a message of an unregistered type " + event.getString("objectName"));
                    return;
                }
                content.setUserInfo(new UserInfo(from, event.optString("userName", null),
                        event.has("userPortrait") ? Uri.parse(event.getString("userPortrait")) : null));
                // Each received message is filed as PRIVATE, with the sender as target, whatever
                // conversation it was sent in. The SDK files group messages under the group's id.
                Record record = newRecord(Conversation.ConversationType.PRIVATE, from, from, false, content, event.getLong("sentTime"));
                record.uid = event.getString("messageUId");
                record.sentStatus = Message.SentStatus.SENT;
                record.receivedTime = System.currentTimeMillis();
                store(record);
                message = toMessage(record);
            } else if ("recall".equals(kind)) {
                Record record = null;
                for (Record r : messages.values()) {
                    if (event.getString("messageUId").equals(r.uid) && !r.outgoing) {
                        record = r;
                    }
                }
                if (record == null) {
                    return;
                }
                setContent(record, new RecallNotificationMessage(from, event.getLong("time"), record.objectName));
                message = toMessage(record);
            } else if ("receipt".equals(kind)) {
                long time = event.getLong("timestamp");
                for (Record r : recordsOf(Conversation.ConversationType.PRIVATE, from)) {
                    if (r.outgoing && r.sentStatus == Message.SentStatus.SENT && r.sentTime <= time) {
                        r.sentStatus = Message.SentStatus.READ;
                    }
                }
                message = new Message();
                message.setConversationType(Conversation.ConversationType.PRIVATE);
                message.setTargetId(from);
                message.setSenderUserId(from);
                message.setSentTime(time);
            } else {
                message = null;
            }
        }
        if ("typing".equals(kind)) {
            typing(from, new TypingMessage.TypingStatus(from, event.optString("typingContentType"), event.getLong("time")));
            return;
        }
        post(new Runnable() {
            @Override
            public void run() {
                if ("message".equals(kind)) {
                    Runnable typingEnd = typingEnds.get(from);
                    if (typingEnd != null) {
                        typingEnd.run();
                    }
                    if (onReceiveMessageListener != null) {
                        // left is always 0 here. In the SDK it counts the messages still to come
                        // in the same batch, so code waiting for 0 to refresh sees every message
                        // as the last one.
                        onReceiveMessageListener.onReceived(message, 0);
                    }
                } else if ("recall".equals(kind) && onRecallMessageListener != null) {
                    onRecallMessageListener.onMessageRecalled(message, (RecallNotificationMessage) message.getContent());
                } else if ("receipt".equals(kind) && readReceiptListener != null) {
                    readReceiptListener.onReadReceiptReceived(message);
                }
            }
        });
    }

    /** Tells the listener that a member types, and that it stopped six seconds later unless it types again. */
    private void typing(final String from, final TypingMessage.TypingStatus status) {
        post(new Runnable() {
            @Override
            public void run() {
                Runnable previous = typingEnds.remove(from);
                if (previous != null) {
                    mainHandler.removeCallbacks(previous);
                }
                Runnable end = new Runnable() {
                    @Override
                    public void run() {
                        mainHandler.removeCallbacks(this);
                        if (typingEnds.remove(from) == this && typingStatusListener != null) {
                            typingStatusListener.onTypingStatusChanged(Conversation.ConversationType.PRIVATE, from,
                                    Collections.<TypingMessage.TypingStatus>emptyList());
                        }
                    }
                };
                typingEnds.put(from, end);
                mainHandler.postDelayed(end, TYPING_MILLIS);
                if (typingStatusListener != null) {
                    typingStatusListener.onTypingStatusChanged(Conversation.ConversationType.PRIVATE, from,
                            Collections.singletonList(status));
                }
            }
        });
    }

    /** A refusal of the server: its state and message. */
    private static final class Refusal extends Exception {
        final int state;

        Refusal(int state, String message) {
            super(state + " " + message);
            this.state = state;
        }
    }

    /** POSTs the form (key, value, ...) to the server's path; the data of the answer, or the server's refusal. */
    private static JSONObject call(String base, String path, String... keyValues) throws IOException, Refusal, JSONException {
        StringBuilder form = new StringBuilder();
        for (int i = 0; i + 1 < keyValues.length; i += 2) {
            if (keyValues[i + 1] != null) {
                form.append(URLEncoder.encode(keyValues[i], "UTF-8")).append('=')
                        .append(URLEncoder.encode(keyValues[i + 1], "UTF-8")).append('&');
            }
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(base + path).openConnection();
        try {
            connection.setConnectTimeout(5000);
            connection.setReadTimeout(10000);
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=utf-8");
            OutputStream out = connection.getOutputStream();
            out.write(form.toString().getBytes(UTF8));
            out.close();
            InputStream in = connection.getResponseCode() < 400 ? connection.getInputStream() : connection.getErrorStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; in != null && (n = in.read(buffer)) > 0; ) {
                body.write(buffer, 0, n);
            }
            JSONObject envelope = new JSONObject(new String(body.toByteArray(), UTF8));
            if (envelope.optInt("state") != 1) {
                throw new Refusal(envelope.optInt("state"), envelope.optString("msg"));
            }
            JSONObject data = envelope.optJSONObject("data");
            return data == null ? new JSONObject() : data;
        } finally {
            connection.disconnect();
        }
    }

    // ---- store internals ---------------------------------------------------------------------

    private void clearStore() {
        messages.clear();
        conversations.clear();
        notificationStatus.clear();
        typingSent.clear();
        lastEvent = 0;
    }

    private static void markRead(Record record) {
        if (!record.outgoing) {
            Message.ReceivedStatus status = new Message.ReceivedStatus(record.receivedFlag);
            status.setRead();
            record.receivedFlag = status.getFlag();
        }
    }

    private void rememberUser(String userId) {
        if (!connected && userId != null && userId.length() > 0) {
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
        MessageContent content = decode(record.objectName, record.data);
        if (content == null) {
            return record.original;
        }
        content.setUserInfo(record.userInfo);
        return content;
    }

    /** The registered type's content read from its encoded bytes; null when the type is not registered or the bytes are bad. */
    private static MessageContent decode(String objectName, byte[] data) {
        Class<? extends MessageContent> type;
        synchronized (registeredTypes) {
            type = registeredTypes.get(objectName);
        }
        if (type == null) {
            return null;
        }
        try {
            Constructor<? extends MessageContent> constructor = type.getConstructor(byte[].class);
            return constructor.newInstance((Object) data);
        } catch (Exception e) {
            Log.w(TAG, "cannot decode " + objectName, e);
            return null;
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
