/*
 * Asks the getUploadToken path for an upload token, describing the file by extension, a type code
 * and a CDN code. The JSON reply is parsed into a common response wrapping POUploadToken and
 * stored in the inherited responseBean.
 */
package unnamed;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

import mobi.albemex.seeu.po.POUploadToken;

import tv.privonex.base.po.POCommonResp;

public abstract class UploadTokenRequest extends PathRequest<POUploadToken> {

    @Override
    public String getPath() {
        return "getUploadToken";
    }

    @Override
    public void onRequestResult(String result) {
        Type pageType = new TypeToken<POCommonResp<POUploadToken>>() {
        }.getType();
        responseBean = new Gson().fromJson(result, pageType);
    }

    /**
     * The int codes are sent as decimal strings; for example, ("mp4", 1, 2) sends ext "mp4", type
     * "1" and cdnType "2", and a null ext is put into the map unchanged.
     */
    public void requestUploadToken(String ext, int type, int cdnType) {
        Map<String, String> args = new HashMap<>();
        args.put("ext", ext);
        args.put("type", "" + type);
        args.put("cdnType", "" + cdnType);
        startRequest(args);
    }
}
