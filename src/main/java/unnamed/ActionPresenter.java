package unnamed;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

import tv.privonex.base.po.POCommonResp;
import tv.privonex.base.po.POLaunch;

/**
 * Sends action reports (the app's start, a played work) to the server's stat path under
 * POLaunch.url, with the action's name as "action". A report is sent once; the result is only
 * logged.
 */
public class ActionPresenter {

    /** The action reported when the app has started. */
    public static final String START = "start";

    public void reportAction(Map<String, String> params, final String action) {
        // A copy, so adding "action" leaves the caller's map unchanged; an "action" key already in
        // params is overwritten. params must not be null.
        Map<String, String> report = new HashMap<String, String>(params);
        report.put("action", action);
        new BaseDomainRequest<Object>() {
            @Override
            public String getRequestUrl() {
                // Until the splash has resolved the server, reports go to the default address.
                String base = POLaunch.url != null ? POLaunch.url : ApiConfig.Server.baseUrl;
                return base + ApiConfig.ApiPath.STAT;
            }

            @Override
            public void onRequestResult(String body) {
                // The anonymous TypeToken subclass keeps the generic argument, which a plain class
                // literal would lose to erasure.
                Type type = new TypeToken<POCommonResp<Object>>() {}.getType();
                responseBean = new Gson().fromJson(body, type);
            }

            @Override
            public void onFinish(boolean success, String msg, Object data) {
                // Runs for success and failure alike; nothing is retried.
                Logger.log("ActionPresenter", action + " reported: " + success + " " + msg);
            }
        }.startRequest(report);
    }
}
