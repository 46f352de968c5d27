/*
 * Sends a request to the getUserInfo path and parses the reply with Gson into a POCommonResp
 * holding a POMember. Its execute forwards the map, which callers fill with user_id, to
 * startRequest.
 */
package unnamed;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.Map;

import tv.privonex.base.po.POCommonResp;
import tv.privonex.base.po.POMember;

public abstract class UserInfoRequest extends PathRequest<POMember> {

    @Override
    public String getPath() {
        return "getUserInfo";
    }

    @Override
    public void onRequestResult(String response) {
        Type dataType = new TypeToken<POCommonResp<POMember>>() {}.getType();
        responseBean = new Gson().fromJson(response, dataType);
    }

    public void execute(Map<String, String> map) {
        startRequest(map);
    }
}
