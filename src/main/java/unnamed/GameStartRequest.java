/*
 * Request for the GAME_START path; the reply is parsed into a POCommonResp carrying a
 * POARGameStart and kept in responseBean.
 */
package unnamed;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

import mobi.albemex.seeu.po.POARGameStart;

import tv.privonex.base.po.POCommonResp;

public abstract class GameStartRequest extends PathRequest<POARGameStart> {
    @Override
    public String getPath() {
        return ApiConfig.ApiPath.GAME_START;
    }

    @Override
    public void onRequestResult(String response) {
        Type beanType = new TypeToken<POCommonResp<POARGameStart>>(){}.getType();
        Gson json = new Gson();
        // Malformed JSON makes Gson throw JsonSyntaxException before responseBean is assigned.
        responseBean = json.fromJson(response, beanType);
    }
}
