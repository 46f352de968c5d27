// Stand-in for the Baidu map search SDK (com.baidu.mapapi.search), not the real library. Searches
// need Baidu's servers, which this build cannot reach: every search answers NETWORK_ERROR.
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.SearchResult;

public class PoiIndoorResult extends SearchResult {

    public PoiIndoorResult(ERRORNO error) {
        super(error);
    }
}
