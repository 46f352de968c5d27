/*
 * Request to the "update_work" path. The JSON reply is parsed with Gson into a common response
 * that wraps one POMessage, kept in responseBean.
 */
package unnamed;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

import mobi.albemex.seeu.po.POMessage;

import tv.privonex.base.po.POCommonResp;

public abstract class UpdateWorkRequest extends PathRequest<POMessage> {
    @Override
    public String getPath() {
        return "update_work";
    }

    @Override
    public void onRequestResult(String result) {
        Type type = new TypeToken<POCommonResp<POMessage>>() {
        }.getType();
        responseBean = new Gson().fromJson(result, type);
    }
}
