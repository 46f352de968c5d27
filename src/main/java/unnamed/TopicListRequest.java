/*
 * Sends a request to the topic_list path and parses the reply with Gson into a POCommonResp
 * holding a POListData page of POTopic items. Its execute hands the parameter map, which may be
 * empty, to startRequest.
 */
package unnamed;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.Map;

import tv.privonex.base.po.POCommonResp;
import tv.privonex.base.po.POListData;
import tv.privonex.base.po.POTopic;

public abstract class TopicListRequest extends PathRequest<POListData<POTopic>> {

    @Override
    public String getPath() {
        return "topic_list";
    }

    @Override
    public void onRequestResult(String response) {
        Type dataType = new TypeToken<POCommonResp<POListData<POTopic>>>() {}.getType();
        responseBean = new Gson().fromJson(response, dataType);
    }

    public void execute(Map<String, String> map) {
        startRequest(map);
    }
}
