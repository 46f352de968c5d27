/*
 * Request for the save-photos API path. Gson parses its JSON reply, through a TypeToken, into a
 * POCommonResp holding an ESavePhotos, stored in the inherited responseBean.
 */
package unnamed;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

import mobi.albemex.seeu.po.eventbus.ESavePhotos;

import tv.privonex.base.po.POCommonResp;

public class SavePhotosRequest2 extends BaseRequestWithResult<ESavePhotos> {

    @Override
    public void parseResponse(String resultData) {
        Type type = new TypeToken<POCommonResp<ESavePhotos>>() {
        }.getType();
        Gson gson = new Gson();
        responseBean = gson.fromJson(resultData, type);
    }

    @Override
    public String getPath() {
        return ApiConfig.ApiPath.savePhotosPath;
    }
}
