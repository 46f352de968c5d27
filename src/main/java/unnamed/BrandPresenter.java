/*
 * Submits a brand value under the "brand" key through ConfigRequest2 and reports only the success
 * flag to the BrandCallback; the server message and returned data are dropped.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

public class BrandPresenter {
	BrandCallback listener;

	public BrandPresenter(BrandCallback listener) {
		this.listener = listener;
	}

	/** 提交品牌 */
	public void requestBrand(String value) {
		Map<String, String> params = new HashMap<>();
		params.put("brand", value);

		ConfigRequest2 configRequest = new ConfigRequest2() {
			@Override
			public void onFinish(boolean success, String msg, Object dataObj) {
				listener.onBrandResult(success);
			}
		};
		configRequest.startRequest(params);
	}
}
