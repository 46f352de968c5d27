/*
 * Abstract request that supplies the magic resource list path. It parses the JSON reply into a
 * POCommonResp wrapping a MagicSpecialListBean and stores it in the inherited responseBean.
 */
package mobi.albemex.seeu.po.model;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

import tv.privonex.base.po.POCommonResp;

import unnamed.ApiConfig;
import unnamed.PathRequest;

public abstract class MagicResListRequest extends PathRequest<MagicSpecialListBean>{
    @Override
    public String getPath() {
        return ApiConfig.ApiPath.magicSpecialList;
    }

    @Override
    public void onRequestResult(String result) {
        // The anonymous TypeToken subclass keeps the generic arguments that erasure would drop, so
        // Gson can build the nested bean.
        Type respType = new TypeToken<POCommonResp<MagicSpecialListBean>>() {
        }.getType();
        responseBean = new Gson().fromJson(result, respType);
    }
}
