/*
 * Request for the GAME_INFO path that parses its JSON reply into a POCommonResp holding a
 * POARGameInfo, stored in responseBean.
 */
package unnamed;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

import mobi.albemex.seeu.po.POARGameInfo;

import tv.privonex.base.po.POCommonResp;

public abstract class GameInfoRequest extends PathRequest<POARGameInfo> {
    @Override
    public String getPath() {
        return ApiConfig.ApiPath.GAME_INFO;
    }

    @Override
    public void onRequestResult(String response) {
        // A TypeToken is needed because the nested generic type is erased at run time.
        Type beanType = new TypeToken<POCommonResp<POARGameInfo>>(){}.getType();
        Gson json = new Gson();
        responseBean = json.fromJson(response, beanType);
    }
}
