/*
 * Requests the ApiConfig.ApiPath.FRIEND_REGIST path and turns its response into a list of
 * POFriend. onRequestResult parses the JSON into responseBean with Gson. onFinish then casts the
 * list data and forwards it to onFriendsResult, which subclasses override to receive it.
 */
package unnamed;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

import mobi.albemex.seeu.po.POFriend;

import tv.privonex.base.po.POCommonResp;
import tv.privonex.base.po.POListData;

/**
 * The friend requests waiting for the member (FriendsManager.loadFriendRequests). Results arrive
 * through onFriendsResult, which callers override.
 */
public class FriendListRequest2 extends PathRequest {
    @Override
    public void onFinish(boolean result, String msg, Object listData) {
        onFriendsResult(result, msg, (POListData<POFriend>) listData);
    }

    @Override
    public String getPath() {
        return ApiConfig.ApiPath.FRIEND_REGIST;
    }

    @Override
    public void onRequestResult(String data) {
        // The anonymous TypeToken subclass keeps the full generic type, so Gson builds POFriend
        // objects rather than generic maps.
        Type type = new TypeToken<POCommonResp<POListData<POFriend>>>(){}.getType();
        this.responseBean = new Gson().fromJson(data, type);
    }

    public void onFriendsResult(boolean result, String msg, POListData<POFriend> friends) {
    }
}
