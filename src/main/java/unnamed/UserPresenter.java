/*
 * Wraps three member calls for a SignListener: loading any user's profile, loading sign-in info,
 * and signing in. Each builds an anonymous request whose handleResult casts the payload and passes
 * it on. Only the profile load also updates stored login state, and only it reports failures to
 * the listener.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

import mobi.albemex.seeu.po.POSignInfo;

import tv.privonex.base.po.POMember;

public class UserPresenter {

    SignListener listener;

    public UserPresenter(SignListener listener) {
        this.listener = listener;
    }

    public void loadUser(final String userId) {
        final Map<String, String> params = new HashMap<>();
        params.put("user_id", userId);

        new UserInfoRequest() {
            @Override
            public void onFinish(boolean success, String message, Object data) {
                handleResult(success, message, (POMember) data);
            }


            public void handleResult(boolean success, String message, final POMember data) {

                if (success) {
                    // loginData runs only when userId is the signed-in member, so loading someone
                    // else's profile leaves the stored login untouched.
                    if (POMember.isCurrentUser(userId)) {
                        POMember.loginData(data);
                    }
                    // The cache refresh runs on a new thread that is not waited for, so it may
                    // still be running when the listener below is called.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            LoginCache.refreshFromMember(data);
                        }
                    }).start();
                }
                // Called on success and on failure alike, with the server message.
                UserPresenter.this.listener.onMemberResult(success, data, message);
            }
        }.execute(params);
    }

    public void loadSignInfo() {

        Map<String, String> params = new HashMap<>();
        // Sends an empty parameter map; failures are not passed on.
        new SignInfoRequest() {
            @Override
            public void onFinish(boolean success, String message, Object data) {
                handleResult(success, message, (POSignInfo) data);
            }

            public void handleResult(boolean success, String message, POSignInfo data) {
                if (success) {
                    UserPresenter.this.listener.onSignInfoResult(success, data, message);
                }
            }
        }.execute(params);
    }

    public void signIn(final POSignInfo poSignInfo) {
        Map<String, String> params = new HashMap<>();
        new SignInRequest() {
            @Override
            public void onFinish(boolean success, String message, Object data) {
                handleResult(success, message, (POSignInfo) data);
            }

            public void handleResult(boolean success, String message, POSignInfo data) {
                if (success) {
                    // The caller's poSignInfo is handed back alongside the fresh POSignInfo from
                    // the reply.
                    UserPresenter.this.listener.onSignInResult(success, data, message, poSignInfo);
                }
            }
        }.execute(params);
    }
}
