/*
 * Binds another account to the current user by sending a parameter map to the bind_account path.
 * The reply JSON is parsed into a POCommonResp with an untyped Object payload and kept in
 * responseBean. The class is abstract, so callers subclass it to supply the remaining callbacks
 * before calling bindThirdParty or bindPhone.
 */
package unnamed;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

import tv.privonex.base.po.POCommonResp;

public abstract class BindAccountRequest extends PathRequest<Object> {
    @Override
    public String getPath() {
        return "bind_account";
    }

    @Override
    public void onRequestResult(String s) {
        Type type = new TypeToken<POCommonResp<Object>>() {}.getType();
        responseBean = new Gson().fromJson(s, type);
    }


    public void bindThirdParty(String third_type, String third_id, String third_token) {
        Map<String, String> params = new HashMap<>();
        params.put("third_type", third_type);
        params.put("third_id", third_id);
        params.put("third_token", third_token);
        startRequest(params);
    }

    /**
     * A phone binding reuses third_type with the fixed value "phone", and sends the verification
     * code and password where a third-party binding would send a token.
     */
    public void bindPhone(String third_id, String verification_code, String passwd) {
        Map<String, String> params = new HashMap<>();
        params.put("third_type", "phone");
        params.put("third_id", third_id);
        params.put("verification_code", verification_code);
        params.put("passwd", passwd);
        startRequest(params);
    }
}
