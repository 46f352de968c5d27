/*
 * Calls the game-end path through the request base class and parses the JSON reply into a common
 * response wrapping POARGameEnd. The TypeToken keeps the generic type for Gson.
 */
package unnamed;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

import mobi.albemex.seeu.po.POARGameEnd;

import tv.privonex.base.po.POCommonResp;

public class GameEndRequest extends BaseRequestWithResult<POARGameEnd> {
    @Override
    public String getPath() {
        return ApiConfig.ApiPath.gameEnd;
    }

    @Override
    public void parseResponse(String json) {
        Type type = new TypeToken<POCommonResp<POARGameEnd>>(){}.getType();
        responseBean = new Gson().fromJson(json, type);
    }
}
