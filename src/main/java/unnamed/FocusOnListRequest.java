/*
 * Fetches a POListData of POFocusOn entries from a path chosen at construction, so one class can
 * serve several list endpoints. The reply is parsed into a POCommonResp in responseBean.
 */
package unnamed;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

import mobi.albemex.seeu.po.POFocusOn;

import tv.privonex.base.po.POCommonResp;
import tv.privonex.base.po.POListData;

public abstract class FocusOnListRequest extends PathRequest<POListData<POFocusOn>> {

    /**
     * This field is package-private and not final, so getPath returns whatever it holds when the
     * request runs.
     */
    String path;
    public FocusOnListRequest(String path) {
        this.path = path;
    }

    @Override
    public String getPath() {
        return this.path;
    }

    @Override
    public void onRequestResult(String s) {

        Type type = new TypeToken<POCommonResp<POListData<POFocusOn>>>() {}.getType();
        responseBean = new Gson().fromJson(s, type);
    }
}
