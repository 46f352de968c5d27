/*
 * Calls the "updateUserInfo" path and parses the reply into a common response wrapping PONew, so
 * callers can read the updated profile fields.
 */
package unnamed;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

import mobi.albemex.seeu.po.PONew;

import tv.privonex.base.po.POCommonResp;

public class UpdateUserInfoRequest3 extends BaseRequestWithResult<PONew> {

    @Override
    public String getPath() {
        return "updateUserInfo";
    }

    @Override
    public void parseResponse(String json) {
        Type type = new TypeToken<POCommonResp<PONew>>(){}.getType();
        responseBean = new Gson().fromJson(json, type);
    }
}
