/*
 * Request for the path "bill/extractRmbList" that parses the JSON reply into a POCommonResp
 * wrapping a POListData<POWithdrawal> and stores it in the inherited responseBean.
 */
package unnamed;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

import mobi.albemex.seeu.po.POWithdrawal;

import tv.privonex.base.po.POCommonResp;
import tv.privonex.base.po.POListData;

public abstract class ExtractRmbListRequest extends PathRequest<POListData<POWithdrawal>> {
	@Override
	public String getPath() {
		return "bill/extractRmbList";
	}

	@Override
	public void onRequestResult(String result) {
		// The TypeToken subclass keeps the nested generic types at runtime, which Gson needs to
		// build the inner list items as POWithdrawal.
		Type type = new TypeToken<POCommonResp<POListData<POWithdrawal>>>(){}.getType();
		responseBean = new Gson().fromJson(result, type);
	}
}
