/*
 * Request on the literal path viewWorks; it logs the raw reply and parses it into a POCommonResp
 * of POPayForWorks.
 */
package unnamed;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

import mobi.albemex.seeu.po.POPayForWorks;

import tv.privonex.base.po.POCommonResp;

public abstract class PayForWorksRequest extends PathRequest<POPayForWorks> {

    @Override
    public String getPath() {
        // Unlike the sibling requests, this path is a literal string rather than an ApiConfig
        // constant.
        return "viewWorks";
    }

    @Override
    public void onRequestResult(String response) {
        Logger.log("PayForWorkRequest", "result:" + response);
        Type beanType = new TypeToken<POCommonResp<POPayForWorks>>(){  }.getType();
        Gson json = new Gson();
        responseBean = json.fromJson(response, beanType);
    }
}
