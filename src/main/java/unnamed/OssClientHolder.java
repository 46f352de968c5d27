/*
 * Lazily builds the single OSSClient used for Aliyun object storage. The client gets temporary
 * credentials from a federation provider. Whenever the SDK asks for a token, the provider calls
 * the app server's aliyun config path synchronously and wraps the returned key id, secret,
 * security token and expiration. If the configured endpoint is blank, no client is made, so
 * getClient returns null and a later call tries again.
 */
package unnamed;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.common.OSSLog;
import com.alibaba.sdk.android.oss.common.auth.OSSFederationCredentialProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSFederationToken;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.Map;

import mobi.albemex.seeu.MeetApplication;
import mobi.albemex.seeu.po.POAliyunConfig;
import mobi.albemex.seeu.po.POConfig;

import tv.privonex.base.po.POCommonResp;

public class OssClientHolder {

    private static OSSClient client = null;

    /**
     * Guards the one-time creation of client.
     */
    private static Object lock = new Object();

    public static OSSClient getClient() {

        if (client == null) {

            synchronized (lock) {

                if (client == null) {
                    OSSFederationCredentialProvider credentialProvider = new OSSFederationCredentialProvider() {

                        @Override
                        public OSSFederationToken getFederationToken() {
                            // Stays null unless the reply exists, reports success and has data.
                            // Any exception is printed and also yields null, leaving the SDK
                            // without credentials for that token request.
                            OSSFederationToken federationToken = null;
                            try {
                                POCommonResp<POAliyunConfig> commonResp = new BaseRequestWithResult<POAliyunConfig>() {
                                    @Override
                                    public void parseResponse(String resultData) {

                                        // TypeToken keeps the full generic type
                                        // POCommonResp<POAliyunConfig>, so Gson builds data as a
                                        // POAliyunConfig instead of a plain map.
                                        Type type = new TypeToken<POCommonResp<POAliyunConfig>>() {
                                        }.getType();
                                        Gson gson = new Gson();
                                        responseBean = gson.fromJson(resultData, type);
                                    }

                                    @Override
                                    public String getPath() {
                                        return ApiConfig.ApiPath.aliyunConfigPath;
                                    }
                                }.requestSync((Map) null);

                                if (commonResp != null && commonResp.isSuccess() && commonResp.getData() != null) {

                                    POAliyunConfig aliyunConfig = commonResp.getData();

                                    federationToken =
                                            new OSSFederationToken(
                                                    aliyunConfig.getAccessKeyId(),
                                                    aliyunConfig.getAccessKeySecret(),
                                                    aliyunConfig.getSecurityToken(),
                                                    aliyunConfig.getExpiration()
                                            );
                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            return federationToken;
                        }
                    };

                    String endPoint = POConfig.getInstance().getAliyun_endpoint();
                    if (StringUtils.isNotBlank(endPoint)) {
                        ClientConfiguration conf = new ClientConfiguration();
                        conf.setConnectionTimeout(15 * 1000); // 连接超时15秒
                        conf.setSocketTimeout(15 * 1000); // socket超时15秒
                        conf.setMaxConcurrentRequest(5); // 最大并发请求数5个
                        conf.setMaxErrorRetry(0); // 失败后不重试

                        // SDK logging is switched off globally before the client is built.
                        OSSLog.disableLog();

                        // Built with the application context from MeetApplication rather than a
                        // caller's, because the cached client outlives any one screen.
                        client = new OSSClient(MeetApplication.getContext(), endPoint, credentialProvider, conf);
                    }
                }
            }
        }

        return client;
    }
}
