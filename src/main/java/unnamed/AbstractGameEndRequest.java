/*
 * Asks the game-end endpoint and turns its JSON reply into a common response holding a
 * POARGameEnd, using a Gson TypeToken so the nested generic type survives erasure.
 */
package unnamed;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

import mobi.albemex.seeu.po.POARGameEnd;

import tv.privonex.base.po.POCommonResp;

public abstract class AbstractGameEndRequest extends PathRequest<POARGameEnd> {
    @Override
    public String getPath() {
        return ApiConfig.ApiPath.gameEnd;
    }

    @Override
    public void onRequestResult(String json) {
        Type type = new TypeToken<POCommonResp<POARGameEnd>>(){}.getType();
        responseBean = new Gson().fromJson(json, type);
    }
}
