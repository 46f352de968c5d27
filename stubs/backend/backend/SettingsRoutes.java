/*
 * Part of the stand-in for the app's own HTTP backend (see StubBackend): the paths of settings, account binding, blacklist,
 * feedback, the update check and the share picture. Not the real server.
 */
package backend;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Over the model's "members" table and its own tables "verify_codes", "blacklist", "reports" and "versions". */
final class SettingsRoutes {
    /** Parameters every request may carry beside its own. */
    private static final List<String> COMMON = Arrays.asList("uid", "timestamp", "sign");

    private SettingsRoutes() {
    }

    static void install(StubBackend b) {
        b.put("members", "uid", "uid", "6001", "nickName", "Lily", "popularNo", "16001", "isVip", 0, "isVipHide", 0,
                "thirdBinds", new ArrayList<>(Arrays.asList("weixin")), "lastLoginType", "weixin");
        b.put("members", "uid", "uid", "6002", "nickName", "Tom", "signature", "hi there", "isVip", 1,
                "thirdBinds", new ArrayList<>(Arrays.asList("phone")), "phoneNumber", "13900006002");
        b.put("members", "uid", "uid", "6003", "nickName", "Ann", "isVip", 0, "thirdBinds", new ArrayList<>());
        b.config.putIfAbsent("shareUrl", b.baseUrl() + "s");
        for (String page : new String[]{"privacy", "service", "contact"}) {
            b.config.putIfAbsent(page + "_page", b.baseUrl() + "pages/" + page + ".html");
            b.files.putIfAbsent("pages/" + page + ".html", ("<html><head><title>" + page + "</title></head><body>SeeU " + page
                    + "</body></html>").getBytes(java.nio.charset.StandardCharsets.UTF_8));
        }

        b.route("vip_hide", (s, p) -> {
            Map<String, Object> m = member(s, p.get("uid"));
            if (!Integer.valueOf(1).equals(m.get("isVip"))) {
                throw new StubBackend.ApiError(0, "VIP only");
            }
            m.put("isVipHide", "off".equals(p.get("operate")) ? 0 : 1);
            return null;
        });
        b.route("bind_account", (s, p) -> {
            Map<String, Object> m = member(s, p.get("uid"));
            String type = p.get("third_type");
            String id = p.get("third_id");
            if (type == null || id == null || id.isEmpty()) {
                throw new StubBackend.ApiError(0, "third_type and third_id required");
            }
            if ("phone".equals(type)) {
                Map<String, Object> sent = s.table("verify_codes").get(id);
                if (sent == null || !"bind".equals(sent.get("type")) || !sent.get("code").equals(p.get("verification_code"))) {
                    throw new StubBackend.ApiError(0, "wrong verification code");
                }
                Object owner = ownerOfPhone(s, id);
                if (owner != null && !owner.equals(m.get("uid"))) {
                    throw new StubBackend.ApiError(0, "this phone is bound to another account");
                }
                s.table("verify_codes").remove(id);
                m.put("phoneNumber", id);
            } else {
                m.put(type + "Id", id);
            }
            binds(m).remove(type);
            binds(m).add(type);
            return null;
        });
        b.route("unbind_account", (s, p) -> {
            Map<String, Object> m = member(s, p.get("uid"));
            String type = p.get("third_type");
            if (!binds(m).contains(type)) {
                throw new StubBackend.ApiError(0, "not bound");
            }
            if ("phone".equals(type) || !binds(m).contains("phone")) {
                throw new StubBackend.ApiError(0, "bind a phone first");
            }
            binds(m).remove(type);
            m.remove(type + "Id");
            return null;
        });
        b.route("black/list", (s, p) -> {
            String me = (String) member(s, p.get("uid")).get("uid");
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> r : HomeRoutes.values(s, "blacklist")) {
                Map<String, Object> m = s.table("members").get(r.get("target"));
                if (me.equals(r.get("uid")) && m != null) {
                    Map<String, Object> master = new LinkedHashMap<>();
                    master.put("uid", m.get("uid"));
                    master.put("nick_name", m.get("nickName"));
                    master.put("profileImg", m.get("profileImg"));
                    master.put("description", m.get("signature"));
                    master.put("isVip", m.get("isVip"));
                    list.add(master);
                }
            }
            return StubBackend.page(list, p, 10);
        });
        b.route("black/black", (s, p) -> {
            String me = (String) member(s, p.get("uid")).get("uid");
            // The id of the user to block comes under the one parameter that is neither the action nor a common one.
            String target = null;
            for (Map.Entry<String, String> e : p.entrySet()) {
                if (!"action".equals(e.getKey()) && !COMMON.contains(e.getKey())) {
                    target = e.getValue();
                }
            }
            if (target == null || !s.table("members").containsKey(target) || target.equals(me)) {
                throw new StubBackend.ApiError(0, "no such user");
            }
            if ("1".equals(p.get("action"))) {
                s.put("blacklist", "id", "id", me + ":" + target, "uid", me, "target", target);
            } else if (s.table("blacklist").remove(me + ":" + target) == null) {
                throw new StubBackend.ApiError(0, "not in the blacklist");
            }
            return null;
        });
        b.route("report", (s, p) -> {
            String me = (String) member(s, p.get("uid")).get("uid");
            if ("0".equals(p.get("type"))) {
                if (isBlank(p.get("content")) || isBlank(p.get("contact"))) {
                    throw new StubBackend.ApiError(0, "content and contact required");
                }
            } else if (!s.table("members").containsKey(p.get("userId"))) {
                throw new StubBackend.ApiError(0, "no such user");
            }
            s.put("reports", "id", "id", s.nextId(), "uid", me, "type", p.get("type"), "content", p.get("content"),
                    "contact", p.get("contact"), "userId", p.get("userId"));
            return null;
        });
        b.route("version_control", (s, p) -> {
            // The newest release that the server publishes; none means the app is up to date.
            List<Map<String, Object>> releases = HomeRoutes.values(s, "versions");
            Map<String, Object> v = new LinkedHashMap<>();
            v.put("version_state", 0);
            if (!releases.isEmpty()) {
                Map<String, Object> latest = releases.get(releases.size() - 1);
                v.put("version_state", Boolean.TRUE.equals(latest.get("forced")) ? 2 : 1);
                v.put("update_msg", latest.get("notes"));
                v.put("client_download_url", s.baseUrl() + latest.get("file"));
            }
            return v;
        });
        b.route("share_pic", (s, p) -> {
            member(s, p.get("uid"));
            Map<String, Object> d = new LinkedHashMap<>();
            try {
                d.put("pngFileEncodeToBase64", Base64.getEncoder().encodeToString(StubBackend.png(0x47bafe, 64)));
            } catch (java.io.IOException e) {
                throw new StubBackend.ApiError(0, e.toString());
            }
            return d;
        });
    }

    static Map<String, Object> member(StubBackend s, String uid) throws StubBackend.ApiError {
        Map<String, Object> m = uid == null ? null : s.table("members").get(uid);
        if (m == null) {
            throw new StubBackend.ApiError(0, "not logged in");
        }
        return m;
    }

    @SuppressWarnings("unchecked")
    private static List<String> binds(Map<String, Object> m) {
        return (List<String>) m.computeIfAbsent("thirdBinds", k -> new ArrayList<String>());
    }

    static Object ownerOfPhone(StubBackend s, String phone) {
        for (Map<String, Object> m : HomeRoutes.values(s, "members")) {
            if (phone.equals(m.get("phoneNumber"))) {
                return m.get("uid");
            }
        }
        return null;
    }

    private static boolean isBlank(String v) {
        return v == null || v.trim().isEmpty();
    }
}
