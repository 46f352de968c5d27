/*
 * Request for the save-photos API path whose JSON reply Gson parses into a common response wrapper
 * around ESavePhotos.
 */
package unnamed;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

import mobi.albemex.seeu.po.eventbus.ESavePhotos;

import tv.privonex.base.po.POCommonResp;

public abstract class SavePhotosRequest extends PathRequest<ESavePhotos> {
    @Override
    public String getPath() {
        return ApiConfig.ApiPath.savePhotos;
    }

    @Override
    public void onRequestResult(String result) {
        // The anonymous TypeToken subclass keeps the generic argument at runtime; a plain class
        // literal would lose it to erasure.
        Type type = new TypeToken<POCommonResp<ESavePhotos>>() {
        }.getType();
        responseBean = new Gson().fromJson(result, type);
    }
}
