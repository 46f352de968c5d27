/*
 * Sends a request to the WORKS_LIST path that HomeWorksPresenter pages through. Gson parses the
 * reply into a POCommonResp holding a POListData page of POWorksList items.
 */
package unnamed;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

import mobi.albemex.seeu.po.POWorksList;

import tv.privonex.base.po.POCommonResp;
import tv.privonex.base.po.POListData;

public abstract class WorksListRequest extends PathRequest<POListData<POWorksList>> {

    @Override
    public String getPath() {
        return ApiConfig.ApiPath.WORKS_LIST;
    }

    @Override
    public void onRequestResult(String response) {
        Type dataType = new TypeToken<POCommonResp<POListData<POWorksList>>>() {}.getType();
        responseBean = new Gson().fromJson(response, dataType);
    }
}
