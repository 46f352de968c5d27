/*
 * Sends a request to the visit_list path and parses the reply with Gson into a POCommonResp
 * holding a POListData page of POVisitor items. The TypeToken subclass carries the full generic
 * type.
 */
package unnamed;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

import mobi.albemex.seeu.po.POVisitor;

import tv.privonex.base.po.POCommonResp;
import tv.privonex.base.po.POListData;

public abstract class VisitorListRequest extends PathRequest<POListData<POVisitor>> {

    @Override
    public String getPath() {
        return "visit_list";
    }

    @Override
    public void onRequestResult(String response) {
        Type dataType = new TypeToken<POCommonResp<POListData<POVisitor>>>() {}.getType();
        responseBean = new Gson().fromJson(response, dataType);
    }
}
