/*
 * Loads master lists for a MasterListCallback. createDataRequest returns a MasterPageRequest whose
 * result advances the presenter's cursor and is routed to either the first-page callback or the
 * more-loaded callback. loadMastersByUid separately sends a MasterListRequest carrying a single
 * uid parameter.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

import mobi.albemex.seeu.po.POMaster;

import tv.privonex.base.po.POListData;

/**
 * 获取达人列表
 */
public class MasterListPresenter extends BasePresenter {
    MasterListCallback listener;

    public MasterListPresenter(MasterListCallback listener) {
        this.listener = listener;
    }

    @Override
    protected DataRequest createDataRequest(final boolean loadMore) {
        return new MasterPageRequest() {
            @Override
            public void onFinish(boolean success, String error, Object result) {
                // Unchecked cast of the untyped result to the page type expected by handleResult.
                handleResult(success, error, (POListData<POMaster>) result);
            }

            public void handleResult(boolean success, String error, POListData<POMaster> poListData) {
                // The cursor moves only on success, so a failed load keeps the old cursor. The
                // callback is still called on failure, with whatever result came back.
                if (success) {
                    MasterListPresenter.this.setNextCursor(poListData.getNext_cursor());
                }
                // loadMore is captured from createDataRequest and decides whether the page goes to
                // onMoreLoaded or onListLoaded.
                if (loadMore) {
                    listener.onMoreLoaded(success, poListData);
                } else {
                    listener.onListLoaded(success, poListData);
                }
            }
        };
    }

    public void loadMastersByUid(String uid) {
        Map<String, String> params = new HashMap<>();
        params.put("uid", uid);
        new MasterListRequest() {
            @Override
            public void onFinish(boolean success, String error, Object result) {
                handleResult(success, error, (POListData<POMaster>) result);
            }

            public void handleResult(boolean success, String error, POListData<POMaster> poListData) {

            }
        }.startRequest(params);
    }
}
