/*
 * Third-party login at the login path; the JSON reply is parsed into a common response that wraps
 * a POMember.
 */
package unnamed;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

import tv.privonex.base.po.POCommonResp;
import tv.privonex.base.po.POMember;

public abstract class ThirdLoginRequest extends BaseRequest<POMember> {

    @Override
    public void onRequestResult(String result) {
        // The TypeToken keeps the generic type, so the body is built as a POMember.
        Type type = new TypeToken<POCommonResp<POMember>>() {
        }.getType();
        responseBean = new Gson().fromJson(result, type);
    }

    @Override
    public String getPath() {
        return "login";
    }

}
