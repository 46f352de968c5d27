/*
 * Fetches charge records from the bill/chargeList path and parses the reply into a POCommonResp
 * wrapping a POListData of POTopUp entries, stored in responseBean.
 */
package unnamed;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

import mobi.albemex.seeu.po.POTopUp;

import tv.privonex.base.po.POCommonResp;
import tv.privonex.base.po.POListData;

public abstract class ChargeListRequest extends PathRequest<POListData<POTopUp>> {
    @Override
    public String getPath() {
        return "bill/chargeList";
    }

    @Override
    public void onRequestResult(String s) {
        Type type = new TypeToken<POCommonResp<POListData<POTopUp>>>() {}.getType();
        responseBean = new Gson().fromJson(s, type);
    }
}
