/*
 * Pages the recommended works. Each RecommendWorksRequest reply stores the next cursor on success
 * and goes to onListLoaded on refresh or to onMoreLoaded on paging of the OnItemClickListener.
 */
package unnamed;

import mobi.albemex.seeu.po.POWorksList;

import tv.privonex.base.po.POListData;

public class WorksListPresenter extends BasePresenter {
    OnItemClickListener listener;

    public WorksListPresenter(OnItemClickListener listener) {
        this.listener = listener;
        setListener(listener);
    }

    @Override
    protected DataRequest createRequest(final boolean isRefresh) {
        return new RecommendWorksRequest() {
            public void onFinish(boolean isSuccess, String msg, Object t) {
                handleResult(isSuccess, msg, (POListData<POWorksList>) t);
            }

            public void handleResult(final boolean isSuccess, String msg, final POListData<POWorksList> t) {
                if (isSuccess) {
                    // A failed page leaves the cursor unchanged.
                    setNextCursor(t.getNext_cursor());
                }
                if (isRefresh) {
                    listener.onListLoaded(isSuccess, t);
                } else {
                    listener.onMoreLoaded(isSuccess, t);
                }
            }
        };
    }
}
