/*
 * Requests the reward list from the configured path. The JSON reply is parsed with Gson into a
 * common response that wraps a paged list of POReward, and it is stored in responseBean.
 * Subclasses supply onFinish.
 */
package unnamed;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

import mobi.albemex.seeu.po.POReward;

import tv.privonex.base.po.POCommonResp;
import tv.privonex.base.po.POListData;

public abstract class RewardListRequest extends PathRequest<POListData<POReward>> {
    @Override
    public String getPath() {
        return ApiConfig.ApiPath.REWARD_LIST;
    }

    @Override
    public void onRequestResult(String result) {
        Logger.log("PlayWorksRequest", "result:" + result);
        // The anonymous TypeToken keeps the nested generic type that Gson needs to parse the list
        // elements as POReward.
        Type type = new TypeToken<POCommonResp<POListData<POReward>>>() {
        }.getType();
        responseBean = new Gson().fromJson(result, type);
    }
}
