package unnamed;

import java.util.Map;

import tv.privonex.base.po.POCommonResp;

/**
 * A blocking request to the app's server, for code that already runs off the main thread.
 * parseResponse fills responseBean; after startRequest it holds the reply, or null when the request
 * failed.
 */
public abstract class BaseSyncRequest<T> extends DataRequest {

    protected POCommonResp<T> responseBean;

    public abstract String getRequestUrl();

    public boolean getIsSign() {
        return true;
    }

    public abstract void parseResponse(String body);

    @Override
    public void startRequest(Map<String, String> params) {
        startRequest(params, null, null);
    }

    /**
     * POSTs params (GET when method says so) with the given extra headers, and waits for the
     * reply.
     */
    public void startRequest(Map<String, String> params, Map<String, String> headers, String method) {
        // Cleared first, so a failure, or a parseResponse that sets nothing, leaves null rather
        // than the previous reply.
        responseBean = null;
        try {
            // A null method means POST. This blocks until fetch returns.
            String body = fetch(method == null ? "POST" : method, getRequestUrl(),
                    buildParams(params, getIsSign()), headers);
            parseResponse(body);
        } catch (Exception e) {
            // Any exception, including one thrown by parseResponse, leaves null.
            responseBean = null;
        }
    }
}
