/*
 * Pages the follow feed. Each load builds a DynamicListRequest2 whose callback stores the next
 * cursor and hands the PODynamicList page to the DynamicListener given at construction.
 */
package unnamed;

import mobi.albemex.seeu.po.PODynamicList;

import tv.privonex.base.po.POListData;

public class DynamicListPresenter extends BasePresenter {
    DynamicListener listener;

    public DynamicListPresenter(DynamicListener listener) {
        this.listener = listener;
        setListener(listener);
    }

    @Override
    protected DataRequest createRequest(final boolean isRefresh) {
        return new DynamicListRequest2() {
            public void onFinish(boolean isSuccess, String msg, Object t) {
                handleResult(isSuccess, msg, (POListData<PODynamicList>) t);
            }

            public void handleResult(final boolean isSuccess, String msg, final POListData<PODynamicList> t) {
                // The cursor moves only on success, so a failed page leaves the old cursor in
                // place.
                if (isSuccess) {
                    setNextCursor(t.getNext_cursor());
                }
                // Refresh goes to onDynamicLoad and paging goes to onDynamicLoadMore.
                if (isRefresh) {
                    listener.onDynamicLoad(isSuccess, t);
                } else {
                    listener.onDynamicLoadMore(isSuccess, t);
                }
            }
        };
    }
}
