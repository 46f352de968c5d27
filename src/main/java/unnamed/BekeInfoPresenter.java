/*
 * Loads one item by id through ExchangeRequest.exchangeById and hands it to the BekeCallback.
 * While the request runs, a progress dialog is shown if the inherited context is a
 * BaseFragmentActivity. On failure the server message is toasted and the listener is not called.
 */
package unnamed;

import mobi.albemex.seeu.po.POBeke;

import tv.privonex.base.ui.BaseFragmentActivity;

public class BekeInfoPresenter extends BasePresenter2 {
	BekeCallback listener;
	
	public BekeInfoPresenter(BekeCallback listener) {
		this.listener = listener;
		setListener(listener);
	}

	/** 加载信息 */
	public void loadBeke(int pid) {
		if (context instanceof BaseFragmentActivity) {
			((BaseFragmentActivity) context).getNewProgressDialog("").show();
		}
		ExchangeRequest request = new ExchangeRequest() {
			@Override
			public void onFinish(boolean success, String msg, Object dataObj) {
				handleResult(success, msg, (POBeke) dataObj);
			}

			public void handleResult(boolean success, String msg, POBeke data) {
				if (success) {
					listener.onBekeLoaded(data);
				} else {
					ToastUtil.show(msg);
				}
				// The dialog is dismissed on both outcomes, and the same type check as when it was
				// shown guards the cast.
				if (context instanceof BaseFragmentActivity) {
					ProgressHandle progressHandle = ((BaseFragmentActivity) context).getCurrentProgressDialog();
					progressHandle.dismiss();
				}
			}
		};
		request.exchangeById(pid);
	}

}
