/*
 * Pages through city works via HomeCityWorksRequest, 36 items per request. Before each page is
 * reported to HomepageListener as a fresh list or as more items, it records the next cursor and,
 * for type 16384, the last refresh time.
 */
package unnamed;

import mobi.albemex.seeu.po.POHomeCityWorksList;

import tv.privonex.base.po.POListData;

public class HomeCityPresenter extends BasePresenter{

    HomepageListener listener;
    int type;

    public HomeCityPresenter(HomepageListener listener, int type) {
        this.listener = listener;
        this.type = type;
    }

    @Override
    protected DataRequest createRequest(boolean isRefresh) {
        // The limit is set again on every createRequest call, before the request is built.
        setLimit(36);
        return new HomeCityWorksRequest() {
            @Override
            public void onFinish(boolean success, String message, Object data) {
                handleResult(success, message, (POListData) data);
            }

            public void handleResult(boolean success, String message, POListData<POHomeCityWorksList> data) {
                if (success) {
                    HomeCityPresenter.this.setNextCursor(data.getNext_cursor());
                    // only this list type also keeps the last refresh time
                    if (HomeCityPresenter.this.type == 16384) {
                        HomeCityPresenter.this.setLastRefreshTime(data.getLastRefreshTime());
                    }
                }
                // Failures are reported too, with success false.
                if (isRefresh) {
                    HomeCityPresenter.this.listener.onListLoaded(success, data);
                } else {
                    HomeCityPresenter.this.listener.onMoreLoaded(success, data);
                }
            }
        };
    }

}
