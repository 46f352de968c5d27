// Stand-in for the Baidu map search SDK (com.baidu.mapapi.search), not the real library. Searches
// need Baidu's servers, which this build cannot reach: every search answers NETWORK_ERROR.
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.SearchHandler;
import com.baidu.mapapi.search.core.SearchResult;

public class PoiSearch {
    private OnGetPoiSearchResultListener listener;

    private PoiSearch() {
    }

    public static PoiSearch newInstance() {
        return new PoiSearch();
    }

    public void setOnGetPoiSearchResultListener(OnGetPoiSearchResultListener listener) {
        this.listener = listener;
    }

    public boolean searchNearby(PoiNearbySearchOption option) {
        final OnGetPoiSearchResultListener target = listener;
        if (target == null) {
            return false;
        }
        SearchHandler.post(new Runnable() {
            @Override
            public void run() {
                target.onGetPoiResult(new PoiResult(SearchResult.ERRORNO.NETWORK_ERROR, null));
            }
        });
        return true;
    }

    /** Ends this search: a later search has no listener to answer. */
    public void destroy() {
        listener = null;
    }
}
