/* Part of the stand-in for the app's own HTTP backend (see StubBackend): the friends' paths. Not the real server. */
package backend;

/** The friends' paths over the model's "friends" table. */
final class FriendRoutes {
    private FriendRoutes() {
    }

    static void install(StubBackend b) {
        b.route("friend_list", (s, p) -> StubBackend.page(HomeRoutes.values(s, "friends"), p, 20));
    }
}
