/*
 * Reloads the signed-in member's profile by sending the member's own uid as user_id to
 * UserInfoRequest.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

import tv.privonex.base.po.POMember;

public class CurrentUserLoader {

    ActionListener listener;

    public CurrentUserLoader(ActionListener listener) {
        this.listener = listener;
    }

    public void load() {
        Map<String, String> params = new HashMap<>();
        params.put("user_id", POMember.getInstance().getUid());

        new UserInfoRequest() {
            @Override
            public void onFinish(boolean success, String message, Object data) {
                handleResult(success, message, (POMember) data);
            }

            public void handleResult(boolean success, String message, POMember data) {
                if (success) {
                    // The fresh profile is stored through loginData before the listener is told. A
                    // failed request changes nothing, and the listener is not called.
                    POMember.loginData(data);
                    CurrentUserLoader.this.listener.onUserInfoLoaded();
                }
            }
        }.execute(params);
    }
}
