/*
 * Requests the ApiConfig.ApiPath.PHONE_BOOK_MATCH path and parses the JSON reply with Gson into a
 * POCommonResp that wraps a list of PoPhoneBookData. onFinish casts the list data and forwards it
 * to onMatchResult. onMatchResult is empty here and is overridden by callers such as
 * PhoneBookManager.
 */
package unnamed;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

import mobi.albemex.seeu.po.PoPhoneBookData;

import tv.privonex.base.po.POCommonResp;
import tv.privonex.base.po.POListData;

public class PhoneBookMatchRequest extends PathRequest {
    @Override
    public void onFinish(boolean result, String msg, Object listData) {
        onMatchResult(result, msg, (POListData<PoPhoneBookData>) listData);
    }

    @Override
    public String getPath() {
        return ApiConfig.ApiPath.PHONE_BOOK_MATCH;
    }

    @Override
    public void onRequestResult(String data) {
        Type type = new TypeToken<POCommonResp<POListData<PoPhoneBookData>>>(){}.getType();
        this.responseBean = new Gson().fromJson(data, type);
    }

    public void onMatchResult(boolean result, String msg, POListData<PoPhoneBookData> listData){
    }
}
