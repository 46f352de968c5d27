/*
 * Runs the search list. createRequest builds a SearchListRequest whose reply moves the cursor and
 * goes to onRefreshWithKeyword on refresh or to onMoreLoaded on paging. search stores the query as
 * a request parameter and then loads. loadRecommended fetches the history list through its own
 * request.
 */
package unnamed;

import java.util.HashMap;

import mobi.albemex.seeu.po.POSearch;

import tv.privonex.base.po.POListData;

public class SearchPresenter extends BasePresenter {

    SearchListListener listener;

    public SearchPresenter(SearchListListener listener) {
        this.listener = listener;
    }

    @Override
    protected DataRequest createRequest(final boolean isRefresh) {
        return new SearchListRequest() {
            public void onFinish(boolean isSuccess, String msg, Object t) {
                handleResult(isSuccess, msg, (POListData<POSearch>) t);
            }

            public void handleResult(final boolean isSuccess, String msg, final POListData<POSearch> t) {
                if (isSuccess) {
                    // A failed search leaves the cursor unchanged.
                    setNextCursor(t.getNext_cursor());
                }
                if (isRefresh) {
                    // The server message msg is what the view receives as the keyword argument.
                    listener.onRefreshWithKeyword(isSuccess, t, msg);
                } else {
                    listener.onMoreLoaded(isSuccess, t);
                }
            }
        };
    }

    /**
     * Searches for value under the given parameter name, from the first page.
     */
    public void search(String key, String value) {
        // key is the parameter name and value is what is searched for.
        putParam(key, value);
        loadData(false);
    }

    public void loadRecommended() {
        // The history request is sent with an empty map.
        HashMap<String, String> param = new HashMap<String, String>();
        new SearchHistoryRequest() {

            @Override
            public void onFinish(boolean isSuccess, String msg, Object t) {
                handleResult(isSuccess, msg, (POListData<POSearch>) t);
            }

            public void handleResult(final boolean isSuccess, String msg, final POListData<POSearch> t) {
                // The view is called on failure too, with isSuccess false.
                listener.onHistoryResult(isSuccess, t);
            }
        }.execute(param);
    }
}
