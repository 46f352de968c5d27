/*
 * Fetches one work from the "works" path. The JSON reply is logged and parsed with Gson into a
 * common response that wraps a POMessage, kept in responseBean.
 */
package unnamed;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

import mobi.albemex.seeu.po.POMessage;

import tv.privonex.base.po.POCommonResp;

/**
 * 播放作品
 */
public abstract class WorkDetailRequest extends PathRequest<POMessage> {
    @Override
    public String getPath() {
        return "works";
    }

    @Override
    public void onRequestResult(String result) {
        Logger.log("PlayWorksRequest", "result:" + result);
        Type type = new TypeToken<POCommonResp<POMessage>>() {
        }.getType();
        responseBean = new Gson().fromJson(result, type);
    }
}
