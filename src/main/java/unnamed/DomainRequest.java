/*
 * Asks for domain info at the fixed URL Constans.Urls.DOMIN_ACTION rather than at a path, sends
 * the request unsigned, and parses the JSON reply into a common response that wraps a PODomain.
 */
package unnamed;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

import mobi.albemex.seeu.po.PODomain;

import tv.privonex.base.po.POCommonResp;

/**
 * 获取域名信息
 */

public abstract class DomainRequest extends BaseDomainRequest<PODomain> {


    @Override
    public void onRequestResult(String result) {
        Type type = new TypeToken<POCommonResp<PODomain>>() {}.getType();
        responseBean = new Gson().fromJson(result, type);
    }

    @Override
    public String getRequestUrl() {
        return Constans.Urls.DOMIN_ACTION;
    }

    @Override
    public boolean getIsSign() {
        // false: this request goes out without a signature.
        return false;
    }
}
