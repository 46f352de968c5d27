/* Part of the stand-in for the app's own HTTP backend (see StubBackend): the follow feed's paths. Not the real server. */
package backend;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The follow feed's paths over the model's "members", "works", "comments" and "follows" tables (a follow is a record
 * {uid, to_user_id}), the member's news ("news", for the member "toUid") and the conversation with the official account
 * ("official", for the member "member"). Likes and "not interested" are kept in "likes" and "uninterested".
 * Seeds members 4001-4013, 4040 and the official account 4049, works 14001-14016 and a few comments, news and official posts.
 */
final class FeedRoutes {
    private FeedRoutes() {
    }

    static void install(StubBackend b) {
        seed(b);
        // Reading the feed: the works made before this request are no longer new for the follow tab's badge.
        b.route("dynamic_list", (s, p) -> {
            s.put("feed_reads", "uid", "uid", p.get("uid"), "time", now());
            return StubBackend.page(feed(s, p.get("uid")), p, 10);
        });
        // The works picked for the member (type 1): newest works of users the member neither follows nor turned away.
        b.route("user_works", (s, p) -> {
            String uid = p.get("uid");
            List<Map<String, Object>> picked = new ArrayList<>();
            for (Map<String, Object> w : newestWorks(s)) {
                String author = (String) w.get("uid");
                if (!author.equals(uid) && !follows(s, uid, author) && !s.table("uninterested").containsKey(uid + ">" + author)) {
                    picked.add(work(s, w, uid));
                }
            }
            return StubBackend.page(picked, p, 10);
        });
        b.route("uninterested", (s, p) -> {
            String target = required(p, "uninterestedUid");
            s.put("uninterested", "id", "id", p.get("uid") + ">" + target, "uid", p.get("uid"), "to_user_id", target);
            return null;
        });
        // Work likes (the app's labels say follow/unfollow): workId and its author tId.
        b.route("unfollow_add", (s, p) -> {
            Map<String, Object> w = existing(s, "works", required(p, "workId"), "no such work");
            String key = p.get("uid") + ">" + w.get("id");
            if (s.table("likes").containsKey(key)) {
                throw new StubBackend.ApiError(0, "已经喜欢过了");
            }
            s.put("likes", "id", "id", key, "uid", p.get("uid"), "workId", w.get("id"));
            news(s, (String) w.get("uid"), p.get("uid"), "喜欢了你的作品", w);
            return null;
        });
        b.route("unfollow_remove", (s, p) -> {
            if (s.table("likes").remove(p.get("uid") + ">" + required(p, "workId")) == null) {
                throw new StubBackend.ApiError(0, "还没有喜欢");
            }
            return null;
        });
        // News: type 1 the member's news, type 2 the conversation with the official account; a listed page is read.
        b.route("message/listNew", (s, p) -> {
            Map<String, Object> page = StubBackend.page(conversation(s, p.get("uid"), "2".equals(p.get("type"))), p, 10);
            List<Map<String, Object>> shown = new ArrayList<>();
            for (Object o : (List<?>) page.get("list")) {
                @SuppressWarnings("unchecked")
                Map<String, Object> n = (Map<String, Object>) o;
                shown.add(new LinkedHashMap<>(n));
                n.put("isRead", 1);
            }
            page.put("list", shown);
            return page;
        });
        b.route("message/unreadNew", (s, p) -> {
            Map<String, Object> d = new LinkedHashMap<>();
            d.put("unread", unread(conversation(s, p.get("uid"), false)));
            d.put("pri_unread", 0);
            d.put("pub_unread", unread(conversation(s, p.get("uid"), true)));
            List<Map<String, Object>> applicants = new ArrayList<>();
            for (String from : FriendRoutes.requesters(s, p.get("uid"))) {
                applicants.add(master(s, from, p.get("uid")));
            }
            d.put("friend_apply_count", applicants.size());
            d.put("apply_list", applicants);
            return d;
        });
        b.route("message/clear", (s, p) -> {
            for (String id : required(p, "ids").split(",")) {
                Map<String, Object> n = s.table("news").get(id.trim());
                if (n != null && String.valueOf(n.get("toUid")).equals(p.get("uid"))) {
                    s.table("news").remove(id.trim());
                }
            }
            return null;
        });
        // The member writes to the official account: a text (content) or an image (imgUrl, an uploaded file; its size as
        // weight/height).
        b.route("message/chat_system", (s, p) -> {
            Map<String, Object> member = existing(s, "members", p.get("uid"), "no such member");
            boolean image = p.get("imgUrl") != null;
            String imgUrl = image ? ProfileRoutes.stored(s, p, "imgUrl") : "";
            if (!image && (p.get("content") == null || p.get("content").trim().isEmpty())) {
                throw new StubBackend.ApiError(0, "内容不能为空");
            }
            Map<String, Object> m = s.put("official", "id", "id", Integer.parseInt(s.nextId()), "member", member.get("uid"),
                    "uid", member.get("uid"), "nickname", member.get("nickName"), "pattern", image ? 3 : 1,
                    "text", image ? "" : p.get("content"), "image", imgUrl,
                    "weight", StubBackend.intParam(p, "weight", 0), "height", StubBackend.intParam(p, "height", 0),
                    "time", now(), "createTime", "刚刚", "isRead", 1);
            Map<String, Object> d = new LinkedHashMap<>();
            d.put("list", new ArrayList<>(Arrays.asList(m)));
            return d;
        });
    }

    /** The member's feed: each work of a followed user as a row (type 1), newest first. */
    static List<Map<String, Object>> feed(StubBackend s, String uid) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> w : newestWorks(s)) {
            if (follows(s, uid, (String) w.get("uid"))) {
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("id", Integer.parseInt((String) w.get("id")));
                row.put("type", 1);
                row.put("time", w.get("createTime"));
                row.put("feedList", new ArrayList<>(Arrays.asList(work(s, w, uid))));
                row.put("feedListCount", 1);
                rows.add(row);
            }
        }
        return rows;
    }

    /** The works of members that uid follows, made after uid last read the follow feed (its last dynamic_list request). */
    static int newFollowWorks(StubBackend s, String uid) {
        Map<String, Object> read = s.table("feed_reads").get(uid);
        long since = read == null ? 0 : ((Number) read.get("time")).longValue();
        int n = 0;
        for (Map<String, Object> w : HomeRoutes.values(s, "works")) {
            n += follows(s, uid, (String) w.get("uid")) && w.get("createTime") instanceof Number
                    && ((Number) w.get("createTime")).longValue() > since ? 1 : 0;
        }
        return n;
    }

    /** A work as the viewer sees it: its author, its likes and its comments (newest first). */
    static Map<String, Object> work(StubBackend s, Map<String, Object> w, String viewer) {
        Map<String, Object> d = new LinkedHashMap<>(w);
        putDiffTime(d);
        d.put("master", master(s, (String) w.get("uid"), viewer));
        int likes = 0;
        for (Map<String, Object> l : HomeRoutes.values(s, "likes")) {
            likes += w.get("id").equals(l.get("workId")) ? 1 : 0;
        }
        d.put("liked", likes);
        d.put("isLiked", s.table("likes").containsKey(viewer + ">" + w.get("id")));
        List<Map<String, Object>> comments = new ArrayList<>();
        for (Map<String, Object> c : HomeRoutes.values(s, "comments")) {
            if (String.valueOf(w.get("id")).equals(String.valueOf(c.get("workId")))) {
                comments.add(0, c);
            }
        }
        d.put("commentList", comments);
        d.put("commentNum", comments.size());
        return d;
    }

    /** The author as POMaster, with the viewer's follow state. */
    static Map<String, Object> master(StubBackend s, String uid, String viewer) {
        Map<String, Object> m = s.table("members").get(uid);
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("uid", uid);
        d.put("nick_name", m == null ? "" : m.get("nickName"));
        d.put("profileImg", m == null ? "" : m.get("profileImg"));
        d.put("isVip", m == null ? 0 : m.get("isVip"));
        d.put("age", m == null ? 0 : m.get("age"));
        d.put("gender", m == null ? 0 : m.get("gender"));
        d.put("follow_state", follows(s, viewer, uid) ? 1 : 0);
        return d;
    }

    static boolean follows(StubBackend s, String uid, String target) {
        return s.table("follows").containsKey(uid + ">" + target);
    }

    static List<Map<String, Object>> newestWorks(StubBackend s) {
        List<Map<String, Object>> works = HomeRoutes.values(s, "works");
        works.sort(Comparator.comparingLong((Map<String, Object> w) -> ((Number) w.get("createTime")).longValue()).reversed());
        return works;
    }

    /** Tells a member (toUid) what another one (from) did with a work, unless they are the same member. */
    static void news(StubBackend s, String toUid, String from, String text, Map<String, Object> w) {
        Map<String, Object> sender = s.table("members").get(from);
        if (toUid == null || toUid.equals(from) || sender == null) {
            return;
        }
        Map<String, Object> n = s.put("news", "id", "id", Integer.parseInt(s.nextId()), "toUid", toUid, "uid", from,
                "nickname", sender.get("nickName"), "image", sender.get("profileImg"), "isVip", sender.get("isVip"),
                "type", 1, "text", text, "time", now(), "createTime", "刚刚", "isRead", 0);
        if (w != null) {
            n.put("workData", work(s, w, toUid));
        }
    }

    /** The member's news (or conversation with the official account), newest first. */
    static List<Map<String, Object>> conversation(StubBackend s, String uid, boolean official) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> n : HomeRoutes.values(s, official ? "official" : "news")) {
            if (String.valueOf(n.get(official ? "member" : "toUid")).equals(uid)) {
                list.add(0, n);
            }
        }
        return list;
    }

    static int unread(List<Map<String, Object>> list) {
        int n = 0;
        for (Map<String, Object> m : list) {
            n += Integer.valueOf(0).equals(m.get("isRead")) ? 1 : 0;
        }
        return n;
    }

    static String required(Map<String, String> p, String key) throws StubBackend.ApiError {
        String v = p.get(key);
        if (v == null || v.isEmpty()) {
            throw new StubBackend.ApiError(0, key + " required");
        }
        return v;
    }

    static Map<String, Object> existing(StubBackend s, String table, String id, String msg) throws StubBackend.ApiError {
        Map<String, Object> r = id == null ? null : s.table(table).get(id);
        if (r == null) {
            throw new StubBackend.ApiError(0, msg);
        }
        return r;
    }

    static long now() {
        return System.currentTimeMillis() / 1000;
    }

    /** Gives a work that states no diffTime its own, from its createTime. */
    static void putDiffTime(Map<String, Object> work) {
        if (work.get("createTime") instanceof Number) {
            work.putIfAbsent("diffTime", diffTime(((Number) work.get("createTime")).longValue()));
        }
    }

    /** How long ago a time (in seconds) was, as the lists show it: 刚刚, N分钟前, N小时前 or N天前. */
    static String diffTime(long time) {
        long minutes = (now() - time) / 60;
        return minutes < 1 ? "刚刚" : minutes < 60 ? minutes + "分钟前" : minutes < 24 * 60 ? minutes / 60 + "小时前" : minutes / (24 * 60) + "天前";
    }

    private static final String[] NAMES = {"Mia", "Leo", "Ava", "Max", "Zoe", "Ian", "Eva", "Tom", "Amy", "Ben", "Joy",
            "Sam", "Kim"};

    /**
     * Members 4001-4013 (4001 "Mia" follows 4002-4004; 4002, 4005 and 4006 follow her) and 4040 "Vera", a VIP member;
     * twelve works of the followed members and four of others, a comment, a news item for Mia and the official
     * account's greeting to her; 4007 and 4008 visited Mia and Vera.
     */
    static void seed(StubBackend b) {
        try {
            b.files.put("feed.png", StubBackend.png(0x8fb8de, 16));
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
        String avatar = b.baseUrl() + "feed.png";
        for (int i = 0; i < NAMES.length; i++) {
            member(b, String.valueOf(4001 + i), NAMES[i], avatar, 0);
        }
        member(b, "4040", "Vera", avatar, 1);
        member(b, "4049", "SEEU", avatar, 0);
        b.config.putIfAbsent("official_user_id", "4049");
        for (String[] f : new String[][]{{"4001", "4002"}, {"4001", "4003"}, {"4001", "4004"}, {"4002", "4001"},
                {"4005", "4001"}, {"4006", "4001"}}) {
            b.put("follows", "id", "id", f[0] + ">" + f[1], "uid", f[0], "to_user_id", f[1]);
        }
        long t = now() - 3600;
        for (int i = 0; i < 16; i++) {
            String id = String.valueOf(14001 + i);
            String author = String.valueOf(i < 12 ? 4002 + i % 3 : 4007 + i % 4);
            b.put("works", "id", "id", id, "workId", id, "uid", author, "title", "作品" + (i + 1), "type", 0, "status", 1,
                    "thumbnail", avatar, "url", avatar, "createTime", t - i * 600L, "diffTime", (i + 1) * 10 + "分钟前",
                    "city", "上海", "distance", (i + 1) + "km").put("master", master(b, author, null));
        }
        b.put("comments", "id", "id", "14901", "workId", "14001", "uid", "4003", "nickName", "Ava",
                "profileImg", avatar, "content", "拍得真好", "time", "1小时前", "isReply", 0, "likeCount", 0);
        b.put("news", "id", "id", 14950, "toUid", "4001", "uid", "4005", "nickname", "Zoe", "image", avatar,
                "isVip", 0, "type", 1, "text", "关注了你", "time", t, "createTime", "1小时前", "isRead", 0);
        b.put("official", "id", "id", 14960, "member", "4001", "uid", "4049", "nickname", "SEEU", "pattern", 0,
                "title", "SEEU", "text", "本周热门话题上线啦", "time", t, "createTime", "1小时前", "isRead", 0);
        for (String to : new String[]{"4001", "4040"}) {
            for (String from : new String[]{"4007", "4008"}) {
                b.put("visits", "id", "id", from + ">" + to, "uid", from, "toUid", to, "time", "4008".equals(from) ? t - 3600 : t);
            }
        }
    }

    static void member(StubBackend b, String uid, String name, String avatar, int vip) {
        b.put("members", "uid", "uid", uid, "nickName", name, "profileImg", avatar, "thumbnail", avatar, "gender", 2, "age", 24, "city", "上海",
                "isVip", vip, "points", 0, "gold", 0, "thirdBinds", new ArrayList<>(Arrays.asList("phone")),
                "lastLoginType", "phone");
    }
}
