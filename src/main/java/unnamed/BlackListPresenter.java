/*
 * Loads the blacklist a page at a time. Each request built here reports first pages through
 * onListLoaded and further pages through onMoreLoaded. A successful, non-null page stores its next
 * cursor for the following request.
 */
package unnamed;

import mobi.albemex.seeu.po.POMaster;

import tv.privonex.base.po.POListData;

/**
 * Pages through the member's blacklist ("black/list").
 */
public class BlackListPresenter extends BasePresenter {
	ListCallback<POListData<POMaster>> listener;

	public BlackListPresenter(ListCallback<POListData<POMaster>> listener) {
		this.listener = listener;
		setListener(listener);
	}

	@Override
	protected DataRequest createDataRequest(final boolean loadMore) {
		return new BlackListRequest() {
			@Override
			public void onFinish(boolean success, String msg, Object dataObj) {
				handleResult(success, msg, (POListData<POMaster>) dataObj);
			}

			public void handleResult(boolean success, String msg, POListData<POMaster> data) {
				if (success && data != null) {
					// A failed or empty result keeps the previous cursor, so retrying a load more
					// asks for the same page.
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
