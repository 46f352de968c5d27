/*
 * Supplies Aliyun OSS federation credentials. It calls the app's Aliyun config endpoint
 * synchronously and copies the returned access key id, secret, security token and expiration into
 * an OSSFederationToken; any failure gives null.
 */
package unnamed;

import com.alibaba.sdk.android.oss.common.auth.OSSFederationCredentialProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSFederationToken;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.Map;

import mobi.albemex.seeu.po.POAliyunConfig;

import tv.privonex.base.po.POCommonResp;

public class AliyunCredentialProvider extends OSSFederationCredentialProvider {
    public AliyunCredentialProvider() {
    }

    @Override
    public OSSFederationToken getFederationToken() {
        OSSFederationToken token = null;

        try {
            // The anonymous request fixes the endpoint path and uses Gson to parse the body into a
            // POCommonResp holding a POAliyunConfig.
            BaseRequestWithResult<POAliyunConfig> getCfgRequest = new BaseRequestWithResult<POAliyunConfig>() {
                @Override
                public void parseResponse(String response) {
                    Type type = (new TypeToken<POCommonResp<POAliyunConfig>>() {
                    }).getType();
                    this.responseBean = (POCommonResp) (new Gson()).fromJson(response, type);
                }

                @Override
                public String getPath() {
                    return ApiConfig.ApiPath.ALIYUN_CONFIG;
                }
            };
            // requestSync blocks the calling thread until the response is parsed; no query
            // parameters are passed.
            POCommonResp<POAliyunConfig> resp = getCfgRequest.requestSync((Map) null);
            // A token is built only when the response exists, reports success and carries data;
            // otherwise null is returned.
            if (resp != null && resp.isSuccess() && resp.getData() != null) {
                POAliyunConfig data = resp.getData();
                token = new OSSFederationToken(data.getAccessKeyId(), data.getAccessKeySecret(), data.getSecurityToken(), data.getExpiration());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return token;
    }
}
