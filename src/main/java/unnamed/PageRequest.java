/*
 * Paged request for the recorder music list path. It sends a cursor and a page size, and parses
 * the JSON reply into a common response wrapping a list of music items, which it stores in the
 * inherited responseBean.
 */
package unnamed;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

import mobi.albemex.seeu.po.PORecorderMusic;

import tv.privonex.base.po.POCommonResp;
import tv.privonex.base.po.POListData;

public abstract class PageRequest extends PathRequest<POListData<PORecorderMusic>> {

    private String tag = "RecorderMusicRequest";

    @Override
    public String getPath() {
        return ApiConfig.ApiPath.RECORDER_MUSIC_LIST;
    }

    @Override
    public void onRequestResult(String result) {
        Logger2.info(tag," result : " + result);
        // The anonymous TypeToken subclass keeps the full nested generic type, so Gson can build
        // the list items as PORecorderMusic objects.
        Type pageType = new TypeToken<POCommonResp<POListData<PORecorderMusic>>>() {
        }.getType();
        responseBean = new Gson().fromJson(result, pageType);
    }

    /**
     * For example, request(20, 10) sends cursor "20" and count "10" as strings.
     */
    public void request(int start, int count) {
        Map<String, String> args = new HashMap<>();
        args.put("cursor", start + "");
        args.put("count", count + "");
        startRequest(args);
    }
}
