/*
 * Sends a request to the WORK_LIKE_LIST path and parses the reply with Gson into a POCommonResp
 * holding a POListData page of POWorkListLike items. The TypeToken subclass keeps the nested
 * generic type.
 */
package unnamed;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

import mobi.albemex.seeu.po.POWorkListLike;

import tv.privonex.base.po.POCommonResp;
import tv.privonex.base.po.POListData;

public abstract class WorkLikeListRequest extends PathRequest<POListData<POWorkListLike>> {

    @Override
    public String getPath() {
        return ApiConfig.ApiPath.WORK_LIKE_LIST;
    }

    @Override
    public void onRequestResult(String response) {
        Type dataType = new TypeToken<POCommonResp<POListData<POWorkListLike>>>() {}.getType();
        responseBean = new Gson().fromJson(response, dataType);
    }
}
