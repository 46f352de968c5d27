/*
 * Pages withdrawal records for BasePresenter by building an ExtractRmbListRequest for each load.
 * It stores the next cursor from a successful reply and passes each page to the ListCallback as a
 * first or further page according to loadMore.
 */
package unnamed;

import mobi.albemex.seeu.po.POWithdrawal;

import tv.privonex.base.po.POListData;

public class WithdrawalListPresenter extends BasePresenter {
	ListCallback<POListData<POWithdrawal>> listener;
	
	public WithdrawalListPresenter(ListCallback<POListData<POWithdrawal>> listener) {
		this.listener = listener;
	}

	@Override
	protected DataRequest createDataRequest(final boolean loadMore) {
		return new ExtractRmbListRequest() {
			@Override
			public void onFinish(boolean success, String msg, Object dataObj) {
				handleResult(success, msg, (POListData<POWithdrawal>) dataObj);
			}

			public void handleResult(boolean success, String msg, POListData<POWithdrawal> data) {
				if (success) {
					setNextCursor(data.getNext_cursor());
				}
				// Both callbacks receive the success flag, so a failed load still reaches the
				// listener.
				if (loadMore) {
					listener.onMoreLoaded(success, data);
				} else {
					listener.onListLoaded(success, data);
				}
			}
		};
	}
}
