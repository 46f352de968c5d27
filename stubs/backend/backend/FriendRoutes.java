/* Part of the stand-in for the app's own HTTP backend (see StubBackend): the friends' paths. Not the real server. */
package backend;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The friends' paths over the model's "friends" table: one record a friend request (key "from:to"), state 0 while it
 * waits and 1 once accepted, when the two are friends. "friend_list" gives the asking member's friends, "friend_regist"
 * the requests waiting for them, and with "fids" (ids joined by commas) accepts those requests first (a guest has none).
 * "phone_book_match" gives the members whose phone is among "phoneNumbers", with the invite text ("###" for the
 * contact's name). Rows are POFriend / PoPhoneBookData; follow_state is read from the "follows" table (FeedRoutes.follows).
 * "stat/share" records a share that an app reported as sent ("shares": channel, work or profile id) and answers the
 * member's share count (POShare).
 */
final class FriendRoutes {
    /** The SMS invite that the phone book sends to contacts without an account; ### stands for the contact's name. */
    static final String INVITE_TEXT = "###，我在SEEU等你，一起来玩吧";

    private FriendRoutes() {
    }

    static void install(StubBackend b) {
        seed(b);
        b.route("friend_list", (s, p) -> {
            List<Map<String, Object>> rows = new ArrayList<>();
            String uid = p.getOrDefault("uid", "");
            for (Map<String, Object> f : HomeRoutes.values(s, "friends")) {
                if (Integer.valueOf(1).equals(f.get("state")) && (uid.equals(f.get("from")) || uid.equals(f.get("to")))) {
                    rows.add(row(s, uid, String.valueOf(uid.equals(f.get("from")) ? f.get("to") : f.get("from"))));
                }
            }
            return StubBackend.page(rows, p, 20);
        });
        b.route("friend_regist", (s, p) -> {
            String uid = p.getOrDefault("uid", "");
            String fids = p.get("fids");
            if (fids != null) {
                int accepted = 0;
                for (String from : fids.split(",")) {
                    Map<String, Object> request = s.table("friends").get(from.trim() + ":" + uid);
                    if (request != null && Integer.valueOf(0).equals(request.get("state"))) {
                        request.put("state", 1);
                        accepted++;
                    }
                }
                if (accepted == 0) {
                    throw new StubBackend.ApiError(0, "好友申请不存在");
                }
            }
            List<Map<String, Object>> rows = new ArrayList<>();
            for (String from : requesters(s, uid)) {
                rows.add(row(s, uid, from));
            }
            return StubBackend.page(rows, p, 20);
        });
        b.route("phone_book_match", (s, p) -> {
            List<String> phones = Arrays.asList(p.getOrDefault("phoneNumbers", "").split(","));
            List<Map<String, Object>> found = new ArrayList<>();
            for (Map<String, Object> m : HomeRoutes.values(s, "members")) {
                if (m.get("phoneNumber") != null && phones.contains(m.get("phoneNumber")) && !m.get("uid").equals(p.get("uid"))) {
                    Map<String, Object> d = row(s, p.get("uid"), String.valueOf(m.get("uid")));
                    d.put("phone", m.get("phoneNumber"));
                    d.put("user_id", m.get("uid"));
                    found.add(d);
                }
            }
            Map<String, Object> d = StubBackend.page(found, p, found.size());
            d.put("text", INVITE_TEXT);
            return d;
        });
        b.route("stat/share", (s, p) -> {
            String uid = uid(p);
            if (p.get("channel") == null || p.get("channel").isEmpty()) {
                throw new StubBackend.ApiError(0, "channel required");
            }
            s.put("shares", "id", "id", s.nextId(), "uid", uid, "channel", p.get("channel"), "workId", p.get("workId"),
                    "shareType", p.get("shareType"));
            int shared = 0;
            for (Map<String, Object> share : HomeRoutes.values(s, "shares")) {
                shared += uid.equals(share.get("uid")) ? 1 : 0;
            }
            Map<String, Object> d = new LinkedHashMap<>();
            d.put("shared", shared);
            return d;
        });
    }

    /** Members 9001-9049: Leo (9001) has the friends Amy and Bob and a request from Eve; Cara and Dan have phones. */
    private static void seed(StubBackend b) {
        member(b, "9001", "Leo", "13900009001");
        member(b, "9002", "Amy", null);
        member(b, "9003", "Bob", null);
        member(b, "9004", "Cara", "13900009004");
        member(b, "9005", "Dan", "13900009005");
        member(b, "9006", "Eve", null);
        request(b, "9001", "9002", 1);
        request(b, "9003", "9001", 1);
        request(b, "9006", "9001", 0);
    }

    /** The members whose friend requests to uid wait (state 0). */
    static List<String> requesters(StubBackend s, String uid) {
        List<String> from = new ArrayList<>();
        for (Map<String, Object> f : HomeRoutes.values(s, "friends")) {
            if (Integer.valueOf(0).equals(f.get("state")) && String.valueOf(f.get("to")).equals(uid)) {
                from.add(String.valueOf(f.get("from")));
            }
        }
        return from;
    }

    private static String uid(Map<String, String> p) throws StubBackend.ApiError {
        if (p.get("uid") == null || p.get("uid").isEmpty()) {
            throw new StubBackend.ApiError(0, "请先登录");
        }
        return p.get("uid");
    }

    private static void member(StubBackend b, String uid, String name, String phone) {
        Map<String, Object> m = b.put("members", "uid", "uid", uid, "nickName", name, "gender", 1, "popularNo", "S" + uid);
        if (phone != null) {
            m.put("phoneNumber", phone);
        }
    }

    private static void request(StubBackend b, String from, String to, int state) {
        b.put("friends", "id", "id", from + ":" + to, "from", from, "to", to, "state", state);
    }

    /** Another member as a friend row (POFriend) for the asking member. */
    private static Map<String, Object> row(StubBackend s, String asker, String uid) {
        Map<String, Object> m = s.table("members").getOrDefault(uid, new LinkedHashMap<>());
        String name = String.valueOf(m.getOrDefault("nickName", ""));
        char first = name.isEmpty() ? '#' : Character.toUpperCase(name.charAt(0));
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("user_id", Long.parseLong(uid));
        d.put("nickname", name);
        d.put("avatar_url", m.get("profileImg"));
        d.put("profileImg", m.get("profileImg"));
        d.put("gender", m.getOrDefault("gender", 0));
        d.put("popularNo", m.getOrDefault("popularNo", uid));
        d.put("isVip", m.getOrDefault("isVip", 0));
        d.put("firstLetter", first >= 'A' && first <= 'Z' ? String.valueOf(first) : "#");
        d.put("follow_state", FeedRoutes.follows(s, asker, uid) ? 1 : 0);
        return d;
    }
}
