/*
 * Unbinds a linked account by sending only its third_type to the unbind_account path, and parses
 * the reply into a POCommonResp with an Object payload.
 */
package unnamed;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

import tv.privonex.base.po.POCommonResp;

public abstract class UnbindAccountRequest extends PathRequest<Object> {
    @Override
    public String getPath() {
        return "unbind_account";
    }

    @Override
    public void onRequestResult(String s) {
        Type type = new TypeToken<POCommonResp<Object>>() {}.getType();
        responseBean = new Gson().fromJson(s, type);
    }



    public void unbindThirdParty(String third_type) {
        Map<String, String> params = new HashMap<>();
        params.put("third_type", third_type);
        startRequest(params);
    }
}
