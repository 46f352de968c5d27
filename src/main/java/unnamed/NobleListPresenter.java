/*
 * Pages PONoble entries for BasePresenter through NobleListRequest. Separately, it submits one id
 * through BuyVipRequest for a PONobleBeke result, and both outcomes reach the same
 * NobleListCallback.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

import mobi.albemex.seeu.po.PONoble;
import mobi.albemex.seeu.po.PONobleBeke;

import tv.privonex.base.po.POListData;

public class NobleListPresenter extends BasePresenter {
	NobleListCallback listener;

	public NobleListPresenter(NobleListCallback listener) {
		this.listener = listener;
		setListener(listener);
	}

	@Override
	protected DataRequest createDataRequest(final boolean loadMore) {
		return new NobleListRequest() {
			@Override
			public void onFinish(boolean success, String msg, Object dataObj) {
				handleResult(success, msg, (POListData<PONoble>) dataObj);
			}

			public void handleResult(boolean success, String msg, POListData<PONoble> data) {
				// The cursor changes only on success; loadMore then selects the appended-page or
				// first-page callback.
				if (success) {
					setNextCursor(data.getNext_cursor());
				}
				if (loadMore) {
					listener.onMoreLoaded(success, data);
				} else {
					listener.onListLoaded(success, data);
				}
			}
		};
	}

	public void requestNobleBeke(final String pId) {
		Map<String, String> params = new HashMap<>();
		params.put("", pId);

		// The listener gets the flag, the message and the cast data whether or not the request
		// succeeded.
		BuyVipRequest result = new BuyVipRequest() {
			@Override
			public void onFinish(boolean success, String msg, Object dataObj) {
				handleResult(success, msg, (PONobleBeke) dataObj);
			}

			public void handleResult(boolean success, String msg, PONobleBeke data) {
				listener.onNobleBekeUpdated(success, msg, data);
			}
		};
		result.submit(params);
	}
}
