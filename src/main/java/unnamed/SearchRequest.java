/*
 * Sends a request to the message/chat_system path and parses the reply with Gson into a
 * POCommonResp holding a POListData page of POOfficialNews items. This is the same shape that
 * NewMessageListRequest reads from message/listNew.
 */
package unnamed;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

import mobi.albemex.seeu.po.POOfficialNews;

import tv.privonex.base.po.POCommonResp;
import tv.privonex.base.po.POListData;

public abstract class SearchRequest extends PathRequest<POListData<POOfficialNews>> {

    @Override
    public String getPath() {
        return "message/chat_system";
    }

    @Override
    public void onRequestResult(String response) {
        Type dataType = new TypeToken<POCommonResp<POListData<POOfficialNews>>>() {}.getType();
        responseBean = new Gson().fromJson(response, dataType);
    }
}
