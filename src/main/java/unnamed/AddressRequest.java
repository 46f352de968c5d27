/*
 * Sends a request to the address path and parses the raw JSON reply with Gson into a POCommonResp
 * wrapping a POAddress. A public execute forwards the parameter map to startRequest.
 */
package unnamed;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.Map;

import mobi.albemex.seeu.po.POAddress;

import tv.privonex.base.po.POCommonResp;

public abstract class AddressRequest extends PathRequest<POAddress> {

    @Override
    public String getPath() {
        return ApiConfig.ApiPath.ADDRESS;
    }

    @Override
    public void onRequestResult(String response) {
        Type dataType = new TypeToken<POCommonResp<POAddress>>() {}.getType();
        responseBean = new Gson().fromJson(response, dataType);
    }

    public void execute(Map<String, String> map) {
        startRequest(map);
    }
}
