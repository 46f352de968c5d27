package unnamed;

import java.util.Map;

import tv.privonex.base.po.POCommonResp;

public abstract class BaseRequestWithResult<T> extends BaseSyncRequest<T> {

    @Override
    public String getRequestUrl() {
        return ApiConfig.Server.baseUrl + getPath();
    }

    /**
     * Blocks until startRequest finishes, then returns what the subclass parsed (null when the
     * request failed); no callbacks are passed.
     */
    public POCommonResp<T> requestSync(Map<String, String> params) {
        startRequest(params, null, null);
        return responseBean;
    }

    public abstract String getPath();
}
