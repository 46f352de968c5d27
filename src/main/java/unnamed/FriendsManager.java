/*
 * Keeps the friend list and the pending friend requests in one shared instance and turns them into
 * the rows of the friend page. loadFriends fetches the friends and then chains loadFriendRequests;
 * only after both replies does it build the rows and hand them to the caller, because the header
 * row needs the request count. Each reply replaces its list wholesale. acceptFriendRequests posts
 * an event after every accept attempt.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import mobi.albemex.seeu.po.POFriend;
import mobi.albemex.seeu.po.PoFrinedCom;
import mobi.albemex.seeu.po.eventbus.EFrinedsRegistIgnal;

import tv.privonex.base.po.POListData;

public class FriendsManager {
    /**
     * Size of the friend list as the server sent it, shown in the footer row. It is set before the
     * rows are built.
     */
    private int friendCount;

    private List<POFriend> friends = new ArrayList<>();
    private List<POFriend> friendRequests = new ArrayList<>();

    private FriendsManager() {
    }

    static class InstanceHolder {
        private static FriendsManager instance = new FriendsManager();
    }

    public static FriendsManager getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * 请求好友列表
     */
    public void loadFriends(final FriendPresenter.FriendsCallback callback) {
        Map<String, String> params = new HashMap<>();
        // Cursor 0 asks for the first page; no later page is requested here.
        params.put("cursor", String.valueOf(0));
        new FriendListRequest() {
            @Override
            public void onFriendsLoaded(boolean success, String message, POListData<POFriend> data) {
                super.onFriendsLoaded(success, message, data);
                // Assumes data is non-null. The count is taken before the header, phone book and
                // footer rows are added.
                friendCount = data.getList().size();
                friends.clear();
                friends.addAll(data.getList());
                // The callback argument here is the request list and is ignored. The caller
                // receives the built friends list, which is this manager's own list object, not a
                // copy.
                loadFriendRequests(new FriendPresenter.FriendsCallback() {
                    @Override
                    public void onFriendsLoaded(List<POFriend> data) {
                        FriendsManager.this.buildFriendList();
                        if (callback != null) {
                            callback.onFriendsLoaded(friends);
                        }
                    }
                });
            }
        }.startRequest(params);
    }

    /**
     * 请求好友申请列表
     */
    public void loadFriendRequests(final FriendPresenter.FriendsCallback callback) {
        Map<String, String> params = new HashMap<>();
        params.put("cursor", String.valueOf(0));
        new FriendListRequest2() {
            @Override
            public void onFriendsResult(boolean success, String message, POListData<POFriend> data) {
                super.onFriendsResult(success, message, data);
                friendRequests.clear();
                friendRequests.addAll(data.getList());
                if (callback != null) {
                    callback.onFriendsLoaded(friendRequests);
                }
            }
        }.startRequest(params);
    }

    /**
     * 接收好友申请的结果回调
     */
    public interface ResultCallback {
        void onResult(boolean result);
    }

    /**
     * 接收好友申请
     */
    public void acceptFriendRequests(String fids, final ResultCallback callback) {
        Map<String, String> params = new HashMap<>();
        params.put("fids", fids);

        new FriendRegistRequest() {
            @Override
            public void onRegistResult(boolean success, String message, POListData<Object> data) {
                super.onRegistResult(success, message, data);
                // The event is posted whether or not the accept worked; the callback then gets the
                // success flag.
                EventHub.getDefault().post(new EFrinedsRegistIgnal());
                if (callback != null) {
                    callback.onResult(success);
                }
            }
        }.startRequest(params);

    }

    /**
     * 为好友列表生成首字母性质
     */
    public List<POFriend> buildFriendList() {
        // Two loads that overlap (the friends page loads on create and again on resume) build the same list twice: the
        // header and footer rows of the first build, which have no first letter, go before the list is sorted again.
        for (Iterator<POFriend> it = friends.iterator(); it.hasNext(); ) {
            POFriend row = it.next();
            // Only rows with content but no first letter are dropped, which matches the header,
            // phone book and footer rows made below.
            if (row.getFirstLetter() == null && row.getContent() != null) {
                it.remove();
            }
        }
        Collections.sort(friends, new PoFrinedCom());

        // Marks the first row of each letter run: letters A, A, B, C, C give first flags true,
        // false, true, true, false. This works only because the sort places equal letters next to
        // each other.
        if (friends.size() > 0) {
            String word = friends.get(0).getFirstLetter();

            friends.get(0).setFirst(true);
            for (int i = 1; i < friends.size(); i++) {
                if (word.equals(friends.get(i).getFirstLetter())) {
                    friends.get(i).setFirst(false);
                } else {
                    word = friends.get(i).getFirstLetter();
                    friends.get(i).setFirst(true);
                }
            }
        }
        // After these steps the order is header, phone book, the sorted friends, then the footer.
        // Three friends give six rows, and the header carries the number of pending requests.
        POFriend footFriend = new POFriend();
        footFriend.setContent(friendCount + "个SEEU好友");
        friends.add(footFriend);

        // The phone book row goes under the header row.
        POFriend phoneBook = new POFriend();
        phoneBook.setContent("手机通讯录");
        friends.add(0, phoneBook);

        POFriend headFriend = new POFriend();
        headFriend.setContent("好友申请");
        headFriend.setRegistNum(friendRequests.size());
        friends.add(0, headFriend);

        return friends;
    }
}
