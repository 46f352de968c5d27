/*
 * Submits user info through UpdateUserInfoRequest2, applies the returned isNew to POMember on
 * success, and then picks the StateCallback method from the caller's flag.
 */
package unnamed;

import java.util.Map;

import mobi.albemex.seeu.po.PONew;

import tv.privonex.base.po.POMember;

public class UserInfoFlagPresenter extends BasePresenter2 {
	StateCallback listener;
	
	public UserInfoFlagPresenter(StateCallback listener) {
		setListener(listener);
		this.listener = listener;
	}

	/** 提交信息 */
	public void submitUserInfoWithFlag(Map<String, String> params, final int flag) {
		UpdateUserInfoRequest2 request = new UpdateUserInfoRequest2() {
			@Override
			public void onFinish(boolean success, String msg, Object dataObj) {
				handleResult(success, msg, (PONew) dataObj);
			}
			
			public void handleResult(boolean success, String msg, PONew data) {
				if (success) {
					POMember.fixIsNew(data.getIsNew());
				}
				// Flag 2 goes to onLoading, 4 to onSuccess3 and 8 to onFailure2. Any other value
				// notifies nobody, though isNew has already been applied.
				if (flag == 2) {
					listener.onLoading(success, msg);
				} else if (flag == 4) {
					listener.onSuccess3(success, msg);
				} else if (flag == 8) {
					listener.onFailure2(success, msg);
				}
			}
		};
		
		request.sendRequest(params);
	}
	
	public void requestData(Map<String, String> params) {
		ProfileRequest request = new ProfileRequest() {
			@Override
			public void onFinish(boolean success, String msg, Object dataObj) {
			}
		};
		
		request.startRequest(params);
	}

}
