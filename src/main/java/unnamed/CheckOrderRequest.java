/*
 * Checks an order at ApiConfig.ApiPath.CHECK_ORDER on top of BaseRequestAlt rather than
 * PathRequest, and parses the reply into a POCommonResp holding a POCheckOrderReuslt.
 */
package unnamed;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

import mobi.albemex.seeu.po.POCheckOrderReuslt;

import tv.privonex.base.po.POCommonResp;

public abstract class CheckOrderRequest extends BaseRequestAlt<POCheckOrderReuslt> {


    @Override
    public void onRequestResult(String s) {
        // Logging comes before parsing, so the raw reply is recorded even when Gson throws on
        // malformed JSON.
        Logger.log("CheckOrderRequest","result: " + s);
        Type type = new TypeToken<POCommonResp<POCheckOrderReuslt>>() {}.getType();
        responseBean = new Gson().fromJson(s, type);
    }

    @Override
    public String getPath() {
        return ApiConfig.ApiPath.CHECK_ORDER;
    }
}
