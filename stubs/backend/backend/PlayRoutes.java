/*
 * Part of the stand-in for the app's own HTTP backend (see StubBackend): the works player's, comments', share and
 * profile paths. Not the real server.
 */
package backend;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

/**
 * Work detail, unlock, privacy, delete, likes, follows, comments, share stats, the profile lists and album
 * deletes ("notify"), over the model's "members" (with their "photos"), "works", "comments" tables and the
 * viewer's relations ("follows" and "likes" as FeedRoutes keeps them, "unlocks", "comment_likes", "shares"). The viewer is
 * the request's "uid" parameter.
 */
final class PlayRoutes {
    private PlayRoutes() {
    }

    static void install(StubBackend b) {
        try {
            seed(b);
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
        b.config.put("shareUrl", b.baseUrl() + "s");
        b.route("works", (s, p) -> detail(s, work(s, p.get("id")), p.get("uid")));
        b.route("viewWorks", PlayRoutes::unlock);
        b.route("update_work", (s, p) -> {
            Map<String, Object> w = own(s, p.get("workId"), p.get("uid"));
            w.put("limits", StubBackend.intParam(p, "limits", 0));
            return detail(s, w, p.get("uid"));
        });
        b.route("task", (s, p) -> {
            String ids = p.get("workIds");
            if (ids == null || ids.isEmpty()) {
                throw new StubBackend.ApiError(0, "workIds required");
            }
            for (String id : ids.split(",")) {
                own(s, id, p.get("uid"));
                s.table("works").remove(id);
            }
            return null;
        });
        b.route("play_works", (s, p) -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> c : HomeRoutes.values(s, "comments")) {
                if (c.get("workId").equals(p.get("work_id"))) {
                    Map<String, Object> shown = new LinkedHashMap<>(c);
                    shown.put("isLiked", s.table("comment_likes").containsKey(p.get("uid") + ":" + c.get("id")) ? 1 : 0);
                    list.add(0, shown);
                }
            }
            return StubBackend.page(list, p, 10);
        });
        b.route("comment_optional", PlayRoutes::comment);
        b.route("comment_like", (s, p) -> {
            Map<String, Object> c = s.table("comments").get(String.valueOf(p.get("comment_id")));
            String viewer = viewer(p);
            if (c == null) {
                throw new StubBackend.ApiError(0, "评论不存在");
            }
            String key = viewer + ":" + c.get("id");
            boolean like = "add".equals(p.get("type"));
            if (like != s.table("comment_likes").containsKey(key)) {
                if (like) {
                    s.put("comment_likes", "id", "id", key);
                } else {
                    s.table("comment_likes").remove(key);
                }
                c.put("likeCount", Math.max(0, (Integer) c.get("likeCount") + (like ? 1 : -1)));
            }
            return new LinkedHashMap<>();
        });
        b.route("recommend_works", (s, p) -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> w : worksOf(s, p.get("uid"))) {
                list.add(detail(s, w, null));
            }
            return StubBackend.page(list, p, 10);
        });
        b.route("work_like_list", (s, p) -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> w : HomeRoutes.values(s, "works")) {
                if (s.table("likes").containsKey(p.get("uid") + ">" + w.get("id"))) {
                    list.add(detail(s, w, p.get("uid")));
                }
            }
            return StubBackend.page(list, p, 10);
        });
        b.route("notify", (s, p) -> {
            Map<String, Object> m = s.table("members").get(viewer(p));
            String ids = "," + p.get("imgIds") + ",";
            List<?> photos = m == null ? null : (List<?>) m.get("photos");
            if (photos == null || !photos.removeIf(ph -> ids.contains("," + ((Map<?, ?>) ph).get("id") + ","))) {
                throw new StubBackend.ApiError(0, "照片不存在");
            }
            return null;
        });
        b.route("user_dynamic_list", (s, p) -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> d : HomeRoutes.values(s, "dynamics")) {
                if (String.valueOf(d.get("uid")).equals(p.get("uid"))) {
                    list.add(d);
                }
            }
            return StubBackend.page(list, p, 10);
        });
    }

    /** Two authors with a free video, a free image and a paid video, served with their covers. */
    static void seed(StubBackend s) throws java.io.IOException {
        member(s, "5001", "Mia", 0);
        member(s, "5002", "Noah", 0);
        work(s, "15001", "5001", 1, "Sea at dawn", 0);
        work(s, "15002", "5001", 2, "Old town", 0);
        work(s, "15003", "5002", 1, "Night ride", 50);
    }

    static void member(StubBackend s, String uid, String nick, int diamond) {
        if (!s.table("members").containsKey(uid)) {
            s.put("members", "uid", "uid", uid, "nickName", nick, "profileImg", "", "gender", 1, "age", 24,
                    "diamond", diamond, "gold", 0, "city", "Hangzhou", "signature", "");
        }
    }

    static void work(StubBackend s, String id, String uid, int type, String title, int price) throws java.io.IOException {
        if (s.table("works").containsKey(id)) {
            return;
        }
        s.files.put("media/" + id + ".png", StubBackend.png(0x335577 + Integer.parseInt(id) % 7 * 0x101010, 16));
        // Each seeded video work is served as a zero-byte file, so its media URL resolves but
        // holds no playable video, unlike the works that the app's real server plays. Only the
        // cover image at 179 has content.
        s.files.put("media/" + id + ".mp4", new byte[0]);
        String cover = s.baseUrl() + "media/" + id + ".png";
        s.put("works", "id", "id", id, "workId", id, "uid", uid, "type", type, "title", title, "price", price,
                "status", price > 0 ? 0 : 2, "verifyStatus", 0, "limits", 0, "createTime", System.currentTimeMillis() / 1000,
                "url", media(s.baseUrl() + "media/" + id + (type == 1 ? ".mp4" : ".png")), "thumbnail", cover,
                "screenshots", cover, "vagueUrl", cover, "vague_url", cover, "master", FeedRoutes.master(s, uid, null));
    }

    /**
     * A media URL as the server sends it: DES-encrypted (Base64) with the key of the setting seeu.desKey, the
     * one the app decrypts with; unchanged when that setting is not set.
     */
    static String media(String url) {
        String key = System.getProperty("seeu.desKey");
        if (key == null || key.isEmpty()) {
            return url;
        }
        try {
            Cipher c = Cipher.getInstance("DES/ECB/PKCS5Padding");
            c.init(Cipher.ENCRYPT_MODE, SecretKeyFactory.getInstance("DES")
                    .generateSecret(new DESKeySpec(key.getBytes(StandardCharsets.UTF_8))));
            return Base64.getEncoder().encodeToString(c.doFinal(url.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static Map<String, Object> work(StubBackend s, String id) throws StubBackend.ApiError {
        Map<String, Object> w = s.table("works").get(String.valueOf(id));
        if (w == null) {
            throw new StubBackend.ApiError(0, "作品不存在");
        }
        return w;
    }

    static Map<String, Object> own(StubBackend s, String id, String viewer) throws StubBackend.ApiError {
        Map<String, Object> w = work(s, id);
        if (!w.get("uid").equals(viewer)) {
            throw new StubBackend.ApiError(0, "不是你的作品");
        }
        return w;
    }

    static String viewer(Map<String, String> p) throws StubBackend.ApiError {
        String uid = p.get("uid");
        if (uid == null || uid.isEmpty()) {
            throw new StubBackend.ApiError(0, "请先登录");
        }
        return uid;
    }

    static List<Map<String, Object>> worksOf(StubBackend s, String uid) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> w : HomeRoutes.values(s, "works")) {
            if (String.valueOf(w.get("uid")).equals(uid)) {
                list.add(w);
            }
        }
        return list;
    }

    static boolean unlocked(StubBackend s, Map<String, Object> w, String viewer) {
        return w.get("uid").equals(viewer) || s.table("unlocks").containsKey(viewer + ":" + w.get("id"));
    }

    /** The work as POMessage for the viewer: a paid work not unlocked by them comes without its media URL. */
    static Map<String, Object> detail(StubBackend s, Map<String, Object> w, String viewer) {
        Map<String, Object> d = new LinkedHashMap<>(w);
        FeedRoutes.putDiffTime(d);
        String id = String.valueOf(w.get("id"));
        boolean paid = ((Number) w.getOrDefault("price", 0)).intValue() > 0;
        d.put("status", paid && unlocked(s, w, viewer) ? 2 : w.get("status"));
        if (paid && !unlocked(s, w, viewer)) {
            d.put("url", "");
        }
        d.put("master", FeedRoutes.master(s, String.valueOf(w.get("uid")), viewer));
        d.put("isLiked", s.table("likes").containsKey(viewer + ">" + id));
        int likes = 0;
        for (String k : new ArrayList<>(s.table("likes").keySet())) {
            likes += k.endsWith(">" + id) ? 1 : 0;
        }
        d.put("liked", likes);
        int comments = 0;
        for (Map<String, Object> c : HomeRoutes.values(s, "comments")) {
            comments += c.get("workId").equals(id) ? 1 : 0;
        }
        d.put("commentNum", comments);
        return d;
    }

    /** Pays a work's price from the viewer's diamonds, refused when the balance is short; answers the media URLs. */
    static Object unlock(StubBackend s, Map<String, String> p) throws StubBackend.ApiError {
        Map<String, Object> w = s.table("chat_works").containsKey(String.valueOf(p.get("work_id")))
                ? s.table("chat_works").get(String.valueOf(p.get("work_id"))) : work(s, p.get("work_id"));
        String viewer = viewer(p);
        Map<String, Object> m = s.table("members").get(viewer);
        if (m == null) {
            throw new StubBackend.ApiError(0, "用户不存在");
        }
        synchronized (m) {
            if (!unlocked(s, w, viewer)) {
                int price = ((Number) w.getOrDefault("price", 0)).intValue();
                int diamond = ((Number) m.get("diamond")).intValue();
                if (diamond < price) {
                    throw new StubBackend.ApiError(2001, "余额不足");
                }
                m.put("diamond", diamond - price);
                s.put("unlocks", "id", "id", viewer + ":" + w.get("id"));
                // Unlocking a work follows its author too, as the app shows it.
                s.put("follows", "id", "id", viewer + ">" + w.get("uid"), "uid", viewer, "to_user_id", w.get("uid"));
            }
        }
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("id", w.get("id"));
        d.put("url", w.get("url"));
        d.put("thumbnail", w.get("thumbnail"));
        d.put("screenshots", w.get("screenshots"));
        d.put("gif", "");
        d.put("diamond", m.get("diamond"));
        d.put("gold", m.get("gold"));
        return d;
    }

    /** Adds, replies to or deletes a comment; answers the comment and the work's new comment count. */
    static Object comment(StubBackend s, Map<String, String> p) throws StubBackend.ApiError {
        String viewer = viewer(p);
        Map<String, Object> w = work(s, p.get("work_id"));
        String type = String.valueOf(p.get("type"));
        Map<String, Object> c;
        if ("delete".equals(type)) {
            c = s.table("comments").get(String.valueOf(p.get("comment_id")));
            if (c == null || !(viewer.equals(c.get("uid")) || viewer.equals(w.get("uid")))) {
                throw new StubBackend.ApiError(0, "不能删除该评论");
            }
            s.table("comments").remove(String.valueOf(c.get("id")));
        } else if ("add".equals(type) || "reply".equals(type)) {
            String content = p.get("content") == null ? "" : p.get("content").trim();
            if (content.isEmpty()) {
                throw new StubBackend.ApiError(0, "评论内容不能为空");
            }
            Map<String, Object> me = s.table("members").get(viewer);
            c = s.put("comments", "id", "id", s.nextId(), "workId", w.get("id"), "uid", viewer,
                    "nickName", me == null ? viewer : me.get("nickName"), "profileImg", me == null ? "" : me.get("profileImg"),
                    "content", content, "time", "刚刚", "isReply", 0, "likeCount", 0);
            if ("reply".equals(type)) {
                Map<String, Object> to = s.table("comments").get(String.valueOf(p.get("reply_comment_id")));
                if (to == null) {
                    s.table("comments").remove(String.valueOf(c.get("id")));
                    throw new StubBackend.ApiError(0, "评论不存在");
                }
                c.put("isReply", 1);
                c.put("replyUserId", to.get("uid"));
                c.put("replyNickName", to.get("nickName"));
            }
            FeedRoutes.news(s, String.valueOf("reply".equals(type) ? c.get("replyUserId") : w.get("uid")), viewer,
                    ("reply".equals(type) ? "回复了你：" : "评论了你的作品：") + content, w);
        } else {
            throw new StubBackend.ApiError(0, "unknown type " + type);
        }
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("comment", c);
        d.put("comment_count", detail(s, w, viewer).get("commentNum"));
        return d;
    }
}
