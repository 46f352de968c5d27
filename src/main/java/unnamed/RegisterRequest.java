/*
 * Registers a member at the reg path and parses the reply into a common response that wraps a
 * POMember. sendRequest only forwards to startRequest.
 */
package unnamed;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.Map;

import tv.privonex.base.po.POCommonResp;
import tv.privonex.base.po.POMember;

/**
 * 注册
 */

public abstract class RegisterRequest extends PathRequest<POMember> {

    @Override
    public String getPath() {
        return "reg";
    }

    @Override
    public void onRequestResult(String result) {
        // The TypeToken keeps the generic type, so the body is built as a POMember.
        Type type = new TypeToken<POCommonResp<POMember>>() {}.getType();
        responseBean = new Gson().fromJson(result, type);
    }

    public void sendRequest(Map<String, String> map) {
        startRequest(map);
    }
}
