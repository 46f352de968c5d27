/*
 * Upload task for a game-end file (upload type 1). After the transfer, validate sends the object
 * key together with the game fields from UploadInfo2 to the game-end endpoint. It posts an
 * ARGameEnd event for every outcome, then throws -3 unless the reply succeeded with data. On
 * success the returned POARGameEnd is kept for getGameEnd.
 */
package unnamed;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

import mobi.albemex.seeu.po.POARGameEnd;
import mobi.albemex.seeu.po.POConfig;
import mobi.albemex.seeu.po.eventbus.ARGameEnd;

import tv.privonex.base.po.POCommonResp;

public class GameEndUploadRequest extends BaseUploadRequest2 {

    UploadInfo2 params;

    public POARGameEnd getGameEnd() {
        return gameEnd;
    }

    private POARGameEnd gameEnd;


    public GameEndUploadRequest(UploadInfo2 params) {
        this.params = params;
        setTaskId(POConfig.getInstance().getAliyun_bucketname());
    }

    public UploadInfo2 getParams() {
        return params;
    }

    @Override
    protected int getUploadType() {
        return 1;
    }

    @Override
    public void validate() throws ApiException {
        Map<String, String> map = new HashMap<>();
        map.put("url", getObjectKey());
        // Numbers are sent as decimal text, for example gameId 7 becomes "7". A null prop or toUid
        // becomes the text "null" through string concatenation.
        map.put("gameId", params.getGameId() + "");
        map.put("prop", params.getProp() + "");
        map.put("gamePoints", params.getGamePoints() + "");
        map.put("toUid", params.getToUid() + "");
        map.put("isEatRed", params.isEatRed + "");
        // persistentId is left out entirely when null or empty, rather than sent blank.
        if (!TextUtils.isEmpty(params.getPersistentId())) {
            map.put("persistentId", params.getPersistentId() + "");
        }
        map.put("cdnType", "1");
        POCommonResp<POARGameEnd> resp = new GameEndRequest().requestSync(map);

        // The event is posted before the check below, so listeners hear about failures too. The
        // server's message is passed through when a reply exists.
        if (resp != null) {
            new ARGameEnd(resp.isSuccess(), resp.getMsg(), resp.getData()).sendEvent();
        }else {
            new ARGameEnd(false, "应用服务器无响应", null).sendEvent();
        }

        if (resp == null || !resp.isSuccess() || resp.getData() == null) {
            throw new ApiException("-3", "应用服务器无响应");
        }

        // Reached only after the check above, so gameEnd is non-null whenever validate returns
        // normally.
        gameEnd = resp.getData();
    }
}
