/*
 * Pages the POFocusOn list of one user. The id given at construction is passed to every
 * FocusOnListRequest built for BasePresenter, so one instance always lists the same user.
 */
package unnamed;

import mobi.albemex.seeu.po.POFocusOn;

import tv.privonex.base.po.POListData;

public class FocusListPresenter extends BasePresenter {
	FocusOnListCallback listener;
	String userId;

	public FocusListPresenter(FocusOnListCallback listener, String userId) {
		this.listener = listener;
		this.userId = userId;
		setListener(listener);
	}

	@Override
	protected DataRequest createDataRequest(final boolean loadMore) {
		return new FocusOnListRequest(userId) {
			@Override
			public void onFinish(boolean success, String msg, Object dataObj) {
				handleResult(success, msg, (POListData<POFocusOn>) dataObj);
			}

			public void handleResult(boolean success, String msg, POListData<POFocusOn> data) {
				// A successful reply advances the cursor. Then loadMore, captured when the request
				// was built, decides which listener method gets the page.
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
