/*
 * Requests the list at ApiConfig.ApiPath.CAR_LIST and parses the reply into a POCommonResp
 * wrapping a POListData of POCarItem, kept in responseBean.
 */
package unnamed;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

import mobi.albemex.seeu.po.POCarItem;

import tv.privonex.base.po.POCommonResp;
import tv.privonex.base.po.POListData;

public abstract class CarListRequest extends PathRequest<POListData<POCarItem>> {
    @Override
    public String getPath() {
        return ApiConfig.ApiPath.CAR_LIST;
    }

    @Override
    public void onRequestResult(String s) {
        // The anonymous TypeToken subclass keeps the full nested generic type, which Gson needs to
        // build each list item as a POCarItem.
        Type type = new TypeToken<POCommonResp<POListData<POCarItem>>>() {}.getType();
        responseBean = new Gson().fromJson(s, type);
    }
}
