/*
 * Reports that a popup with the given id was shown, and does not wait for or read the reply.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

public class ExposureReporter {

    public void report(String id, boolean isPreference) {
        Map<String, String> param = new HashMap<String, String>();
        param.put("id", id);
        // The type is sent as 1 only for a preference popup; otherwise the key is left out of the
        // request.
        if (isPreference) {
            param.put("type", "1");
        }
        new PopupExposureRequest() {
            // The empty body discards the reply.
            @Override
            public void onFinish(boolean flag, String msg, Object t) {
            }
        }.startRequest(param);
    }
}
