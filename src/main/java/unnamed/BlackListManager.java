/*
 * Adds or removes a user on the blacklist through `BlacklistActionRequest`. Only after a
 * successful request does it notify the optional callback and then broadcast an
 * `EBlackListMessage` on the default `EventBus`. On failure the server message goes to the
 * callback and no event is sent.
 */
package unnamed;

import mobi.albemex.seeu.po.eventbus.EBlackListMessage;

public class BlackListManager {
    
    public interface BlackListCallback {
        void onSuccess();
        void onFailure(String error);
    }
    
    public static void addToBlacklist(final String uid, final BlackListCallback callback) {
        new BlacklistActionRequest() {
            @Override
            public void onFinish(boolean success, String message, Object data) {
                if (success) {
                    if (callback != null) {
                        callback.onSuccess();
                    }
                    // Code 256 marks an addition and 512 a removal, so subscribers can tell the
                    // two apart by this value and the uid.
                    EventBus.getDefault().post(new EBlackListMessage(256, uid));
                } else {
                    if (callback != null) {
                        callback.onFailure(message);
                    }
                }
            }
        }.setBlocked(uid, true);
    }
    
    public static void removeFromBlacklist(final String uid, final BlackListCallback callback) {
        new BlacklistActionRequest() {
            @Override
            public void onFinish(boolean success, String message, Object data) {
                if (success) {
                    if (callback != null) {
                        callback.onSuccess();
                    }
                    EventBus.getDefault().post(new EBlackListMessage(512, uid));
                } else {
                    if (callback != null) {
                        callback.onFailure(message);
                    }
                }
            }
        }.setBlocked(uid, false);
    }
}
