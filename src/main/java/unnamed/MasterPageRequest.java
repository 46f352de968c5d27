/*
 * Request bound to the master-page API path, used for paged loading by MasterListPresenter. Gson
 * parses the response JSON into a POCommonResp holding a POListData of POMaster, stored in
 * responseBean.
 */
package unnamed;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

import mobi.albemex.seeu.po.POMaster;

import tv.privonex.base.po.POCommonResp;
import tv.privonex.base.po.POListData;

public abstract class MasterPageRequest extends PathRequest<POListData<POMaster>> {
    @Override
    public String getPath() {
        return ApiConfig.ApiPath.MASTER_PAGE;
    }

    @Override
    public void onRequestResult(String response) {
        Type type = new TypeToken<POCommonResp<POListData<POMaster>>>() {
        }.getType();
        responseBean = new Gson().fromJson(response, type);
    }
}
