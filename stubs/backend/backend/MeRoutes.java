/* Part of the stand-in for the app's own HTTP backend (see StubBackend): the me tab's paths. Not the real server. */
package backend;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The me tab's paths over the model's "members", "works", "follows" and "visits" tables (see FeedRoutes), and the
 * day's sign-ins ("signs"): the profile with its counts, the daily sign-in and its reward, visitors, fans and follows.
 */
final class MeRoutes {
    /** The reward of a day's sign-in: points. */
    static final int SIGN_REWARD = 5;

    private MeRoutes() {
    }

    static void install(StubBackend b) {
        b.config.putIfAbsent("androidTaskUrl", b.baseUrl() + "task.html");
        b.route("getUserInfo", (s, p) -> {
            String uid = p.get("user_id") != null ? p.get("user_id") : p.get("uid");
            Map<String, Object> d = new LinkedHashMap<>(FeedRoutes.existing(s, "members", uid, "用户不存在"));
            d.put("fans", relations(s, uid, true).size());
            d.put("follow", relations(s, uid, false).size());
            d.put("visitCount", visitors(s, uid).size());
            int works = 0;
            for (Map<String, Object> w : HomeRoutes.values(s, "works")) {
                works += uid.equals(w.get("uid")) ? 1 : 0;
            }
            d.put("workCount", works);
            d.put("isFollowed", FeedRoutes.follows(s, p.get("uid"), uid));
            return d;
        });
        b.route("sign_info", (s, p) -> sign(s.table("signs").containsKey(today(p)), null, null));
        b.route("sign_in", (s, p) -> {
            Map<String, Object> member = FeedRoutes.existing(s, "members", p.get("uid"), "用户不存在");
            synchronized (s.table("signs")) {
                if (s.table("signs").containsKey(today(p))) {
                    return sign(true, 0, "今天已经签到过了");
                }
                s.put("signs", "id", "id", today(p), "uid", p.get("uid"));
                member.put("points", ((Number) member.get("points")).intValue() + SIGN_REWARD);
            }
            return sign(true, 1, "签到成功");
        });
        b.route("visit_list", (s, p) -> {
            List<Map<String, Object>> list = new ArrayList<>();
            long day = FeedRoutes.now() - 24 * 3600;
            int daily = 0;
            for (Map<String, Object> v : visitors(s, p.get("uid"))) {
                Map<String, Object> m = s.table("members").get(String.valueOf(v.get("uid")));
                Map<String, Object> d = new LinkedHashMap<>();
                d.put("uid", v.get("uid"));
                d.put("nickname", m == null ? "" : m.get("nickName"));
                d.put("profileImg", m == null ? "" : m.get("profileImg"));
                d.put("isVip", m == null ? 0 : m.get("isVip"));
                d.put("follow_state", FeedRoutes.follows(s, p.get("uid"), String.valueOf(v.get("uid"))) ? 1 : 0);
                d.put("diffTime", FeedRoutes.diffTime(((Number) v.get("time")).longValue()));
                list.add(d);
                daily += ((Number) v.get("time")).longValue() > day ? 1 : 0;
            }
            Map<String, Object> page = StubBackend.page(list, p, 10);
            page.put("visitCount", list.size());
            page.put("visitCountDaily", daily);
            return page;
        });
        // Follows (type add) or unfollows (type delete) a member.
        b.route("user_fans_list", (s, p) -> StubBackend.page(people(s, relations(s, p.get("uid"), true), p.get("uid")), p, 20));
        b.route("user_follow_list", (s, p) -> StubBackend.page(people(s, relations(s, p.get("uid"), false), p.get("uid")), p, 20));
    }

    /** The uids of the member's fans (fans true) or of those the member follows. */
    static List<String> relations(StubBackend s, String uid, boolean fans) {
        List<String> uids = new ArrayList<>();
        for (Map<String, Object> f : HomeRoutes.values(s, "follows")) {
            if (String.valueOf(f.get(fans ? "to_user_id" : "uid")).equals(uid)) {
                uids.add(String.valueOf(f.get(fans ? "uid" : "to_user_id")));
            }
        }
        return uids;
    }

    /** Members as the follow lists show them; follow_state says whether the viewer follows each. */
    static List<Map<String, Object>> people(StubBackend s, List<String> uids, String viewer) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (String uid : uids) {
            Map<String, Object> m = s.table("members").get(uid);
            if (m != null) {
                Map<String, Object> d = new LinkedHashMap<>();
                d.put("user_id", uid);
                d.put("nickname", m.get("nickName"));
                d.put("avatar_url", m.get("profileImg"));
                d.put("isVip", m.get("isVip"));
                d.put("gender", m.get("gender"));
                d.put("age", m.get("age"));
                d.put("follow_state", FeedRoutes.follows(s, viewer, uid) ? "1" : "0");
                list.add(d);
            }
        }
        return list;
    }

    static List<Map<String, Object>> visitors(StubBackend s, String uid) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> v : HomeRoutes.values(s, "visits")) {
            if (String.valueOf(v.get("toUid")).equals(uid)) {
                list.add(v);
            }
        }
        return list;
    }

    static String today(Map<String, String> p) {
        return p.get("uid") + ":" + LocalDate.now();
    }

    /** The sign info as POSignInfo: whether the member signed in today, and the day's reward. */
    static Map<String, Object> sign(boolean signedToday, Integer result, String msg) {
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("sign_today", signedToday ? 1 : 0);
        info.put("reward_type", "points");
        info.put("reward_value", SIGN_REWARD);
        Map<String, Object> d = new LinkedHashMap<>();
        if (result != null) {
            d.put("sign_result", result);
            d.put("sign_msg", msg);
        }
        d.put("info", info);
        return d;
    }
}
