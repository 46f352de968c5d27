/*
 * Thin presenter that forwards each call to the shared FriendsManager instance. addListener loads
 * friends, removeListener loads friend requests, and searchFriends accepts requests for the given
 * id. requireLogin first runs a follow through FocusHelper and reloads friend requests only when
 * that follow succeeds.
 */
package unnamed;

import java.util.List;

import mobi.albemex.seeu.po.POFriend;

import tv.privonex.base.po.POLogin;
import tv.privonex.base.ui.BaseFragmentActivity;

public class FriendPresenter extends BasePresenter2 {
    public void addListener(final FriendsCallback callback) {
        friendManager.loadFriends(callback);
    }

    public void removeListener(final FriendsCallback callback) {
        friendManager.loadFriendRequests(callback);
    }

    public void requireLogin(final BaseFragmentActivity activity, final POLogin login, final FriendsCallback callback) {
        FocusHelper.followWithCallback(activity, login, new FocusHelper.FollowCallback() {
            @Override
            public void onSuccess() {
                // On a successful follow, friend requests are reloaded through removeListener. A
                // failure does nothing, so the callback is never invoked.
                removeListener(callback);
            }

            @Override
            public void onFailure() {

            }
        });
    }

    public void searchFriends(String expertId, FriendsManager.ResultCallback callback) {
        friendManager.acceptFriendRequests(expertId, callback);
    }

    /**
     * Instance field initializers run at construction, so this is set before any method above can
     * be called.
     */
    private FriendsManager friendManager = FriendsManager.getInstance();

    public interface FriendsCallback {
        void onFriendsLoaded(List<POFriend> friends);
    }
}
