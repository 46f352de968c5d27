/*
 * Sends a request to the SIGN_IN path and parses the reply with Gson into a POCommonResp holding a
 * POSignInfo, the same payload type that SignInfoRequest reads. Its execute forwards the parameter
 * map to startRequest.
 */
package unnamed;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.Map;

import mobi.albemex.seeu.po.POSignInfo;

import tv.privonex.base.po.POCommonResp;

public abstract class SignInRequest extends PathRequest<POSignInfo> {

    @Override
    public String getPath() {
        return ApiConfig.ApiPath.SIGN_IN;
    }

    @Override
    public void onRequestResult(String response) {
        Type dataType = new TypeToken<POCommonResp<POSignInfo>>() {}.getType();
        responseBean = new Gson().fromJson(response, dataType);
    }

    public void execute(Map<String, String> map) {
        startRequest(map);
    }
}
