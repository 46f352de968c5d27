/*
 * Request for the path "vip_hide" whose reply is parsed into POCommonResp<Object>, with no typed
 * payload, and stored in the inherited responseBean.
 */
package unnamed;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

import tv.privonex.base.po.POCommonResp;

public abstract class VipHideRequest extends PathRequest<Object> {

	@Override
	public String getPath() {
		return "vip_hide";
	}

	@Override
	public void onRequestResult(String result) {
		Type type = new TypeToken<POCommonResp<Object>>(){}.getType();
		responseBean = new Gson().fromJson(result, type);
	}
	
}
