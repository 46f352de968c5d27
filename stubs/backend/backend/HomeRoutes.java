/* Part of the stand-in for the app's own HTTP backend (see StubBackend): the home screen's paths. Not the real server. */
package backend;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The home screen's paths over the model's "works", "topics", "members" and "follows" tables: the recommended works, the
 * fresh works grouped by author and filtered by place and gender, the places, a topic's works, the user search and
 * suggestions, and following (a "follows" record {uid, to_user_id} under "uid>to"). A work's author (POMaster) is read
 * from "members" at answer time.
 */
final class HomeRoutes {
    private HomeRoutes() {
    }

    static void install(StubBackend b) {
        seed(b);
        b.route("works_list", (s, p) -> {
            Map<String, Object> d = StubBackend.page(works(s, values(s, "works")), p, 18);
            d.put("new_follow_work_count", FeedRoutes.newFollowWorks(s, p.get("uid")));
            return d;
        });
        b.route("home_city_works", (s, p) -> StubBackend.page(byAuthor(s, p), p, 18));
        b.route("address", (s, p) -> {
            Set<String> places = new LinkedHashSet<>();
            for (Map<String, Object> w : values(s, "works")) {
                places.add(String.valueOf(w.get("province")));
            }
            boolean abroad = places.remove("abroad");
            Map<String, Object> d = new LinkedHashMap<>();
            d.put("all", new ArrayList<>(places));
            d.put("abroad", abroad ? 1 : 0);
            return d;
        });
        b.route("topic_list", (s, p) -> StubBackend.page(values(s, "topics"), p, 10));
        b.route("topic_works", (s, p) -> topicWorks(s, p, false));
        b.route("topic_typed_works", (s, p) -> topicWorks(s, p, true));
        b.route("search_user", (s, p) -> {
            String keyword = p.getOrDefault("keyword", "").trim().toLowerCase();
            List<Map<String, Object>> found = new ArrayList<>();
            for (Map<String, Object> m : values(s, "members")) {
                String name = String.valueOf(m.get("nickName")).toLowerCase();
                if (!keyword.isEmpty() && (name.contains(keyword) || keyword.equals(m.get("uid")))) {
                    found.add(search(s, m, p.get("uid")));
                }
            }
            return StubBackend.page(found, p, 10);
        });
        b.route("suggest_user", (s, p) -> {
            List<Map<String, Object>> found = new ArrayList<>();
            for (Map<String, Object> m : values(s, "members")) {
                if (!m.get("uid").equals(p.get("uid"))) {
                    found.add(search(s, m, p.get("uid")));
                }
            }
            return StubBackend.page(found, p, 20);
        });
        b.route("follow_user", (s, p) -> {
            String uid = p.get("uid");
            String to = p.get("to_user_id");
            if (uid == null || uid.isEmpty()) {
                throw new StubBackend.ApiError(0, "请先登录");
            }
            if (to == null || !s.table("members").containsKey(to) || to.equals(uid)) {
                throw new StubBackend.ApiError(0, "用户不存在");
            }
            if ("delete".equals(p.get("type"))) {
                s.table("follows").remove(uid + ">" + to);
            } else {
                s.put("follows", "id", "id", uid + ">" + to, "uid", uid, "to_user_id", to);
                FeedRoutes.news(s, to, uid, "关注了你", null);
            }
            Map<String, Object> d = new LinkedHashMap<>();
            d.put("follow_state", FeedRoutes.follows(s, uid, to) ? 1 : 0);
            return d;
        });
    }

    /** A few members (uid 1001-1049), their works (id 11001-11099) with covers served as files, and topics (id 1-49). */
    private static void seed(StubBackend b) {
        b.put("members", "uid", "uid", "1001", "nickName", "Mia", "gender", 2, "city", "上海", "signature", "爱拍照");
        b.put("members", "uid", "uid", "1002", "nickName", "Noah", "gender", 1, "city", "北京", "signature", "跑步的人");
        b.put("members", "uid", "uid", "1003", "nickName", "Ava", "gender", 2, "city", "广州", "signature", "吃货");
        b.put("topics", "id", "id", 1, "name", "旅行", "content", "路上的风景", "type", 0, "viewers", 120, "image", cover(b, "topic/1.png", 0x2ebcea));
        b.put("topics", "id", "id", 2, "name", "美食", "content", "好吃的", "type", 0, "viewers", 80, "image", cover(b, "topic/2.png", 0xff8800));
        work(b, 11001, "1001", "外滩夜景", "上海", "上海", 1, "1小时前", "1.2km");
        work(b, 11002, "1001", "咖啡时光", "上海", "上海", 2, "2小时前", "1.5km");
        work(b, 11003, "1002", "长城日出", "北京", "北京", 1, "3小时前", "1000km");
        work(b, 11004, "1003", "早茶", "广东", "广州", 2, "5小时前", "1200km");
        work(b, 11005, "1002", "胡同", "北京", "北京", 1, "1天前", "1001km");
    }

    private static void work(StubBackend b, int id, String uid, String title, String province, String city, int topic,
                             String diffTime, String distance) {
        Map<String, Object> t = b.table("topics").get(String.valueOf(topic));
        List<Object> topics = new ArrayList<>();
        topics.add(StubBackend.label(topic, String.valueOf(t.get("name"))));
        b.put("works", "id", "id", String.valueOf(id), "workId", String.valueOf(id), "uid", uid, "title", title,
                "type", 0, "status", 2, "thumbnail", cover(b, "cover/" + id + ".png", 0x3366cc + id), "province", province,
                "city", city, "topics", topics, "diffTime", diffTime, "distance", distance, "liked", id % 7, "viewCount", 10,
                "createTime", FeedRoutes.now() - (id - 11000) * 3600L);
    }

    private static String cover(StubBackend b, String path, int rgb) {
        try {
            b.files.put(path, StubBackend.png(rgb, 16));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return b.baseUrl() + path;
    }

    /** Copies of the works, each with its author as "master". */
    static List<Map<String, Object>> works(StubBackend s, List<Map<String, Object>> works) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> w : works) {
            Map<String, Object> copy = new LinkedHashMap<>(w);
            FeedRoutes.putDiffTime(copy);
            copy.put("master", FeedRoutes.master(s, String.valueOf(w.get("uid")), null));
            out.add(copy);
        }
        return out;
    }

    /** The works of the chosen place ("all", "abroad" or a province) and gender (0 all), one group (POHomeCityWorksList) per author. */
    private static List<Map<String, Object>> byAuthor(StubBackend s, Map<String, String> p) {
        String place = p.getOrDefault("province", "all");
        int gender = StubBackend.intParam(p, "gender", 0);
        Map<String, Map<String, Object>> groups = new LinkedHashMap<>();
        for (Map<String, Object> w : works(s, values(s, "works"))) {
            Map<?, ?> master = (Map<?, ?>) w.get("master");
            if ((!"all".equals(place) && !place.equals(w.get("province")))
                    || (gender != 0 && !Integer.valueOf(gender).equals(master.get("gender")))) {
                continue;
            }
            Map<String, Object> g = groups.computeIfAbsent(String.valueOf(w.get("uid")), k -> {
                Map<String, Object> n = new LinkedHashMap<>();
                n.put("master", master);
                n.put("works", new ArrayList<Map<String, Object>>());
                return n;
            });
            @SuppressWarnings("unchecked")
            List<Map<String, Object>> list = (List<Map<String, Object>>) g.get("works");
            list.add(w);
            g.put("worksCount", list.size());
        }
        return new ArrayList<>(groups.values());
    }

    /** A topic's works (TOPIC_LIST with the topic's fields beside the list; TOPIC_TYPED: type 1 newest, 2 most liked, topic nested). */
    private static Map<String, Object> topicWorks(StubBackend s, Map<String, String> p, boolean typed) throws StubBackend.ApiError {
        Map<String, Object> topic = s.table("topics").get(p.get("topicId"));
        if (topic == null) {
            throw new StubBackend.ApiError(0, "话题不存在");
        }
        List<Map<String, Object>> found = new ArrayList<>();
        for (Map<String, Object> w : works(s, values(s, "works"))) {
            for (Object t : (List<?>) w.getOrDefault("topics", new ArrayList<>())) {
                if (String.valueOf(((Map<?, ?>) t).get("id")).equals(p.get("topicId"))) {
                    found.add(w);
                }
            }
        }
        if (typed && "2".equals(p.get("type"))) {
            found.sort((a, c) -> Integer.compare(((Number) c.getOrDefault("liked", 0)).intValue(), ((Number) a.getOrDefault("liked", 0)).intValue()));
        }
        Map<String, Object> d = StubBackend.page(found, p, 10);
        if (typed) {
            d.put("topic", topic);
        } else {
            for (String k : new String[]{"id", "name", "content", "image", "viewers", "priority"}) {
                d.put(k, topic.get(k));
            }
        }
        return d;
    }

    /** A member as POSearch, with whether the asking member follows them. */
    private static Map<String, Object> search(StubBackend s, Map<String, Object> m, String asker) {
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("uid", m.get("uid"));
        d.put("nick_name", m.get("nickName"));
        d.put("avatar", m.get("profileImg"));
        d.put("intro", m.get("signature"));
        d.put("city", m.get("city"));
        d.put("gender", m.getOrDefault("gender", 0));
        d.put("isVip", m.getOrDefault("isVip", 0));
        d.put("follow_state", FeedRoutes.follows(s, asker, String.valueOf(m.get("uid"))) ? "1" : "0");
        return d;
    }

    static List<Map<String, Object>> values(StubBackend s, String table) {
        Map<String, Map<String, Object>> t = s.table(table);
        synchronized (t) {
            return new ArrayList<>(t.values());
        }
    }
}
