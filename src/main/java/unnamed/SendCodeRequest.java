/*
 * Asks the server, at get_verified_code, to send a verification code, and parses the reply into a
 * common response with an untyped body.
 */
package unnamed;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

import tv.privonex.base.po.POCommonResp;

/**
 * 发送验证码
 */

public abstract class SendCodeRequest extends PathRequest<Object>{
    @Override
    public String getPath() {
        return "get_verified_code";
    }

    @Override
    public void onRequestResult(String result) {
        // The raw reply is always written to the debug log, whether or not Logger is enabled.
        Log.d("测试", result);
        Type type = new TypeToken<POCommonResp<Object>>() {}.getType();
        responseBean = new Gson().fromJson(result, type);
    }


}
