/*
 * Follows a user by posting caller-built parameters to the follow_user path through submit, and
 * parses the reply into a POCommonResp with an Object payload.
 */
package unnamed;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.Map;

import tv.privonex.base.po.POCommonResp;

public abstract class FollowUserRequest extends PathRequest<Object> {
    @Override
    public String getPath() {
        return "follow_user";
    }

    @Override
    public void onRequestResult(String s) {
        Type type = new TypeToken<POCommonResp<Object>>() {}.getType();
        responseBean = new Gson().fromJson(s, type);
    }

    public void submit(Map<String, String> params) {
        startRequest(params);
    }
}
