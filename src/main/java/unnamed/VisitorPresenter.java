/*
 * Pages the visitor list. Each VisitorListRequest reply moves the cursor on success, then goes to
 * onVisitorsLoaded on refresh or to onMoreLoaded on paging.
 */
package unnamed;

import mobi.albemex.seeu.po.POVisitor;

import tv.privonex.base.po.POListData;

public class VisitorPresenter extends BasePresenter {

    VisitorListListener listener;

    public VisitorPresenter(VisitorListListener listener) {
        this.listener = listener;
    }

    @Override
    protected DataRequest createRequest(final boolean isRefresh) {
        return new VisitorListRequest() {

            public void onFinish(boolean isSuccess, String msg, Object t) {
                handleResult(isSuccess, msg, (POListData<POVisitor>) t);
            }

            public void handleResult(final boolean isSuccess, String msg, final POListData<POVisitor> t) {
                // A failed page leaves the cursor where it was.
                if (isSuccess) {
                    setNextCursor(t.getNext_cursor());
                }
                if (isRefresh) {
                    // On refresh, msg goes out as the tips argument.
                    listener.onVisitorsLoaded(isSuccess, t, msg);
                } else {
                    listener.onMoreLoaded(isSuccess, t);
                }
            }
        };
    }
}
