/*
 * Sends a request to the message/unreadNew path and parses the reply with Gson into a POCommonResp
 * holding a single POMessageInfo. The TypeToken subclass keeps the generic type intact.
 */
package unnamed;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

import mobi.albemex.seeu.po.POMessageInfo;

import tv.privonex.base.po.POCommonResp;

public abstract class MessageInfoRequest extends PathRequest<POMessageInfo> {

    @Override
    public String getPath() {
        return "message/unreadNew";
    }

    @Override
    public void onRequestResult(String response) {
        Type dataType = new TypeToken<POCommonResp<POMessageInfo>>() {}.getType();
        responseBean = new Gson().fromJson(response, dataType);

    }
}
