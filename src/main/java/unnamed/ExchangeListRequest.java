/*
 * Fetches exchange records from the bill/exchangeList path and parses the reply into a
 * POCommonResp wrapping a POListData of POExchangeRecord entries.
 */
package unnamed;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

import mobi.albemex.seeu.po.POExchangeRecord;

import tv.privonex.base.po.POCommonResp;
import tv.privonex.base.po.POListData;

public abstract class ExchangeListRequest extends PathRequest<POListData<POExchangeRecord>> {

    @Override
    public String getPath() {
        return "bill/exchangeList";
    }

    @Override
    public void onRequestResult(String s) {
        Type type = new TypeToken<POCommonResp<POListData<POExchangeRecord>>>() {}.getType();
        responseBean = new Gson().fromJson(s, type);
    }
}
