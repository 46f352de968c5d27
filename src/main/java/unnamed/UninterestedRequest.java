/*
 * Sends a request to the UNINTERESTED path and parses the reply into a POCommonResp whose Object
 * payload FeedPresenter never reads. Its execute forwards the map to startRequest.
 */
package unnamed;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.Map;

import tv.privonex.base.po.POCommonResp;

public abstract class UninterestedRequest extends PathRequest<Object> {

    @Override
    public String getPath() {
        return ApiConfig.ApiPath.UNINTERESTED;
    }

    @Override
    public void onRequestResult(String response) {
        Type dataType = new TypeToken<POCommonResp<Object>>() {}.getType();
        responseBean = new Gson().fromJson(response, dataType);
    }

    public void execute(Map<String, String> map) {
        startRequest(map);
    }
}
