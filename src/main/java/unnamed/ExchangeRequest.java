/*
 * Performs an exchange at the exchange path through BaseRequestAlt. exchangeById sends one id, and
 * the reply is parsed into a POCommonResp holding a POBeke.
 */
package unnamed;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

import mobi.albemex.seeu.po.POBeke;

import tv.privonex.base.po.POCommonResp;

public abstract class ExchangeRequest extends BaseRequestAlt<POBeke> {
    @Override
    public String getPath() {
       return "exchange";
    }

    @Override
    public void onRequestResult(String s) {
        Type type = new TypeToken<POCommonResp<POBeke>>() {}.getType();
        responseBean = new Gson().fromJson(s, type);
    }

    public void exchangeById(int id) {
        Map<String,String> params = new HashMap<>();
        // The int id is turned into its decimal text because the map holds only strings; for
        // example, 7 becomes "7".
        params.put("exchangeId", "" + id);
        startRequest(params);
    }
}
