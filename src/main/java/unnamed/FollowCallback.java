/*
 * Callback notified with a user id when it is followed or unfollowed.
 */
package unnamed;

public interface FollowCallback {
    void onFollow(String userId);
    void onUnfollow(String userId);
}
