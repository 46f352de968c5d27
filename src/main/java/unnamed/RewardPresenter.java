/*
 * Loads the paged reward list for a RewardView using BasePresenter's paging. createDataRequest
 * returns a RewardListRequest that, on success, moves the stored cursor forward. The result then
 * goes to the view's first-page or next-page callback, depending on loadMore.
 */
package unnamed;

import mobi.albemex.seeu.po.POReward;

import tv.privonex.base.po.POListData;

public class RewardPresenter extends BasePresenter {

    private RewardView view;

    public RewardPresenter(RewardView view) {
        this.view = view;
    }

    @Override
    protected DataRequest createDataRequest(final boolean loadMore) {
        return new RewardListRequest() {

            @Override
            public void onFinish(boolean success, String errorMessage, Object result) {
                handleResult(success, errorMessage, (POListData) result);
            }

            public void handleResult(boolean success, String errorMessage, POListData<POReward> result) {
                if (success) {
                    RewardPresenter.this.setNextCursor(result.getNext_cursor());
                }
                if (loadMore) {
                    view.onMoreLoaded(success, result);
                } else {
                    view.onListLoaded(success, result);
                }
            }
        };
    }
}
