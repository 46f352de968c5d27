/*
 * Binds or unbinds a third-party account and mirrors the change locally through POMember. Binding
 * WeChat is a chain: WeixinAuthTask turns the first token into a union id and an access token, and
 * ThirdLoginTask requests the user info with them. Only when that member arrives does
 * BindAccountRequest bind the account. A progress dialog shown at the start is dismissed at the
 * end of either branch when the context is a BaseFragmentActivity.
 */
package unnamed;

import mobi.albemex.seeu.po.POWeixinInfo;

import tv.privonex.base.po.POMember;
import tv.privonex.base.ui.BaseFragmentActivity;

public class ThirdPartyBindingPresenter extends BasePresenter2 {
	ErrorCallback listener;
	
	public ThirdPartyBindingPresenter(ErrorCallback listener) {
		setListener(listener);
		this.listener = listener;
	}

	/** 微信绑定 */
	public void bindWeixin(String first_token) {
		if (context instanceof BaseFragmentActivity) {
			((BaseFragmentActivity) context).getNewProgressDialog("").show();
		}
		new WeixinAuthTask() {
			@Override
			public void onAuthResult(boolean success, POWeixinInfo wxInfo) {
				if (success) {
					final String wxId = wxInfo.getUnionid();
					final String wxToken = wxInfo.getAccess_token();
					new ThirdLoginTask() {
						@Override
						public void onMemberLoaded(POMember member) {
							// The current dialog is handed to bindThirdParty, which dismisses it
							// once the bind request finishes. Without an activity, bindThirdParty
							// gets null and skips the dismiss.
							if (context instanceof BaseFragmentActivity) {
								ProgressHandle progressHandle = ((BaseFragmentActivity) context).getCurrentProgressDialog();
								bindThirdParty(progressHandle, "weixin", wxId, wxToken);
							} else {
								bindThirdParty(null, "weixin", wxId, wxToken);
							}
						}
					}.requestUserInfo(wxToken, wxId);
				} else {
					if (context instanceof BaseFragmentActivity) {
						((BaseFragmentActivity) context).getCurrentProgressDialog().dismiss();
					}
					// Failed authorization ends the chain with error code -1.
					listener.onError(-1, "");
				}
			}
		}.fetch(first_token);
	}

	/** 绑定操作 */
	public void bindThirdParty(final ProgressHandle progress, final String platform, String uid, String token) {
		new BindAccountRequest() {
			@Override
			public void onFinish(boolean success, String errorMsg, Object data) {
				if (progress != null) {
					progress.dismiss();
				}
				if (success) {
					POMember.bindingThird(platform);
					listener.onFinish();
				} else {
					ToastUtil.show(errorMsg);
				}
			}
		}.bindThirdParty(platform, uid, token);
	}

	/** 解除绑定 */
	public void unbindThirdParty(final String platform) {
		// Unbinding shows no dialog. Success updates POMember and calls onFinish, and failure
		// toasts the message.
		new UnbindAccountRequest() {
			@Override
			public void onFinish(boolean success, String errorMsg, Object data) {
				if (success) {
					POMember.unBindingThird(platform);
					listener.onFinish();
				} else {
					ToastUtil.show(errorMsg);
				}
			}
		}.unbindThirdParty(platform);
	}

}
