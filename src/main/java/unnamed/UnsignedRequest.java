/*
 * Calls ApiConfig.ApiPath.UNSIGNED with getIsSign overridden to return false, and parses the reply
 * into a POCommonResp with an untyped Object payload.
 */
package unnamed;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

import tv.privonex.base.po.POCommonResp;

public abstract class UnsignedRequest extends PathRequest<Object> {
    @Override
    public String getPath() {
        return ApiConfig.ApiPath.UNSIGNED;
    }

    @Override
    public boolean getIsSign() {
        return false;
    }

    @Override
    public void onRequestResult(String s) {

        Type type = new TypeToken<POCommonResp<Object>>() {}.getType();
        responseBean = new Gson().fromJson(s, type);
    }
}
