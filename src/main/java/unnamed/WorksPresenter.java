package unnamed;

import mobi.albemex.seeu.po.POWorksList;

import tv.privonex.base.po.POListData;

/**
 * Presenter for the works of the user whose id is given at construction.
 */
public class WorksPresenter extends BasePresenter {

    WorksSelectListener listener;

    String userId;


    public WorksPresenter(WorksSelectListener listener, String userId) {
        this.listener = listener;
        this.userId = userId;
    }

    @Override
    protected DataRequest createRequest(final boolean isRefresh) {
        // The userId is fixed per presenter, so another user needs a new instance.
        return new PathWorksRequest(userId) {
            public void onFinish(boolean isSuccess, String msg, Object t) {
                handleResult(isSuccess, msg, (POListData<POWorksList>) t);
            }

            public void handleResult(final boolean isSuccess, String msg, final POListData<POWorksList> t) {
                // The cursor only advances on success.
                if (isSuccess) {
                    setCursor(t.getNext_cursor());
                }
                if (isRefresh) {
                    listener.onRefresh(isSuccess, t);
                } else {
                    listener.onLoadMore(isSuccess, t);
                }
            }
        };
    }
}
