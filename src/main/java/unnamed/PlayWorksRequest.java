/*
 * Request for the PLAY_WORKS path; it logs the raw reply and parses it into a POCommonResp holding
 * a POListData of POComment.
 */
package unnamed;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

import mobi.albemex.seeu.po.POComment;

import tv.privonex.base.po.POCommonResp;
import tv.privonex.base.po.POListData;

public abstract class PlayWorksRequest extends PathRequest<POListData<POComment>> {
    @Override
    public String getPath() {
        return ApiConfig.ApiPath.PLAY_WORKS;
    }

    @Override
    public void onRequestResult(String response) {
        Logger.log("PlayWorksRequest", "result:" + response);
        // The TypeToken keeps all three levels of generics, so Gson builds POComment list entries
        // rather than maps.
        Type beanType = new TypeToken<POCommonResp<POListData<POComment>>>(){  }.getType();
        Gson json = new Gson();
        responseBean = json.fromJson(response, beanType);
    }
}
