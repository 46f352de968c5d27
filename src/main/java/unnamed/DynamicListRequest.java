/*
 * Sends a request to the DYNAMIC_LIST path and parses the reply with Gson into a POCommonResp
 * holding a POListData page of PODynamicList items. The TypeToken subclass keeps the nested
 * generic type that erasure would lose.
 */
package unnamed;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

import mobi.albemex.seeu.po.PODynamicList;

import tv.privonex.base.po.POCommonResp;
import tv.privonex.base.po.POListData;

public abstract class DynamicListRequest extends PathRequest<POListData<PODynamicList>> {

    @Override
    public String getPath() {
        return ApiConfig.ApiPath.DYNAMIC_LIST;
    }

    @Override
    public void onRequestResult(String response) {
        Type dataType = new TypeToken<POCommonResp<POListData<PODynamicList>>>() {}.getType();
        responseBean = new Gson().fromJson(response, dataType);
    }
}
