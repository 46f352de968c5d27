/*
 * Builds a works-list request whose path is set per instance by the constructor rather than by a
 * constant. One class can therefore serve any endpoint whose reply is a POCommonResp holding a
 * POListData page of POWorksList items.
 */
package unnamed;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

import mobi.albemex.seeu.po.POWorksList;

import tv.privonex.base.po.POCommonResp;
import tv.privonex.base.po.POListData;

public abstract class PathWorksRequest extends PathRequest<POListData<POWorksList>> {

    String path;

    public PathWorksRequest(String path) {
        this.path = path;
    }

    @Override
    public String getPath() {
        return path;
    }

    @Override
    public void onRequestResult(String response) {
        Type dataType = new TypeToken<POCommonResp<POListData<POWorksList>>>() {}.getType();
        responseBean = new Gson().fromJson(response, dataType);
    }
}
