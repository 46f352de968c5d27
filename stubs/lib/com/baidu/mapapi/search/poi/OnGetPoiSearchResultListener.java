// Stand-in for the Baidu map search SDK (com.baidu.mapapi.search), not the real library. Searches
// need Baidu's servers, which this build cannot reach: every search answers NETWORK_ERROR.
package com.baidu.mapapi.search.poi;

public interface OnGetPoiSearchResultListener {
    void onGetPoiResult(PoiResult result);

    void onGetPoiDetailResult(PoiDetailResult result);

    void onGetPoiIndoorResult(PoiIndoorResult result);
}
