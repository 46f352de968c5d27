/*
 * Request whose path is UNFOLLOW_ADD when the constructor flag is true and UNFOLLOW_REMOVE
 * otherwise. The reply is parsed into a POCommonResp of Object.
 */
package unnamed;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.Map;

import tv.privonex.base.po.POCommonResp;

abstract public class UnfollowRequest extends PathRequest<Object> {

    /**
     * Fixed at construction, so a given instance always targets the same path.
     */
    boolean isFollowing;

    public UnfollowRequest(boolean isFollowing) {
        this.isFollowing = isFollowing;
    }

    @Override
    public String getPath() {
        return isFollowing ? ApiConfig.ApiPath.UNFOLLOW_ADD : ApiConfig.ApiPath.UNFOLLOW_REMOVE;
    }

    @Override
    public void onRequestResult(String response) {
        Type beanType = new TypeToken<POCommonResp<Object>>(){}.getType();
        Gson json = new Gson();
        responseBean = json.fromJson(response, beanType);
    }

    public void execute(Map<String, String> paraMap) {
        this.startRequest(paraMap);
    }
}
