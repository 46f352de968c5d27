/*
 * Fetches a server-chosen object name before a file is uploaded, and parses the reply into a
 * common response wrapping POUploadToken.
 */
package unnamed;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

import mobi.albemex.seeu.po.POUploadToken;

import tv.privonex.base.po.POCommonResp;

public class UploadTokenRequest2 extends BaseRequestWithResult<POUploadToken> {

    @Override
    public String getPath() {
        return "getUploadToken";
    }

    @Override
    public void parseResponse(String json) {
        Type type = new TypeToken<POCommonResp<POUploadToken>>(){}.getType();
        responseBean = new Gson().fromJson(json, type);
    }

    /**
     * Sends ext, the type as text and cdnType "1" in a synchronous call. The reply is returned
     * unchecked, so callers must handle null or unsuccessful results.
     */
    public POCommonResp<POUploadToken> requestUploadToken(String ext, int type) {
        Map<String, String> map = new HashMap<>();
        map.put("ext", ext);
        map.put("type", type + "");
        map.put("cdnType", "1");
        return requestSync(map);
    }
}
