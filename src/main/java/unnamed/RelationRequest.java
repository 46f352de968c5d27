/*
 * Calls ApiConfig.ApiPath.RELATION and parses the reply into a POCommonResp holding a
 * PORelationResult, stored in responseBean.
 */
package unnamed;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

import mobi.albemex.seeu.po.PORelationResult;

import tv.privonex.base.po.POCommonResp;

public abstract class RelationRequest extends PathRequest<PORelationResult> {
    @Override
    public String getPath() {
        return ApiConfig.ApiPath.RELATION;
    }

    @Override
    public void onRequestResult(String s) {
        Type type = new TypeToken<POCommonResp<PORelationResult>>() {}.getType();
        responseBean = new Gson().fromJson(s, type);
    }
}
