/*
 * Submits user info through UpdateUserInfoRequest2. On success the returned isNew value is written
 * to POMember through fixIsNew, and the StatusCallback then gets the flag, the message and the
 * caller's showToast choice unchanged.
 */
package unnamed;

import java.util.Map;

import mobi.albemex.seeu.po.PONew;

import tv.privonex.base.po.POMember;

public class UpdateUserInfoPresenter extends BasePresenter2 {
	StatusCallback listener;
	
	public UpdateUserInfoPresenter(StatusCallback listener) {
		setListener(listener);
		this.listener = listener;
	}

	/** 提交信息 */
	public void submitUserInfo(Map<String, String> params, boolean showToast) {
		final boolean isToast = showToast;
		UpdateUserInfoRequest2 request = new UpdateUserInfoRequest2() {
			@Override
			public void onFinish(boolean success, String msg, Object dataObj) {
				handleResult(success, msg, (PONew) dataObj);
			}
			
			public void handleResult(boolean success, String msg, PONew data) {
				if (success) {
					POMember.fixIsNew(data.getIsNew());
				}
				// Called on failure too, where no isNew update has happened.
				listener.onStatusChanged(success, msg, isToast);
			}
		};
		
		request.sendRequest(params);
	}

}
