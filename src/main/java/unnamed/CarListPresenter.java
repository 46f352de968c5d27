/*
 * Supplies BasePresenter with a paged CarListRequest for each load and routes the parsed
 * POListData<POCarItem> to the ListCallback, as a first or a further page depending on loadMore.
 */
package unnamed;

import mobi.albemex.seeu.po.POCarItem;

import tv.privonex.base.po.POListData;

public class CarListPresenter extends BasePresenter {
	ListCallback<POListData<POCarItem>> listener;

	public CarListPresenter(ListCallback<POListData<POCarItem>> listener) {
		this.listener = listener;
		setListener(listener);
	}

	@Override
	protected DataRequest createDataRequest(final boolean loadMore) {
		return new CarListRequest() {
			@Override
			public void onFinish(boolean success, String msg, Object dataObj) {
				handleResult(success, msg, (POListData<POCarItem>) dataObj);
			}

			public void handleResult(boolean success, String msg, POListData<POCarItem> data) {
				// Only a successful page moves the cursor, so after a failure the next load-more
				// asks again from the previous cursor.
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
}
