/* Part of the stand-in for the app's own HTTP backend (see StubBackend): the follow feed's paths. Not the real server. */
package backend;

/** The follow feed's paths over the model's "dynamics" table ("suggest_user" is in HomeRoutes, beside the search). */
final class FeedRoutes {
    private FeedRoutes() {
    }

    static void install(StubBackend b) {
        b.route("dynamic_list", (s, p) -> StubBackend.page(HomeRoutes.values(s, "dynamics"), p, 20));
    }
}
