/*
 * Blocks or unblocks a user through the black/black path with a single call to setBlocked, and
 * parses the reply into a POCommonResp with an Object payload.
 */
package unnamed;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

import tv.privonex.base.po.POCommonResp;

public abstract class BlacklistActionRequest extends PathRequest<Object> {
    @Override
    public String getPath() {
        return "black/black";
    }

    @Override
    public void onRequestResult(String s) {
        Type type = new TypeToken<POCommonResp<Object>>() {}.getType();
        responseBean = new Gson().fromJson(s, type);
    }

    public void setBlocked(String userId, boolean isBlock) {
        Map<String, String> params = new HashMap<>();
        params.put("", userId);
        // The action flag is sent as text, since the map holds only strings: "1" to block, "0" to
        // unblock.
        if (isBlock) {
            params.put("action", "1");
        } else {
            params.put("action", "0");
        }
        startRequest(params);
    }
}
