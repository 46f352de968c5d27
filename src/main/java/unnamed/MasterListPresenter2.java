/*
 * Pages POMaster entries through BlackListRequest for BasePresenter. It saves the next cursor
 * after a successful reply and passes each page to the ListCallback, as a first page or an
 * appended one according to loadMore.
 */
package unnamed;

import mobi.albemex.seeu.po.POMaster;

import tv.privonex.base.po.POListData;

public class MasterListPresenter2 extends BasePresenter {
	ListCallback<POListData<POMaster>> listener;

	public MasterListPresenter2(ListCallback<POListData<POMaster>> listener) {
		this.listener = listener;
		setListener(listener);
	}

	@Override
	protected DataRequest createRequest(final boolean loadMore) {
		return new BlackListRequest() {
			@Override
			public void onFinish(boolean success, String msg, Object dataObj) {
				handleResult(success, msg, (POListData<POMaster>) dataObj);
			}

			public void handleResult(boolean success, String msg, POListData<POMaster> data) {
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
