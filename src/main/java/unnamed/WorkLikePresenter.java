/*
 * Pages the likes list. Each WorkLikeListRequest reply stores the next cursor on success and goes
 * to onLikeLoad on refresh or to onLikeLoadMore on paging.
 */
package unnamed;

import mobi.albemex.seeu.po.POWorkListLike;

import tv.privonex.base.po.POListData;

public class WorkLikePresenter extends BasePresenter {
    WorkLikeListener listener;

    public WorkLikePresenter(WorkLikeListener listener) {
        this.listener = listener;
        setListener(listener);
    }

    @Override
    protected DataRequest createRequest(final boolean isRefresh) {
        return new WorkLikeListRequest() {

            public void onFinish(boolean isSuccess, String msg, Object t) {
                handleResult(isSuccess, msg, (POListData<POWorkListLike>) t);
            }

            public void handleResult(final boolean isSuccess, String msg, final POListData<POWorkListLike> t) {
                // The cursor moves only on success, so a failed page can be requested again from
                // the same cursor.
                if (isSuccess) {
                    setNextCursor(t.getNext_cursor());
                }
                if (isRefresh) {
                    listener.onLikeLoad(isSuccess, t);
                } else {
                    listener.onLikeLoadMore(isSuccess, t);
                }
            }
        };
    }
}
