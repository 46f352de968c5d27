/*
 * The request behind ExposureReporter: it posts to popup_exposure_times and parses the reply into
 * a common response with an untyped Object body.
 */
package unnamed;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

import tv.privonex.base.po.POCommonResp;

public abstract class PopupExposureRequest extends BaseRequest<Object> {

    @Override
    public void onRequestResult(String result) {
        // With Object as the body type, Gson keeps whatever data comes back without mapping it to
        // a class.
        Type type = new TypeToken<POCommonResp<Object>>() {
        }.getType();
        responseBean = new Gson().fromJson(result, type);
    }

    @Override
    public String getPath() {
        return "popup_exposure_times";
    }
}
