/*
 * Request bound to the unlock-check API path. It logs the response JSON and uses Gson to parse it
 * into a POCommonResp<POUnLockResult> stored in responseBean.
 */
package unnamed;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

import mobi.albemex.seeu.po.POUnLockResult;

import tv.privonex.base.po.POCommonResp;

public abstract class UnLockCheckRequest extends PathRequest<POUnLockResult> {
    @Override
    public String getPath() {
        return ApiConfig.ApiPath.UNLOCK_CHECK;
    }

    @Override
    public void onRequestResult(String response) {
        Logger.log("ChatRequest", response);
        // The anonymous TypeToken subclass keeps the generic arguments so Gson builds a typed
        // POUnLockResult.
        Type type = new TypeToken<POCommonResp<POUnLockResult>>() {
        }.getType();
        responseBean = new Gson().fromJson(response, type);
    }

}
