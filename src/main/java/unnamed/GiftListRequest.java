/*
 * Request bound to the gift-list API path. It logs the response JSON and uses Gson to parse it
 * into a POCommonResp<POGiftList> stored in responseBean.
 */
package unnamed;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

import mobi.albemex.seeu.po.POGiftList;

import tv.privonex.base.po.POCommonResp;

public abstract class GiftListRequest extends PathRequest<POGiftList> {
    @Override
    public String getPath() {
        return ApiConfig.ApiPath.GIFT_LIST;
    }

    @Override
    public void onRequestResult(String response) {
        Logger.log("GiftListRequest", response);
        // The anonymous TypeToken subclass keeps the nested generic arguments so Gson can build
        // the typed response.
        Type type = new TypeToken<POCommonResp<POGiftList>>() {
        }.getType();
        this.responseBean = new Gson().fromJson(response, type);
    }
}
