/*
 * Fetches the blocked-users list from the black/list path and parses the reply into a POCommonResp
 * wrapping a POListData of POMaster entries, stored in responseBean.
 */
package unnamed;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

import mobi.albemex.seeu.po.POMaster;

import tv.privonex.base.po.POCommonResp;
import tv.privonex.base.po.POListData;

public abstract class BlackListRequest extends PathRequest<POListData<POMaster>> {
    @Override
    public String getPath() {
        return "black/list";
    }

    @Override
    public void onRequestResult(String s) {
        Type type = new TypeToken<POCommonResp<POListData<POMaster>>>() {}.getType();
        responseBean = new Gson().fromJson(s, type);
    }
}
