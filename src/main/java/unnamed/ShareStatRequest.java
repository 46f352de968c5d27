/*
 * Request for the stat/share path that sends the work id, channel and share type as string
 * parameters and parses the JSON reply with Gson into a common response wrapper around POShare.
 */
package unnamed;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

import mobi.albemex.seeu.po.POShare;

import tv.privonex.base.po.POCommonResp;

public abstract class ShareStatRequest extends PathRequest<POShare> {

    @Override
    public void onRequestResult(String result) {
        Type type = new TypeToken<POCommonResp<POShare>>() {
        }.getType();
        responseBean = new Gson().fromJson(result, type);
    }

    @Override
    public String getPath() {
        return "stat/share";
    }

    public void reportShare(String workId, String channel, int shareType) {
        Map map = new HashMap();
        map.put("workId", workId);
        map.put("channel", channel);
        // The int is sent as text, so shareType 2 becomes "2".
        map.put("shareType", shareType + "");
        startRequest(map);
    }
}
