/*
 * Posts to the updateUserInfo path through BaseRequest and parses the reply into a POCommonResp
 * holding a POMember, kept in responseBean.
 */
package unnamed;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

import tv.privonex.base.po.POCommonResp;
import tv.privonex.base.po.POMember;

public abstract class UpdateUserInfoRequest extends BaseRequest<POMember> {
    @Override
    public void onRequestResult(String s) {
        Type type = new TypeToken<POCommonResp<POMember>>() {}.getType();
        responseBean = new Gson().fromJson(s, type);
    }

    @Override
    public String getPath() {
        return "updateUserInfo";
    }
}
