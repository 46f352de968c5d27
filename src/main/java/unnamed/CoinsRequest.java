/*
 * Sends a coins request to ApiConfig.ApiPath.COINS via BaseRequestAlt, logs the raw reply, then
 * parses it into a POCommonResp holding a POOrderInfo in responseBean.
 */
package unnamed;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

import mobi.albemex.seeu.po.POOrderInfo;

import tv.privonex.base.po.POCommonResp;

public abstract class CoinsRequest extends BaseRequestAlt<POOrderInfo> {

    @Override
    public void onRequestResult(String s) {
        Logger.log("CoinsRequest","result: " + s);
        Type type = new TypeToken<POCommonResp<POOrderInfo>>() {}.getType();
        responseBean = new Gson().fromJson(s, type);
    }

    @Override
    public String getPath() {
        return ApiConfig.ApiPath.COINS;
    }
}
