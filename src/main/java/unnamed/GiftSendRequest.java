/*
 * Request bound to the gift-send API path. It logs the response JSON and uses Gson to parse it
 * into a POCommonResp<POGiftSendResult> stored in responseBean.
 */
package unnamed;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

import mobi.albemex.seeu.po.POGiftSendResult;

import tv.privonex.base.po.POCommonResp;

/**
 * 发送礼物数据接口
 */
public abstract class GiftSendRequest extends PathRequest<POGiftSendResult> {

    @Override
    public String getPath() {
        return ApiConfig.ApiPath.GIFT_SEND;
    }


    @Override
    public void onRequestResult(String result) {
        Logger.log("GiftRequest", result);
        // The anonymous TypeToken subclass keeps the generic arguments so Gson builds
        // POGiftSendResult, not an untyped map.
        Type type = new TypeToken<POCommonResp<POGiftSendResult>>() {
        }.getType();
        responseBean = new Gson().fromJson(result, type);
    }


}
