/*
 * Fetches a token from the getRyToken path and parses the JSON reply into a POCommonResp wrapping
 * PoRongToken, kept in the inherited responseBean. Callers subclass it to handle the outcome, as
 * refreshToken does.
 */
package unnamed;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.Map;

import mobi.albemex.seeu.po.PoRongToken;

import tv.privonex.base.po.POCommonResp;

public abstract class RongTokenRequest extends PathRequest<PoRongToken> {
    @Override
    public String getPath() {
        return "getRyToken";
    }

    @Override
    public void onRequestResult(String result) {
        // The anonymous TypeToken subclass keeps the generic type, so Gson builds the nested
        // PoRongToken rather than a plain map.
        Type type = new TypeToken<POCommonResp<PoRongToken>>() {
        }.getType();
        responseBean = new Gson().fromJson(result, type);
    }

    public void request(Map<String, String> params) {
        startRequest(params);
    }
}
