/*
 * Gives BasePresenter a ChargeListRequest for each page of POTopUp entries and passes the results
 * to the ListCallback, with loadMore choosing between the first-page and load-more callbacks.
 */
package unnamed;

import mobi.albemex.seeu.po.POTopUp;

import tv.privonex.base.po.POListData;

public class TopUpListPresenter extends BasePresenter {
	ListCallback<POListData<POTopUp>> listener;

	public TopUpListPresenter(ListCallback<POListData<POTopUp>> listener) {
		this.listener = listener;
		setListener(listener);
	}

	@Override
	protected DataRequest createDataRequest(final boolean loadMore) {
		return new ChargeListRequest() {
			@Override
			public void onFinish(boolean success, String msg, Object dataObj) {
				handleResult(success, msg, (POListData<POTopUp>) dataObj);
			}

			public void handleResult(boolean success, String msg, POListData<POTopUp> data) {
				if (success) {
					// Saving the next cursor only on success keeps the paging position after a
					// failed load.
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
}
