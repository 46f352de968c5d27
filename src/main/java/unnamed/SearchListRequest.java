/*
 * Sends a request to the search_user path and parses its reply with Gson into a POCommonResp
 * holding a POListData page of POSearch items. This is the same shape that SearchHistoryRequest
 * reads from suggest_user.
 */
package unnamed;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

import mobi.albemex.seeu.po.POSearch;

import tv.privonex.base.po.POCommonResp;
import tv.privonex.base.po.POListData;

public abstract class SearchListRequest extends PathRequest<POListData<POSearch>> {

    @Override
    public String getPath() {
        return "search_user";
    }

    @Override
    public void onRequestResult(String response) {
        Type dataType = new TypeToken<POCommonResp<POListData<POSearch>>>() {}.getType();
        responseBean = new Gson().fromJson(response, dataType);

    }
}
