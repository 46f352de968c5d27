/*
 * Sends a request to the message/clear path and parses its reply with Gson into a POCommonResp
 * whose payload is typed only as Object.
 */
package unnamed;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

import tv.privonex.base.po.POCommonResp;

public abstract class ClearMessageRequest extends PathRequest<Object> {

    @Override
    public String getPath() {
        return "message/clear";
    }

    @Override
    public void onRequestResult(String response) {
        Type dataType = new TypeToken<POCommonResp<Object>>() {}.getType();
        responseBean = new Gson().fromJson(response, dataType);

    }
}
