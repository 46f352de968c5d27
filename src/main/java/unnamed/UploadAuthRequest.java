/*
 * Requests the verify path and parses the JSON reply with Gson into a common response wrapping
 * POPayForWorks, stored in the inherited responseBean.
 */
package unnamed;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

import mobi.albemex.seeu.po.POPayForWorks;

import tv.privonex.base.po.POCommonResp;

/**
 * Shares its response type with PayForWorksRequest2; only the path differs.
 */
public abstract class UploadAuthRequest extends PathRequest<POPayForWorks> {

    @Override
    public String getPath() {
        return "verify";
    }

    @Override
    public void onRequestResult(String result) {
        Type pageType = new TypeToken<POCommonResp<POPayForWorks>>() {
        }.getType();
        responseBean = new Gson().fromJson(result, pageType);
    }

}
