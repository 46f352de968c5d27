/*
 * Request for the path "updateUserInfo" whose JSON reply Gson parses into POCommonResp<PONew> via
 * a TypeToken and keeps in the inherited responseBean; sendRequest only forwards the map to
 * startRequest.
 */
package unnamed;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.Map;

import mobi.albemex.seeu.po.PONew;

import tv.privonex.base.po.POCommonResp;

public abstract class UpdateUserInfoRequest2 extends PathRequest<PONew> {
	@Override
	public String getPath() {
		return "updateUserInfo";
	}

	@Override
	public void onRequestResult(String result) {
		Type type = new TypeToken<POCommonResp<PONew>>(){}.getType();
		responseBean = new Gson().fromJson(result, type);
	}

	/** 提交信息 */
	public void sendRequest(Map<String, String> params) {
		startRequest(params);
	}

}
