/*
 * Request whose path is chosen by a constructor flag, FOLLOW_ADD when true and FOLLOW_REMOVE when
 * false. The reply is parsed into an untyped POCommonResp.
 */
package unnamed;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.Map;

import tv.privonex.base.po.POCommonResp;

abstract public class FollowRequest extends PathRequest<Object> {

    /**
     * Fixed at construction, so a given instance always targets the same path.
     */
    boolean isFollowing;

    public FollowRequest(boolean isFollowing) {
        this.isFollowing = isFollowing;
    }

    @Override
    public String getPath() {
        return isFollowing ? ApiConfig.ApiPath.FOLLOW_ADD : ApiConfig.ApiPath.FOLLOW_REMOVE;
    }

    @Override
    public void onRequestResult(String response) {
        // The data part is typed as Object, so Gson leaves it as generic maps, lists or
        // primitives.
        Type beanType = new TypeToken<POCommonResp<Object>>(){}.getType();
        Gson json = new Gson();
        responseBean = json.fromJson(response, beanType);
    }

    public void execute(Map<String, String> paraMap) {
        this.startRequest(paraMap);
    }
}
