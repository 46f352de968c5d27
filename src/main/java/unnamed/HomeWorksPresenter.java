/*
 * Loads the home works list in pages of 18 through WorksListRequest and, separately, the topic
 * list through TopicListRequest, reporting both to TopicCallback. Each page advances the shared
 * next cursor, and for type 16384 also the last refresh time, before the listener is told whether
 * a fresh list or more items arrived.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

import mobi.albemex.seeu.home.ui.HomePageFragmentNew;
import mobi.albemex.seeu.po.POWorksList;

import tv.privonex.base.po.POListData;
import tv.privonex.base.po.POTopic;

public class HomeWorksPresenter extends BasePresenter {

    TopicCallback listener;
    int type;

    public HomeWorksPresenter(TopicCallback listener, int type) {
        this.listener = listener;
        this.type = type;
    }

    public void loadTopics() {
        Map<String, String> params = new HashMap<>();
        // Type 1 is sent only when the listener is a HomePageFragmentNew; other listeners get an
        // empty parameter map.
        if (listener instanceof HomePageFragmentNew) {
            params.put("type", "1");
        }
        new TopicListRequest() {
            @Override
            public void onFinish(boolean success, String message, Object data) {
                handleResult(success, message, (POListData) data);
            }

            public void handleResult(boolean success, String message, POListData<POTopic> data) {
                // Topic failures are dropped without telling the listener.
                if (success) {
                    HomeWorksPresenter.this.listener.onTopicsLoaded(data);
                }
            }
        }.execute(params);
    }

    @Override
    protected DataRequest createRequest(boolean isRefresh) {
        // The limit is reset to 18 on each createRequest call.
        setLimit(18);
        return new WorksListRequest() {
            @Override
            public void onFinish(boolean success, String message, Object data) {
                handleResult(success, message, (POListData) data);
            }

            public void handleResult(boolean success, String message, POListData<POWorksList> data) {
                if (success) {
                    HomeWorksPresenter.this.setNextCursor(data.getNext_cursor());
                    // only this list type also keeps the last refresh time
                    if (HomeWorksPresenter.this.type == 16384) {
                        HomeWorksPresenter.this.setLastRefreshTime(data.getLastRefreshTime());
                    }
                }
                // isRefresh, captured from createRequest, picks onListLoaded or onMoreLoaded, on
                // failure as well.
                if (isRefresh) {
                    HomeWorksPresenter.this.listener.onListLoaded(success, data);
                } else {
                    HomeWorksPresenter.this.listener.onMoreLoaded(success, data);
                }
            }
        };
    }


}
