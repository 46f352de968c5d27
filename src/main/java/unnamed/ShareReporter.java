/*
 * Reports a share of a work to the server. On success it updates the member's share counts from
 * the returned POShare and posts EShareSuccess on the EventBus.
 */
package unnamed;

import mobi.albemex.seeu.po.POShare;
import mobi.albemex.seeu.po.eventbus.EShareSuccess;

import tv.privonex.base.po.POMember;

public class ShareReporter {

    public void reportShare(String workId, String channel, int shareType) {
        new ShareStatRequest() {
            @Override
            public void onFinish(boolean success, String apiMessage, Object data) {
                // The untyped data is cast to POShare, the type ShareStatRequest parses.
                handleResult(success, apiMessage, (POShare) data);
            }

            public void handleResult(boolean success, String apiMessage, POShare data) {
                if (success) {
                    POMember.fixShared(data.getShared(), data.getGameShared(), data.getSharePoints());
                    EventBus.getDefault().post(new EShareSuccess());
                }
            }
        }.reportShare(workId, channel, shareType);
    }
}
