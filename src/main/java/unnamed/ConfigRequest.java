/*
 * Fetches the app config from the config path and parses the JSON reply into a common response
 * that wraps a POConfig.
 */
package unnamed;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

import mobi.albemex.seeu.po.POConfig;

import tv.privonex.base.po.POCommonResp;

public abstract class ConfigRequest extends PathRequest<POConfig> {
    @Override
    public String getPath() {
        return "config";
    }

    @Override
    public void onRequestResult(String result) {
        // The anonymous TypeToken subclass keeps the nested generic type that erasure would drop,
        // so Gson builds a POConfig inside the wrapper.
        Type type = new TypeToken<POCommonResp<POConfig>>() {
        }.getType();
        responseBean = new Gson().fromJson(result, type);
    }
}
