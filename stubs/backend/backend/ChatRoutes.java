/*
 * Part of the stand-in for the app's own HTTP backend (see StubBackend): the chat paths, and the IM server that the Rong IM
 * stand-in (stubs/lib/io/rong) connects to, since Rong's own server can't be had. Not the real servers.
 */
package backend;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * The chat paths over the model's "members", "follows" and "friends" tables, and a small IM server: "getRyToken" issues
 * a member a token, which is the URL of the IM paths ("im/...") plus a secret; the IM client then connects with it,
 * sends and polls. The server keeps one connection a member ("imConnections"): a later connect of the member ends the
 * earlier one, whose next poll is refused (KICKED_OFFLINE).
 * Every message, recall, typing state and read receipt becomes an event in the receiver's inbox (the "imEvents" table),
 * which the receiver's client fetches with "im/poll". The static send, recall, readReceipt and typing calls let a test act
 * as a member without a device, through the same path.
 */
public final class ChatRoutes {
    /** The refusal state of a send to a member who blacklisted the sender. */
    public static final int REJECTED_BY_BLACKLIST = 405;
    /** The refusal state of an unknown IM token. */
    public static final int TOKEN_INCORRECT = 401;
    /** The refusal state of a poll on a connection that a later connect of the same member ended. */
    public static final int KICKED_OFFLINE = 409;

    private ChatRoutes() {
    }

    static void install(StubBackend b) throws IOException {
        member(b, "2001", "Amy", 2, "上海", 0xe57399);
        member(b, "2002", "Ben", 1, "北京", 0x4a90d9);

        b.route("getRyToken", (s, p) -> {
            String uid = member(s, p.get("uid")).get("uid").toString();
            String secret = UUID.randomUUID().toString().replace("-", "");
            s.put("imTokens", "token", "token", secret, "uid", uid);
            Map<String, Object> d = new LinkedHashMap<>();
            d.put("ry_token", s.baseUrl() + "im/" + secret);
            return d;
        });
        b.route("relation", (s, p) -> relation(s, p.get("uid"), target(p)));
        b.route("unlock_message", (s, p) -> {
            Map<String, Object> me = member(s, p.get("uid"));
            s.put("chatUnlocks", "id", "id", s.nextId(), "uid", me.get("uid"), "tid", p.get("tid"));
            Map<String, Object> d = new LinkedHashMap<>();
            d.put("diamond", me.containsKey("diamond") ? me.get("diamond") : 0);
            return d;
        });

        b.route("im/connect", (s, p) -> connect(s, session(s, p)));
        b.route("im/send", (s, p) -> send(s, session(s, p), p.get("targetId"), p.get("objectName"), p.get("content"),
                p.get("userName"), p.get("userPortrait")));
        b.route("im/poll", (s, p) -> {
            String uid = session(s, p);
            Map<String, Object> connection = s.table("imConnections").get(uid);
            if (connection == null || !connection.get("connection").equals(p.get("connection"))) {
                throw new StubBackend.ApiError(KICKED_OFFLINE, "kicked offline by another client");
            }
            member(s, uid).put("lastActiveTime", System.currentTimeMillis() / 1000);
            long after = Long.parseLong(p.getOrDefault("after", "0"));
            List<Map<String, Object>> events = new ArrayList<>();
            for (Map<String, Object> e : inbox(s, uid)) {
                if (Long.parseLong(e.get("id").toString()) > after) {
                    events.add(e);
                }
            }
            Map<String, Object> d = new LinkedHashMap<>();
            d.put("events", events);
            return d;
        });
        b.route("im/recall", (s, p) -> recall(s, session(s, p), p.get("targetId"), p.get("messageUId")));
        b.route("im/typing", (s, p) -> typing(s, session(s, p), p.get("targetId"), p.get("typingContentType")));
        b.route("im/readReceipt", (s, p) -> readReceipt(s, session(s, p), p.get("targetId"),
                Long.parseLong(p.getOrDefault("timestamp", "0"))));
        b.route("im/blacklist", (s, p) -> {
            Map<String, Object> d = new LinkedHashMap<>();
            d.put("blocked", isBlocked(s, session(s, p), p.get("userId")));
            return d;
        });
    }

    /** A member with a plain one-colour head image. */
    public static Map<String, Object> member(StubBackend b, String uid, String nickName, int gender, String city, int rgb)
            throws IOException {
        b.files.put("head/" + uid + ".png", StubBackend.png(rgb, 16));
        String head = b.baseUrl() + "head/" + uid + ".png";
        return b.put("members", "uid", "uid", uid, "nickName", nickName, "gender", gender, "city", city, "profileImg", head,
                "thumbnail", head, "lastActiveTime", System.currentTimeMillis() / 1000);
    }

    /** The other member of a request: the app's code sends it under a key that it leaves empty (""). */
    private static String target(Map<String, String> p) {
        return p.get("");
    }

    private static Map<String, Object> member(StubBackend s, String uid) throws StubBackend.ApiError {
        Map<String, Object> m = uid == null ? null : s.table("members").get(uid);
        if (m == null) {
            throw new StubBackend.ApiError(0, "no such member: " + uid);
        }
        return m;
    }

    /**
     * 1 when uid follows the other, plus 2 when the other follows uid, and 3 when the two are friends (a friend request
     * of either accepted, as FriendRoutes keeps it); with the other's city, gender and last activity, and the state of
     * uid's gifts to the other (ChatExtraRoutes).
     */
    private static Map<String, Object> relation(StubBackend s, String uid, String other) throws StubBackend.ApiError {
        Map<String, Object> m = member(s, other);
        Map<String, Object> d = new LinkedHashMap<>();
        boolean friends = accepted(s, uid + ":" + other) || accepted(s, other + ":" + uid);
        d.put("relation", friends ? 3
                : (FeedRoutes.follows(s, uid, other) ? 1 : 0) + (FeedRoutes.follows(s, other, uid) ? 2 : 0));
        d.put("gender", m.getOrDefault("gender", 0));
        d.put("city", m.getOrDefault("city", ""));
        d.put("isVip", m.getOrDefault("isVip", 0));
        d.put("lastLoginTime", m.getOrDefault("lastActiveTime", 0));
        ChatExtraRoutes.giftState(s, uid, other, d);
        return d;
    }

    private static boolean accepted(StubBackend s, String request) {
        Map<String, Object> r = s.table("friends").get(request);
        return r != null && Integer.valueOf(1).equals(r.get("state"));
    }

    /**
     * A client of member uid connects (the app's through "im/connect", a test's as the member's other device): this is
     * now the member's one connection, and an earlier client's next poll is refused. Returns the member and the
     * connection's id, which the client's polls name.
     */
    public static Map<String, Object> connect(StubBackend s, String uid) {
        String connection = s.nextId();
        s.put("imConnections", "uid", "uid", uid, "connection", connection);
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("userId", uid);
        d.put("connection", connection);
        return d;
    }

    /** The uid that the request's IM token was issued to. */
    private static String session(StubBackend s, Map<String, String> p) throws StubBackend.ApiError {
        Map<String, Object> t = p.get("token") == null ? null : s.table("imTokens").get(p.get("token"));
        if (t == null) {
            throw new StubBackend.ApiError(TOKEN_INCORRECT, "token incorrect");
        }
        return t.get("uid").toString();
    }

    private static boolean isBlocked(StubBackend s, String uid, String other) {
        return s.table("blacklist").containsKey(uid + ":" + other);
    }

    private static Map<String, Object> event(StubBackend s, String kind, String from, String to, Object... keyValues)
            throws StubBackend.ApiError {
        member(s, to);
        Object[] all = new Object[keyValues.length + 10];
        String id = s.nextId();
        Object[] head = {"id", id, "kind", kind, "from", from, "to", to, "time", System.currentTimeMillis()};
        System.arraycopy(head, 0, all, 0, head.length);
        System.arraycopy(keyValues, 0, all, head.length, keyValues.length);
        return s.put("imEvents", "id", all);
    }

    /**
     * Member from sends a message (objectName, content as the client encodes it) to member to; refused when to has
     * blacklisted from. Returns the message's server id and time.
     */
    public static Map<String, Object> send(StubBackend s, String from, String to, String objectName, String content,
                                           String userName, String userPortrait) throws StubBackend.ApiError {
        if (objectName == null || content == null) {
            throw new StubBackend.ApiError(0, "objectName and content required");
        }
        if (isBlocked(s, to, from)) {
            throw new StubBackend.ApiError(REJECTED_BY_BLACKLIST, "rejected by blacklist");
        }
        String messageUId = s.nextId();
        long sentTime = now(s);
        s.put("messages", "id", "id", messageUId, "from", from, "to", to, "objectName", objectName, "content", content,
                "sentTime", sentTime);
        event(s, "message", from, to, "messageUId", messageUId, "objectName", objectName, "content", content,
                "sentTime", sentTime, "userName", userName, "userPortrait", userPortrait);
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("messageUId", messageUId);
        d.put("sentTime", sentTime);
        return d;
    }

    /** The IM server's clock, which stamps the messages: this machine's clock plus the offset a test may set. */
    private static long now(StubBackend s) {
        Map<String, Object> offset = s.table("imClock").get("offset");
        return System.currentTimeMillis() + (offset == null ? 0 : ((Number) offset.get("millis")).longValue());
    }

    /** Sets the IM server's clock ahead (or behind, when negative) of this machine's by millis. */
    public static void setClockOffset(StubBackend s, long millis) {
        s.put("imClock", "id", "id", "offset", "millis", millis);
    }

    /** A text message from one member to another, as the IM client encodes it. */
    public static Map<String, Object> sendText(StubBackend s, String from, String to, String text) throws StubBackend.ApiError {
        Map<String, Object> content = new LinkedHashMap<>();
        content.put("content", text);
        Object name = member(s, from).get("nickName");
        return send(s, from, to, "RC:TxtMsg", new com.google.gson.Gson().toJson(content), name == null ? null : name.toString(), null);
    }

    /** Member from recalls a message that it sent to member to. */
    public static Object recall(StubBackend s, String from, String to, String messageUId) throws StubBackend.ApiError {
        Map<String, Object> m = messageUId == null ? null : s.table("messages").get(messageUId);
        if (m == null || !from.equals(m.get("from")) || !String.valueOf(to).equals(m.get("to"))) {
            throw new StubBackend.ApiError(0, "no such message of yours: " + messageUId);
        }
        m.put("recalled", true);
        event(s, "recall", from, to, "messageUId", messageUId);
        return null;
    }

    /** Member from tells member to that it types (typingContentType: the object name of what it types). */
    public static Object typing(StubBackend s, String from, String to, String typingContentType) throws StubBackend.ApiError {
        event(s, "typing", from, to, "typingContentType", typingContentType);
        return null;
    }

    /** Member from tells member to that it read the conversation up to timestamp. */
    public static Object readReceipt(StubBackend s, String from, String to, long timestamp) throws StubBackend.ApiError {
        event(s, "receipt", from, to, "timestamp", timestamp);
        return null;
    }

    /** The events delivered to a member so far, oldest first. */
    public static List<Map<String, Object>> inbox(StubBackend s, String uid) {
        List<Map<String, Object>> events = new ArrayList<>();
        for (Map<String, Object> e : HomeRoutes.values(s, "imEvents")) {
            if (uid.equals(e.get("to"))) {
                events.add(e);
            }
        }
        return events;
    }
}
