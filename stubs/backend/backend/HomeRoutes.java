/* Part of the stand-in for the app's own HTTP backend (see StubBackend): the home screen's paths. Not the real server. */
package backend;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** The home screen's paths over the model's "works" and "topics" tables, and the unread summary. */
final class HomeRoutes {
    private HomeRoutes() {
    }

    static void install(StubBackend b) {
        b.route("works_list", (s, p) -> StubBackend.page(values(s, "works"), p, 18));
        b.route("home_city_works", (s, p) -> StubBackend.page(values(s, "works"), p, 18));
        b.route("topic_list", (s, p) -> StubBackend.page(values(s, "topics"), p, 10));
        b.route("message/unreadNew", (s, p) -> {
            Map<String, Object> d = new LinkedHashMap<>();
            d.put("unread", 0);
            d.put("pri_unread", 0);
            d.put("pub_unread", 0);
            d.put("friend_apply_count", 0);
            return d;
        });
    }

    static List<Map<String, Object>> values(StubBackend s, String table) {
        Map<String, Map<String, Object>> t = s.table(table);
        synchronized (t) {
            return new ArrayList<>(t.values());
        }
    }
}
