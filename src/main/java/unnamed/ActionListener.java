package unnamed;

/**
 * The main screen, as its tab pages see it: the home page reports how many new works the
 * followed users posted (for the follow tab's badge), the feed's empty view asks to find
 * friends, and CurrentUserLoader tells it that the member's profile was reloaded.
 */
public interface ActionListener {
    void onNewFollowWorkCount(int count);
    void openFindFriends();
    void onUserInfoLoaded();
}
