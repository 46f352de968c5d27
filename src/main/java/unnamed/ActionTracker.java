/*
 * Reports a user action to the stats endpoint: each call sends the event id and label through a
 * StatRequest and only logs whether the request succeeded.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

public class ActionTracker {

    public static int sequence = 1;

    public static void trackEvent(String eventId, String label) {

        Map<String, String> params = new HashMap<>();

        params.put("event", eventId);
        params.put("label", label);
        // Each event carries the counter's current value before it advances, so the first call
        // sends tn 1, the next tn 2, and so on.
        params.put("tn", sequence + "");
        sequence++;

        new StatRequest() {

            @Override
            public void onFinish(boolean isSuccess, String message, Object content) {
                Logger.info("ActionUtils", "打点" + isSuccess);
            }
        }.startRequest(params);
    }
}
