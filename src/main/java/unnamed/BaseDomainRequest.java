package unnamed;

import java.util.Map;

import tv.privonex.base.po.POCommonResp;

/**
 * An asynchronous request to the app's server. The reply body goes to onRequestResult, which
 * fills responseBean; onFinish then gets (responseBean.isSuccess(), its msg, its data) on the main
 * thread. A network error or an unreadable reply gives onFinish(false, message, null), with
 * responseBean holding state -1 and that message.
 */
public abstract class BaseDomainRequest<T> extends DataRequest {

    protected POCommonResp<T> responseBean;

    public abstract String getRequestUrl();

    /**
     * Signed requests carry the common parameters (and a signature when a key is set).
     */
    public boolean getIsSign() {
        return true;
    }

    /**
     * Parses the reply body into responseBean.
     */
    public abstract void onRequestResult(String body);

    /**
     * Called on the main thread with the outcome; data is the reply's data.
     */
    public abstract void onFinish(boolean success, String msg, Object data);

    /**
     * POSTs params form-encoded.
     */
    public void startRequest(Map<String, String> params) {
        send("POST", params);
    }

    public void startRequestByGet() {
        send("GET", null);
    }

    private void send(final String method, Map<String, String> params) {
        final String url = getRequestUrl();
        // URL and parameters are taken on the calling thread, before the background work starts.
        final Map<String, String> all = buildParams(params, getIsSign());
        runInBackground(new Runnable() {
            @Override
            public void run() {
                boolean success;
                String msg;
                Object data;
                try {
                    String body = fetch(method, url, all, null);
                    // Cleared so a reply that onRequestResult does not parse counts as empty.
                    // Otherwise the previous call's bean would be reused.
                    responseBean = null;
                    onRequestResult(body);
                    if (responseBean == null) {
                        // Handled like a network error: onFinish gets false and the message from
                        // errorMessage.
                        throw new IllegalStateException("empty reply");
                    }
                    success = responseBean.isSuccess();
                    msg = responseBean.getMsg();
                    data = responseBean.getData();
                } catch (Exception e) {
                    msg = errorMessage(e);
                    responseBean = new POCommonResp<>(-1, msg);
                    success = false;
                    data = null;
                }
                final boolean ok = success;
                final String text = msg;
                final Object result = data;
                runOnMain(new Runnable() {
                    @Override
                    public void run() {
                        onFinish(ok, text, result);
                    }
                });
            }
        });
    }
}
