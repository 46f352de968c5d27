/*
 * Sends a request to the HOME_CITY_WORKS path and parses the reply with Gson into a POCommonResp
 * holding a POListData page of POHomeCityWorksList items. The TypeToken subclass keeps the full
 * nested generic type.
 */
package unnamed;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

import mobi.albemex.seeu.po.POHomeCityWorksList;

import tv.privonex.base.po.POCommonResp;
import tv.privonex.base.po.POListData;

public abstract class HomeCityWorksRequest extends PathRequest<POListData<POHomeCityWorksList>> {

    @Override
    public String getPath() {
        return ApiConfig.ApiPath.HOME_CITY_WORKS;
    }

    @Override
    public void onRequestResult(String response) {
        Type dataType = new TypeToken<POCommonResp<POListData<POHomeCityWorksList>>>() {}.getType();
        responseBean = new Gson().fromJson(response, dataType);

    }
}
