/*
 * Sends a request to the suggest_user path, which the feed uses for suggested users. Gson parses
 * the reply into a POCommonResp holding a POListData page of POSearch items, and execute forwards
 * the parameter map to startRequest.
 */
package unnamed;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.Map;

import mobi.albemex.seeu.po.POSearch;

import tv.privonex.base.po.POCommonResp;
import tv.privonex.base.po.POListData;

public abstract class SearchHistoryRequest extends PathRequest<POListData<POSearch>> {

    @Override
    public String getPath() {
        return "suggest_user";
    }

    @Override
    public void onRequestResult(String response) {
        Type dataType = new TypeToken<POCommonResp<POListData<POSearch>>>() {}.getType();
        responseBean = new Gson().fromJson(response, dataType);
    }

    public void execute(Map<String, String> map) {
        startRequest(map);
    }
}
