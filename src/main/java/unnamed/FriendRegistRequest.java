/*
 * Request for the friend-accept path, built like the friend-list request: the reply parses as a
 * common response around a list of untyped objects, and onRegistResult is an empty hook for
 * callers to override.
 */
package unnamed;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

import tv.privonex.base.po.POCommonResp;
import tv.privonex.base.po.POListData;

public class FriendRegistRequest extends PathRequest {

    @Override
    public void onFinish(boolean success, String message, Object data) {
        // The cast is unchecked: a payload that is not a POListData throws ClassCastException
        // here, while null passes through.
        onRegistResult(success, message, (POListData<Object>) data);
    }

    @Override
    public String getPath() {
        return ApiConfig.ApiPath.FRIEND_REGIST;
    }

    @Override
    public void onRequestResult(String result) {
        Type type = new TypeToken<POCommonResp<POListData<Object>>>() {
        }.getType();
        responseBean = new Gson().fromJson(result, type);
    }

    public void onRegistResult(boolean success, String message, POListData<Object> data) {
    }

}
