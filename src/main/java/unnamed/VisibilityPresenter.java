/*
 * Sends the operate parameter through VipHideRequest and reports the success flag and the server
 * message to FlagCallback.onResult.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

public class VisibilityPresenter extends BasePresenter2 {
	FlagCallback listener;

	public VisibilityPresenter(FlagCallback listener) {
		this.listener = listener;
		setListener(listener);
	}

	public void toggleOperate(boolean isOpen) {
		Map<String, String> params = new HashMap<>();
		// An isOpen of true sends the value off.
		params.put("operate", isOpen ? "off" : "");
		VipHideRequest exposeRequest = new VipHideRequest() {
			@Override
			public void onFinish(boolean result, String msg, Object dataObj) {
				listener.onResult(result, msg);
			}
		};
		exposeRequest.startRequest(params);
	}
}
