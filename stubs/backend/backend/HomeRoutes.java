/* Part of the stand-in for the app's own HTTP backend (see StubBackend): the home screen's paths. Not the real server. */
package backend;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** The home screen's paths over the model's "works" and "topics" tables. */
final class HomeRoutes {
    private HomeRoutes() {
    }

    static void install(StubBackend b) {
        b.route("works_list", (s, p) -> StubBackend.page(values(s, "works"), p, 18));
        b.route("home_city_works", (s, p) -> StubBackend.page(values(s, "works"), p, 18));
        b.route("topic_list", (s, p) -> StubBackend.page(values(s, "topics"), p, 10));
    }

    static List<Map<String, Object>> values(StubBackend s, String table) {
        Map<String, Map<String, Object>> t = s.table(table);
        synchronized (t) {
            return new ArrayList<>(t.values());
        }
    }
}
