/*
 * Sends a request to the "verify" path and parses the JSON reply into a common response wrapping
 * POPayForWorks, using a TypeToken for Gson.
 */
package unnamed;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

import mobi.albemex.seeu.po.POPayForWorks;

import tv.privonex.base.po.POCommonResp;

public class PayForWorksRequest3 extends BaseRequestWithResult<POPayForWorks> {

    @Override
    public String getPath() {
        return "verify";
    }

    @Override
    public void parseResponse(String json) {
        Type type = new TypeToken<POCommonResp<POPayForWorks>>(){}.getType();
        responseBean = new Gson().fromJson(json, type);
    }
}
