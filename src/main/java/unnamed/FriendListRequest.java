/*
 * Friend-list request: the JSON reply is parsed into a common response that wraps a list of
 * POFriend. onFinish passes the payload to onFriendsLoaded, which does nothing until a subclass
 * overrides it.
 */
package unnamed;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

import mobi.albemex.seeu.po.POFriend;

import tv.privonex.base.po.POCommonResp;
import tv.privonex.base.po.POListData;

public class FriendListRequest extends PathRequest{
    @Override
    public void onFinish(boolean success, String message, Object data) {
        onFriendsLoaded(success, message, (POListData<POFriend>) data);
    }

    @Override
    public String getPath() {
        return ApiConfig.ApiPath.FRIEND_LIST;
    }

    @Override
    public void onRequestResult(String result) {
        // The anonymous TypeToken subclass keeps the full nested generic type at runtime, so Gson
        // can build the wrapper, the list and each POFriend.
        Type type = new TypeToken<POCommonResp<POListData<POFriend>>>() {
        }.getType();
        responseBean = new Gson().fromJson(result, type);
    }

    public void onFriendsLoaded(boolean success, String message, POListData<POFriend> data) {
    }
}
