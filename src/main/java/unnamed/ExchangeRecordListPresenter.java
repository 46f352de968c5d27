/*
 * Pages POExchangeRecord lists for BasePresenter by returning an ExchangeListRequest for each
 * load. A successful response stores its next cursor, and the result goes to onMoreLoaded or
 * onListLoaded according to loadMore.
 */
package unnamed;

import mobi.albemex.seeu.po.POExchangeRecord;

import tv.privonex.base.po.POListData;

public class ExchangeRecordListPresenter extends BasePresenter {
	ListCallback<POListData<POExchangeRecord>> listener;

	public ExchangeRecordListPresenter(ListCallback<POListData<POExchangeRecord>> listener) {
		this.listener = listener;
		setListener(listener);
	}

	@Override
	protected DataRequest createDataRequest(final boolean loadMore) {
		return new ExchangeListRequest() {
			@Override
			public void onFinish(boolean success, String msg, Object dataObj) {
				handleResult(success, msg, (POListData<POExchangeRecord>) dataObj);
			}

			public void handleResult(boolean success, String msg, POListData<POExchangeRecord> data) {
				if (success) {
					setNextCursor(data.getNext_cursor());
				}
				// The listener is called on failure too, with the success flag false and whatever
				// object the request produced.
				if (loadMore) {
					listener.onMoreLoaded(success, data);
				} else {
					listener.onListLoaded(success, data);
				}
			}
		};
	}
}
