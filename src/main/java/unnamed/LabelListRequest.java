/*
 * Loads the tag list from the tags_list path and parses the JSON reply into a common response that
 * wraps a page of POLabel.
 */
package unnamed;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

import mobi.albemex.seeu.po.POLabel;

import tv.privonex.base.po.POCommonResp;
import tv.privonex.base.po.POListData;

public abstract class LabelListRequest extends BaseRequest<POListData<POLabel>> {
    @Override
    public void onRequestResult(String result) {
        // The TypeToken keeps both generic levels, so Gson builds POLabel objects inside the list.
        Type type = new TypeToken<POCommonResp<POListData<POLabel>>>() {
        }.getType();
        responseBean = new Gson().fromJson(result, type);
    }

    @Override
    public String getPath() {
        return "tags_list";
    }
}
