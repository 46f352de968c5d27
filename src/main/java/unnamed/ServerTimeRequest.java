/*
 * Sends a request to the SERVER_TIME path and logs the raw reply before Gson parses it into a
 * POCommonResp holding a POServerTime.
 */
package unnamed;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

import mobi.albemex.seeu.po.POServerTime;

import tv.privonex.base.po.POCommonResp;

public abstract class ServerTimeRequest extends PathRequest<POServerTime> {

    @Override
    public String getPath() {
        return ApiConfig.ApiPath.SERVER_TIME;
    }

    @Override
    public void onRequestResult(String response) {
        // Logging happens before parsing, so the reply text is recorded even when fromJson throws.
        Logger.info("ServerTimeRequest", response);
        Type dataType = new TypeToken<POCommonResp<POServerTime>>() {}.getType();
        responseBean = new Gson().fromJson(response, dataType);
    }
}
