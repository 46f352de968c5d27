/*
 * Sends the caller's parameter map through UpdateUserInfoRequest and forwards success, message and
 * the parsed POMember to LabelCallback.onMemberUpdated in every case, leaving all handling of
 * failure to the listener.
 */
package unnamed;

import java.util.Map;

import tv.privonex.base.po.POMember;

public class MemberInfoPresenter {
	LabelCallback listener;

	public MemberInfoPresenter(LabelCallback listener) {
		this.listener = listener;
	}

	/** 获取用户信息 */
	public void fetchMember(Map<String, String> params) {
		UpdateUserInfoRequest infoRequest = new UpdateUserInfoRequest() {
			@Override
			public void onFinish(boolean success, String msg, Object dataObj) {
				handleResult(success, msg, (POMember) dataObj);
			}

			public void handleResult(boolean success, String msg, POMember data) {
				listener.onMemberUpdated(success, msg, data);
			}
		};
		infoRequest.startRequest(params);
	}

}
