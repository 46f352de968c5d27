/*
 * Parses the reply the same way as DynamicListRequest, into a POCommonResp around a POListData
 * page of PODynamicList items, but sends the request to the DYNAMIC_LIST2 path. Callers choose
 * between the two by which class they subclass.
 */
package unnamed;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

import mobi.albemex.seeu.po.PODynamicList;

import tv.privonex.base.po.POCommonResp;
import tv.privonex.base.po.POListData;

public abstract class DynamicListRequest2 extends PathRequest<POListData<PODynamicList>> {

    @Override
    public String getPath() {
        return ApiConfig.ApiPath.DYNAMIC_LIST2;
    }

    @Override
    public void onRequestResult(String response) {
        Type dataType = new TypeToken<POCommonResp<POListData<PODynamicList>>>() {}.getType();
        responseBean = new Gson().fromJson(response, dataType);
    }
}
